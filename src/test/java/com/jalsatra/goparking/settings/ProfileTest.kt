/*
 * Tests the profile screen that Settings opens: editing name and email, a refused email, choosing
 * a photo that uCrop cuts and the backend serves, a crop error, and changing the wallet passcode.
 * Robolectric delivers no activity results by itself, so openProfile keeps the Settings activity
 * in a field and back() replays the profile's result into it. pickFromGallery answers the chooser
 * dialog and the gallery by hand. Backend checks read server.state inside a block synchronized on
 * it.
 */
package com.jalsatra.goparking.settings

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.passcode.PasscodeActivity
import com.jalsatra.goparking.ui.profile.ProfileDetailActivity
import com.jalsatra.goparking.ui.setting.SettingActivity
import com.orhanobut.hawk.Hawk
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ProfileTest : SettingsAreaTest() {
    /**
     * Set by openProfile; back() fails if called before it.
     */
    lateinit var settings: SettingActivity

    /** Settings → the profile header: the profile screen, started for result 1001. */
    fun openProfile(): ProfileDetailActivity {
        settings = openSettings().get()
        settings.binding.clProfile.performClick()
        val started = shadowOf(settings).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        return Robolectric.buildActivity(ProfileDetailActivity::class.java, started.intent).setup().get()
    }

    /** Leaves the profile with Back and hands its result to Settings as Android would. */
    fun back(p: ProfileDetailActivity) {
        p.onBackPressed()
        // Settings matches the result to its request by intent, and p.intent is the very intent
        // Settings started, since openProfile built the profile from it.
        shadowOf(settings).receiveResult(p.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
    }

    /**
     * Builds an otherwise black image with only pixel (0,0) set; jpeg(0xff0000, 300, 200) gives a
     * 300×200 picture with one red corner.
     */
    fun jpeg(rgb: Int, w: Int = 8, h: Int = 8): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, rgb) }, "jpg", it)
    }.toByteArray()

    /** Taps the picture, picks Gallery and answers it with [picked]; returns the crop request. */
    fun pickFromGallery(p: ProfileDetailActivity, picked: ByteArray): org.robolectric.shadows.ShadowActivity.IntentForResult {
        p.binding.ivProfile.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val pick = shadowOf(p).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val uri = Uri.parse("content://media/external/images/media/7")
        // The content resolver shadow now returns these bytes for that URI, so the copy handed to
        // uCrop can be compared byte for byte below.
        shadowOf(p.contentResolver).registerInputStream(uri, picked.inputStream())
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        return shadowOf(p).nextStartedActivityForResult.also { assertEquals(UCrop.REQUEST_CROP, it.requestCode) }
    }

    @Test fun nameAndEmailAreSavedAndShownBackInSettings() {
        val p = openProfile()
        assertEquals("Sara Ali", p.binding.etName.text.toString())
        p.binding.etName.setText("Sara Al-Harbi")
        p.binding.etEmail.setText("sara.h@mail.example")
        p.binding.btnUpdate.performClick()
        // Idles until the activity's updateProfile flag turns true, and only then reads the
        // backend's stored values.
        idleUntil { p.updateProfile }
        assertEquals(listOf("Sara Al-Harbi", "sara.h@mail.example"), synchronized(server.state) { listOf(user().fullname, user().email) })
        back(p)
        assertEquals("Sara Al-Harbi", settings.binding.tvName.text.toString())
        assertEquals("sara.h@mail.example", settings.binding.tvEmail.text.toString())
    }

    @Test fun aBadEmailIsRefusedAndNothingChanges() {
        val p = openProfile()
        p.binding.etEmail.setText("sara@")
        p.binding.btnUpdate.performClick()
        idleUntil { dialogText() == "The email must be a valid email address." }
        // The refusal must leave the stored email as it was. With nothing saved, the profile
        // returns RESULT_CANCELED, so Settings keeps the old address.
        assertEquals("sara@mail.example", synchronized(server.state) { user().email })
        back(p)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(p).resultCode)
        assertEquals("sara@mail.example", settings.binding.tvEmail.text.toString())
    }

    /** The size of the picture Picasso has put into [iv]. */
    fun shown(iv: ImageView): Pair<Int, Int> {
        // Picasso hands finished images back in batches, 200 ms after the first; the test's clock moves only when told.
        idleUntil { SystemClock.sleep(250); iv.drawable?.javaClass?.simpleName == "PicassoDrawable" }
        return (iv.drawable as BitmapDrawable).bitmap.let { it.width to it.height }
    }

    @Test fun photoIsPickedCroppedAndUploaded() {
        val p = openProfile()
        // The source is 300×200, so the centred square is 200×200, the shorter side, which the
        // server, the profile, Settings and a fresh Home must all report.
        val picked = jpeg(0xff0000, 300, 200)
        val crop = pickFromGallery(p, picked)
        // uCrop gets a file:// copy of the picked image, which its crop screen cuts to a centred square.
        assertArrayEquals(picked, File(crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!.path!!).readBytes())
        returnResult(p, Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get())
        idleUntil { p.user!!.picture != null }
        val url = p.user!!.picture!!
        // Fetches the uploaded picture from the URL the app now holds and decodes it, so the size
        // is checked on what the backend stores.
        val served = ImageIO.read(OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.byteStream())
        assertEquals(200 to 200, served.width to served.height)
        assertEquals(200 to 200, shown(p.binding.ivProfile))
        back(p)
        assertEquals(url, settings.user.picture)
        assertEquals(200 to 200, shown(settings.binding.ivProfile))
        assertEquals(200 to 200, shown(Robolectric.buildActivity(HomeActivity::class.java).setup().get().binding.ivProfile))
    }

    @Test fun aCropErrorIsShown() {
        val p = openProfile()
        val before = synchronized(server.state) { user().picture }
        val crop = pickFromGallery(p, jpeg(0))
        // A crop error comes back as RESULT_ERROR with the Throwable in EXTRA_ERROR; the toast
        // shows its toString(), the class name followed by the message.
        shadowOf(p).receiveResult(crop.intent, UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, IllegalStateException("bad image")))
        assertEquals("java.lang.IllegalStateException: bad image", ShadowToast.getTextOfLatestToast())
        assertEquals(before, synchronized(server.state) { user().picture })
    }

    @Test fun walletPasscodeIsChangedFromTheProfile() {
        val p = openProfile()
        p.binding.btnChangePasscode.performClick()
        // With no passcode in Hawk, the button starts setup with passcode method 1; the default of
        // 0 makes a missing extra fail the check.
        assertEquals(1, shadowOf(p).nextStartedActivity.getIntExtra("passcode method", 0)) // none yet: set one up
        Hawk.put("passcode", "1234")
        p.binding.btnChangePasscode.performClick()
        val started = shadowOf(p).nextStartedActivityForResult
        assertEquals(4001, started.requestCode)
        val pc = Robolectric.buildActivity(PasscodeActivity::class.java, started.intent).setup().get()
        // Enters the old code, the new code, then the new code again. Nothing else is tapped, so
        // the screen must act on each text change.
        for (code in listOf("1234", "5678", "5678")) pc.binding.etPass.setText(code)
        assertEquals(Activity.RESULT_OK, shadowOf(pc).resultCode)
        // No data intent is passed: the profile shows its success dialog from the result code
        // alone, and Hawk then holds the new code.
        shadowOf(p).receiveResult(started.intent, shadowOf(pc).resultCode, null)
        assertEquals("Your passcode has been updated.", dialogText())
        assertEquals("5678", Hawk.get<String>("passcode"))
    }
}
