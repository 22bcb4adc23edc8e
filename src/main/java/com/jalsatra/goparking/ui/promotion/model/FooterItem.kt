package com.jalsatra.goparking.ui.promotion.model

import com.jalsatra.goparking.helper.model.common.RecyclerViewItem

/**
 * The "choose" button row after the promotions in PromotionValidSelectAdapter.
 */
class FooterItem(val title: String) : RecyclerViewItem()
