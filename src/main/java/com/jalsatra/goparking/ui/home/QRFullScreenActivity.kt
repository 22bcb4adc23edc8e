/*
 * Shows a QR code full screen and closes on a tap or on certain push notifications. onCreate
 * secures and brightens the window, then reads the QR text from the launching intent's extras, or
 * from Hawk storage when there are none. It passes that text to generateQrCode, which draws it
 * into the image view. While this screen is open, foreground OneSignal notifications go through
 * the app's handler, and one carrying an "action" key ends the screen with RESULT_OK.
 */
package com.jalsatra.goparking.ui.home

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.jalsatra.goparking.databinding.ActivityQRFullScreenBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.service.OneSignalReceiveHandler
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.orhanobut.hawk.Hawk

class QRFullScreenActivity : BaseActivity() {
    lateinit var binding: ActivityQRFullScreenBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the code out of screenshots and the recent-apps preview, and the next
        // flag stops the display sleeping while the code is scanned.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityQRFullScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Brightness maximum
        val layoutParams = window.attributes
        layoutParams.screenBrightness = 1f
        window.attributes = layoutParams


        binding.ivQrFull.setOnClickListener {
            finish()
        }

        binding.root.setOnClickListener {
            finish()
        }

        val extras = intent.extras
        // Any extras at all select the intent path, and a missing "qr code" key there yields an
        // empty string rather than falling back to Hawk.
        val qrText: String = if (extras != null) {
            extras.getString("qr code", "")
        } else {
            Hawk.get("qr code")
        }
        generateQrCode(qrText)

        OneSignal.setNotificationWillShowInForegroundHandler { notificationReceivedEvent: OSNotificationReceivedEvent ->
            val hasAction =
                notificationReceivedEvent.notification.additionalData.has("action")
            // The app's handler plays the tone and shows the notification.
            OneSignalReceiveHandler().notificationWillShowInForeground(notificationReceivedEvent)
            if (hasAction) {
                setResult(RESULT_OK)
                finish()
            }
        }

    }

    private fun generateQrCode(qrText: String) {
        // generate a qr code bitmap
        val writer = QRCodeWriter()
        try {
            // The matrix is requested at the same 512 by 512 as the bitmap below, and the loop
            // reads it cell for cell into pixels.
            val bitMatrix = writer.encode(qrText, BarcodeFormat.QR_CODE, 512, 512)
            val width = 512
            val height = 512
            // RGB_565 stores no alpha, which a black-and-white code does not need.
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            binding.ivQrFull.setImageBitmap(bmp)
        } catch (e: WriterException) {
        }

    }

}
