/*
 * Drives the app's start and sign-in screens under Robolectric against the test backend held in
 * AppTest, checking what each screen starts, shows and stores. splash() advances the main looper
 * by hand so the launch delay can be timed exactly, and openLogin() and openVerification() chain
 * the screens as a user would, each returning the next activity once its data has arrived. Issued
 * codes and tokens are read from server.state under its lock and the saved session from Hawk, so
 * every test has to run its steps in order: request a code, read it, then type it.
 */
package com.jalsatra.goparking

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.login.LoginActivity
import com.jalsatra.goparking.ui.login.SplashActivity
import com.jalsatra.goparking.ui.login.VerificationActivity
import com.orhanobut.hawk.Hawk
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start (splash routing) and log in: country list and picker, request a code, verify it, resend. */
class LoginTest : AppTest() {
    /** The launcher screen after its 3 s, with the screen it started. */
    private fun splash(): SplashActivity {
        // setup() takes the splash through create, start and resume, so its timer is already
        // posted on the main looper when the idling below begins.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 2900 ms nothing may have started yet; the extra 100 ms that follows brings the total
        // to 3000 ms, when the next screen must have opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // peek leaves the intent queued, so callers can still take it with nextStartedActivity or
        // startedActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(splash).peekNextStartedActivity().flags)
        return splash
    }

    @Test fun startRoutesByStoredToken() {
        // With no token stored, the splash routes to log in; after login() the same splash routes
        // to Home instead.
        assertEquals(LoginActivity::class.java.name, shadowOf(splash()).nextStartedActivity.component!!.className)
        login()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash()).nextStartedActivity.component!!.className)
    }

    private fun openLogin(): LoginActivity {
        val login = startedActivity(splash(), LoginActivity::class.java)
        // The country list comes from the server, and the screen is only usable once it has
        // arrived.
        idleUntil { login.countryList.isNotEmpty() }
        return login
    }

    /** The text of the message dialog on screen (the loading HUD has none). */
    private fun message(): String? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView>(R.id.tv_desc) }.lastOrNull()?.text?.toString()

    @Test fun logInWithTheIssuedCode() {
        val login = openLogin()
        // The first country the server sends is preselected, so the dial code starts at +966.
        assertEquals("+966", login.binding.tvCountryDialCode.text.toString())
        idleUntil { login.binding.ivFlag.drawable?.javaClass?.simpleName == "PicassoDrawable" } // the flag loaded from its URL
        // The picker lists the server's countries; picking Malaysia changes the dial code.
        login.binding.lnFlag.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<ListView>(R.id.rv_listview)
        // Items are read from the adapter rather than from the screen, so rows outside the visible
        // part of the list still count.
        assertEquals(listOf("Saudi Arabia", "Malaysia"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // getView builds row 1 directly with no convertView, giving a fresh row that has not been
        // selected.
        val row = list.adapter.getView(1, null, list)
        assertEquals("+60", row.findViewById<TextView>(R.id.tv_dial).text.toString())
        assertTrue(shownWidth(row, R.id.tvName) > 0) // the name shows beside its dial code on an unselected row
        row.performClick()
        assertFalse(sheet.isShowing)
        assertEquals("+60", login.binding.tvCountryDialCode.text.toString())

        login.binding.etPhoneNumber.setText("123456789")
        login.binding.tvLogin.performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        // Once the code request succeeds, the chosen country is kept in Hawk under its two-letter
        // code.
        assertEquals("MY", Hawk.get<String>("country selection"))
        val verify = startedActivity(login, VerificationActivity::class.java)
        // The number passed on is the dial code without its plus, followed by the typed digits: 60
        // and 123456789 give 60123456789.
        assertEquals("60123456789", verify.intent.getStringExtra("phone number"))
        assertEquals("2", verify.intent.getStringExtra("country id"))
        assertTrue(verify.binding.tvNum.text.endsWith(" 60123456789"))

        // server.lastCode gives the code the backend last issued for this number, so the test
        // types exactly that.
        verify.binding.etTac.setText(server.lastCode("60123456789"))
        verify.binding.tvLogin.performClick()
        idleUntil { shadowOf(verify).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(verify).nextStartedActivity.component!!.className)
        // Both tokens are kept in Hawk, and the backend's token table maps the stored access token
        // back to the number that logged in.
        assertTrue(Hawk.get<String>("Access token").length > 10)
        assertTrue(Hawk.contains("Refresh token"))
        synchronized(server.state) { assertEquals("60123456789", server.state.tokens[Hawk.get("Access token")]!!.phone_number) }
    }

    @Test fun loginTappedBeforeTheCountriesCameLoadsThem() {
        // The server is held while the screen opens, so the country list is still loading at the tap.
        val login = state { Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { it.binding.tvLogin.performClick() } }
        // A loaded list shows that the early tap did not stop the countries from loading once the
        // server let the request through.
        idleUntil { login.countryList.isNotEmpty() }
        assertEquals("+966", login.binding.tvCountryDialCode.text.toString())
        // Even after the list arrives, the early tap has started nothing, so it does not turn into
        // a code request later.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test fun refusedPhoneShowsTheServersMessage() {
        val login = openLogin()
        login.binding.etPhoneNumber.setText("12")
        login.binding.tvLogin.performClick()
        // The server refuses a two-digit number, and the dialog shows the server's own message
        // text.
        idleUntil { message() != null }
        assertEquals("Please enter a valid phone number.", message())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    private fun openVerification(): VerificationActivity {
        // The default +966 dial code without its plus, followed by the 512345678 typed below.
        val phone = "966512345678"
        val login = openLogin()
        login.binding.etPhoneNumber.setText("512345678")
        login.binding.tvLogin.performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        // The verification screen must hold the full number, because the tests look up the issued
        // code by it.
        return startedActivity(login, VerificationActivity::class.java).also { assertEquals(phone, it.phoneNumber) }
    }

    @Test fun wrongCodeIsRefusedAndShown() {
        val verify = openVerification()
        val code = server.lastCode(verify.phoneNumber)!!
        // Chooses a code certain to differ from the issued one: 2222 if the issued code happens to
        // be 1111, otherwise 1111.
        verify.binding.etTac.setText(if (code == "1111") "2222" else "1111")
        verify.binding.tvLogin.performClick()
        idleUntil { message() != null }
        assertEquals("The code is wrong or has expired.", message())
        // A refused code must leave no session behind.
        assertFalse(Hawk.contains("Access token"))
        assertNull(shadowOf(verify).nextStartedActivity)
    }

    @Test fun resendAfterTheTimer() {
        val verify = openVerification()
        val tv = verify.binding.tvRequestNewCode
        // After 30 s the timer label reads 0:30 and the link still takes no taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(tv.isClickable)
        assertEquals(verify.getString(R.string.button_request_new_code_timer, "0:30"), tv.text.toString())
        // Another 31 s, 61 s in all, runs past the timer and makes the link live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(tv.isClickable)
        assertEquals(verify.getString(R.string.button_request_new_code_now), tv.text.toString())
        // The current code object is kept so the check below detects a reissue by identity, even
        // if the new code has the same digits.
        val first = synchronized(server.state) { server.state.codes[verify.phoneNumber] }
        tv.performClick()
        // The link goes back to taking no taps once the resend has been made.
        idleUntil { !tv.isClickable }
        synchronized(server.state) { assertTrue(server.state.codes[verify.phoneNumber] !== first) }
        // Only the newly issued code is typed, so a successful login shows that the resend reached
        // the server.
        verify.binding.etTac.setText(server.lastCode(verify.phoneNumber))
        verify.binding.tvLogin.performClick()
        idleUntil { shadowOf(verify).peekNextStartedActivity() != null }
        assertTrue(Hawk.contains("Access token"))
    }
}
