/*
 * Covers ticket scanning in PayAndScanActivity, reached from Home's valet tab, from Nearest's Park
 * Here, or directly with the Scan plate extra. Scans are pushed into the BarcodeReaderFragment as
 * Barcode objects. The tests check that a claimed ticket moves to the user and plate on the
 * backend, and that a refused, empty or failed answer leaves the screen open with the reader
 * scanning again.
 */
package com.jalsatra.goparking

import android.Manifest.permission.CAMERA
import android.content.Intent
import com.google.android.gms.vision.barcode.Barcode
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.home.TabValetParkingFragment
import com.jalsatra.goparking.ui.scan.PayAndScanActivity
import com.notbytes.barcode_reader.BarcodeReaderFragment
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class ScanTest : AppTest() {
    /**
     * The reader fragment sits in fm_container; the cast fails the test if another fragment is
     * there.
     */
    private fun reader(s: PayAndScanActivity) = s.supportFragmentManager.findFragmentById(R.id.fm_container) as BarcodeReaderFragment
    /**
     * A Barcode with only displayValue set carries the ticket reference.
     */
    private fun scan(s: PayAndScanActivity, ref: String) = reader(s).deliverScan(Barcode().apply { displayValue = ref })
    /**
     * single fails unless exactly one parking carries the reference.
     */
    private fun ticket(ref: String) = st { parkings.single { it.reference_id == ref } }

    @Test fun valetTicketScannedFromHomeShowsOnHome() {
        login(); vehicle("VAL 1"); grant(CAMERA)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Home's vehicle list must be loaded before Scan ticket is tapped, so that the plate
        // dialog which follows has VAL 1 to offer.
        idleUntil { home.get().vehicles != null }
        val tab = home.get().supportFragmentManager.fragments.filterIsInstance<TabValetParkingFragment>().single()
        tap(tab.requireView(), home.get().getString(R.string.title_scan_ticket))
        tap(dialogRoot(), "VAL 1")
        val s = startedActivity(home.get(), PayAndScanActivity::class.java)
        scan(s, "VAL-1001")
        idleUntil { s.isFinishing }
        // The claimed ticket now names this user and the picked plate.
        assertEquals(user().id, ticket("VAL-1001").user_id)
        assertEquals("VAL 1", ticket("VAL-1001").plate_no)
        // Home lists the valet parking after a pause and resume.
        home.pause().resume()
        idleUntil { "VAL 1" in texts(home.get().binding.rvActiveParking) }
        assertTrue("Main entrance valet" in texts(home.get().binding.rvActiveParking))
    }

    @Test fun offStreetTicketScannedFromNearest() {
        login(); vehicle("OFF 1"); grant(CAMERA)
        val near = nearestFrom(Robolectric.buildActivity(HomeActivity::class.java).setup().get(), 24.7560, 46.6290)
        // For this fix the card shows the off-street zone first, and Park Here on it leads to
        // scanning instead of payment.
        assertEquals(listOf("P1 car park", "Riyadh Park Mall", "Off-street parking"), texts(near.binding.crParkingCard).take(3))
        tap(near.binding.root, "Park Here")
        tap(dialogRoot(), "OFF 1")
        val s = startedActivity(near, PayAndScanActivity::class.java)
        // The screen holds the chosen plate as a plain string in vehicles.
        assertEquals("OFF 1", s.vehicles)
        scan(s, "OFF-2001")
        idleUntil { s.isFinishing }
        assertEquals("OFF 1", ticket("OFF-2001").plate_no)
    }

    @Test fun unknownOrUsedTicketShowsServerMessageAndScanningResumes() {
        login(); vehicle("VAL 2"); grant(CAMERA)
        // Giving VAL-1003 to user 999 makes it a ticket that someone else already holds.
        st { parkings.single { it.reference_id == "VAL-1003" }.user_id = 999 }
        val s = Robolectric.buildActivity(PayAndScanActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PayAndScanActivity::class.java).putExtra("Scan plate", "VAL 2")).setup().get()
        for ((ref, message) in listOf("NOPE-1" to "Ticket NOPE-1 was not found.", "VAL-1003" to "Ticket VAL-1003 was already used.")) {
            scan(s, ref)
            idleUntil { message in texts(dialogRoot()) }
            // While the message shows the reader stays paused, so no second scan comes in; OK
            // resumes it.
            assertTrue(reader(s).isPaused)
            tap(dialogRoot(), "OK")
            assertFalse(reader(s).isPaused)
        }
        assertFalse(s.isFinishing)
        // The refused scan leaves the ticket with its other owner.
        assertEquals(999, ticket("VAL-1003").user_id)
    }

    /** A server that answers 204 with no body, then no server at all: the reader scans again each time. */
    @Test fun emptyAnswerOrNoNetworkLeavesScanningOn() {
        login(); vehicle("VAL 3"); grant(CAMERA)
        // Port 0 lets the system pick a free port, which is read back through empty.address.port.
        val empty = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        empty.createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
        empty.start()
        // The app takes its backend base URL from this property, so its requests go to the empty
        // server.
        System.setProperty("goparking.backend", "http://127.0.0.1:${empty.address.port}/")
        try {
            val s = Robolectric.buildActivity(PayAndScanActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), PayAndScanActivity::class.java).putExtra("Scan plate", "VAL 3")).setup().get()
            scan(s, "VAL-1002")
            // The test takes call_api turning null as the request having ended, whatever its
            // result.
            idleUntil { s.call_api == null }
            assertFalse(reader(s).isPaused)
            // With the server stopped, the next scan's request fails to connect.
            empty.stop(0)
            scan(s, "VAL-1002")
            idleUntil { s.call_api == null }
            assertFalse(reader(s).isPaused)
        } finally {
            // Points the app back at the shared test backend even when an assertion fails, so
            // later tests still reach it.
            System.setProperty("goparking.backend", "http://127.0.0.1:${server.port()}/")
        }
    }
}
