/*
 * Lists promotions the user can apply and returns the chosen one to the caller. Every onResume
 * reloads from selectPromo, clears the shared recyclerViewItems list, resets the selection, then
 * appends each promo followed by one FooterItem. Row events come back through the adapter
 * listener: clickPromo marks a row as selected, and choosePromo returns the promo under "selected
 * promo" with RESULT_OK and finishes. The enter-code link opens PromotionSearchActivity, and
 * because loading happens in onResume, the list is fetched again when the user comes back.
 */
package com.jalsatra.goparking.ui.promotion

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityPromotionSelectBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.common.RecyclerViewItem
import com.jalsatra.goparking.helper.model.promotion.PromotionSelectModel
import com.jalsatra.goparking.ui.promotion.model.FooterItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromotionSelectActivity : BaseActivity(){

    lateinit var selectAdapter: PromotionValidSelectAdapter
    lateinit var binding: ActivityPromotionSelectBinding
    /**
     * A mixed list of promo rows and a trailing footer, shared with the adapter and changed in
     * place.
     */
    val recyclerViewItems: MutableList<RecyclerViewItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromotionSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.pageTitle.text = getString(R.string.label_promotion)
        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        binding.tvEnterCode.setOnClickListener {
            startActivity(Intent(this, PromotionSearchActivity::class.java))
        }

        setRecycleView()
    }

    private fun setRecycleView() {
        // -1 matches the value getPromotion writes to selectedIndex after each reload.
        selectAdapter = PromotionValidSelectAdapter(recyclerViewItems,this,-1)

        selectAdapter.setPromotionValidSelectAdapter(object : PromotionValidSelectAdapter.OnItemClickListener {
            override fun choosePromo(promo: PromotionSelectModel.PromotionSelectModelPromo) {
                val intent = Intent()
                // The caller reads the chosen promo from this extra key.
                intent.putExtra("selected promo",promo)
                setResult(RESULT_OK, intent)

                finish()
            }

            override fun clickPromo(position: Int) {
                // Only a non-negative position changes the selection; the whole list is redrawn so
                // the previously selected row is updated too.
                if (position >= 0) {
                    selectAdapter.selectedIndex = position
                    selectAdapter.notifyDataSetChanged()
                }
                else {
                   toastShort("pkrsgmpskmgprksgmspkrgm")
                }
            }
        })

        binding.rvPromotion.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvPromotion.adapter = selectAdapter
    }

    /**
     * Runs on first display and on every return to this screen, so the list reflects any promo
     * claimed on the search screen.
     */
    override fun onResume() {
        super.onResume()
        getPromotion()

    }

    private fun getPromotion() {
        showLoadingDialog()
        getApiPromotion().selectPromo(1,"Parking").enqueue(object : Callback<PromotionSelectModel> {
            override fun onResponse(
                call: Call<PromotionSelectModel>,
                response: Response<PromotionSelectModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // The old items and selection are cleared and redrawn before new ones are
                    // added, so stale rows disappear even when the new list is empty.
                    recyclerViewItems.clear()
                    selectAdapter.selectedIndex = -1
                    selectAdapter.notifyDataSetChanged()
                    // With no promos, only the empty label is shown and the list stays cleared,
                    // with no footer.
                    if (response.body()!!.promo!!.isNotEmpty()) {
                        for (i in 0 until response.body()!!.promo!!.size) {
                            recyclerViewItems.add(response.body()!!.promo!![i])
                        }

                        // The footer is added once, after all promos, and only when at least one
                        // promo exists.
                        recyclerViewItems.add(FooterItem(getString(R.string.txt_choose)))

                        binding.tvEmptyValid.visibility = View.GONE

                        selectAdapter.notifyDataSetChanged()
                    }
                    else binding.tvEmptyValid.visibility = View.VISIBLE
                }
            }

            override fun onFailure(call: Call<PromotionSelectModel>, t: Throwable) {
                // On failure, whatever list was showing before is left unchanged.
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
