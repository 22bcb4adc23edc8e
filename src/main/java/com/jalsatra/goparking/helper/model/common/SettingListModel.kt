package com.jalsatra.goparking.helper.model.common

import android.graphics.drawable.Drawable

/**
 * One row of a settings list. Callers pass the text and icon positionally or as description and
 * icon; the adapter reads them as name and image.
 */
class SettingListModel(val id: Int, description: String?, icon: Drawable?) {
    val name = description
    val image = icon
}
