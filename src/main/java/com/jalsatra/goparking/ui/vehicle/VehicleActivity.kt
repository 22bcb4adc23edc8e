/*
 * Lists the user's vehicles from the parking API in a two-column grid and opens the add and detail
 * screens. onCreate only sets up the toolbar, the add button and the empty-state text. The list is
 * loaded in onResume, so it is fetched when the screen first appears and again each time the user
 * comes back from VehicleAdd or VehicleDetailActivity. Each load builds a new adapter and switches
 * between the grid and the empty-state panel.
 */
package com.jalsatra.goparking.ui.vehicle

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityVehicleBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.parking.VehicleModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleActivity : BaseActivity() {

    /**
     * Assigned in onCreate, which always runs before onResume starts a request whose callbacks use
     * it.
     */
    lateinit var binding: ActivityVehicleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVehicleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.pageTitle.text = getString(R.string.label_vehicle)
        binding.toolbar.leftIcon.setOnClickListener { onBackPressed() }

        binding.tvAddVehicle.setOnClickListener {
            val intent = Intent(this@VehicleActivity, VehicleAdd::class.java)
            // Passing false makes VehicleAdd just finish on success without setting a result. This
            // list then refreshes itself through onResume.
            intent.putExtra("Vehicle From home", false)
            startActivity(intent)
        }

        // The app name fills the placeholder in the no-vehicle message.
        binding.tvNoActiveParking.text = getString(R.string.txt_no_vehicle, getString(R.string.app_name))
    }

    /**
     * Shows a loading dialog, then sends the request asynchronously. Both callbacks dismiss the
     * dialog first. A non-2xx response changes no views and shows no message.
     */
    private fun getVehicle() {
        showLoadingDialog()
        getApiParking().getVehicle().enqueue(object : Callback<VehicleModel> {
            override fun onResponse(call: Call<VehicleModel>, response: Response<VehicleModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // A null list and an empty list both count as no vehicles. For example, data =
                    // [] shows crNoVehicle and hides rvVehicle.
                    if (response.body()!!.data != null && response.body()!!.data!!.isNotEmpty()) {
                        binding.crNoVehicle.visibility = View.GONE
                        binding.rvVehicle.visibility = View.VISIBLE
                        val vehicleAdapter = VehicleAdapter(this@VehicleActivity, response.body()!!.data!!)
                        vehicleAdapter.setVehicleAdapter(object : VehicleAdapter.OnItemClickListener {
                            override fun callback(vehicle: VehicleModel.VehicleList) {
                                val intent = Intent(this@VehicleActivity, VehicleDetailActivity::class.java)
                                // VehicleDetailActivity reads this back with getSerializable under
                                // the same "vehicle info" key, so the keys must match.
                                intent.putExtra("vehicle info", vehicle)
                                startActivity(intent)
                            }
                        })
                        // A new two-span layout manager and adapter are set on every successful
                        // load, replacing the previous ones.
                        binding.rvVehicle.layoutManager = GridLayoutManager(this@VehicleActivity, 2)
                        binding.rvVehicle.adapter = vehicleAdapter

                    } else {
                        binding.crNoVehicle.visibility = View.VISIBLE
                        binding.rvVehicle.visibility = View.GONE
                    }
                }
            }

            override fun onFailure(call: Call<VehicleModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.toString())
                // Shows the throwable's message when it has text, otherwise the generic
                // internet-error string.
                if (t.message != null && t.message!!.isNotEmpty())
                    toastShort(t.message)
                else
                    toastShort(getString(R.string.label_internet_error))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so additions and deletions made on other screens appear here.
        getVehicle()
    }
}
