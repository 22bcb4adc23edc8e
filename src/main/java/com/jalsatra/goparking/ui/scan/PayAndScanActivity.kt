/*
 * Scans a ticket barcode with the camera and sends its value, together with the plate from the
 * "Scan plate" extra, to addParking. A success flag closes the screen. onCreate sets up the
 * toolbar, requests camera permission, builds the scanning-line animation once the focus frame has
 * a size, and adds the BarcodeReaderFragment. Each scan pauses the reader and calls scanAndPay.
 * call_api acts as a guard so that only one request runs at a time, and every response or failure
 * resets it and then either finishes or resumes scanning. Granting the permission recreates the
 * activity so the reader starts again with camera access.
 */
package com.jalsatra.goparking.ui.scan

import android.Manifest
import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.vision.barcode.Barcode
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityPayScanBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.parking.AddParkingModel
import com.notbytes.barcode_reader.BarcodeReaderFragment
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayAndScanActivity : BaseActivity(), BarcodeReaderFragment.BarcodeReaderListener {
    override fun onScanError(errorMessage: String) {

    }
    /**
     * Non-null while an addParking request is in flight. onScanned and scanAndPay both check it to
     * ignore further scans, and both callbacks reset it to null.
     */
    var call_api: Call<AddParkingModel>? = null
    /**
     * Current torch state, toggled by the right toolbar icon and passed on to the reader fragment.
     */
    var flash = false
    /**
     * Plate read from the "Scan plate" extra and sent along with each scanned reference.
     */
    var vehicles = ""
    lateinit var binding: ActivityPayScanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.leftIcon.setImageResource(R.drawable.ic_navbar_close)
        binding.toolbar.rightIcon.setImageResource(R.drawable.ic_navbar_flash)
        binding.toolbar.leftIcon.setOnClickListener {
            finish()
        }
        binding.toolbar.rightIcon.setOnClickListener {
            flash = !flash;
            readerFragment!!.setUseFlash(flash)
        }
        binding.toolbar.rightIcon.visibility = View.VISIBLE
        binding.toolbar.pageTitle.text = getText(R.string.title_scan_ticket)
        // Request code 100 must match the check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.CAMERA), 100)
        }

        // Runs after the first layout pass, because ivFocus has no size before then. The listener
        // removes itself so the animation is built only once.
        binding.ivFocus.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.ivFocus.viewTreeObserver.removeGlobalOnLayoutListener(this)

                val rectangle = Rect()
                binding.ivFocus.getGlobalVisibleRect(rectangle)
                // The travel distance is the focus frame's height minus 10. For a frame from y=200
                // to y=700 this gives 490, so the scan line moves down 490 px and back, one way
                // per second, forever.
                val animationEndY = rectangle.bottom - rectangle.top.toFloat() - 10
                mAnimation = TranslateAnimation(0F,
                    0F,
                    0F,
                    animationEndY
                )
                mAnimation!!.duration = 1000
                mAnimation!!.fillAfter=true
                mAnimation!!.repeatCount = Animation.INFINITE
                mAnimation!!.repeatMode = Animation.REVERSE
                binding.mScanner.animation = mAnimation
                binding.mScanner.visibility = View.VISIBLE
            }
        })
        addBarcodeReaderFragment()

        // The extra is required: a missing bundle or a missing or non-String value throws here.
        vehicles = intent.extras!!.get("Scan plate") as String
    }


    private fun addBarcodeReaderFragment() {
        readerFragment = BarcodeReaderFragment.newInstance(true, false, View.GONE)
        readerFragment!!.setListener(this)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fm_container, readerFragment!!)
        // readerFragment is assigned before this, so the flash toggle and the scan callbacks can
        // use it.
        fragmentTransaction.commitAllowingStateLoss()
        readerFragment!!.onStart()

    }


    private var readerFragment: BarcodeReaderFragment? = null
    private var mAnimation: Animation? = null
    override fun onBitmapScanned(sparseArray: SparseArray<Barcode>) {
    }

    override fun onScannedMultiple(barcodes: List<Barcode>) {
    }

    /**
     * Sends the scanned reference with the plate. It does nothing while a call is already in
     * flight.
     */
    private fun scanAndPay(ref_no: String) {
        if (call_api == null) {
            showLoadingDialog()
            call_api = apiParking.addParking(vehicles, ref_no)
            call_api!!.enqueue(object : Callback<AddParkingModel> {
                override fun onFailure(call: Call<AddParkingModel>, t: Throwable) {
                    // Clearing call_api and resuming scanning lets the user scan again after a
                    // network failure.
                    call_api = null
                    dismissLoadingDialog()
                    readerFragment!!.resumeScanning()
                    toastShort(getString(R.string.label_internet_error))
                }

                override fun onResponse(call: Call<AddParkingModel>, response: Response<AddParkingModel>) {
                    call_api = null
                    dismissLoadingDialog()
                    if (response.isSuccessful && response.body() != null) {
                        // Only a true success flag closes the screen. A false flag shows the
                        // server's message, and scanning resumes only after the user presses OK.
                        if (response.body()!!.success!!) {
                            finish()
                        } else {
                            showDialogOneButton(getString(R.string.alert_title_error),
                                response.body()!!.message,
                                getString(R.string.alert_button_ok)
                            ) { _: DialogInterface?, whichButton: Int ->
                                when (whichButton) {
                                    BUTTON_POSITIVE -> {
                                        readerFragment!!.resumeScanning()
                                    }
                                }
                            }
                        }
                    } else {
                        // On an HTTP error, or a success with no body, scanning resumes at once.
                        // An error body is expected to be JSON with a "message" field.
                        readerFragment!!.resumeScanning()
                        try {
                            // An error body such as {"message":"Invalid ticket"} toasts "Invalid
                            // ticket". A missing or non-JSON body raises JSONException, which is
                            // caught, so no toast appears.
                            toastShortCentre(JSONObject(response.errorBody()?.string() ?: "").getString("message"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

            })

        }
    }

    /**
     * The beep and pause come before the request so that further detections are held back while
     * the server responds.
     */
    override fun onScanned(barcode: Barcode) {
        if (call_api == null) {
            readerFragment!!.playBeep()
            readerFragment!!.pauseScanning()
            val barcodeString: String = barcode.displayValue
            scanAndPay(barcodeString)

        }
    }

    override fun onCameraPermissionDenied() {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a grant, the activity is recreated so onCreate adds the reader fragment again with
        // camera access. A denial leaves the screen unchanged.
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                recreate()
            }
        }
    }

    /**
     * Every exit, including a successful payment, slides the screen out upward.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_slide_out_up)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reader that addBarcodeReaderFragment started directly with onStart.
        readerFragment!!.onStop()
    }

}
