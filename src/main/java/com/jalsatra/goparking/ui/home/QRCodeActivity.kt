/*
 * Shows the user's entry QR code with screenshots blocked, the screen kept on and brightness at
 * maximum. If the intent has any extras, the code comes from its "qr code" value. Otherwise it is
 * fetched from the API and cached in Hawk, and on an error or failure the cached code is shown. If
 * nothing is cached, the screen closes. The screen closes with RESULT_OK in two cases: the
 * full-screen view returns RESULT_OK, or a foreground push arrives whose data has an "action" key.
 */
package com.jalsatra.goparking.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.WindowManager

import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityQRCodeBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.user.QrCodeModel
import com.jalsatra.goparking.helper.service.OneSignalReceiveHandler
import com.jalsatra.goparking.helper.utils.Constants
import com.onesignal.OneSignal
import com.orhanobut.hawk.Hawk

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QRCodeActivity : BaseActivity() {
    lateinit var binding: ActivityQRCodeBinding
    /**
     * Filled only from the intent extra; it stays empty when the code comes from the API or the
     * cache.
     */
    var qr_code: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityQRCodeBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A brightness of 1F is the maximum and applies only to this window.
        val layoutParams = window.attributes
        layoutParams.screenBrightness = 1F
        window.attributes = layoutParams

        binding.toolbar.pageTitle.text = getString(R.string.title_scan_in_parking)
        binding.toolbar.leftIcon.setOnClickListener {
            finish()
        }
        // The full-screen view opens only once a code is cached in Hawk. The extra is added only
        // when this screen got a non-empty code. Request RESULT_QR_NOTIFICATION is matched in
        // onActivityResult.
        binding.ivQr.setOnClickListener {
            if (Hawk.contains("qr code")) {
                val inQr = Intent(this@QRCodeActivity, QRFullScreenActivity::class.java)
                if(!qr_code.equals(""))
                    inQr.putExtra("qr code", qr_code)

                startActivityForResult(inQr, Constants.RESULT_QR_NOTIFICATION)
            }
        }
        // Any extras bundle takes this branch, even without the key, and then the code is the
        // empty string and no API call is made.
        if (intent.extras != null) {
            qr_code = intent.extras!!.getString("qr code", "")
            generateQrCode(qr_code)
        } else getQrCodeFromAPi()

    }

    private fun getQrCodeFromAPi() {
        // Both callbacks dismiss the dialog before anything else.
        showLoadingDialog()
        getApiUser().getQRCode().enqueue(object : Callback<QrCodeModel> {
            override fun onResponse(call: Call<QrCodeModel>, response: Response<QrCodeModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // The fresh code is cached first, so later error paths and the full-screen tap
                    // can use it.
                    Hawk.put("qr code", response.body()!!.uniqueCode)
                    generateQrCode(response.body()!!.uniqueCode)
                } else {
                    // fall back to the code cached from an earlier successful response
                    if (Hawk.contains("qr code"))
                        generateQrCode(Hawk.get("qr code"))
                    else
                        finish()
                }
            }

            // Network or conversion failure: the cached code is shown if there is one, otherwise a
            // toast appears and the screen closes.
            override fun onFailure(call: Call<QrCodeModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (Hawk.contains("qr code")) {
                    generateQrCode(Hawk.get("qr code"))
                } else {
                    // With no exception message, the generic internet error string is shown.
                    if (t.message.isNullOrEmpty())
                        toastShort(getString(R.string.label_internet_error))
                    else
                        toastShort(t.message)

                    finish()
                }
            }
        })
    }

    /**
     * OneSignal keeps a single foreground handler, so setting it on each resume makes this
     * screen's handler the active one.
     */
    override fun onResume() {
        super.onResume()
        OneSignal.setNotificationWillShowInForegroundHandler { notifReceivedEvent ->
            val notification = notifReceivedEvent.notification
            val additionalData: JSONObject = notification.additionalData
            // The app's handler plays the tone and shows the notification.
            OneSignalReceiveHandler().notificationWillShowInForeground(notifReceivedEvent)
            // Any notification carrying an "action" key ends this screen with RESULT_OK, whatever
            // its value.
            if (additionalData.has("action")) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }


    /**
     * Encodes the code with ZXing into a 512×512 bit matrix, where true marks a dark module, and
     * copies it into a bitmap one pixel at a time (262,144 setPixel calls).
     */
    private fun generateQrCode(uniqueCode: String) {
        val width = 512
        val height = 512

        val qrCodeWriter = QRCodeWriter()
        try {
            val bitMatrix = qrCodeWriter.encode(
                uniqueCode,
                BarcodeFormat.QR_CODE, width, height
            )
            // RGB_565 has no alpha channel, which is enough for a black-and-white image and uses
            // half the memory of ARGB_8888.
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

            for (x in 0 until width) {
                for (y in 0 until height) {
                    if (bitMatrix[x, y]) {
                        bmp.setPixel(x, y, Color.BLACK)
                    } else {
                        bmp.setPixel(x, y, Color.WHITE)
                    }
                }
            }

            // Replaces any image drawn before; a WriterException leaves the previous image in
            // place.
            binding.ivQr.setImageBitmap(bmp)
        } catch (e: WriterException) {
        }
    }

    /**
     * When the full-screen view (request RESULT_QR_NOTIFICATION) returns RESULT_OK, that result is
     * passed on to the caller and this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.RESULT_QR_NOTIFICATION && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
