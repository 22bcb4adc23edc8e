/*
 * Collects a plate number and a description and posts them to the parking API to register a
 * vehicle. The add button sends the request only when the plate field has text. The description
 * may be empty. When the server reports success the screen closes, returning RESULT_OK only if the
 * caller set the "Vehicle From home" extra to true. When it reports failure the screen stays open
 * and shows the server's message in an error dialog.
 */
package com.jalsatra.goparking.ui.vehicle

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityVehicleAddBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleAdd : BaseActivity() {

    lateinit var binding: ActivityVehicleAddBinding
    /**
     * Stays false when the launching intent does not carry the extra.
     */
    private var vehicleFromHome = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVehicleAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.pageTitle.text = getString(R.string.title_add_vehicle)
        binding.toolbar.leftIcon.setOnClickListener { onBackPressed() }

        binding.btnAdd.setOnClickListener {
            // With an empty plate the click is ignored and no message appears.
            if (binding.etPlate.text?.isNotEmpty() == true) {
                addVehicle(binding.etPlate.text.toString(), binding.etDescription.text.toString())
            }
        }
        // Read in onCreate, before any tap can reach addVehicle, so the success callback sees the
        // caller's value.
        vehicleFromHome = intent.getBooleanExtra("Vehicle From home", vehicleFromHome)
    }

    private fun addVehicle(plate: String, description: String) {
        showLoadingDialog()
        // The loading dialog stays up until one of the two callbacks dismisses it.
        getApiParking().addVehicle(plate, description).enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(call: Call<CommonApiReturnModel>, response: Response<CommonApiReturnModel>) {
                dismissLoadingDialog()
                // A non-2xx response only dismisses the dialog, and the screen stays as it is.
                if (response.isSuccessful) {
                    if (response.body()!!.success) {
                        if (vehicleFromHome) {
                            // The result carries back the intent that started this activity, so
                            // the caller gets its own extras in return.
                            setResult(RESULT_OK, intent)
                            finish()
                        } else
                            finish()
                    } else {
                        showDialogOneButton(getString(R.string.alert_title_error), response.body()!!.message, getString(R.string.alert_button_ok)) { _: DialogInterface?, _: Int -> }
                    }
                }
            }
            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.toString())
                // Falls back to the generic internet-error string when the throwable has no
                // message text.
                if (t.message != null && t.message!!.isNotEmpty())
                    toastShort(t.message)
                else
                    toastShort(getString(R.string.label_internet_error))
            }
        })
    }
}
