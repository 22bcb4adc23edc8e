/*
 * Drives the promotion screens through their real activities under Robolectric while seeding and
 * reading the server data behind state { }. Each test first gives me a fresh user from newUser and
 * seeds promos for it with claimed. It then clicks from screen to screen: opened turns the intent
 * the last screen started into a running activity, and idleUntil waits for the hud to clear before
 * rows are read. The checks cover what the screens show and what the server holds afterwards,
 * through mine and the history list.
 */
package com.jalsatra.goparking.store

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.vision.barcode.Barcode
import com.jalsatra.goparking.R
import com.jalsatra.goparking.backend.State
import com.jalsatra.goparking.ui.about.WebViewActivity
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.home.HomeParkingInfoActivity
import com.jalsatra.goparking.ui.promotion.PromotionActivity
import com.jalsatra.goparking.ui.promotion.PromotionSearchActivity
import com.jalsatra.goparking.ui.promotion.PromotionSelectActivity
import com.jalsatra.goparking.ui.promotion.TabPromotionInActiveFragment
import com.jalsatra.goparking.ui.promotion.TabPromotionValidFragment
import com.jalsatra.goparking.ui.scan.PayAndScanPromoActivity
import com.notbytes.barcode_reader.BarcodeReaderFragment
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class PromotionTest : StoreAreaTest() {
    /**
     * Each test sets it first, because claimed and mine both read it.
     */
    private lateinit var me: State.User

    /** A claimed promo of the catalogue's [code], used [used]. */
    private fun claimed(code: String, used: Boolean = false) = state {
        val p = State.UserPromo()
        // single throws unless exactly one catalogue promo has that code.
        p.id = next(); p.user_id = me.id; p.promo_id = promos.single { it.unique_code == code }.id
        // The claim expires one day later (86_400_000 ms = 24 h). A used claim gets used_at =
        // claimed_at, which the inactive tab shows as Used.
        p.claimed_at = State.now(); p.expired_at = p.claimed_at + 86_400_000L; if (used) p.used_at = p.claimed_at
        user_promos.add(p)
        p
    }
    /**
     * Maps each of the user's claims to its promo code, in user_promos order, so a duplicate claim
     * would list the code twice.
     */
    private fun mine() = state { user_promos.filter { it.user_id == me.id }.map { p -> promos.single { it.id == p.promo_id }.unique_code } }

    /**
     * single and requireView throw if there is not exactly one F fragment or if it has no view
     * yet.
     */
    private inline fun <reified F : Fragment> PromotionActivity.tab(): RecyclerView =
        supportFragmentManager.fragments.filterIsInstance<F>().single().requireView().findViewById(R.id.rv_promotion)

    private fun promotion(): ActivityController<PromotionActivity> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.v<View>(R.id.tvPromotion).performClick()
        val promotion = opened(home, PromotionActivity::class.java)
        // The tabs are read only once hud is null. The controller is returned so that a test can
        // pause and resume it.
        idleUntil { promotion.get().hud == null }
        return promotion
    }

    private fun search(search: PromotionSearchActivity, code: String): List<View> {
        search.v<EditText>(R.id.et_code).setText(code)
        search.v<View>(R.id.btn_search).performClick()
        // rows() then lays out the result list, which is empty when nothing matched.
        idleUntil { search.hud == null }
        return search.v<RecyclerView>(R.id.rv_voucher).rows()
    }

    @Test fun validAndInactiveTabsFromHome() {
        me = newUser()
        // WELCOME5 stays unused and belongs in the valid tab; PARK10 is used and belongs in the
        // inactive tab.
        claimed("WELCOME5"); claimed("PARK10", used = true)
        val promotion = promotion().get()
        // take(2) keeps the row's first two visible texts: the two-line title and the description.
        assertEquals(listOf("Welcome\n5", "5 off your next parking"), promotion.tab<TabPromotionValidFragment>().rows().single().texts().take(2))
        val inactive = promotion.tab<TabPromotionInActiveFragment>().rows().single()
        assertEquals("Used", inactive.text(R.id.tv_status))
        // Tapping an inactive row opens WebViewActivity with the page address in the "about url"
        // extra.
        inactive.findViewById<View>(R.id.cr_row).performClick()
        val page = shadowOf(promotion).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://promo.carpark.example/highlight/2", page.getStringExtra("about url"))
    }

    @Test fun searchAndClaimACode() {
        me = newUser()
        val promotion = promotion()
        // A new user has no promos, so the valid tab shows its empty text.
        assertEquals(View.VISIBLE, promotion.get().supportFragmentManager.fragments.filterIsInstance<TabPromotionValidFragment>().single()
            .requireView().findViewById<View>(R.id.tv_empty_valid).visibility)
        promotion.get().v<View>(R.id.tv_enter_code).performClick()
        val search = opened(promotion.get(), PromotionSearchActivity::class.java).get()
        val row = search(search, "WELCOME5").single()
        assertEquals("Welcome\n5", row.text(R.id.tv_left))
        row.findViewById<View>(R.id.btn_claim).performClick()
        val ok = dialog()
        // The text is the dialog title plus the server's message, which names the promo.
        assertEquals("${str(R.string.alert_title_success)}: Promo Welcome 5 was added to your promotions.", ok.text())
        ok.press()
        assertTrue(search.isFinishing)
        assertEquals(listOf("WELCOME5"), mine())
        // Claiming also records one history entry of type Promo.
        assertEquals(listOf("Promo"), state { history.filter { it["user_id"] == me.id }.map { it["type"] } })
        // The valid tab is checked again only after a pause and resume, waiting until its adapter
        // holds the claimed promo.
        promotion.pause().resume()
        idleUntil { promotion.get().tab<TabPromotionValidFragment>().adapter!!.itemCount == 1 }
    }

    @Test fun emptyUnknownExpiredAndClaimedCodesAreRefused() {
        me = newUser()
        claimed("PARK10")
        val search = Robolectric.buildActivity(PromotionSearchActivity::class.java).setup().get()
        search.v<View>(R.id.btn_search).performClick()
        assertEquals(str(R.string.error_empty_fields), ShadowToast.getTextOfLatestToast())
        // Neither an unknown code nor SUMMER20 yields a row, and both show the empty text.
        for (code in listOf("NOPE", "SUMMER20")) {
            assertEquals(emptyList<View>(), search(search, code))
            assertEquals(str(R.string.promotion_valid_empty), search.v<TextView>(R.id.tv_empty).text.toString())
        }
        // PARK10 is already claimed by this user yet is still found by search. Only the claim is
        // refused, and no second claim is stored.
        search(search, "PARK10").single().findViewById<View>(R.id.btn_claim).performClick()
        assertEquals("${str(R.string.alert_title_error)}: You already claimed this promo code.", dialog().text())
        assertEquals(listOf("PARK10"), mine())
    }

    @Test fun claimAScannedCode() {
        me = newUser()
        val promotion = promotion().get()
        promotion.v<View>(R.id.tv_scan_qr).performClick()
        val scan = opened(promotion, PayAndScanPromoActivity::class.java).get()
        val reader = scan.supportFragmentManager.findFragmentById(R.id.fm_container) as BarcodeReaderFragment
        // The reader gets a barcode whose displayValue is PARK10, and the scan screen finishes on
        // it.
        reader.deliverScan(Barcode().apply { displayValue = "PARK10" })
        assertTrue(scan.isFinishing)
        // The scan's result goes back to the promotion screen, which opens the search with the
        // code filled in.
        returnResult(promotion, scan)
        val search = opened(promotion, PromotionSearchActivity::class.java).get()
        idleUntil { search.hud == null }
        assertEquals("PARK10", search.v<EditText>(R.id.et_code).text.toString())
        // No search is pressed here: the list already holds the scanned code's row.
        search.v<RecyclerView>(R.id.rv_voucher).rows().single().findViewById<View>(R.id.btn_claim).performClick()
        assertTrue(dialog().text().endsWith("Promo Park 10 was added to your promotions."))
        assertEquals(listOf("PARK10"), mine())
    }

    @Test fun chooseAPromoForAPaymentAndItsDiscountApplies() {
        me = newUser()
        Hawk.put("passcode", "123456")
        claimed("WELCOME5")
        state {
            vehicles.add(State.Vehicle().apply { id = next(); user_id = me.id; plate_no = "ABC 123" })
            // The seeded parking VAL-1002 becomes this user's, entered 90 minutes ago (90 × 60_000
            // = 5_400_000 ms). The info screen prices that stay at 20.00.
            val t = parkings.first { it.reference_id == "VAL-1002" }
            t.user_id = me.id; t.plate_no = "ABC 123"; t.date_in = State.now() - 90 * 60_000L
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { home.v<RecyclerView>(R.id.rvActiveParking).adapter != null }
        home.v<RecyclerView>(R.id.rvActiveParking).rows().single().findViewById<View>(R.id.btn_pay_ticket).performClick()
        val info = opened(home, HomeParkingInfoActivity::class.java).get()
        idleUntil { info.parkingInfo != null }
        assertTrue(info.v<TextView>(R.id.tvAmount).text.contains("20.00"))

        info.v<View>(R.id.crPromotion).performClick()
        val select = opened(info, PromotionSelectActivity::class.java).get()
        idleUntil { select.recyclerViewItems.isNotEmpty() }
        // Row 0 is the promo, and row 1 holds the choose button.
        val rows = select.v<RecyclerView>(R.id.rv_promotion).rows()
        // Choosing before a promo is selected only shows the not-chosen toast.
        rows[1].findViewById<View>(R.id.btn_choose).performClick()
        assertEquals(str(R.string.txt_promo_not_choose), ShadowToast.getTextOfLatestToast())
        rows[0].findViewById<View>(R.id.cr).performClick()
        select.v<RecyclerView>(R.id.rv_promotion).rows()[1].findViewById<View>(R.id.btn_choose).performClick()
        assertTrue(select.isFinishing)
        returnResult(info, select)
        assertEquals("Welcome 5", info.v<TextView>(R.id.tvPromotion).text.toString())
        // The 5 off of WELCOME5 takes 20.00 down to 15.00. The test waits for the new amount
        // rather than checking it at once.
        idleUntil { info.v<TextView>(R.id.tvAmount).text.contains("15.00") }
    }

    @Test fun selectShowsEmptyWithoutUsablePromos() {
        me = newUser()
        claimed("WELCOME5", used = true)
        val select = Robolectric.buildActivity(PromotionSelectActivity::class.java).setup().get()
        idleUntil { select.hud == null }
        assertEquals(View.VISIBLE, select.v<View>(R.id.tv_empty_valid).visibility)
        // The used promo is not offered, so the list holds no rows at all.
        assertEquals(0, select.v<RecyclerView>(R.id.rv_promotion).adapter!!.itemCount)
    }
}
