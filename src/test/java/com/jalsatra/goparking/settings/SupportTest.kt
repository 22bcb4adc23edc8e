/*
 * Tests the Support screen and the complaint form behind it. It covers the contact rows, a phone
 * call with the CALL_PHONE permission granted or denied, the e-mail chooser, and filing complaint
 * tickets, including a tap made too early and a blank description. Permission answers are fed to
 * the activity by hand. Ticket counts are read from the backend's state before and after each
 * submit.
 */
package com.jalsatra.goparking.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.jalsatra.goparking.R
import com.jalsatra.goparking.ui.support.ComplaintActivity
import com.jalsatra.goparking.ui.support.SupportActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SupportTest : SettingsAreaTest() {
    /** Settings → Support, once the operator's contact info has come. */
    fun openSupport(): SupportActivity {
        val settings = openSettings().get()
        tapRow(settings.binding.rv, "Support")
        val s = open(settings, SupportActivity::class.java).get()
        // The test treats a set adapter on the rows list as the sign that the contact info has
        // arrived.
        idleUntil { s.binding.rvSupport.adapter != null }
        return s
    }

    /** Taps Call, says yes and answers the permission request ExcuseMe makes. */
    fun call(s: SupportActivity, grant: Boolean) {
        tapRow(s.binding.rvSupport, "Call")
        assertEquals("Do you want to call customer support?", dialogText())
        dialogOk()
        val asked = shadowOf(s).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions)
        // Granting on the application shadow makes later permission checks pass. The result
        // callback is then called by hand, since no system dialog answers under Robolectric.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        idleUntil { true }
    }

    @Test fun supportShowsTheOperatorAndCallsOrMailsIt() {
        val s = openSupport()
        assertEquals("Need help with GoParking? Contact us below.", s.binding.tvSupport.text.toString())
        assertEquals(listOf("Call", "Email", "Complaint"), rows(s.binding.rvSupport))
        call(s, grant = true)
        val dial = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, dial.action)
        // The dial intent carries the operator's number as a tel: URI with ACTION_CALL, which
        // places the call without a dialer step.
        assertEquals("tel:+966110000000", dial.dataString)
        tapRow(s.binding.rvSupport, "Email")
        val chooser = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real mail intent in EXTRA_INTENT; its subject and body must name
        // the user and start with the phone number.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@goparking.example", mail.dataString)
        assertArrayEquals(arrayOf("support@goparking.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("[GoParking] [Sara Ali]", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("My phone number: $PHONE"))
    }

    @Test fun aDeniedCallPermissionPlacesNoCall() {
        val s = openSupport()
        call(s, grant = false)
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity gives the latest start first, so finding the permission request
        // there means no ACTION_CALL was started after the refusal.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(s).nextStartedActivity.action) // and no call after it
    }

    @Test fun aComplaintIsFiledUnderThePickedCase() {
        val s = openSupport()
        tapRow(s.binding.rvSupport, "Complaint")
        val c = open(s, ComplaintActivity::class.java).get()
        // The case list has loaded once the first case's name is shown, and that case also starts
        // preselected in the sheet.
        idleUntil { c.binding.tvName.text == "Payment issue" }
        c.binding.btnIssue.performClick()
        val (title, list) = sheet()
        assertEquals("Choose issue", title)
        assertEquals(View.VISIBLE, list.adapter.getView(0, null, list).findViewById<View>(R.id.iv_check).visibility)
        assertTrue((0 until list.adapter.count).all { shownWidth(list.adapter.getView(it, null, list), R.id.tvName) > 0 }) // every label shows
        // Picking position 3 must show "App problem" and file the ticket with case_id 4, the typed
        // description and the user's id.
        pick(list, 3)
        assertEquals("App problem", c.binding.tvName.text.toString())
        c.binding.etxtDescription.setText("The map does not load.")
        val before = synchronized(server.state) { server.state.tickets.size }
        c.binding.btnSubmit.performClick()
        idleUntil { dialogText() == "New case is submitted" }
        val t = synchronized(server.state) { server.state.tickets.last() }
        assertEquals(listOf(before + 1, 4, "The map does not load.", user().id), listOf(server.state.tickets.size, t.case_id, t.description, t.user_id))
        dialogOk()
        // Confirming the success dialog closes the form.
        assertTrue(c.isFinishing)
    }

    @Test fun submitBeforeTheCasesCameLoadsThemFirst() {
        val s = openSupport()
        tapRow(s.binding.rvSupport, "Complaint")
        val before = state { tickets.size }
        // The server is held while the screen opens, so the case list is still loading at the tap.
        val c = state { open(s, ComplaintActivity::class.java).get().apply { binding.etxtDescription.setText("No receipt."); binding.btnSubmit.performClick() } }
        idleUntil { c.binding.tvName.text == "Payment issue" }
        // The early submit must have filed nothing; the next tap, made after the cases have
        // loaded, is the one that submits.
        assertEquals(before, state { tickets.size })
        c.binding.btnSubmit.performClick()
        idleUntil { dialogText() == "New case is submitted" }
    }

    @Test fun anEmptyDescriptionIsRefusedOnTheScreen() {
        val s = openSupport()
        tapRow(s.binding.rvSupport, "Complaint")
        val c = open(s, ComplaintActivity::class.java).get()
        idleUntil { c.binding.tvName.text == "Payment issue" }
        val before = synchronized(server.state) { server.state.tickets.size }
        c.binding.etxtDescription.setText("   ")
        c.binding.btnSubmit.performClick()
        // A description of only spaces is refused at once, before any idling; idling afterwards
        // shows that no request reached the backend either.
        assertEquals("Please enter description", dialogText())
        idleUntil { true }
        assertEquals(before, synchronized(server.state) { server.state.tickets.size })
    }
}
