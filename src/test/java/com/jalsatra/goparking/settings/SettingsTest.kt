/*
 * Tests the Settings screen reached from Home: the user header and rows, the rows that open other
 * screens, switching the app language, and logging out when the backend accepts or refuses it.
 * Language and logout are checked on screen and in what Hawk stores afterwards. Logout is also
 * checked against the backend's token check.
 */
package com.jalsatra.goparking.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.user.InfoModel
import com.jalsatra.goparking.ui.about.AboutActivity
import com.jalsatra.goparking.ui.login.LoginActivity
import com.jalsatra.goparking.ui.support.SupportActivity
import com.jalsatra.goparking.ui.vehicle.VehicleActivity
import com.orhanobut.hawk.Hawk
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTest : SettingsAreaTest() {
    @Test fun settingsShowsTheUserAndItsRowsOpenTheirScreens() {
        val s = openSettings().get()
        assertEquals(listOf("Sara Ali", PHONE, "sara@mail.example"), listOf(s.binding.tvName, s.binding.tvPhone, s.binding.tvEmail).map { it.text.toString() })
        assertEquals(listOf("My vehicles", "Support", "About", "Language", "Privacy policy", "Terms & conditions"), rows(s.binding.rv))
        for ((row, cls) in listOf("My vehicles" to VehicleActivity::class.java, "Support" to SupportActivity::class.java, "About" to AboutActivity::class.java)) {
            tapRow(s.binding.rv, row)
            val i = shadowOf(s).nextStartedActivity
            assertEquals(cls.name, i.component!!.className)
            // For Support, the intent also has to carry the user model as a Serializable extra
            // under "profile details".
            if (cls == SupportActivity::class.java) assertEquals("Sara Ali", (i.getSerializableExtra("profile details") as InfoModel.User).fullname)
        }
    }

    @Test fun languageIsStoredAndSettingsThenHomeComeBackInIt() {
        val c = openSettings()
        tapRow(c.get().binding.rv, "Language")
        val (title, list) = sheet()
        assertEquals("Choose language", title)
        // Row 1 of the sheet is the one that stores "ms". Settings is then rebuilt, so the test
        // idles until the title reads the Malay word before it reads the rows.
        pick(list, 1)
        assertEquals("ms", Hawk.get<String>("lang"))
        idleUntil { c.get().binding.toolbar.pageTitle.text == "Profil" }
        assertEquals(listOf("Kenderaan saya", "Sokongan", "Perihal", "Bahasa", "Dasar privasi", "Terma & syarat"), rows(c.get().binding.rv))
        assertEquals("Sara Ali", c.get().binding.tvName.text.toString())
        // Back on Home (request 6001, any result): Home is rebuilt in Malay.
        c.get().onBackPressed()
        // c.get().intent is the intent Home started with request 6001, and RESULT_CANCELED is
        // enough for Home to rebuild.
        shadowOf(home.get()).receiveResult(c.get().intent, Activity.RESULT_CANCELED, null)
        idleUntil { home.get().findViewById<TextView>(R.id.tvPromotion).text == "Promosi" }
        // The sheet preselects the stored language.
        tapRow(c.get().binding.rv, "Bahasa")
        // sheet() re-reads the latest dialog, which is now the sheet opened by this tap; row 1
        // must carry the visible check mark.
        assertTrue(sheet().second.adapter.getView(1, null, sheet().second).findViewById<View>(R.id.iv_check).visibility == View.VISIBLE)
    }

    @Test fun logoutEndsTheTokenKeepsOnlyTheLanguageAndOpensLogin() {
        val s = openSettings().get()
        val token = Hawk.get<String>("Access token")
        Hawk.put("lang", "ar")
        Hawk.put("passcode", "1234")
        s.binding.tvLogout.performClick()
        assertEquals("Are you sure you want to log out?", dialogText())
        dialogOk()
        idleUntil { s.isFinishing }
        val login = shadowOf(s).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Masking keeps only these two flags, so other flags on the intent do not fail the check;
        // together the two clear the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, login.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        assertEquals("ar", Hawk.get<String>("lang"))
        // After logout, Hawk must hold exactly one entry, the language set to "ar" above; the
        // token and the passcode are gone.
        assertEquals(1L, Hawk.count())
        val req = Request.Builder().url("http://127.0.0.1:${server.port()}/api/info").header("Authorization", "Bearer $token").build()
        // The old token, sent straight to the backend with a fresh client, must now be refused
        // with 401.
        assertEquals(401, OkHttpClient().newCall(req).execute().code)
    }

    @Test fun logoutRefusedByTheServerIsShownAndKeepsTheUserIn() {
        val s = openSettings().get()
        // Dropping every token on the backend makes the logout request fail. The app must then
        // show the backend's message, stay open and keep its token.
        synchronized(server.state) { server.state.tokens.clear() }
        s.binding.tvLogout.performClick()
        dialogOk()
        idleUntil { dialogText() == "Unauthenticated." }
        assertFalse(s.isFinishing)
        assertTrue(Hawk.contains("Access token"))
    }
}
