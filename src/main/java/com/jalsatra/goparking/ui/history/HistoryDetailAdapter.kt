/*
 * Fills row_history_detail rows from HistoryDetailModel items, one row per list entry, each
 * showing a title with an icon and a subtitle.
 */
package com.jalsatra.goparking.ui.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.common.HistoryDetailModel

class HistoryDetailAdapter(historyDetails: ArrayList<HistoryDetailModel>, var ctx: Context) :
    BaseQuickAdapter<HistoryDetailModel, BaseViewHolder>(R.layout.row_history_detail,historyDetails) {

    var _view: View? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_history_detail, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: HistoryDetailModel) {
        helper.setText(R.id.tv_title, item.title)
        // The item's drawable resource goes to the left of the title; the zeros mean no drawable
        // on the top, right and bottom, and intrinsic bounds keep the image at its own size.
        helper.getView<TextView>(R.id.tv_title).setCompoundDrawablesWithIntrinsicBounds(item.drawable, 0, 0, 0);
        helper.setText(R.id.tv_subtitle, item.subtitle)
    }
}
