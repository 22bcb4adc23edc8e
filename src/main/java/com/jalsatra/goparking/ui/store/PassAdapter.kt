/*
 * Shows each pass as a picture loaded by Picasso from its URL, inside a row whose height is
 * derived from the screen width, and reports taps to the listener set through setPassAdapter.
 * Every bind in convert calls loadImage and getWidth for that row. The click handler dereferences
 * the listener with !!, so setPassAdapter must receive a non-null listener before rows are tapped.
 */
package com.jalsatra.goparking.ui.store

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.payment.StoreModel
import com.squareup.picasso.Picasso

class PassAdapter(passes: ArrayList<StoreModel.Pas>, var ctx: Context) :
    BaseQuickAdapter<StoreModel.Pas, BaseViewHolder>(R.layout.row_pass, passes) {

    var _view: View? = null
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_pass, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: StoreModel.Pas) {
        loadImage(item.picture, holder.getView(R.id.iv_pass))
        holder.getView<ConstraintLayout>(R.id.cl_row).setOnClickListener {
            listener!!.clickItem(item)
        }

        // Row height follows the screen width
        holder.getView<LinearLayout>(R.id.ln).layoutParams.height = (getWidth(ctx) / 3.2).toInt()
    }

    fun loadImage(imgUrl: String, iv: ImageView) {
        val creator = Picasso.get().load(imgUrl)
        val placeholder = AppCompatResources.getDrawable(
            ctx,
            R.drawable.logo_short
        ) as Drawable
        // Only an error drawable is configured, so the short logo is shown when the load fails,
        // not while it is pending.
        creator.error(placeholder).into(iv)
    }

    fun getWidth(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getMetrics(displayMetrics)
        // Width in pixels of the default display, read from the application context's window
        // manager on every bind.
        return displayMetrics.widthPixels
    }

    fun setPassAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun clickItem(pass: StoreModel.Pas)
    }
}
