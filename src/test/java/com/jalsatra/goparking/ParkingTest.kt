/*
 * Checks the pay-parking form of ParkingActivity against the test backend: picking a plate and a
 * duration, the quoted amount, and payment from the wallet. parking() builds the screen with the
 * extras Nearest sends, and quote() walks the plate and duration dialogs, waiting for each server
 * answer before the next tap, because durations load only after a plate is picked and the amount
 * only after a duration. Tests seed wallets, parkings and passes through st and then check both
 * the screen and the backend state, including that an extension reuses the running parking and
 * that a refused quote leaves Pay disabled.
 */
package com.jalsatra.goparking

import android.app.Activity
import android.content.Intent
import com.jalsatra.goparking.backend.State
import com.jalsatra.goparking.helper.model.parking.NearestModel
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.parking.ParkingActivity
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.ZoneOffset
import mehdi.sakout.fancybuttons.FancyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A phone's screen (Robolectric's default is too short for the whole form). */
@Config(qualifiers = "w411dp-h891dp")
class ParkingTest : AppTest() {
    /** ParkingActivity as Nearest opens it for an on-street zone, with the user's [plates] to pick from. */
    private fun parking(zoneId: Int, zoneName: String, vararg plates: String): ParkingActivity {
        // The extras match the ones Nearest puts on its payment intent, so the screen starts as if
        // opened from there.
        val intent = Intent(RuntimeEnvironment.getApplication(), ParkingActivity::class.java)
            .putExtra("Parking Data zone name", zoneName).putExtra("Parking Data zone id", zoneId)
            .putParcelableArrayListExtra("Vehicle Data", ArrayList(plates.map { p -> NearestModel.Vehicle().apply { plateNo = p } }))
        // The screen is only returned once walletId is no longer -1, the value the tests treat as
        // a wallet not yet loaded.
        return Robolectric.buildActivity(ParkingActivity::class.java, intent).setup().get().also { idleUntil { it.walletId != -1 } }
    }

    /** Picks [plate] and [duration] on the screen and waits for the quote's amount. */
    private fun quote(p: ParkingActivity, plate: String?, duration: String, amount: String) {
        // A null plate keeps whatever plate the form already has, as when a parking is extended or
        // a plate was picked beforehand.
        if (plate != null) {
            tap(p.binding.rv, "Plate number")
            tap(dialogRoot(), plate)
        }
        idleUntil { p.durations!!.isNotEmpty() }
        tap(p.binding.rv, "Duration")
        tap(dialogRoot(), duration)
        // Once the server has answered the quote, the form shows the amount text, or a refusal
        // message in its place.
        idleUntil { amount in texts(p.binding.rv) }
    }

    @Test fun payOnStreetFromNearestThenHomeListsIt() {
        // The wallet starts at 20.0; two hours at 6.00 should leave 14.0.
        login(); vehicle("ABC 123"); st { wallet().balance = 20.0 }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val near = nearestFrom(home.get(), 24.6936, 46.6850)
        tap(near.binding.root, "Park Here")
        val toPay = shadowOf(near).nextStartedActivityForResult
        val p = Robolectric.buildActivity(ParkingActivity::class.java, toPay.intent).setup().get()
        // The intent Nearest started carries zone 11 and the user's plates.
        idleUntil { p.walletId != -1 }
        // The plate row is shown and takes taps; the duration row waits for a plate.
        assertEquals(listOf("Location", "Olaya A", "Plate number", "Select"), texts(p.binding.rv).take(4))
        assertFalse("Duration" in texts(p.binding.rv))

        tap(p.binding.rv, "Plate number")
        tap(dialogRoot(), "ABC 123")
        idleUntil { p.durations!!.isNotEmpty() }
        tap(p.binding.rv, "Duration")
        // The duration dialog offers three choices under its title.
        assertEquals(listOf("Select duration", "1 hour", "2 hours", "4 hours"), texts(dialogRoot()))
        tap(dialogRoot(), "2 hours")
        idleUntil { "6.00" in texts(p.binding.rv) }
        tap(p.binding.rv, "Pay parking")
        idleUntil { "Parking paid for 2 hours." in texts(dialogRoot()) }
        tap(dialogRoot(), "OK")
        // OK on the success dialog closes the form with RESULT_OK, which then closes Nearest as
        // well once delivered to it.
        assertEquals(Activity.RESULT_OK, shadowOf(p).resultCode)
        assertTrue(p.isFinishing)
        shadowOf(near).receiveResult(toPay.intent, Activity.RESULT_OK, null)
        assertTrue(near.isFinishing)

        st {
            assertEquals(14.0, wallet().balance, 0.001)
            val parked = parkings.single { it.plate_no == "ABC 123" }
            assertEquals(11, parked.zone_id)
            // The parking runs two hours from entry, within five seconds to allow for the time the
            // request takes.
            assertEquals(2 * 3600_000.0, (parked.date_out - parked.date_in).toDouble(), 5000.0)
            // The wallet history records the charge as a Parking entry of 6.0.
            assertEquals(6.0, history.last()["price"])
            assertEquals("Parking", history.last()["type"])
        }
        // Home is paused and resumed before its active list is read, which is when the test
        // expects the new parking to appear.
        home.pause().resume()
        idleUntil { "ABC 123" in texts(home.get().binding.rvActiveParking) }
        assertTrue("Olaya A" in texts(home.get().binding.rvActiveParking))
    }

    @Test fun extendFromHomeAddsTimeToTheSameParking() {
        login(); vehicle("EXT 1"); st { wallet().balance = 10.0 }
        // A running one-hour parking is seeded directly on the backend, with a reference id built
        // from its own id.
        val start = State.now()
        val running = st {
            State.Parking().apply {
                id = next(); user_id = user().id; zone_id = 11; plate_no = "EXT 1"; reference_id = "ON-$id"
                date_in = start; date_out = start + 3600_000; parkings.add(this)
            }
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { "EXT 1" in texts(home.binding.rvActiveParking) }
        // Extend is tapped inside the row for EXT 1, so no other row's button can be hit.
        tap(row(home.binding.rvActiveParking, "EXT 1"), "Extend parking")
        val p = startedActivity(home, ParkingActivity::class.java)
        idleUntil { p.walletId != -1 }
        // The form opens with the parking's plate already set, so quote() is called without one.
        assertTrue("EXT 1" in texts(p.binding.rv))
        quote(p, null, "1 hour", "3.00")
        tap(p.binding.rv, "Pay parking")
        idleUntil { "Parking paid for 1 hour." in texts(dialogRoot()) }
        tap(dialogRoot(), "OK")
        assertTrue(p.isFinishing)
        st {
            // There is still one parking for the plate and it is the same object, its end moved
            // from start + 1 h to start + 2 h, and 10.0 minus 3.00 leaves 7.0.
            assertEquals(listOf(running), parkings.filter { it.plate_no == "EXT 1" })
            assertEquals(start + 2 * 3600_000, running.date_out)
            assertEquals(7.0, wallet().balance, 0.001)
        }
    }

    @Test fun plateWithActivePassIsToldSo() {
        val phone = "966500000002"
        login(phone); vehicle("PASS 1", phone)
        st {
            // A pass on site 1 and a user pass with status 2 running from a day ago to a day
            // ahead, so it is current when the plate is picked.
            passes.add(State.Pass().apply { id = 90; site_id = 1; name = "Olaya pass"; months = listOf(1) })
            user_passes.add(State.UserPass().apply {
                id = next(); user_id = user(phone).id; pass_id = 90; status = 2
                date_start = State.fmt(State.now() - 86400_000); date_expired = State.fmt(State.now() + 86400_000)
            })
        }
        val p = parking(11, "Olaya A", "PASS 1")
        tap(p.binding.rv, "Plate number")
        tap(dialogRoot(), "PASS 1")
        // The warning comes from the server after the plate pick, hence the wait for the dialog.
        idleUntil { "Active parking pass" in texts(dialogRoot()) }
        assertTrue("This vehicle already has an active parking pass." in texts(dialogRoot()))
        // The duration row stays hidden, so the flow stops at the plate.
        assertFalse("Duration" in texts(p.binding.rv))
    }

    @Test fun outsideOperatingHoursTheHoursShow() {
        login(); vehicle("ABC 123")
        // The zone's hours start two hours from now in UTC on the hour and end an hour later, so
        // the current time lies outside them: at 09:40 UTC they run from 11:00 to 12:00.
        val from = LocalTime.now(ZoneOffset.UTC).plusHours(2).withMinute(0).withSecond(0).withNano(0)
        val f = java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")
        st { zone(12).start_time = from.format(f); zone(12).end_time = from.plusHours(1).format(f) }
        val p = parking(12, "Olaya B", "ABC 123")
        tap(p.binding.rv, "Plate number")
        tap(dialogRoot(), "ABC 123")
        idleUntil { "Alert" in texts(dialogRoot()) }
        // Turns a stored HH:mm:ss time into the 12-hour form the dialog shows, so 11:00:00 becomes
        // 11:00 AM in an English locale; both formats use the default zone, so the hour is not
        // shifted.
        fun shown(t: LocalTime) = SimpleDateFormat("hh:mm a").format(SimpleDateFormat("HH:mm:ss").parse(t.format(f))!!)
        val hours = p.getString(R.string.text_payparking_operation_hour_untils, shown(from), shown(from.plusHours(1)))
        // The dialog's texts serve as the failure message, so a mismatch shows what the dialog
        // held.
        assertTrue(texts(dialogRoot()).toString(), hours in texts(dialogRoot()))
        assertFalse("Duration" in texts(p.binding.rv))
    }

    @Test fun payWithoutBalanceShowsServerMessageAndAnotherPlateNeedsANewQuote() {
        val phone = "966500000003"
        login(phone); vehicle("LOW 1", phone); vehicle("LOW 2", phone)
        val p = parking(11, "Olaya A", "LOW 1", "LOW 2")
        // No balance is seeded here, and the server refuses to charge the 3.00 quote for LOW 1.
        quote(p, "LOW 1", "1 hour", "3.00")
        tap(p.binding.rv, "Pay parking")
        idleUntil { "Insufficient wallet balance. Please reload your wallet." in texts(dialogRoot()) }
        tap(dialogRoot(), "OK")
        // The refusal keeps the form open and creates no parking.
        assertFalse(p.isFinishing)
        st { assertTrue(parkings.none { it.plate_no == "LOW 1" }) }
        // The quote was for LOW 1: with LOW 2 picked, Pay waits for a duration again.
        tap(p.binding.rv, "Plate number")
        tap(dialogRoot(), "LOW 2")
        // Picking another plate resets the duration choice to -1, and the durations are fetched
        // again for the new plate.
        idleUntil { p.durations!!.isNotEmpty() && p.selectedIndexDuration == -1 }
        // The form has a single FancyButton, Pay, and it stays off until a duration is quoted for
        // the new plate.
        assertFalse(views(p.binding.rv).filterIsInstance<FancyButton>().single().isEnabled)
        // A later duration whose quote is refused leaves Pay off, not on with the previous quote.
        quote(p, null, "2 hours", "6.00")
        // With LOW 2 removed on the server, the next quote is refused and its message takes the
        // place of the amount.
        st { vehicles.removeIf { it.plate_no == "LOW 2" } }
        quote(p, null, "1 hour", "Please add this vehicle first.")
        assertFalse(views(p.binding.rv).filterIsInstance<FancyButton>().single().isEnabled)
    }
}
