/*
 * Shows the user's exit QR code on the same layout as the entry screen, with the exit title and
 * label. As on that screen, screenshots are blocked, the screen stays on and brightness is at
 * maximum. The code comes only from the intent's "qr code" extra, with no API call or cache
 * fallback. A RESULT_OK from the full-screen view, or a foreground push with an "action" key,
 * makes the screen close with RESULT_OK.
 */
package com.jalsatra.goparking.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityQRCodeBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.service.OneSignalReceiveHandler
import com.jalsatra.goparking.helper.utils.Constants
import com.onesignal.OneSignal
import com.orhanobut.hawk.Hawk

import org.json.JSONObject

class QRCodeExitActivity : BaseActivity() {
    lateinit var binding: ActivityQRCodeBinding
    /**
     * Holds the code from the intent extra; it is empty when the key is missing.
     */
    var qr_code: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityQRCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val layoutParams = window.attributes
        layoutParams.screenBrightness = 1F
        window.attributes = layoutParams

        // The layout is shared with the entry screen, so only the title and the label text change
        // here.
        binding.toolbar.pageTitle.text = getString(R.string.title_scan_out_parking)
        binding.tv.text = getString(R.string.label_exit_parking)
        binding.toolbar.leftIcon.setOnClickListener {
            finish()
        }

        binding.ivQr.setOnClickListener {
            // The full-screen view opens only if Hawk holds a cached code, even though this
            // screen's code came from the intent.
            if (Hawk.contains("qr code")) {
                val inQr = Intent(this@QRCodeExitActivity, QRFullScreenActivity::class.java)
                if(!qr_code.equals(""))
                    inQr.putExtra("qr code", qr_code)

                startActivityForResult(inQr, Constants.RESULT_QR_NOTIFICATION)
            }
        }

        // The extras must not be null; a bundle without the key gives the empty string.
        qr_code = intent.extras!!.getString("qr code", "")
        generateQrCode(qr_code)

    }

    override fun onResume() {
        super.onResume()
        // Each resume makes this screen's handler OneSignal's single foreground handler.
        OneSignal.setNotificationWillShowInForegroundHandler { notifReceivedEvent ->
            val notification = notifReceivedEvent.notification
            val additionalData: JSONObject = notification.additionalData
            // The app's handler plays the tone and shows the notification.
            OneSignalReceiveHandler().notificationWillShowInForeground(notifReceivedEvent)
            // Any notification whose data has an "action" key closes the screen with RESULT_OK.
            if (additionalData.has("action")) {
                setResult(Activity.RESULT_OK)
                finish()
            }

        }
    }

    /**
     * Same 512×512 ZXing rendering as on the entry screen: set matrix bits become black pixels and
     * the rest white.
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
            // RGB_565 drops alpha and halves the memory compared with ARGB_8888, and two colours
            // need nothing more.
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

            binding.ivQr.setImageBitmap(bmp)
        } catch (e: WriterException) {
        }
    }

    /**
     * A RESULT_OK from the full-screen view (request RESULT_QR_NOTIFICATION) is passed on to the
     * caller, and this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.RESULT_QR_NOTIFICATION && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
