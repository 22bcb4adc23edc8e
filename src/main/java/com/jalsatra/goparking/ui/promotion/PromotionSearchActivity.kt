/*
 * Lets the user look up a promotion by code and claim it. onCreate builds the list adapter first,
 * then searches at once if the launching intent carries extras, while the search button searches
 * typed input. searchPromotion empties the adapter's list, calls the promotion API and shows the
 * single returned promo or an empty message. A claim tap reaches claimPromo through the adapter
 * listener, which posts the promo's unique code and closes the screen once the user accepts the
 * success dialog. Each request shows a loading dialog that every callback dismisses.
 */
package com.jalsatra.goparking.ui.promotion

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityPromotionSearchBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.promotion.PromotionSearchModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromotionSearchActivity : BaseActivity() {

    /**
     * Assigned in onCreate before anything reads it.
     */
    lateinit var binding: ActivityPromotionSearchBinding
    /**
     * Created in setAdapterView; searchPromotion and the claim flow both depend on it.
     */
    lateinit var adapter: PromotionSearchAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromotionSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.pageTitle.text = getString(R.string.label_search_code)
        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        // A blank field sends no request and only shows a toast.
        binding.btnSearch.setOnClickListener {
            if (binding.etCode.text.toString().isNotEmpty()) {
                searchPromotion(binding.etCode.text.toString())
            }
                else {
                    toastShort(getString(R.string.error_empty_fields))
                }
        }

        // Must run before the intent-driven search below, because searchPromotion reads the
        // lateinit adapter and would throw if it were not yet assigned.
        setAdapterView()

        // When opened with extras, the "promo code" value is shown in the field and searched
        // straight away.
        if (intent.extras != null) {
            val code = intent.extras!!.getString("promo code")
            binding.etCode.setText(code)
            searchPromotion(code!!)
        }
    }

    private fun setAdapterView() {
        // Starts empty; searchPromotion fills this same list through adapter.promotion.
        val promotionSearch = ArrayList<PromotionSearchModel.PromotionSearchModelPromo>()
        adapter = PromotionSearchAdapter(promotionSearch, this)
        // Routes each row's claim button to claimPromo.
        adapter.setPromotionSearchAdapter(object : PromotionSearchAdapter.OnItemClickListener {
            override fun claim(item: PromotionSearchModel.PromotionSearchModelPromo) {
                claimPromo(item)
            }
        })
        binding.rvVoucher.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvVoucher.adapter = adapter
    }

    private fun claimPromo(item:PromotionSearchModel.PromotionSearchModelPromo) {
        showLoadingDialog()
        // The claim is keyed only by the promo's uniqueCode.
        getApiPromotion().claimPromo(item.uniqueCode!!).enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(
                call: Call<CommonApiReturnModel>,
                response: Response<CommonApiReturnModel>
            ) {
                dismissLoadingDialog()
                // A non-2xx HTTP response only dismisses the loading dialog, with no message.
                if (response.isSuccessful) {
                    if (response.body()!!.success) {
                        // On success the screen finishes when OK is pressed, returning to the
                        // previous screen.
                        showDialogOneButton(getString(R.string.alert_title_success), response.body()!!.message, getString(R.string.alert_button_ok)){_, which ->
                            when(which){
                                DialogInterface.BUTTON_POSITIVE -> {
                                    finish()
                                }
                            }
                        }
                    }
                    else {
                        // A server-side rejection shows the server's message; OK just closes the
                        // dialog and the screen stays open.
                        showDialogOneButton(getString(R.string.alert_title_error), response.body()!!.message, getString(R.string.alert_button_ok)){_, which ->
                            when(which){
                                DialogInterface.BUTTON_POSITIVE -> {
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                // Network or parsing failure: shows the exception message, or a generic internet
                // error when the message is null or empty.
                dismissLoadingDialog()
                Log.e("ex", t.message.toString())
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }

    private fun searchPromotion(code:String) {
        // Clears old results before the request, so a previous promo is not left visible while
        // loading or after a failed search.
        adapter.promotion.clear()
        adapter.notifyDataSetChanged()
        showLoadingDialog()
        getApiPromotion().searchPromo(code).enqueue(object : Callback<PromotionSearchModel> {
            override fun onResponse(
                call: Call<PromotionSearchModel>,
                response: Response<PromotionSearchModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // The response carries at most one promo, so it is wrapped in a one-item list
                    // for the adapter.
                    if (response.body()!!.promo != null) {
                        val list = arrayListOf<PromotionSearchModel.PromotionSearchModelPromo>()
                        list.add(response.body()!!.promo!!)
                        adapter.promotion.addAll(list)
                        adapter.notifyDataSetChanged()
                        binding.rvVoucher.visibility = View.VISIBLE
                        binding.tvEmpty.visibility = View.GONE
                    }
                    else {
                        // No match hides the list and shows the empty-state text instead.
                        binding.rvVoucher.visibility = View.GONE
                        binding.tvEmpty.visibility = View.VISIBLE
                        binding.tvEmpty.text = getString(R.string.promotion_valid_empty)
                    }
                }
            }

            override fun onFailure(call: Call<PromotionSearchModel>, t: Throwable) {
                // Leaves the list cleared and reports the error as a toast.
                dismissLoadingDialog()
                Log.e("ex", t.message.toString())
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }
}
