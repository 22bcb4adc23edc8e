/*
 * Shows one vehicle read-only and lets the user delete it after confirming. The vehicle arrives as
 * a Serializable extra under "vehicle info", set by VehicleActivity. onCreate requires that extra,
 * fills the disabled fields and keeps the vehicle for the delete button. Deletion goes through a
 * yes/no warning dialog and then calls the API with the vehicle's plate number.
 */
package com.jalsatra.goparking.ui.vehicle

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityVehicleDetailBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.parking.VehicleModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleDetailActivity : BaseActivity() {

    lateinit var binding: ActivityVehicleDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVehicleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.pageTitle.text = getString(R.string.title_vehicle_detail)
        binding.toolbar.leftIcon.setOnClickListener { onBackPressed() }
        // The extras must be present. If the activity is started without them, the !! throws
        // before any view is filled.
        val bundle = intent.extras
        val vehicle: VehicleModel.VehicleList =
                bundle!!.getSerializable("vehicle info") as VehicleModel.VehicleList
        setData(vehicle)

        binding.btnDelete.setOnClickListener {
            // Only the positive (yes) button starts deletion. No simply closes the dialog without
            // calling the API.
            showDialogTwoButton(
                getString(R.string.alert_title_warning),
                getString(R.string.button_delete_detail),
                getString(R.string.btn_yes),
                getString(R.string.btn_no)
            ) { _: DialogInterface?, which: Int -> if (which == DialogInterface.BUTTON_POSITIVE) { deleteVehicle(vehicle)}}
        }
    }

    /**
     * Each field is filled and then disabled, so the screen displays the vehicle but does not
     * allow editing.
     */
    private fun setData(vehicle: VehicleModel.VehicleList) {
        binding.etPlate.setText(vehicle.plateNo)
        binding.etPlate.isEnabled = false
        binding.etDescription.setText(vehicle.description)
        binding.etDescription.isEnabled = false
    }

    private  fun deleteVehicle(vehicle: VehicleModel.VehicleList?)
    {
        showLoadingDialog()
        // The plate number is the only value sent, so the server identifies the vehicle to delete
        // by its plate.
        getApiParking().deleteVehicle(vehicle!!.plateNo).enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(call: Call<CommonApiReturnModel>, response: Response<CommonApiReturnModel>) {
                dismissLoadingDialog()
                // A non-2xx response only dismisses the loading dialog, and no message is shown.
                if (response.isSuccessful) {
                    // A true success flag shows the body's message as a success. The screen
                    // closes only on the positive button, after which VehicleActivity reloads its
                    // list in onResume. A false one shows it as an error and the screen stays.
                    if (response.body()!!.success) {
                        showDialogOneButton(getString(R.string.alert_title_success), response.body()!!.message, getString(R.string.alert_button_ok)) {
                                _: DialogInterface?, which: Int -> if (which == DialogInterface.BUTTON_POSITIVE) {
                            finish()
                        }
                        }
                    } else {
                        // The empty click handler just closes the dialog, so the user can try
                        // deleting again.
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
