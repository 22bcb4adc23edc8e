/*
 * Holds the tab that lists the user's inactive promotions in a vertical RecyclerView. onCreateView
 * builds the adapter with an empty list and forwards its item clicks to the fragment's own
 * listener. sendData replaces the adapter's rows and switches the empty-state label. Both binding
 * and adapter are lateinit and set in onCreateView, so sendData must not run before the view
 * exists.
 */
package com.jalsatra.goparking.ui.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalsatra.goparking.databinding.FragmentPromotionInactiveBinding
import com.jalsatra.goparking.helper.base.BaseFragment
import com.jalsatra.goparking.helper.model.promotion.PromotionUserModel

class TabPromotionInActiveFragment : BaseFragment() {
    private lateinit var binding: FragmentPromotionInactiveBinding
    lateinit var adapter: PromotionInactiveAdapter

    /**
     * This is set through setTabPromotionInActiveFragment. Promo clicks call it with !!, so it
     * must be set before any row is tapped.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun clickPromo(promo: PromotionUserModel.PromotionUserModelInActivePromo.PromoInactive)
        fun callback()
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPromotionInactiveBinding.inflate(inflater, container, false)

        // The adapter starts empty, and rows only arrive through sendData.
        adapter = PromotionInactiveAdapter(
            ArrayList(),
            requireContext()
        )
        adapter.setPromotionInactiveAdapter(object : PromotionInactiveAdapter.OnItemClickListener {
            override fun clickPromo(promo: PromotionUserModel.PromotionUserModelInActivePromo.PromoInactive) {
                listener!!.clickPromo(promo)
            }


        })
        binding.rvPromotion.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvPromotion.adapter = adapter
        return binding.root
    }

    fun setTabPromotionInActiveFragment(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * inactivePromo must be non-null because of the !!. An empty list leaves the adapter cleared
     * and shows tvEmpty.
     */
    fun sendData(inactivePromo: List<PromotionUserModel.PromotionUserModelInActivePromo>?) {
        // Clearing first ensures old rows disappear even when the new list is empty.
        adapter.promotion.clear()
        adapter.notifyDataSetChanged()
        if (inactivePromo!!.isNotEmpty()) {
            binding.tvEmpty.visibility = View.GONE
            adapter.promotion.addAll(inactivePromo)
            adapter.notifyDataSetChanged()
        } else {
            binding.tvEmpty.visibility = View.VISIBLE
        }
    }


}
