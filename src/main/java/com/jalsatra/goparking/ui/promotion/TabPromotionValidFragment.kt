/*
 * Displays the user's active promotions in a vertical list that a host fills through sendData, and
 * shows an empty-state label when that list has no items. onCreateView creates the binding and an
 * empty adapter. sendData therefore works only after the view exists, because before that the
 * lateinit adapter and binding are unset and throw. A host registers an OnItemClickListener
 * through setTabPromotionValidFragment to be told when a promotion selection succeeds on the
 * server.
 */
package com.jalsatra.goparking.ui.promotion

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.FragmentPromotionValidBinding
import com.jalsatra.goparking.helper.base.BaseFragment
import com.jalsatra.goparking.helper.model.promotion.PromotionSelectModel
import com.jalsatra.goparking.helper.model.promotion.PromotionUserModel.PromotionUserModelActivePromo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TabPromotionValidFragment : BaseFragment() {

    var listener: OnItemClickListener? = null
    lateinit var adapter: PromotionValidAdapter
    private lateinit var binding: FragmentPromotionValidBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPromotionValidBinding.inflate(inflater, container, false)
        // The adapter starts with an empty list, and sendData then changes its promotion list in
        // place rather than replacing the list.
        adapter = PromotionValidAdapter(arrayListOf(), requireContext())
        binding.rvPromotion.layoutManager = LinearLayoutManager(requireContext(), LinearLayout.VERTICAL, false)
        binding.rvPromotion.adapter = adapter
        return binding.root

    }

    private fun selectPromo(promo: PromotionUserModelActivePromo){
        showLoadingDialog()
        apiPromotion!!.selectPromo( promo.id!!,
            promo.serviceType).enqueue(object :
            Callback<PromotionSelectModel> {
            override fun onFailure(call: Call<PromotionSelectModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message ?: "")
                // A failure that carries no message falls back to the generic internet-error text.
                if (t.message.isNullOrEmpty()) {
                    toastShort(getString(R.string.label_internet_error))
                } else {
                    toastShort(t.message)
                }
            }

            override fun onResponse(call: Call<PromotionSelectModel>, response: Response<PromotionSelectModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // The listener is notified only when the body's success flag is true. It must
                    // already be set through setTabPromotionValidFragment by the time the response
                    // arrives.
                    if (response.body()!!.success!!) {
                       listener!!.callback()
                    }
                }
            }
        })
    }

    fun setTabPromotionValidFragment(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Replaces the adapter's contents with activePromo and toggles the empty label. activePromo
     * must not be null, and the list is cleared before that check runs.
     */
    fun sendData(activePromo: ArrayList<PromotionUserModelActivePromo>?) {
        adapter.promotion.clear()
        adapter.notifyDataSetChanged()
        // For example, two promos give a two-row list and a hidden label, while an empty list
        // leaves zero rows and shows the label.
        if (activePromo!!.isNotEmpty()) {
            adapter.promotion.addAll(activePromo)
            adapter.notifyDataSetChanged()
            binding.tvEmptyValid.visibility =View.GONE
        } else {
            binding.tvEmptyValid.visibility = View.VISIBLE
        }
    }
    /**
     * The host implements this to react after a promotion is selected successfully. callback
     * carries no data.
     */
    interface OnItemClickListener {
        fun callback()
    }
}
