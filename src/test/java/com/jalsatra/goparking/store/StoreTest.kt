/*
 * Tests the store's wallet top-ups and pass purchases end to end, for a fresh user whose passcode
 * is stored in Hawk. home() clears the static BaseActivity.wallet_balance and waits for home to
 * fill it again. store() logs in and taps from home through to StoreActivity. checkout() takes the
 * CheckoutActivity the store starts, sets that checkout's paid flag in the server state and hands
 * the result back. Each test then checks the dialog shown and the wallet, history or passes the
 * server holds.
 */
package com.jalsatra.goparking.store

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsatra.goparking.R
import com.jalsatra.goparking.backend.State
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.passcode.PasscodeActivity
import com.jalsatra.goparking.ui.store.StoreActivity
import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StoreTest : StoreAreaTest() {
    private lateinit var me: State.User

    private fun home(): HomeActivity {
        // wallet_balance is static, so a value left by an earlier screen or test would end the
        // wait below at once. Clearing it makes the wait track this home's own load.
        BaseActivity.wallet_balance = ""
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { BaseActivity.wallet_balance.isNotEmpty() }
        return home
    }

    /** Home → Store, passcode already set. */
    private fun store(): StoreActivity {
        me = newUser()
        // With a passcode stored, the store opens without starting PasscodeActivity; the last test
        // shows what happens when none is set.
        Hawk.put("passcode", "123456")
        val home = home()
        home.v<View>(R.id.tvStore).performClick()
        val store = opened(home, StoreActivity::class.java).get()
        idleUntil { store.v<RecyclerView>(R.id.rv_pass).adapter != null }
        return store
    }

    /** Runs the HyperPay stand-in for the checkout [from] opened, paid first when [paid], and hands its result back. */
    private fun checkout(from: Activity, paid: Boolean): State.Checkout {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null } // once the server has given the checkout id
        val co = opened(from, CheckoutActivity::class.java).get()
        // The server's checkout is found by the id the store put in the intent; !! fails if the
        // server has no such checkout.
        val c = state { checkouts[co.intent.getStringExtra(CheckoutActivity.EXTRA_CHECKOUT_ID)]!! }
        // The flag is set before the result is returned, because what the store does next is
        // expected to follow it.
        state { c.paid = paid }
        returnResult(from, co)
        return c
    }

    private fun balance() = state { wallets.single { it.user_id == me.id }.balance }

    @Test fun topUpFromHomeNotPaid() {
        val store = store()
        assertNull(shadowOf(store).nextStartedActivity)
        assertEquals(BaseActivity.wallet_balance, store.v<TextView>(R.id.tv_balance).text.toString())
        val tiles = store.v<RecyclerView>(R.id.rv_store).rows()
        // There are four top-up tiles. The second fills the amount with 50, and the first, in the
        // next test, yields 20.
        assertEquals(4, tiles.size)
        tiles[1].findViewById<View>(R.id.cl_row).performClick()
        assertTrue(store.v<EditText>(R.id.et_amount).text.contains("50"))
        store.v<View>(R.id.btn_reload).performClick()
        assertEquals(listOf("Visa / Mastercard", "mada"), sheetItems())
        sheetPick("mada")
        val c = checkout(store, paid = false)
        // The server's checkout records the bill type and, in its form, the chosen tile and
        // payment option.
        assertEquals(listOf("1", "2", "3"), listOf(c.billtype, c.form["topup_id"], c.form["option"]))
        assertEquals("${str(R.string.alert_title_error)}: Payment not completed.", dialog().text())
        // An unpaid checkout leaves the balance at 0.0 and the label as home loaded it.
        assertEquals(0.0, balance(), 0.0)
        assertEquals(BaseActivity.wallet_balance, store.v<TextView>(R.id.tv_balance).text.toString())
    }

    @Test fun paidTopUpRaisesTheBalance() {
        val store = store()
        store.v<RecyclerView>(R.id.rv_store).rows()[0].findViewById<View>(R.id.cl_row).performClick()
        store.v<View>(R.id.btn_reload).performClick()
        sheetPick("Visa")
        checkout(store, paid = true)
        assertEquals("${str(R.string.alert_title_success)}: ${str(R.string.alert_message_payment_success)}", dialog().text())
        assertEquals(20.0, balance(), 0.0)
        // The label updates later, so the test waits for 20.00 to show.
        idleUntil { store.v<TextView>(R.id.tv_balance).text.contains("20.00") }
        assertEquals(listOf("Reload Wallet"), state { history.filter { it["user_id"] == me.id }.map { it["type"] } })
    }

    @Test fun buyAPassThroughTheCheckout() {
        val store = store()
        val cards = store.v<RecyclerView>(R.id.rv_pass).rows()
        assertEquals(2, cards.size)
        cards[0].findViewById<View>(R.id.cl_row).performClick()
        // Tapping a pass card first shows a sheet of two entries; the payment sheet appears only
        // after one is picked.
        assertEquals(2, sheetItems().size)
        sheetPick(0)
        assertEquals(listOf("Visa / Mastercard", "mada"), sheetItems())
        sheetPick("Visa")
        val c = checkout(store, paid = true)
        // The checkout carries bill type 11, currency SAR, and a form with the pass id, an amount
        // of 300 and a range.
        assertEquals(listOf("11", "SAR", "1", "300", "1"), listOf(c.billtype, c.currency, c.form["pass_id"], c.form["amount"], c.form["range"]))
        assertEquals("${str(R.string.alert_title_success)}: ${str(R.string.alert_message_payment_success)}", dialog().text())
        // The paid pass is stored with status 2 and shows on home with tv_image hidden.
        assertEquals(listOf(2), state { user_passes.filter { it.user_id == me.id }.map { it.status } })
        val row = home().v<RecyclerView>(R.id.rvMonthlyPass).rows().single()
        assertEquals("Riyadh Park monthly pass", row.text(R.id.tv_location))
        assertEquals(View.GONE, row.findViewById<View>(R.id.tv_image).visibility)
    }

    @Test fun passNeedingApprovalIsAskedForAndShowsPending() {
        val store = store()
        store.v<RecyclerView>(R.id.rv_pass).rows()[1].findViewById<View>(R.id.cl_row).performClick()
        // This pass goes to approval with no checkout: picking an entry leads straight to the
        // success dialog.
        sheetPick(0)
        val ok = dialog()
        assertEquals("${str(R.string.alert_title_success)}: Your request for Kingdom Centre tenant pass was sent for approval.", ok.text())
        ok.press()
        assertTrue(store.isFinishing)
        // The request is stored with status 0, which home shows as pending and waiting for
        // approval.
        assertEquals(listOf(0), state { user_passes.filter { it.user_id == me.id }.map { it.status } })
        val home = home()
        idleUntil { home.v<RecyclerView>(R.id.rvMonthlyPass).adapter != null }
        val row = home.v<RecyclerView>(R.id.rvMonthlyPass).rows().single()
        assertEquals(listOf(str(R.string.label_pending), str(R.string.label_waiting_approval)), listOf(row.text(R.id.tv_image), row.text(R.id.tv_date)))
    }

    @Test fun withoutPasscodeTheStoreAsksToSetOne() {
        newUser()
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val next = shadowOf(store).nextStartedActivity
        assertEquals(PasscodeActivity::class.java.name, next.component!!.className)
        // getIntExtra falls back to 0, so a value of 1 shows the extra was set.
        assertEquals(1, next.getIntExtra("passcode method", 0))
    }
}
