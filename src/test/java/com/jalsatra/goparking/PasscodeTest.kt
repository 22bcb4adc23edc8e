/*
 * Exercises PasscodeActivity in the three modes chosen by the passcode method extra, typing digits
 * into etPass one at a time and reading back the title, pin icons, error label, Hawk and the
 * activity result. Four digits complete an entry and clear the field. In setup and change, a new
 * passcode is saved to Hawk only when a second entry matches it. Three failures either restart
 * setup or close the screen with RESULT_CANCELED.
 */
package com.jalsatra.goparking

import android.app.Activity
import android.content.Intent
import android.view.View
import com.jalsatra.goparking.ui.passcode.PasscodeActivity
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The wallet passcode screen: set up (method 1), change (2) and confirm a payment (3), typed into etPass. */
class PasscodeTest : AppTest() {
    /**
     * Builds the screen through create, start and resume, with the mode passed as an int extra.
     */
    private fun open(method: Int): PasscodeActivity = Robolectric.buildActivity(PasscodeActivity::class.java,
        Intent(org.robolectric.RuntimeEnvironment.getApplication(), PasscodeActivity::class.java)
            .putExtra("passcode method", method)).setup().get()

    /**
     * Appends one digit at a time, so the screen sees each keystroke as a separate edit, as it
     * would from typing.
     */
    private fun PasscodeActivity.type(code: String) = code.forEach { binding.etPass.append(it.toString()) }
    private fun PasscodeActivity.title() = binding.tvPasscodeTitle.text.toString()
    /**
     * Reads which drawable resource each of the four pin images was last set from.
     */
    private fun PasscodeActivity.pin(i: Int) = shadowOf(listOf(binding.ivPin1, binding.ivPin2, binding.ivPin3, binding.ivPin4)[i].drawable).createdFromResId

    @Test fun setUpSavesAMatchingPair() {
        val p = open(1)
        assertEquals(p.getString(R.string.title_setup_wallet_passcode), p.binding.toolbar.pageTitle.text.toString())
        assertEquals(View.GONE, p.binding.toolbar.leftIcon.visibility)
        // During setup, back is ignored and the back icon is hidden.
        p.onBackPressed()
        assertFalse(p.isFinishing)
        p.type("12")
        // Two digits fill the first two pins.
        assertEquals(listOf(R.drawable.passcode_fill, R.drawable.passcode_fill, R.drawable.passcode_empty, R.drawable.passcode_empty), (0..3).map { p.pin(it) })
        p.type("34")
        // The fourth digit completes the entry: the field clears, the pins empty and the title
        // asks to verify.
        assertEquals("", p.binding.etPass.text.toString())
        assertEquals(R.drawable.passcode_empty, p.pin(0))
        assertEquals(p.getString(R.string.label_verify_passcode), p.title())
        p.type("1234")
        assertEquals("1234", Hawk.get<String>("passcode"))
        assertTrue(p.isFinishing)
    }

    @Test fun setUpStartsOverAfterThreeMismatches() {
        val p = open(1)
        p.type("1234")
        // Two wrong confirmations show the error but keep asking to verify; the third starts setup
        // over.
        repeat(2) { p.type("4321") }
        assertEquals(View.VISIBLE, p.binding.tvPasscodeError.visibility)
        assertEquals(p.getString(R.string.label_verify_passcode), p.title())
        p.type("4321")
        assertEquals(p.getString(R.string.label_enter_new_passcode), p.title())
        assertEquals(View.INVISIBLE, p.binding.tvPasscodeError.visibility)
        // The next pair is a fresh entry: the first one offered before no longer counts.
        p.type("5555"); p.type("5555")
        assertEquals("5555", Hawk.get<String>("passcode"))
        assertTrue(p.isFinishing)
    }

    @Test fun changeFromTheOldPasscode() {
        Hawk.put("passcode", "1111")
        val p = open(2)
        assertEquals(p.getString(R.string.label_enter_old_passcode), p.title())
        p.type("9999")
        assertEquals(View.VISIBLE, p.binding.tvPasscodeError.visibility)
        p.type("1111")
        assertEquals(p.getString(R.string.label_enter_new_passcode), p.title())
        p.type("2222")
        // The first new entry alone is not saved; only the matching second entry replaces 1111.
        assertEquals("1111", Hawk.get<String>("passcode"))
        p.type("2222")
        assertEquals("2222", Hawk.get<String>("passcode"))
        assertEquals(Activity.RESULT_OK, shadowOf(p).resultCode)
        assertTrue(p.isFinishing)
    }

    @Test fun changeClosesAfterThreeWrongOldPasscodes() {
        Hawk.put("passcode", "1111")
        val p = open(2)
        repeat(2) { p.type("9999") }
        assertFalse(p.isFinishing)
        // The third wrong old passcode closes the screen canceled and leaves the stored passcode
        // unchanged.
        p.type("9999")
        assertTrue(p.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(p).resultCode)
        assertEquals("1111", Hawk.get<String>("passcode"))
    }

    @Test fun confirmAPayment() {
        Hawk.put("passcode", "1111")
        val p = open(3)
        assertEquals(p.getString(R.string.title_payment_via_wallet), p.binding.toolbar.pageTitle.text.toString())
        p.type("1111")
        assertEquals(Activity.RESULT_OK, shadowOf(p).resultCode)
        assertTrue(p.isFinishing)
    }

    @Test fun paymentRefusedAfterThreeMisses() {
        Hawk.put("passcode", "1111")
        val p = open(3)
        p.type("1234"); p.type("4321")
        assertEquals(View.VISIBLE, p.binding.tvPasscodeError.visibility)
        assertFalse(p.isFinishing)
        // Two misses only show the error; the third closes the screen with RESULT_CANCELED.
        p.type("0000")
        assertTrue(p.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(p).resultCode)
    }
}
