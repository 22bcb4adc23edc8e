package com.jalsatra.goparking.helper.model.parking

/**
 * Reply to a submitted support ticket. The caller only checks that the call succeeded, so no
 * field is read.
 */
class SubmitCaseModel
