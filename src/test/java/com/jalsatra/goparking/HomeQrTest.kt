/*
 * Checks the QR screens by decoding the bitmap each one shows and comparing it with the user's
 * unique code or with the parking's exit code. Each QR screen is expected to set FLAG_SECURE and
 * full brightness, and to close with RESULT_OK when a gate push arrives. QRCodeActivity is also
 * tested for its fallback to the code cached in Hawk and for a broken server reply.
 */
package com.jalsatra.goparking

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.jalsatra.goparking.ui.home.QRCodeActivity
import com.jalsatra.goparking.ui.home.QRCodeExitActivity
import com.jalsatra.goparking.ui.home.QRFullScreenActivity
import com.orhanobut.hawk.Hawk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import kotlin.concurrent.thread

/** The entry QR code, its full-screen view and the off-street exit code. */
class HomeQrTest : HomeBase() {
    /** The text of the QR code [iv] shows. */
    fun qr(iv: ImageView): String {
        // Reads every pixel of the drawable and lets ZXing decode them, so the assertions compare
        // the encoded text, not the image.
        val b = (iv.drawable as BitmapDrawable).bitmap
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
    }

    /**
     * Both must hold: FLAG_SECURE is set in the window flags and screenBrightness is 1f, the
     * maximum.
     */
    fun secureAndBright(a: Activity) = a.window.attributes.let { it.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 && it.screenBrightness == 1f }

    @Test fun entryCodeFullScreenAndGateScanReloadHome() {
        loginWith()
        val h = home()
        h.findViewById<View>(R.id.btn_scan_ticket).performClick()
        // The QR screen is built from the intent Home started, so it gets whatever extras Home put
        // in.
        val qc = Robolectric.buildActivity(QRCodeActivity::class.java, shadowOf(h).nextStartedActivity).setup()
        val q = qc.get()
        idleUntil { q.binding.ivQr.drawable is BitmapDrawable }
        assertEquals(user().unique_code, qr(q.binding.ivQr))
        assertEquals(s(R.string.title_scan_in_parking), q.binding.toolbar.pageTitle.text.toString())
        assertTrue(secureAndBright(q))
        q.binding.ivQr.performClick()
        val f = startedActivity(q, QRFullScreenActivity::class.java)
        assertEquals(user().unique_code, qr(f.binding.ivQrFull))
        assertTrue(secureAndBright(f))
        f.binding.ivQrFull.performClick()  // a tap closes the full-screen view
        returnResult(q, f)
        // The QR screen is paused and resumed, as on coming back from full screen, before the gate
        // push is sent.
        qc.pause().resume()

        ticket(31)  // the gate took the code: the server has the new parking and pushes
        push(JSONObject().put("action", "entered"))
        // The entered push closes the QR screen with RESULT_OK, and Home, given that result,
        // reloads to its one row.
        assertEquals(Activity.RESULT_OK, shadowOf(q).resultCode)
        returnResult(h, q)
        rows(h, 1)

        // Back on Home (resumed), a gate push reloads Home again.
        val shown = h.binding.rvActiveParking.adapter
        homeController.pause().resume()
        // A pause and resume makes Home set a new adapter; waiting for it keeps that reload
        // separate from the one the next push causes.
        idleUntil { h.binding.rvActiveParking.adapter !== shown }
        ticket(21)
        push(JSONObject().put("action", "entered"))
        rows(h, 2)
    }

    @Test fun entryCodeFallsBackToTheCachedOne() {
        loginWith()
        // With the token expired, the screen is expected to show the code stored under qr code.
        Hawk.put("Access token", "expired")
        Hawk.put("qr code", "GPCACHED")
        val q = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        idleUntil { q.binding.ivQr.drawable is BitmapDrawable }
        assertEquals("GPCACHED", qr(q.binding.ivQr))
        Hawk.delete("qr code")
        val none = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        // With neither a fresh code nor a cached one, the screen finishes itself.
        idleUntil { none.isFinishing }

        // A reply cut short fails with an exception that has no message.
        val cut = ServerSocket(0)
        // Accepts a single connection and reads the request headers up to the blank line. It then
        // replies with a gzip header and a one-byte body, too short to decompress.
        thread { cut.use { it.accept() }.use { c -> c.getInputStream().bufferedReader().let { r -> while (r.readLine().isNotEmpty()) Unit }
            c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Encoding: gzip\r\nContent-Length: 1\r\n\r\n\u001f".toByteArray()) } }
        System.setProperty("goparking.backend", "http://127.0.0.1:${cut.localPort}/")
        val failed = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        // The backend property is set back right after this one activity is set up, so later
        // requests in the test go to the usual server.
        System.setProperty("goparking.backend", "http://127.0.0.1:${server.port()}/")
        idleUntil { failed.isFinishing }
        // That failure is reported with the internet-error toast and the screen closing.
        assertEquals(s(R.string.label_internet_error), ShadowToast.getTextOfLatestToast())
    }

    @Test fun paidOffStreetShowsItsExitCode() {
        val (ref) = loginWith(31)
        // A direct pay call with amount 0.0 and wallet 0 issues the exit code before Home opens;
        // check fails the test if the call is refused.
        check(call("api/pay/parking", "reference_id" to ref, "amount" to "0.0", "wallet" to "0").getBoolean("success"))
        val code = parking(ref).exit_code
        val h = home()
        // A paid off-street row reads Exit now, and its button opens the exit code instead of the
        // pay screen.
        row(h, s(R.string.button_exit_now)).v<View>(R.id.btn_pay_ticket_offstreet).performClick()
        val x = startedActivity(h, QRCodeExitActivity::class.java)
        assertEquals(code, qr(x.binding.ivQr))
        assertEquals(listOf(s(R.string.title_scan_out_parking), s(R.string.label_exit_parking)), listOf(x.binding.toolbar.pageTitle.text.toString(), x.binding.tv.text.toString()))
        assertTrue(secureAndBright(x))
        x.binding.ivQr.performClick()
        val f = startedActivity(x, QRFullScreenActivity::class.java)
        assertEquals(code, qr(f.binding.ivQrFull))
        // The exited push arrives while the full-screen view is on top; once that view returns,
        // the exit screen holds RESULT_OK.
        push(JSONObject().put("action", "exited"))  // the exit gate took the code
        returnResult(x, f)
        assertEquals(Activity.RESULT_OK, shadowOf(x).resultCode)
    }
}
