/*
 * Shows the signed-in user's transaction history as a vertical list and opens a detail screen for
 * the tapped entry. On creation the screen inflates its view binding, sets the toolbar, and calls
 * getHistory, which shows a loading dialog and enqueues one asynchronous request through
 * apiPayment. The response callback dismisses the dialog, wraps the returned history list in a
 * HistoryAdapter and attaches a click listener. On each click the listener turns the entry into an
 * ordered list of label/value rows chosen by the entry's type, then starts
 * HistoryDetailReloadActivity with both the raw entry and those rows. The failure callback
 * dismisses the same dialog and shows a toast.
 */
package com.jalsatra.goparking.ui.history

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityHistoryBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.common.HistoryDetailModel
import com.jalsatra.goparking.helper.model.payment.HistoryModel
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate; any access before that, including from a callback, throws
     * UninitializedPropertyAccessException, so getHistory must only run after the assignment.
     */
    lateinit var binding: ActivityHistoryBinding
    /**
     * The order matters: the binding is inflated and set as content before getHistory runs,
     * because the response callback writes the adapter into binding.rvHistory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.pageTitle.text = getString(R.string.title_transaction_history)
        // The toolbar's left icon behaves as back navigation by delegating to onBackPressed
        // instead of finishing the activity directly.
        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        // The history is requested once per onCreate, so a recreated activity, for example after
        // rotation, sends a fresh request and builds a new adapter.
        getHistory()
    }

    /**
     * Shows the loading dialog before enqueueing, and both callbacks dismiss it as their first
     * step, so the dialog is closed whether the call succeeds, returns an error status, or fails
     * outright.
     */
    private fun getHistory(){
        showLoadingDialog()

        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure on the main thread, which is why the callbacks can touch views
        // and start activities directly.
        apiPayment.getHistory()
            .enqueue(object : Callback<HistoryModel> {
                override fun onResponse(
                    call: Call<HistoryModel>,
                    response: Response<HistoryModel>
                ) {
                    // Dismissed before the status is checked, so a non-successful response also
                    // clears the dialog; in that case no adapter is attached and the list stays as
                    // laid out.
                    dismissLoadingDialog()

                    if(response.isSuccessful){
                        // Only a 2xx response reaches this point; the body is asserted non-null
                        // here and the history list is then used as the adapter's data.
                        val data = response.body()!!
                        // A new adapter is built for every successful response and receives this
                        // activity as its context; the list is passed as the ArrayList the adapter
                        // constructor expects.
                        val adapter = HistoryAdapter(data.history as ArrayList<HistoryModel.History>, this@HistoryActivity)
                        // The listener runs each time a row is tapped and builds the detail rows
                        // at that moment, rather than building them for every entry up front.
                        adapter.setHistoryAdapter(object : HistoryAdapter.OnItemClickListener{
                            override fun clickHistory(history: HistoryModel.History) {
                                // A fresh list on each click means tapping the same entry twice
                                // never accumulates duplicate rows; the order of the add calls
                                // below is the order of the list handed to the detail screen.
                                val historyDetails = ArrayList<HistoryDetailModel>()
                                // Reused as a scratch variable; every row is built into it and
                                // appended right away, so overwriting it never loses an earlier
                                // row.
                                var model: HistoryDetailModel

                                // The type is matched case-insensitively against five fixed
                                // values, so "reload wallet" and "RELOAD WALLET" both take this
                                // branch; any other value, including one that matches none of
                                // them, falls into the last else branch.
                                if (history.type.equals("Reload Wallet", ignoreCase = true)) {
                                    // One timestamp yields two rows, date then time, both read
                                    // with the pattern "yyyy-MM-dd HH:mm:ss"; the date row uses "d
                                    // MMM yyyy" and the time row uses "h:mm:ss a", the 12-hour
                                    // clock with an AM/PM marker.
                                    if (!history.createdAt.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_date, getString(
                                            R.string.label_date), parseDateTime(history.createdAt, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy"))
                                        historyDetails.add(model)

                                        model = HistoryDetailModel(R.drawable.ic_history_time, getString(
                                            R.string.label_time), parseDateTime(history.createdAt, "yyyy-MM-dd HH:mm:ss", "h:mm:ss a"))
                                        historyDetails.add(model)
                                    }

                                    if (!history.channel.isNullOrEmpty()) {
                                        // Only the first character is changed, title-cased under
                                        // the default locale; the rest is left as sent, so "bank
                                        // transfer" shows as "Bank transfer" and "BANK" stays
                                        // "BANK".
                                        var channel = history.channel.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

                                        model = HistoryDetailModel(R.drawable.ic_history_money, getString(
                                            R.string.label_payment_channel), channel)
                                        historyDetails.add(model)
                                    }

                                    // For a wallet reload the site row is dropped when the name
                                    // equals "unknown" in any letter case, such as "Unknown" or
                                    // "UNKNOWN"; an empty or null name is skipped by the outer
                                    // check first.
                                    if (!history.siteName.isNullOrEmpty()) {
                                        if (!history.siteName.equals("unknown", ignoreCase = true)) {
                                            model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                                R.string.label_site), history.siteName)
                                            historyDetails.add(model)
                                        }
                                    }

                                    // the zone is hidden as well when the site is unknown
                                    if (!history.zoneName.isNullOrEmpty()) {
                                        // The test is on siteName, not zoneName, so a zone is
                                        // listed only when the site passed the same "unknown"
                                        // test; a null siteName compares as not equal and lets the
                                        // zone through.
                                        if (!history.siteName.equals("unknown", ignoreCase = true)) {
                                            model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                                R.string.label_zone), history.zoneName)
                                            historyDetails.add(model)
                                        }
                                    }

                                    // The payment gateway reference reuses the plate icon; only
                                    // the label distinguishes it from the plate and reference
                                    // rows.
                                    if (!history.pgRef.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_plate, getString(
                                            R.string.label_payment_ref_no), history.pgRef)
                                        historyDetails.add(model)
                                    }

                                    // The bank row appears last for a wallet reload and only when
                                    // the bank field is present and non-empty.
                                    if (!history.bank.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_money, getString(
                                            R.string.label_bank), history.bank)
                                        historyDetails.add(model)
                                    }
                                } else if (history.type.equals("Refund Parking", ignoreCase = true)) {
                                    if (!history.createdAt.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_date, getString(
                                            R.string.label_date), parseDateTime(history.createdAt, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy"))
                                        historyDetails.add(model)

                                        model = HistoryDetailModel(R.drawable.ic_history_time, getString(
                                            R.string.label_time), parseDateTime(history.createdAt, "yyyy-MM-dd HH:mm:ss", "h:mm:ss a"))
                                        historyDetails.add(model)
                                    }

                                    if (!history.channel.isNullOrEmpty()) {
                                        var channel = history.channel.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

                                        model = HistoryDetailModel(R.drawable.ic_history_money, getString(
                                            R.string.label_payment_channel), channel)
                                        historyDetails.add(model)
                                    }

                                    if (!history.siteName.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_site), history.siteName)
                                        historyDetails.add(model)
                                    }

                                    if (!history.zoneName.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_zone), history.zoneName)
                                        historyDetails.add(model)
                                    }

                                    if (!history.plateNo.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_plate, getString(
                                            R.string.label_plate_number), history.plateNo)
                                        historyDetails.add(model)
                                    }

                                    if (!history.referenceId.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_plate, getString(
                                            R.string.label_reference_no), history.referenceId)
                                        historyDetails.add(model)
                                    }

                                    // Lower-casing first and then capitalizing the first letter
                                    // normalizes all-caps values, so "HOURLY" shows as "Hourly"
                                    // and "hourly" also shows as "Hourly".
                                    if (!history.parkingType.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_parking_type, getString(
                                            R.string.label_parking_type),
                                            history.parkingType.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
                                        historyDetails.add(model)
                                    }
                                } else if (history.type.equals("Promo", ignoreCase = true)) {
                                    // The null check in isNullOrEmpty already guards these fields,
                                    // and the !! asserts the same non-null value again when it is
                                    // passed to the model.
                                    if (!history.uniqueCode.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_code), history.uniqueCode!!)
                                        historyDetails.add(model)
                                    }
                                    if (!history.promoName.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_title), history.promoName!!)
                                        historyDetails.add(model)
                                    }

                                    if (!history.promoDescription.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_description), history.promoDescription!!)
                                        historyDetails.add(model)
                                    }

                                    if (!history.createdAt.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_date, getString(
                                            R.string.label_date), parseDateTime(history.createdAt, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy | h:mm:ss a"))
                                        historyDetails.add(model)
                                    }
                                } else if (history.type.equals("Pass Purchase", ignoreCase = true)) {
                                    if (!history.parkingType.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_parking_type, getString(
                                            R.string.label_parking_type),
                                            history.parkingType.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
                                        historyDetails.add(model)
                                    }
                                    if (!history.siteName.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_site), history.siteName)
                                        historyDetails.add(model)
                                    }
                                    if (!history.zoneName.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_zone),
                                            history.zoneName)
                                        historyDetails.add(model)
                                    }
                                    // dateIn and dateOut use the same input pattern as createdAt;
                                    // an entry with only one of them set gets only that one row.
                                    if (!history.dateIn.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_time, getString(
                                            R.string.label_start_time), parseDateTime(history.dateIn, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy | h:mm:ss a"))
                                        historyDetails.add(model)
                                    }
                                    if (!history.dateOut.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_time, getString(
                                            R.string.label_end_time), parseDateTime(history.dateOut, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy | h:mm:ss a"))
                                        historyDetails.add(model)
                                    }
                                    if (!history.channel.isNullOrEmpty()) {
                                        var channel =
                                            history.channel.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                                        model = HistoryDetailModel(R.drawable.ic_history_money, getString(
                                            R.string.label_payment_channel),
                                            channel)
                                        historyDetails.add(model)
                                    }
                                    if (!history.pgRef.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_plate, getString(
                                            R.string.label_payment_ref_no),
                                            history.pgRef)
                                        historyDetails.add(model)
                                    }
                                    if (!history.bank.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_money, getString(
                                            R.string.label_bank), history.bank)
                                        historyDetails.add(model)
                                    }
                                    if (!history.createdAt.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_date, getString(
                                            R.string.label_date), parseDateTime(history.createdAt, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy"))
                                        historyDetails.add(model)

                                        model = HistoryDetailModel(R.drawable.ic_history_time, getString(
                                            R.string.label_time), parseDateTime(history.createdAt, "yyyy-MM-dd HH:mm:ss", "h:mm:ss a"))
                                        historyDetails.add(model)
                                    }
                                } else if (history.type.equals("Parking", ignoreCase = true)) {
                                    if (!history.referenceId.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_plate, getString(
                                            R.string.label_reference_no), history.referenceId)
                                        historyDetails.add(model)
                                    }
                                    if (!history.parkingType.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_parking_type, getString(
                                            R.string.label_parking_type),
                                            history.parkingType.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
                                        historyDetails.add(model)
                                    }
                                    if (!history.zoneName.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_zone),
                                            history.zoneName)
                                        historyDetails.add(model)
                                    }
                                    if (!history.siteName.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_site),
                                            history.siteName)
                                        historyDetails.add(model)
                                    }
                                    if (!history.dateIn.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_time, getString(
                                            R.string.label_start_time), parseDateTime(history.dateIn, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy | h:mm:ss a"))
                                        historyDetails.add(model)
                                    }
                                    if (!history.dateOut.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_time, getString(
                                            R.string.label_end_time), parseDateTime(history.dateOut, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy | h:mm:ss a"))
                                        historyDetails.add(model)
                                    }
                                    if (!history.plateNo.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_plate, getString(
                                            R.string.label_plate_number),
                                            history.plateNo)
                                        historyDetails.add(model)
                                    }
                                    if(!history.channel.isNullOrEmpty()){
                                        var channel = history.channel.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

                                        model = HistoryDetailModel(R.drawable.ic_history_money, getString(
                                            R.string.label_payment_channel), channel)
                                        historyDetails.add(model)
                                    }

                                    if(!history.createdAt.isNullOrEmpty()){
                                        model = HistoryDetailModel(R.drawable.ic_history_time, getString(
                                            R.string.label_payment_time), parseDateTime(history.createdAt, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy | h:mm:ss a"))
                                        historyDetails.add(model)
                                    }

                                    // An extra row answering yes is added only when flag is
                                    // greater than one: flag 2 or 3 adds it, while 0 or 1 adds
                                    // nothing; no row is added for the no case.
                                    if (history.flag > 1) {
                                        model = HistoryDetailModel(R.drawable.ic_history_parking_type, getString(R.string.label_extended_payment),
                                            getString(R.string.btn_yes))
                                        historyDetails.add(model)
                                    }
                                } else {
                                    if (!history.referenceId.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_plate,getString(
                                            R.string.label_reference_no),history.referenceId)
                                        historyDetails.add(model)
                                    }
                                    if (!history.parkingType.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_parking_type,getString(
                                            R.string.label_parking_type),history.parkingType.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
                                        historyDetails.add(model)
                                    }
                                    if (!history.zoneName.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone,getString(
                                            R.string.label_zone),
                                            history.zoneName)
                                        historyDetails.add(model)
                                    }
                                    if (!history.siteName.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_site_zone, getString(
                                            R.string.label_site),
                                            history.siteName)
                                        historyDetails.add(model)
                                    }
                                    if (!history.plateNo.isNullOrEmpty()) {
                                        model = HistoryDetailModel(R.drawable.ic_history_plate, getString(
                                            R.string.label_plate_number),
                                            history.plateNo)
                                        historyDetails.add(model)
                                    }
                                    if(!history.channel.isNullOrEmpty()){
                                        var channel = history.channel.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

                                        model = HistoryDetailModel(R.drawable.ic_history_money, getString(
                                            R.string.label_payment_channel), channel)
                                        historyDetails.add(model)
                                    }
                                    if(!history.createdAt.isNullOrEmpty()){
                                        model = HistoryDetailModel(R.drawable.ic_history_time, getString(
                                            R.string.label_payment_time), parseDateTime(history.createdAt, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy | h:mm:ss a"))
                                        historyDetails.add(model)
                                    }

                                    if (history.flag > 1) {
                                        // Same threshold as the parking branch: the row is added
                                        // only for flag values of 2 and above.
                                        model = HistoryDetailModel(R.drawable.ic_history_parking_type, getString(R.string.label_extended_payment), getString(R.string.btn_yes))
                                        historyDetails.add(model)
                                    }
                                }

                                // Both extras travel in one Intent; the receiving activity has to
                                // read the same two keys, and the raw entry is sent alongside the
                                // prepared rows so that screen can use fields the rows leave out.
                                startActivity(Intent(this@HistoryActivity, HistoryDetailReloadActivity::class.java).apply {
                                    // Each HistoryDetailModel in the list must be serializable
                                    // once the intent is written out.
                                    putExtra("history details", history)
                                    putExtra("history details 2", historyDetails)
                                })
                            }

                        })
                        // The layout manager is set on each successful response together with the
                        // adapter; a vertical, non-reversed layout lists the entries top to bottom
                        // in the order the response gave them.
                        binding.rvHistory.layoutManager = LinearLayoutManager(this@HistoryActivity, LinearLayoutManager.VERTICAL, false)
                        binding.rvHistory.adapter = adapter
                    }
                }

                // Called when the request could not be completed or its response could not be
                // handled, as opposed to an error status, which goes to onResponse.
                override fun onFailure(call: Call<HistoryModel>, t: Throwable) {
                    dismissLoadingDialog()
                    // orEmpty keeps the log call from receiving a null message when the throwable
                    // has none.
                    Log.e("ex", t.message.orEmpty())
                    // The throwable's own message is shown when it has one; a null or empty
                    // message falls back to the generic internet error string, so the user always
                    // sees some toast.
                    if (!t.message.isNullOrEmpty()){
                        toastShort(t.message)
                    } else{
                        toastShort(getString(R.string.label_internet_error))
                    }
                }
            })
    }

}
