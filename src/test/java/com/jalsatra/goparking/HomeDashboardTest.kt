/*
 * Drives HomeActivity through Robolectric against server data shaped by HomeBase's helpers, and
 * checks what the dashboard shows and how it reacts. Each test first sets up the data with
 * loginWith, onStreet, wallet, addPass or a state block, then opens Home and waits with idleUntil,
 * because the lists fill asynchronously. Data changed after Home is open appears only after
 * pull(h), a pause and resume, or a push, so each refresh path is tested that way. Pushes go
 * through the OneSignal handlers and are checked by their effect on Home, the tones played and the
 * log.
 */
package com.jalsatra.goparking

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.jalsatra.goparking.helper.service.OneSignalOpenHandler
import com.jalsatra.goparking.helper.service.OneSignalReceiveHandler
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.home.TabValetParkingFragment
import com.onesignal.OSNotificationAction
import com.onesignal.OSNotificationOpenedResult
import com.orhanobut.hawk.Hawk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToneGenerator

/** Home's dashboard: wallet, parkings per type, passes, picture, pull to refresh, region switch, guides and pushes. */
class HomeDashboardTest : HomeBase() {
    /**
     * Three parkings are set up: a valet one and an off-street one from loginWith(21, 31), plus an
     * on-street one, and the destructuring below expects them in that order.
     */
    @Test fun dashboardShowsWalletParkingsPassesAndPicture() {
        // Only the first returned value is kept; it is the reference later closed through
        // parking(valet).
        val (valet) = loginWith(21, 31)
        onStreet(90)
        wallet().balance = 50.0
        addPass(1)
        state { user().picture = "/files/me.png" }
        val h = home()
        assertTrue(h.binding.tvWallet.text.toString(), h.binding.tvWallet.text.contains("50.00"))
        val (v, o, n) = rows(h, 3).map { texts(it) }
        assertTrue(v.toString(), v.containsAll(listOf(s(R.string.label_valet), "Main entrance valet", "ABC123", s(R.string.button_request_vehicle), s(R.string.button_pay_ticket))))
        assertTrue(o.toString(), o.containsAll(listOf(s(R.string.label_offstreet), "P1 car park", s(R.string.button_pay_ticket))))
        assertTrue(n.toString(), n.containsAll(listOf(s(R.string.label_onstreet), "Olaya A", "ABC123", s(R.string.txt_extend_parking))))
        // onStreet(90) leaves 90 minutes, shown as 1h 30m 00s; after one tick it reads 1h 29m 59s,
        // so the pattern accepts either minute.
        assertTrue(n.toString(), n.any { it.matches(Regex("1h (29|30)m \\d\\ds")) })
        // The pass list is read only after its one row is laid out, because it fills
        // asynchronously.
        idleUntil { h.binding.rvMonthlyPass.childCount == 1 }
        // addPass(1) gives an approved pass with the pay-now label; addPass(0) in the next test
        // gives the waiting label instead.
        assertTrue(texts(h.binding.rvMonthlyPass).containsAll(listOf("Kingdom Centre tenant pass", s(R.string.label_approved_pay_now))))
        // Picasso hands its results over in 200 ms batches on its own thread, which runs on the shadow clock.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); h.binding.ivProfile.drawable is BitmapDrawable }

        // Pull to refresh: the valet parking was closed, a new off-street ticket was scanned.
        state { parking(valet).closed = true }
        ticket(31)
        pull(h)
        // There are still three rows after the refresh: the closed valet parking drops out, the
        // new off-street ticket comes in, and an off-street row is now first.
        idleUntil { h.binding.rvActiveParking.adapter?.itemCount == 3 && texts(rows(h, 3)[0]).contains(s(R.string.label_offstreet)) }
    }

    /**
     * One off-street parking and one pending pass are removed in turn, to show how an empty list
     * is hidden and how the placeholder replaces both once both are empty.
     */
    @Test fun listsThatEmptyAreHiddenAndThePlaceholderShows() {
        val (ref) = loginWith(31)
        val pass = addPass(0)
        val h = home()
        // rows(h, 1) only makes sure the single parking row is there; its result is not used.
        rows(h, 1)
        idleUntil { h.binding.rvMonthlyPass.childCount == 1 }
        assertTrue(texts(h.binding.rvMonthlyPass).contains(s(R.string.label_waiting_approval)))
        state { parking(ref).closed = true }
        pull(h)
        // With no active parking left, the list and its title both go away, while the pass list
        // stays visible.
        idleUntil { h.binding.rvActiveParking.visibility == View.GONE }
        assertEquals(View.GONE, h.binding.tvActiveParking.visibility)
        assertEquals(View.VISIBLE, h.binding.rvMonthlyPass.visibility)
        state { user_passes.remove(pass) }
        pull(h)
        // Once the pass is removed too, nothing remains, so the placeholder shows and the whole
        // swipe-refresh area is hidden.
        idleUntil { h.binding.crNoActiveParking.visibility == View.VISIBLE }
        assertEquals(View.GONE, h.binding.srlActiveParking.visibility)
    }

    /**
     * Home opens on SAR. Tapping the wallet card offers the regions, and picking Malaysia switches
     * both the shown wallet and the stored selection.
     */
    @Test fun walletCardSwitchesRegion() {
        loginWith()
        wallet("MY").balance = 20.0
        state {  // the server answers nothing meanwhile, so the user info is still loading
            val early = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            early.binding.ivProfile.performClick()  // Settings needs the user: nothing opens yet
            assertNull(shadowOf(early).nextStartedActivity)
        }
        val h = home()
        assertTrue(h.binding.tvWallet.text.contains("SAR"))
        h.binding.cvWallet.performClick()
        assertEquals(listOf("Saudi Arabia", "Malaysia"), sheet("Malaysia"))
        // The MY wallet holds 20.0, so 20.00 with MYR appears only after that wallet has loaded.
        idleUntil { h.binding.tvWallet.text.contains("20.00") }
        assertTrue(h.binding.tvWallet.text.contains("MYR"))
        // The choice is kept in Hawk: country MY, currency MYR and the id of the MY wallet.
        assertEquals("MY", Hawk.get<String>("country selection"))
        assertEquals("MYR", Hawk.get<String>("currency code"))
        assertEquals(wallet("MY").id, Hawk.get<Int>("wallet id"))
        // Malaysia is second in the offered list, hence index 1.
        assertEquals(1, h.selected_index_wallet)
    }

    @Test fun howToUseGuidesOfBothTabs() {
        loginWith()
        val h = home()
        // Reads the latest dialog's title and the text of its Next button, but only after the
        // title has been filled in.
        fun guide(): List<String> {
            val d = ShadowDialog.getLatestDialog()
            idleUntil { d.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
            return listOf(d.findViewById<TextView>(R.id.tv_title).text.toString(), (d.findViewById<View>(R.id.btn_next) as mehdi.sakout.fancybuttons.FancyButton).text.toString())
        }
        h.findViewById<View>(R.id.tv_how_to_use).performClick()
        assertEquals(listOf(s(R.string.label_offstreet_step_1_instruction), s(R.string.txt_next)), guide())
        val d = ShadowDialog.getLatestDialog()
        // The off-street guide has four steps: three Next clicks go from step 1 to step 4, where
        // the button reads Done, and one more click closes the dialog.
        repeat(3) { d.findViewById<View>(R.id.btn_next).performClick(); idleUntil { true } }
        assertEquals(listOf(s(R.string.label_offstreet_step_4_instruction), s(R.string.txt_done)), guide())
        d.findViewById<View>(R.id.btn_next).performClick()
        assertFalse(d.isShowing)

        h.binding.tabLayout.getTabAt(1)!!.select()
        // The valet tab's guide button is in its fragment's view, not in the activity layout, so
        // it is reached through the fragment manager.
        h.supportFragmentManager.fragments.first { it is TabValetParkingFragment }.requireView().findViewById<View>(R.id.tv_how_to_use).performClick()
        val v = ShadowDialog.getLatestDialog()
        assertEquals(listOf(s(R.string.label_valet_step_1_instruction), s(R.string.txt_next)), guide())
        // The valet guide has five image pages and closes through its close icon rather than
        // through Done.
        assertEquals(5, v.findViewById<ViewPager2>(R.id.vw_image).adapter!!.itemCount)
        v.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(v.isShowing)
    }

    /**
     * A push without an action only completes. A push with an action also reloads Home behind the
     * progress HUD, and each handled push plays one tone.
     */
    @Test fun pushesReloadHomeOnActionAndAreLogged() {
        loginWith(31)
        val h = home()
        rows(h, 1)
        ticket(21)
        // Tones are counted from this point, so earlier sounds do not matter: the two pushes below
        // add 2, and the receive handler's push makes it 3.
        val tones = ShadowToneGenerator.getPlayedTones().size
        // Each handler completes the event, so OneSignal shows the notification now, not at its timeout.
        assertTrue(push(JSONObject().put("note", "hello")).toJSONObject().getBoolean("isComplete"))
        // The note push carries no action, so nothing reloads and no HUD appears.
        assertNull(h.hud)
        push(JSONObject().put("action", "scanned"))
        assertNotNull(h.hud)
        // The off-street parking from loginWith(31) and the new ticket(21) make two rows after the
        // scanned reload.
        rows(h, 2)
        assertEquals(tones + 2, ShadowToneGenerator.getPlayedTones().size)

        assertTrue(push(JSONObject().put("action", "scanned"), OneSignalReceiveHandler()).toJSONObject().getBoolean("isComplete"))
        assertEquals(tones + 3, ShadowToneGenerator.getPlayedTones().size)

        val opened = untimed(OSNotificationOpenedResult(notification(JSONObject().put("customkey", "v1")),
            OSNotificationAction(OSNotificationAction.ActionType.ActionTaken, "pay")))
        // The open handler logs the custom key and the id of the pressed button under the
        // OneSignalExample tag, and logs the payload exactly once at INFO.
        OneSignalOpenHandler().notificationOpened(opened)
        val logs = ShadowLog.getLogsForTag("OneSignalExample").map { it.msg }
        assertEquals(listOf("customkey set with value: v1", "Button pressed with id: pay"), logs)
        assertTrue(ShadowLog.getLogsForTag("OSNotificationPayload").single().type == Log.INFO)
    }
}
