/*
 * Tests the transaction history opened from Home and its detail screen, using entries recorded
 * straight into the backend state. seed adds a wallet top-up, a wallet parking and a promo claim.
 * history() waits for the list, and detail() taps a row and reads the title and subtitle of every
 * detail row. The checks cover newest-first order, per-type colours and channel labels, the detail
 * rows each type gets, and emailing a receipt with or without an address on the profile.
 */
package com.jalsatra.goparking.store

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsatra.goparking.R
import com.jalsatra.goparking.backend.State
import com.jalsatra.goparking.ui.history.HistoryActivity
import com.jalsatra.goparking.ui.history.HistoryDetailReloadActivity
import com.jalsatra.goparking.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class HistoryTest : StoreAreaTest() {
    /**
     * Colours are resolved against the application context so they can be compared with the
     * TextViews' current text colours.
     */
    private fun color(id: Int) = ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), id)

    /** Entries as the server records them: a card top-up, an extended wallet parking, a promo claim. */
    private fun seed(u: State.User): Any? = state {
        val reload = record(u, "Reload Wallet", 1, 50.0, "SAR", "pg", "site_name", "unknown", "pg_ref", "CHK1", "bank", "mada")
        record(u, "Parking", 2, 6.0, "SAR", "wallet", "zone_name", "Olaya A", "site_name", "Olaya Street", "parking_type", "ONSTREET",
            "reference_id", "ON-1", "plate_no", "ABC 123", "date_in", "2024-05-01 10:00:00", "date_out", "2024-05-01 12:00:00", "flag", 2)
        record(u, "Promo", 12, 0.0, "SAR", "", "unique_code", "WELCOME5", "promo_name", "Welcome 5", "promo_description", "5 off your next parking")
        // Returns the top-up's id so that a receipt request can be matched to it.
        reload["id"]
    }

    private fun history(): HistoryActivity {
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        idleUntil { history.v<RecyclerView>(R.id.rv_history).adapter != null }
        return history
    }

    /** Taps row [i] and returns the detail screen's (title, subtitle) rows. */
    private fun detail(history: HistoryActivity, i: Int): Pair<HistoryDetailReloadActivity, List<Pair<String, String>>> {
        history.v<RecyclerView>(R.id.rv_history).rows()[i].findViewById<View>(R.id.cl_row).performClick()
        val d = opened(history, HistoryDetailReloadActivity::class.java).get()
        return d to d.v<RecyclerView>(R.id.rv_detail).rows().map { it.text(R.id.tv_title) to it.text(R.id.tv_subtitle) }
    }

    @Test fun historyFromHomeNewestFirstAndEmailAReceipt() {
        val u = newUser()
        state { u.email = "driver@example.com" }
        val reloadId = seed(u)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.v<View>(R.id.tvHistory).performClick()
        val history = opened(home, HistoryActivity::class.java).get()
        // Idles until exactly the three seeded entries are listed.
        idleUntil { history.v<RecyclerView>(R.id.rv_history).adapter?.itemCount == 3 }
        val rows = history.v<RecyclerView>(R.id.rv_history).rows()
        // The entries were seeded as top-up, parking, promo, so they must list in reverse, newest
        // first.
        assertEquals(listOf("Promo", "Parking", "Reload Wallet"), rows.map { it.text(R.id.tvType) })
        assertEquals(listOf(color(R.color.txt_color_blue), color(R.color.txt_color_orange), color(R.color.txt_color_green)),
            rows.map { it.findViewById<TextView>(R.id.tv_price).currentTextColor })
        // The channel label follows the recorded channel: an empty one reads Cash, wallet reads
        // Wallet and pg reads Online payment.
        assertEquals(listOf("Cash", "Wallet", "Online payment"), rows.map { it.text(R.id.tv_channel) })
        assertEquals(listOf("Welcome 5", "5 off your next parking"), listOf(rows[0].text(R.id.tvZone), rows[0].text(R.id.tvSite)))
        assertEquals(listOf("Olaya A", "Olaya Street"), listOf(rows[1].text(R.id.tvZone), rows[1].text(R.id.tvSite)))
        // A top-up shows its bank in the zone field and hides the site field.
        assertEquals("mada", rows[2].text(R.id.tvZone))
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.tvSite).visibility)

        // Index 2 is the oldest of the three seeded entries, the wallet top-up.
        val (reload, lines) = detail(history, 2)
        assertEquals(listOf("Date", "Time", "Payment channel", "Payment ref. no.", "Bank"), lines.map { it.first })
        // The first two values are the record's date and time and are skipped; the channel pg is
        // shown as Pg.
        assertEquals(listOf("Pg", "CHK1", "mada"), lines.drop(2).map { it.second })
        assertEquals(color(R.color.txt_color_green), reload.v<TextView>(R.id.tv_amounts).currentTextColor)
        assertTrue(reload.v<TextView>(R.id.tv_amounts).text.contains("50.00"))
        reload.v<View>(R.id.btn_send_email).performClick()
        assertEquals("Success: The receipt was sent to driver@example.com.", dialog().text())
        // The backend must have logged exactly one receipt, for the top-up's transaction id.
        assertEquals(listOf(reloadId), state { receipts.map { it["transaction_id"] } })
    }

    @Test fun detailRowsFollowTheType() {
        val u = newUser()
        seed(u)
        // This makes six entries in all, so the newest-first indices are 0 Adjustment, 1 Refund
        // Parking, 2 Pass Purchase, 3 Promo, 4 Parking and 5 Reload Wallet.
        state {
            record(u, "Pass Purchase", 3, 300.0, "SAR", "pg", "site_name", "Riyadh Park", "zone_name", "P1", "parking_type", "OFFSTREET",
                "date_in", "2024-05-01 00:00:00", "date_out", "2024-05-31 23:59:59", "pg_ref", "CHK2", "bank", "Visa / Mastercard")
            record(u, "Refund Parking", 11, 3.0, "SAR", "wallet", "site_name", "Olaya Street", "zone_name", "Olaya A", "plate_no", "ABC 123",
                "reference_id", "ON-1", "parking_type", "ONSTREET")
            record(u, "Adjustment", 5, 1.0, "SAR", "wallet", "reference_id", "ON-2", "date_in", "2024-05-01 10:00:00", "zone_name", "Olaya A")
        }
        val history = history()
        fun titles(i: Int) = detail(history, i).second.map { it.first }
        assertEquals(listOf("Reference no.", "Zone", "Payment channel", "Payment time"), titles(0))
        assertEquals(listOf("Date", "Time", "Payment channel", "Site", "Zone", "Plate number", "Reference no.", "Parking type"), titles(1))
        val (pass, passRows) = detail(history, 2)
        assertEquals(listOf("Parking type", "Site", "Zone", "Start time", "End time", "Payment channel", "Payment ref. no.", "Bank", "Date", "Time"),
            passRows.map { it.first })
        // The stored OFFSTREET is shown as Offstreet, and a pass is coloured blue like a promo.
        assertEquals("Offstreet", passRows[0].second)
        assertEquals(color(R.color.txt_color_blue), pass.v<TextView>(R.id.tv_amounts).currentTextColor)
        assertEquals(listOf("Code", "Title", "Description", "Date"), titles(3))
        val (parking, parkingRows) = detail(history, 4)
        assertEquals(listOf("Reference no.", "Parking type", "Zone", "Site", "Start time", "End time", "Plate number", "Payment channel",
            "Payment time", "Extended payment"), parkingRows.map { it.first })
        // The parking seeded with flag 2 shows Yes under Extended payment and is coloured orange.
        assertEquals("Yes", parkingRows.last().second)
        assertEquals(color(R.color.txt_color_orange), parking.v<TextView>(R.id.tv_amounts).currentTextColor)
    }

    @Test fun receiptWithoutEmailIsRefused() {
        val reloadId = seed(newUser())
        val (reload, _) = detail(history(), 2)
        reload.v<View>(R.id.btn_send_email).performClick()
        assertTrue(dialog().text().endsWith("Please add an email address to your profile first."))
        // With no email on the profile, the refusal dialog appears and no receipt is recorded for
        // the top-up.
        assertTrue(state { receipts.none { it["transaction_id"] == reloadId } })
    }
}
