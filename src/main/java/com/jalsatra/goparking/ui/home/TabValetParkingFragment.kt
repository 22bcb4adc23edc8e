/*
 * Shows the valet parking card and hands its two taps to a listener supplied by the host. The
 * scan-ticket button calls callback() and the how-to-use text calls howToUse().
 */
package com.jalsatra.goparking.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalsatra.goparking.databinding.HomeValetCardBinding

class TabValetParkingFragment : Fragment() {
    private lateinit var binding: HomeValetCardBinding
    var listener: OnItemClickListener? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = HomeValetCardBinding.inflate(inflater, container, false)

        binding.btnScanTicket.setOnClickListener {
            listener!!.callback()
        }
        binding.tvHowToUse.setOnClickListener {
            listener!!.howToUse()
        }
        return binding.root
    }

    /**
     * The host must call this before either control is tapped, because both click handlers
     * dereference listener with !!.
     */
    fun setTabValetParkingFragment(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun callback()
        fun howToUse()
    }
}
