/*
 * Shows one payment history entry passed in through intent extras: the amount coloured by entry
 * type, the entry type as page title, and a list of detail rows with dividers. A button asks the
 * payment API to email the entry. onCreate reads both extras and hands them to setHistory for
 * display. It then wires the button to sendEmail, which keeps a loading dialog open until the
 * request returns or fails.
 */
package com.jalsatra.goparking.ui.history

import android.os.Bundle
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityHistoryDetailReloadBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.common.HistoryDetailModel
import com.jalsatra.goparking.helper.model.payment.HistoryModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryDetailReloadActivity : BaseActivity() {
    lateinit var binding: ActivityHistoryDetailReloadBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryDetailReloadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This generic title is overwritten by history.type once setHistory runs a few lines
        // below.
        binding.toolbar.pageTitle.text = getString(R.string.txt_history)
        binding.toolbar.leftIcon.setOnClickListener { onBackPressed() }

        // The caller must put the entry under "history details" and its detail rows under "history
        // details 2". With the non-null assertions, a missing extra ends onCreate with an
        // exception.
        val history: HistoryModel.History = intent?.extras!!.getSerializable("history details") as HistoryModel.History
        val historyDetails: ArrayList<HistoryDetailModel> = intent?.extras!!.getParcelableArrayList<HistoryDetailModel>("history details 2")!!
        setHistory(history, historyDetails)


        binding.btnSendEmail.setOnClickListener {
            sendEmail(history)
        }
    }

    private fun sendEmail(history: HistoryModel.History){
        showLoadingDialog()
        getApiPayment().sendEmail(history.id).enqueue(object: Callback<CommonApiReturnModel>{
            override fun onResponse(
                call: Call<CommonApiReturnModel>,
                response: Response<CommonApiReturnModel>
            ) {
                dismissLoadingDialog()
                // Only a successful response opens the dialog with the server's message. Any other
                // status just closes the loading dialog. The dialog's click callback is empty, so
                // OK only dismisses it.
                if(response.isSuccessful){
                    showDialogOneButton(getString(R.string.alert_title_success),response.body()!!.message , getString(R.string.alert_button_ok)) {
                            dialog, which ->
                    }

                }
            }

            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex",t.message.orEmpty())
                // A failure with a null or empty message falls back to the generic internet-error
                // text. Otherwise the raw message is toasted.
                if (t.message.isNullOrEmpty())
                    toastShort(getString(R.string.label_internet_error))
                else
                    toastShort(t.message)
            }
        })
    }


    /**
     * Colours the amount by typeId: 1 and 11 give green, 2 gives orange, and any other value, such
     * as 5, gives blue. It then formats the price with parseToRM and lists the detail rows top to
     * bottom.
     */
    private fun setHistory(history: HistoryModel.History, historyDetails: ArrayList<HistoryDetailModel>) {
        // Amount color by history type
        if (history.typeId == 1) {
            binding.tvAmounts.setTextColor(ContextCompat.getColor(this, R.color.txt_color_green))
        } else if (history.typeId == 11) {
            binding.tvAmounts.setTextColor(ContextCompat.getColor(this, R.color.txt_color_green))
        } else if (history.typeId == 2) {
            binding.tvAmounts.setTextColor(ContextCompat.getColor(this, R.color.txt_color_orange))
        } else {
            binding.tvAmounts.setTextColor(ContextCompat.getColor(this, R.color.txt_color_blue))
        }

        binding.tvAmounts.text = parseToRM(history.price)
        binding.toolbar.pageTitle.text = history.type

        val adapter = HistoryDetailAdapter(historyDetails, this)
        binding.rvDetail.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvDetail.adapter = adapter
        binding.rvDetail.setDivider(R.drawable.recycler_view_divider)
    }
}

/**
 * Adds a vertical divider drawn with the given drawable. If the drawable resolves to null, no
 * decoration is added and the list shows without dividers. Each call adds another decoration.
 */
private fun RecyclerView.setDivider(@DrawableRes drawableRes: Int) {
    val divider = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
    val drawable = ContextCompat.getDrawable(this.context, drawableRes)
    drawable?.let {
        divider.setDrawable(it)
        addItemDecoration(divider)
    }
}
