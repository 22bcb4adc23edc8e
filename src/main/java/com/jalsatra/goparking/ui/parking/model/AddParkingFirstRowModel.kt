/*
 * Groups several Item rows under one type as a single RecyclerViewItem, which
 * AddParkingFirstRowItemAdapter then displays.
 */
package com.jalsatra.goparking.ui.parking.model

import android.graphics.drawable.Drawable

import com.jalsatra.goparking.helper.model.common.RecyclerViewItem

class AddParkingFirstRowModel(
    var type: Int,
    var list: ArrayList<Item>
) : RecyclerViewItem() {
    /**
     * Each Item's type selects its click callback, and its value is compared against placeholder
     * strings.
     */
    class Item (
        var type: Int,
        var title: String,
        var value: String,
        var drawable : Drawable,

        var visible : Boolean,
        var loading : Boolean,
        var enabled : Boolean,
    )
}
