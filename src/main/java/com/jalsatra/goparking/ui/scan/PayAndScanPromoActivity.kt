/*
 * Shows a full-screen barcode scanner and returns the first decoded value to whichever activity
 * started it. onCreate sets up the toolbar (a close icon and a flash toggle), asks for camera
 * permission with request code 100, starts a looping scan-line animation once the focus frame has
 * been measured, and then places a BarcodeReaderFragment into fm_container. The fragment reports
 * back through the listener methods. Only onScanned acts on a result: it puts the value under
 * "scan promo" in the result Intent and finishes. If permission is granted after the prompt, the
 * activity recreates itself so the fragment starts again with camera access.
 */
package com.jalsatra.goparking.ui.scan

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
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
import com.notbytes.barcode_reader.BarcodeReaderFragment

class PayAndScanPromoActivity : BaseActivity(), BarcodeReaderFragment.BarcodeReaderListener {
    lateinit var binding: ActivityPayScanBinding
    /**
     * onCreate always calls addBarcodeReaderFragment, which sets this field. The non-null
     * assertions in the flash handler, the scan callback and onDestroy depend on that call having
     * run.
     */
    private var readerFragment: BarcodeReaderFragment? = null
    /**
     * Current torch state. Each tap on the right toolbar icon flips it and passes the new value to
     * the reader fragment.
     */
    var flash: Boolean = false
    private var mAnimation: Animation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPayScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //Set topbar title
        binding.toolbar.leftIcon.setImageResource(R.drawable.ic_navbar_close)
        binding.toolbar.rightIcon.setImageResource(R.drawable.ic_navbar_flash)
        binding.toolbar.leftIcon.setOnClickListener {
            finish()
        }
        binding.toolbar.rightIcon.setOnClickListener {
            flash = !flash
            readerFragment!!.setUseFlash(flash)
        }
        binding.toolbar.rightIcon.visibility = View.VISIBLE
        binding.toolbar.pageTitle.text = getText(R.string.title_scan_ticket)

        //CAMERA scan
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            // The request code 100 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.CAMERA),
                100
            )
        }

        // Once the focus frame is laid out, move the scanner line up and down across its height
        binding.ivFocus.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes this body run only once, on the first layout
                // pass.
                binding.ivFocus.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val rect: Rect = Rect()
                binding.ivFocus.getGlobalVisibleRect(rect)
                var y1: Float = rect.top.toFloat()
                var y2: Float = rect.bottom.toFloat()
                // The line travels the frame's visible height minus 10 pixels. For a frame
                // spanning y 400 to 900 on screen, it moves from 0 to 490 pixels below its own
                // starting position.
                val animationEndY = y2 - y1 - 10

                mAnimation = TranslateAnimation(0f, 0f, 0f, animationEndY)
                mAnimation?.setDuration(1000)
                mAnimation?.setFillAfter(true)
                // With REVERSE mode and INFINITE repeats, the line moves down in 1000 ms, back up
                // in 1000 ms, and keeps looping.
                mAnimation?.setRepeatCount(Animation.INFINITE)
                mAnimation?.setRepeatMode(Animation.REVERSE)
                binding.mScanner.animation = mAnimation
                binding.mScanner.visibility = View.VISIBLE
            }
        })

        //Setup the camera
        addBarcodeReaderFragment()
    }

    private fun addBarcodeReaderFragment() {
        readerFragment = BarcodeReaderFragment.newInstance(
            true,
            false,
            View.GONE
        )

        // Registering the activity as the listener routes decoded results to onScanned and the
        // other callbacks below.
        readerFragment!!.setListener(this)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fm_container, readerFragment!!)
        fragmentTransaction.commitAllowingStateLoss()

        readerFragment!!.onStart()
    }

    /**
     * Beeps, then pauses scanning so no second result arrives before the activity closes. The
     * barcode's displayValue goes back with RESULT_OK.
     */
    override fun onScanned(barcode: Barcode) {
        readerFragment!!.playBeep()

        readerFragment!!.pauseScanning()

        val resultIntent = Intent()
        resultIntent.putExtra("scan promo", barcode.displayValue)

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * These callbacks are empty, so multiple results, bitmap scans, errors and permission denial
     * reported by the fragment cause no action here.
     */
    override fun onScannedMultiple(barcodes: List<Barcode>) {}

    override fun onBitmapScanned(sparseArray: SparseArray<Barcode>) {}

    override fun onScanError(errorMessage: String) {}

    override fun onCameraPermissionDenied() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            // Recreating rebuilds the activity and its reader fragment now that camera access
            // exists. A denial or an empty result array leaves the screen unchanged.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recreate()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Setting the exit animation here means every way of closing, whether the close icon or a
        // scan result, slides the screen out upward.
        overridePendingTransition(0, R.anim.activity_slide_out_up)
    }

    override fun onDestroy() {
        super.onDestroy()
        readerFragment!!.onStop()
    }
}
