package com.jalsatra.goparking.helper.model.common

/**
 * Common parent of the rows that share one RecyclerView; adapters tell them apart with `is`.
 */
open class RecyclerViewItem
