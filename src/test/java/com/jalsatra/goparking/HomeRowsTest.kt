/*
 * Exercises the buttons inside Home's active-parking and monthly-pass rows, and checks that labels
 * and enabled states follow the server rather than the tap alone. The valet request moves through
 * request_vehicle values 0, 3 and 4. The on-street extension hands over to ParkingActivity, and a
 * pass payment goes through the card checkout and counts only once the checkout is paid. One test
 * rebinds rows to other items to check that a row carries nothing over from its previous item.
 */
package com.jalsatra.goparking

import android.content.Intent
import android.os.CountDownTimer
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jalsatra.goparking.ui.home.ActiveParkingAdapter
import com.jalsatra.goparking.ui.home.HomeParkingInfoActivity
import com.jalsatra.goparking.ui.parking.ParkingActivity
import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rows of Home: valet request and cancel, extending on-street parking, paying an approved pass. */
class HomeRowsTest : HomeBase() {
    @Test fun valetRequestAndCancelFollowTheServer() {
        val (ref) = loginWith(21)
        val h = home()
        var row = row(h, s(R.string.button_request_vehicle))
        // Before any request, the pay button stays disabled; it is enabled only once
        // request_vehicle reaches 4.
        assertFalse(row.v<View>(R.id.btn_pay_ticket).isEnabled)
        row.v<View>(R.id.btn_vehicle).performClick()
        row = row(h, s(R.string.button_requesting))
        // The tap sets request_vehicle to 3 on the server, and while requesting, the button is
        // disabled.
        assertEquals(3, parking(ref).request_vehicle)
        assertFalse(row.v<View>(R.id.btn_vehicle).isEnabled)

        state { parking(ref).request_vehicle = 4 }  // the valet brought the car
        pull(h)
        // At 4 the same button cancels the request, the row says the vehicle arrived, and both
        // buttons are enabled.
        row = row(h, s(R.string.button_cancel_request))
        assertTrue(texts(row).contains(s(R.string.button_vehicle_arrived)))
        assertTrue(row.v<View>(R.id.btn_vehicle).isEnabled && row.v<View>(R.id.btn_pay_ticket).isEnabled)
        row.v<View>(R.id.btn_pay_ticket).performClick()
        val pay = startedActivity(h, HomeParkingInfoActivity::class.java)
        assertEquals(s(R.string.label_valet_parking), pay.binding.toolbar.pageTitle.text.toString())

        row.v<View>(R.id.btn_vehicle).performClick()
        row(h, s(R.string.button_request_vehicle))
        // Cancelling resets request_vehicle to 0, and the row offers the request again.
        assertEquals(0, parking(ref).request_vehicle)
    }

    @Test fun valetRefusalIsShown() {
        val (ref) = loginWith(21)
        val h = home()
        val row = row(h, s(R.string.button_request_vehicle))
        state { parking(ref).request_vehicle = 3 }  // requested meanwhile from elsewhere
        row.v<View>(R.id.btn_vehicle).performClick()
        // The server refuses the second request, and its message is shown in the dialog.
        assertEquals("${s(R.string.alert_title)}: Your vehicle was already requested.", dialog())
    }

    @Test fun extendOnStreetOpensParkingForItsZone() {
        loginWith()
        onStreet(10)
        val h = home()
        val row = row(h, s(R.string.txt_extend_parking))
        idleUntil { row.v<View>(R.id.tvExpired).visibility == View.VISIBLE }  // under 16 minutes left
        row.v<View>(R.id.btn_pay_ticket).performClick()
        val p = startedActivity(h, ParkingActivity::class.java)
        // The extension opens ParkingActivity with the row's zone id 11 and plate ABC123, and that
        // activity loads the zone's name and durations.
        assertEquals(11, p.intent.getIntExtra("Parking Data zone id", 0))
        assertEquals("ABC123", p.intent.getStringExtra("Parking Data plate no"))
        idleUntil { p.durations!!.size == 3 }  // zone 11's durations
        assertTrue(texts(p.window.decorView).contains("Olaya A"))
    }

    @Test fun rowsBoundToAnotherItemShowOnlyThatItem() {
        loginWith(21)
        onStreet(90)
        val h = home()
        // The on-street row's tag holds its CountDownTimer. Reversing the data below puts the
        // on-street item first and the valet item second.
        val countdown = rows(h, 2)[1].tag as CountDownTimer  // valet, on-street
        val a = h.binding.rvActiveParking.adapter as ActiveParkingAdapter
        a.data.reverse()
        a.notifyDataSetChanged()  // each row is bound again, to the other item
        // 50 ms on the main looper lets the rebinding run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val (n, v) = rows(h, 2)
        assertTrue(n.v<View>(R.id.btn_pay_ticket).isEnabled)
        // The row that showed the on-street item now shows the valet buttons.
        assertTrue(texts(v).toString(), texts(v).containsAll(listOf(s(R.string.button_request_vehicle), s(R.string.button_pay_ticket))))
        // Robolectric's cancel() stops only its shadow, not the ticks, so the countdown's state is checked, not the row's time.
        assertFalse(shadowOf(countdown).hasStarted())
    }

    @Test fun approvedPassIsPaidThroughCheckout() {
        loginWith()
        val pass = addPass(1)
        val h = home()
        idleUntil { h.binding.rvMonthlyPass.childCount == 1 }
        h.binding.rvMonthlyPass.getChildAt(0).v<View>(R.id.cl_card).performClick()
        // A pass is paid only by card: the sheet offers no wallet, and mada is chosen.
        assertEquals(listOf("Visa / Mastercard", "mada"), sheet("mada"))
        idleUntil { shadowOf(h).peekNextStartedActivity() != null }
        val co = startedActivity(h, CheckoutActivity::class.java)
        val checkout = state { checkouts.values.single() }
        // Bill type 11 marks a pass checkout; it carries the pass id and a due of 450.0.
        assertEquals(listOf("11", "mada", pass.id.toString(), "450.0"), listOf(checkout.billtype, checkout.option, checkout.form["pass_id"], checkout.due.toString()))
        returnResult(h, co)  // the stand-in never pays
        assertEquals("${s(R.string.alert_title_error)}: Payment not completed.", dialog())
        // While unpaid, the pass stays at status 1 and no history entry is written.
        assertEquals(1, pass.status)
        assertEquals(0, state { history.count { it["user_id"] == user().id } })

        state { checkout.paid = true }  // as if the shopper had paid
        shadowOf(h).receiveResult(co.intent, 100, Intent().putExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH", "/v1/checkouts/${checkout.id}/payment"))
        assertEquals("${s(R.string.alert_title_success)}: ${s(R.string.alert_message_payment_success)}", dialog())
        // Once paid, the status goes from 1 to 2 and the pass row's tv_image is hidden.
        assertEquals(2, pass.status)
        idleUntil { h.binding.rvMonthlyPass.getChildAt(0)?.v<TextView>(R.id.tv_image)?.visibility == View.GONE }
    }
}
