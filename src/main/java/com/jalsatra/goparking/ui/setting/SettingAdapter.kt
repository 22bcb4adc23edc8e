/*
 * Binds each setting entry to a row showing its name and icon, and forwards a tap on the row's
 * base layout to the listener registered through setSettingAdapter. That listener has to be set
 * before any row is tapped, because the click handler dereferences it with !! and would throw
 * otherwise.
 */
package com.jalsatra.goparking.ui.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.common.SettingListModel

class SettingAdapter(
    var ctx: Context,
    settingList: ArrayList<SettingListModel>
) : BaseQuickAdapter<SettingListModel, BaseViewHolder>(R.layout.row_setting, settingList) {

    var _view: View? = null
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_setting, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: SettingListModel) {
        helper.setText(R.id.tvName, item.name)
        helper.setImageDrawable(R.id.iv, item.image)

        // Each bind replaces the row's click handler, so a recycled row always reports the item it
        // currently shows rather than one bound earlier.
        helper.getView<ConstraintLayout>(R.id.cl_base).setOnClickListener {
            (listener!!.callback(item))
        }


    }

    fun setSettingAdapter(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun interface OnItemClickListener {
        fun callback(setting: SettingListModel)
    }
}
