/*
 * Holds a button row's type, title and enabled flag as a RecyclerViewItem.
 */
package com.jalsatra.goparking.ui.parking.model

import com.jalsatra.goparking.helper.model.common.RecyclerViewItem

class AddParkingButtonModel(
    var type: Int,
    var title: String,
    var enabled: Boolean
) : RecyclerViewItem()
