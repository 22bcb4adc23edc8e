/*
 * Holds a promotion row's type, title, value text, icon and loading flag as a RecyclerViewItem.
 */
package com.jalsatra.goparking.ui.parking.model

import android.graphics.drawable.Drawable

import com.jalsatra.goparking.helper.model.common.RecyclerViewItem

class AddParkingPromotionModel(
    var type: Int,
    var title: String,
    var value: String,
    var drawable : Drawable,
    var loading : Boolean
) : RecyclerViewItem()
