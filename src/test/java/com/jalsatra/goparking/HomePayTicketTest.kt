/*
 * Tests the pay flow of HomeParkingInfoActivity, opened from a Home row: the quote it loads, the
 * choice of method in a bottom sheet, an optional promotion, the passcode screen that guards
 * payment, and the wallet or card result. The screen must hold a quote before a method is chosen,
 * and the tests that charge money choose a method before the passcode leads to payment. Results
 * from child screens come back through returnResult. Each outcome is read from the dialog shown
 * and the server state afterwards, with exitCodeIssued standing for a completed parking payment.
 */
package com.jalsatra.goparking

import android.content.Intent
import android.view.View
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.home.HomeParkingInfoActivity
import com.jalsatra.goparking.ui.passcode.PasscodeActivity
import com.jalsatra.goparking.ui.promotion.PromotionSelectActivity
import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Paying a ticket on HomeParkingInfoActivity: quote, method, promo, wallet after the passcode, card, exit code. */
class HomePayTicketTest : HomeBase() {
    /** Opens the pay screen of the only row of Home, whose pay button reads [button]. */
    fun payScreen(h: HomeActivity, button: Int = R.id.btn_pay_ticket_offstreet): HomeParkingInfoActivity {
        rows(h, 1)[0].v<View>(button).performClick()
        // Returns only once parkingInfo is set, that is, once the quote request has answered.
        return startedActivity(h, HomeParkingInfoActivity::class.java).also { p -> idleUntil { p.parkingInfo != null } }
    }

    /** Pays on [p] with the passcode [code] typed on the passcode screen it opens. */
    fun payWithPasscode(p: HomeParkingInfoActivity, code: String = "1234") {
        p.binding.btnPayNow.performClick()
        val pc = startedActivity(p, PasscodeActivity::class.java)
        // Paying asks with passcode method 3, whereas refusalsAreShown sees method 1 while no
        // passcode is stored.
        assertEquals(3, pc.intent.getIntExtra("passcode method", 0))
        // The stored passcode in these tests is 1234. Any other code is typed three times, after
        // which refusalsAreShown expects the incorrect-passcode dialog.
        repeat(if (code == "1234") 1 else 3) { pc.binding.etPass.setText(code) }
        returnResult(p, pc)
    }

    /** Chooses the payment method [name] and waits for the quote it asks for. */
    fun method(p: HomeParkingInfoActivity, name: String) {
        // The old quote is kept so the wait below can tell a fresh quote object from it, since
        // picking a method asks for a new quote.
        val quote = p.parkingInfo
        p.binding.crPayment.performClick()
        assertEquals(listOf("Wallet", "Visa / Mastercard", "mada"), sheet(name))
        idleUntil { p.binding.tvPayment.text == name && p.parkingInfo !== quote }
    }

    /**
     * A completed parking payment needs all three: a payment id, an exit code and an exit status
     * of ACTIVE.
     */
    fun exitCodeIssued(ref: String) = parking(ref).let { it.paid_payment_id != null && it.exit_code != null && it.exit_status == "ACTIVE" }

    @Test fun walletPaymentAfterPasscodeDebitsAndGivesExitCode() {
        val (ref) = loginWith(31)
        state { parking(ref).date_in -= 30 * 60000 }  // past the 15 free minutes: one hour at 5
        wallet().balance = 20.0
        Hawk.put("passcode", "1234")
        val h = home()
        val p = payScreen(h)
        assertEquals(s(R.string.label_offstreet_parking), p.binding.toolbar.pageTitle.text.toString())
        assertEquals(listOf("Riyadh Park Mall", "P1 car park", "SAR 5.00 / hour, first 15 minutes free", "ABC123"),
            listOf(p.binding.tvSite, p.binding.tvZone, p.binding.tvRate, p.binding.tvPlate).map { it.text.toString() })
        assertTrue(p.binding.tvAmount.text.contains("5.00"))
        method(p, "Wallet")
        payWithPasscode(p)
        assertEquals("${s(R.string.alert_title_success)}: Paid. Show the exit code at the gate within 15 minutes.", dialog())
        assertTrue(p.isFinishing)
        // 20.00 minus the 5.00 quote leaves 15.00.
        assertEquals(15.0, wallet().balance, 0.001)
        assertTrue(exitCodeIssued(ref))
        // Exactly one history entry exists for this user, and it ties the 5.0 wallet payment to
        // the parking reference.
        val entry = state { history.single { it["user_id"] == user().id } }
        assertEquals(listOf("Parking", 5.0, "wallet", ref), listOf(entry["type"], entry["price"], entry["channel"], entry["reference_id"]))
        // A pause and resume reloads Home: the row now offers Exit now and the wallet shows the
        // debited 15.00.
        homeController.pause().resume()
        row(h, s(R.string.button_exit_now))
        idleUntil { h.binding.tvWallet.text.contains("15.00") }
    }

    @Test fun promoLowersTheQuote() {
        val (ref) = loginWith(21)
        // A request_vehicle of 4 is the valet state in which paying is enabled; the quote for it
        // here is 10.00.
        state { parking(ref).request_vehicle = 4 }
        wallet().balance = 20.0
        Hawk.put("passcode", "1234")
        // The promo is claimed before the pay screen opens, so it is among the promotions listed
        // there.
        call("api/claim", "promo_code" to "WELCOME5")
        val p = payScreen(home(), R.id.btn_pay_ticket)
        assertTrue(p.binding.tvAmount.text.contains("10.00"))
        p.binding.crPromotion.performClick()
        val ps = startedActivity(p, PromotionSelectActivity::class.java)
        idleUntil { ps.binding.rvPromotion.childCount == 2 }
        ps.binding.rvPromotion.getChildAt(0).v<View>(R.id.cr).performClick()
        idleUntil { true }
        // Two promotions are listed; the choose button of the second row is the one expected to
        // return Welcome 5.
        ps.binding.rvPromotion.getChildAt(1).v<View>(R.id.btn_choose).performClick()
        returnResult(p, ps)
        assertEquals("Welcome 5", p.binding.tvPromotion.text.toString())
        // The 10.00 quote less the promo gives 5.00, and the wait also requires the old 10.00 to
        // be gone.
        idleUntil { p.binding.tvAmount.text.contains("5.00") && !p.binding.tvAmount.text.contains("10.00") }
        method(p, "Wallet")
        payWithPasscode(p)
        assertEquals("${s(R.string.alert_title_success)}: Parking paid.", dialog())
        // 20.00 minus 5.00 leaves 15.00, and the claimed promo is marked used.
        assertEquals(15.0, wallet().balance, 0.001)
        assertTrue(state { user_promos.single { it.user_id == user().id }.used_at } > 0)
    }

    @Test fun zeroAmountGeneratesExitCode() {
        val (ref) = loginWith(31)  // within the free minutes
        Hawk.put("passcode", "1234")
        val p = payScreen(home())
        // Nothing is charged within the free minutes, so the button generates the exit code and
        // the payment and promotion cards are hidden; the passcode is still required.
        assertEquals(s(R.string.button_generate_code_to_exit), p.binding.btnPayNow.text.toString())
        assertEquals(View.GONE, p.binding.cvPayment.visibility)
        assertEquals(View.GONE, p.binding.cvPromotion.visibility)
        payWithPasscode(p)
        assertTrue(dialog().endsWith("Show the exit code at the gate within 15 minutes."))
        assertTrue(exitCodeIssued(ref))
        // No charge was made, so the wallet stays at 0.
        assertEquals(0.0, wallet().balance, 0.001)
    }

    @Test fun cardPaymentIsNotPaidUntilTheGatewaySaysSo() {
        val (ref) = loginWith(31)
        state { parking(ref).date_in -= 30 * 60000; zone(31).rate = 5.5 }  // one hour at 5.50
        Hawk.put("passcode", "1234")
        val p = payScreen(home())
        method(p, "Visa / Mastercard")
        p.binding.btnPayNow.performClick()
        // The checkout is created on the server before CheckoutActivity starts, so the test waits
        // for that start.
        idleUntil { shadowOf(p).peekNextStartedActivity() != null }
        val co = startedActivity(p, CheckoutActivity::class.java)
        // The rate is set back to 5.0 after the checkout exists, yet its due and amount still read
        // 5.5, because they were fixed when the checkout was made.
        val checkout = state { zone(31).rate = 5.0; checkouts.values.single() }
        // Bill type 2 marks this parking checkout; the pass checkout in HomeRowsTest uses 11.
        assertEquals(listOf("2", ref, 5.5, "5.5"), listOf(checkout.billtype, checkout.form["reference_id"], checkout.due, checkout.form["amount"]))
        // Returned before the checkout records a payment, the result counts as not completed and
        // the parking stays unpaid.
        returnResult(p, co)
        assertEquals("${s(R.string.alert_title_error)}: Payment not completed.", dialog())
        assertNull(parking(ref).paid_payment_id)

        state { checkout.paid = true }  // as if the shopper had paid
        // The same checkout, now paid, is delivered with its resource path, and only then does the
        // parking get its exit code.
        shadowOf(p).receiveResult(co.intent, 100, Intent().putExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH", "/v1/checkouts/${checkout.id}/payment"))
        assertEquals("${s(R.string.alert_title_success)}: ${s(R.string.alert_message_success_parking_paid)}", dialog())
        assertTrue(p.isFinishing)
        assertTrue(exitCodeIssued(ref))
    }

    @Test fun refusalsAreShown() {
        val (ref) = loginWith(31)
        state { parking(ref).date_in -= 30 * 60000 }
        val h = home()
        val p = payScreen(h)
        // No passcode yet: its setup opens first.
        assertEquals(1, startedActivity(p, PasscodeActivity::class.java).intent.getIntExtra("passcode method", 0))
        Hawk.put("passcode", "1234")
        p.binding.btnPayNow.performClick()
        // Paying with no method chosen is refused before any passcode is asked for.
        assertEquals("${s(R.string.alert_title_error)}: ${s(R.string.alert_message_no_payment_method)}", dialog())
        method(p, "Wallet")
        payWithPasscode(p, "9999")
        assertEquals("${s(R.string.alert_title_payment_failed)}: ${s(R.string.alert_message_passcode_incorrect)}", dialog())
        payWithPasscode(p)
        // No wallet balance was set in this test, so the right passcode ends in the balance
        // refusal; the parking stays unpaid and the quote is kept.
        assertEquals("${s(R.string.alert_title_error)}: Insufficient wallet balance. Please reload your wallet.", dialog())
        assertNull(parking(ref).paid_payment_id)
        assertNotNull(p.parkingInfo)

        state { parking(ref).closed = true }  // it left meanwhile: its quote fails, so there are no methods to offer
        rows(h, 1)[0].v<View>(R.id.btn_pay_ticket_offstreet).performClick()
        val gone = startedActivity(h, HomeParkingInfoActivity::class.java)
        // The quote request fails for the closed parking. Tapping the method card afterwards still
        // leaves parkingInfo null.
        assertEquals("${s(R.string.alert_title)}: Parking $ref not found.", dialog())
        gone.binding.crPayment.performClick()
        assertNull(gone.parkingInfo)
    }
}
