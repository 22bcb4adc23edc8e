package com.jalsatra.goparking.helper.model.common

import android.graphics.drawable.Drawable

/**
 * One page of a how-to-use guide.
 */
class HowToUseModel(val image: Drawable?, val title: String, val description: String)
