/*
 * Tests the vehicle screens, reached from settings and from home, against the server state.
 * plates() reads the user's plate numbers straight from that state, so each assert checks what was
 * stored rather than what a screen shows. add() only fills the form and taps add. A test then
 * either waits for the screen to finish as the sign of success, or reads the refusal from the
 * message dialog and presses it away. Lists reload when their activity is paused and resumed.
 */
package com.jalsatra.goparking.store

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalsatra.goparking.R
import com.jalsatra.goparking.backend.State
import com.jalsatra.goparking.helper.model.user.InfoModel
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.home.TabValetParkingFragment
import com.jalsatra.goparking.ui.setting.SettingActivity
import com.jalsatra.goparking.ui.vehicle.VehicleActivity
import com.jalsatra.goparking.ui.vehicle.VehicleAdd
import com.jalsatra.goparking.ui.vehicle.VehicleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class VehicleTest : StoreAreaTest() {
    private lateinit var me: State.User
    private fun plates() = state { vehicles.filter { it.user_id == me.id }.map { it.plate_no } }

    private fun add(add: VehicleAdd, plate: String, description: String) {
        add.v<EditText>(R.id.et_plate).setText(plate)
        add.v<EditText>(R.id.et_description).setText(description)
        add.v<View>(R.id.btn_add).performClick()
    }

    @Test fun listAddViewDeleteFromSettings() {
        me = newUser()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, android.content.Intent()
            .putExtra("profile details", InfoModel.User().apply { phoneNumber = me.phone_number })).setup().get()
        // The first settings row leads to the vehicle list.
        settings.v<RecyclerView>(R.id.rv).rows()[0].findViewById<View>(R.id.cl_base).performClick()
        val list = opened(settings, VehicleActivity::class.java)
        // A new user has no vehicles, so the no-vehicle panel shows.
        idleUntil { list.get().v<View>(R.id.cr_no_vehicle).visibility == View.VISIBLE }

        list.get().v<View>(R.id.tv_add_vehicle).performClick()
        val add = opened(list.get(), VehicleAdd::class.java).get()
        add(add, "ABC 123", "White sedan")
        idleUntil { add.isFinishing }
        assertEquals(listOf("ABC 123"), plates())

        // The list shows the new vehicle only after a pause and resume.
        list.pause().resume()
        val rv = list.get().v<RecyclerView>(R.id.rv_vehicle)
        idleUntil { rv.adapter?.itemCount == 1 }
        assertEquals(View.GONE, list.get().v<View>(R.id.cr_no_vehicle).visibility)
        val tile = rv.rows()[0]
        // texts() collects only visible text views, here the plate and the description.
        assertEquals(listOf("ABC 123", "White sedan"), tile.texts())

        tile.findViewById<View>(R.id.cr).performClick()
        val detail = opened(list.get(), VehicleDetailActivity::class.java).get()
        assertEquals("ABC 123", detail.v<EditText>(R.id.et_plate).text.toString())
        // The detail screen shows the plate, and the description is not editable there.
        assertFalse(detail.v<EditText>(R.id.et_description).isEnabled)
        // While the vehicle is parked the server refuses (success false) and the screen stays.
        val parked = state { State.Parking().apply { user_id = me.id; plate_no = "ABC 123"; reference_id = "P1" }.also { parkings.add(it) } }
        detail.v<View>(R.id.btn_delete).performClick()
        // The first dialog asks to confirm the delete; pressing proceed sends it.
        dialog().press()
        val refused = dialog()
        assertEquals("Error: Vehicle ABC 123 is parked now and cannot be deleted.", refused.text())
        refused.press()
        assertEquals(listOf("ABC 123"), plates())
        // The refusal leaves both the vehicle and the detail screen in place.
        assertFalse(detail.isFinishing)
        state { parkings.remove(parked) }
        detail.v<View>(R.id.btn_delete).performClick()
        dialog().press()
        val done = dialog()
        assertEquals("Success: Vehicle ABC 123 was deleted.", done.text())
        // The vehicle is gone from the server before the success dialog is pressed.
        assertEquals(emptyList<String>(), plates())
        done.press()
        assertTrue(detail.isFinishing)

        // Back on the list, the reload brings the no-vehicle panel back.
        list.pause().resume()
        idleUntil { list.get().v<View>(R.id.cr_no_vehicle).visibility == View.VISIBLE }
    }

    @Test fun addFromHomeWithNoVehicle() {
        me = newUser()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { true }
        // The valet tab is a fragment of home. With no vehicle yet, its scan button shows a dialog
        // whose proceed button opens VehicleAdd.
        val valet = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TabValetParkingFragment>().single()
        valet.requireView().findViewById<View>(R.id.btn_scan_ticket).performClick()
        dialog().press()
        val add = opened(home, VehicleAdd::class.java).get()
        add(add, "XYZ 9", "")
        idleUntil { add.isFinishing }
        // After the result comes back, sheetItems throws until a bottom sheet is up, which is why
        // the wait below uses runCatching.
        returnResult(home, add)
        // Home reloads and, now that there is a vehicle, offers it for the ticket scan.
        idleUntil { runCatching { sheetItems() }.getOrNull() == listOf("XYZ 9") }
    }

    @Test fun blankOrDuplicatePlateIsRefusedWithTheServersMessage() {
        me = newUser()
        val add = Robolectric.buildActivity(VehicleAdd::class.java).setup().get()
        // An empty plate stores nothing, and no dialog is waited for here.
        add(add, "", "nothing typed")
        idleUntil { true }
        assertEquals(emptyList<String>(), plates())

        // A plate of spaces alone counts as no plate.
        add(add, "   ", "spaces only")
        var refusal = dialog()
        assertEquals("Error: Please enter the plate number.", refusal.text())
        refusal.press()

        add(add, "ABC 123", "")
        idleUntil { add.isFinishing }
        // The first add screen has finished, so a new one is built for the second try.
        val again = Robolectric.buildActivity(VehicleAdd::class.java).setup().get()
        // The lower-case abc 123 is refused as the same plate as ABC 123, so the duplicate check
        // ignores case.
        add(again, "abc 123", "same plate")
        refusal = dialog()
        assertEquals("Error: Vehicle abc 123 is already in your list.", refusal.text())
        refusal.press()
        // The refused screen stays open, and only the first plate is stored.
        assertFalse(again.isFinishing)
        assertEquals(listOf("ABC 123"), plates())
    }
}
