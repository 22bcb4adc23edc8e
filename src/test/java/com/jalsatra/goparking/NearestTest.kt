/*
 * Holds helpers shared by the parking-area tests, followed by the tests of the Nearest parking
 * screen. The helpers read and seed the backend's State under its lock, grant permissions, feed
 * fake GPS fixes through Robolectric's location shadow, and find and tap visible text as a user
 * would. NearestTest then follows Home or a directly built NearestActivity through the location
 * permission, the list of zones, manual site and zone choice, the missing-vehicle dialog and the
 * hand-off to ParkingActivity. Results between screens are delivered by hand with receiveResult,
 * because Robolectric does not run the activities a screen starts.
 */
package com.jalsatra.goparking

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalsatra.goparking.backend.State
import com.jalsatra.goparking.helper.model.parking.NearestModel
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.nearest.NearestActivity
import com.jalsatra.goparking.ui.nearest.SiteActivity
import com.jalsatra.goparking.ui.nearest.ZoneActivity
import com.jalsatra.goparking.ui.parking.ParkingActivity
import com.jalsatra.goparking.ui.vehicle.VehicleAdd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowToast

// ---- shared by the parking area's tests ----

/** Runs [f] on the backend's state under its lock. */
fun <T> st(f: State.() -> T): T = synchronized(AppTest.server.state) { AppTest.server.state.f() }
/**
 * The !! fails the test when the backend holds no user for this phone, so the user must exist
 * first, as after login().
 */
fun user(phone: String = AppTest.PHONE): State.User = st { users[phone]!! }
fun vehicle(plate: String, phone: String = AppTest.PHONE) = st {
    // Adds the plate only when the user has no vehicle with it, so calling vehicle twice with one
    // plate leaves a single entry; the id is taken from next().
    if (vehicle(user(phone), plate) == null) vehicles.add(State.Vehicle().apply { id = next(); user_id = user(phone).id; plate_no = plate })
}
/**
 * The wallet the backend keeps for this user in the SA country.
 */
fun wallet(phone: String = AppTest.PHONE): State.Wallet = st { wallet(user(phone), country("SA")) }
/**
 * Granting on the application shadow makes any activity built afterwards see the permission as
 * held.
 */
fun grant(vararg p: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*p)
fun locationOf(a: Activity): ShadowLocationManager = Shadow.extract(a.getSystemService(LocationManager::class.java))
/**
 * Each call pushes one fix from the gps provider into the shadow location manager of the
 * activity's LocationManager.
 */
fun fix(a: Activity, lat: Double, lng: Double) = locationOf(a).simulateLocation(Location("gps").apply { latitude = lat; longitude = lng })

/** Visible views under [root], depth first. */
fun views(root: View): Sequence<View> = sequence {
    // A view that is not VISIBLE is dropped together with all its children, so a GONE container
    // hides their texts even when the children are VISIBLE themselves.
    if (root.visibility == View.VISIBLE) {
        yield(root)
        // Children are walked in index order, so texts keep the order of the view tree.
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }
}
/**
 * Empty texts are dropped, so blank labels do not shift the positions that tests compare.
 */
fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }.toList()
/**
 * The decor view of the latest dialog, whether or not that dialog is still showing.
 */
fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView
/** Taps the visible text [t] as a finger would: its nearest ancestor that takes clicks, which must be enabled. */
fun AppTest.tap(root: View, t: String) {
    idleUntil { true }
    // Only the first visible TextView whose whole text equals t counts; when there is none, the
    // error lists the texts that were on screen instead.
    var v: View? = views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == t } ?: error("no '$t' in ${texts(root)}")
    // Climbs from the text to its nearest ancestor with a click listener; if the walk runs past
    // the root, v ends up null and the !! below fails the test.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    // A disabled target fails the test instead of being clicked, since a user could not tap it.
    check(v!!.isEnabled) { "'$t' is disabled" }
    v.performClick()
    idleUntil { true }
}
/** The row of list [rv] that shows [t]. */
fun row(rv: ViewGroup, t: String): View = (0 until rv.childCount).map { rv.getChildAt(it) }.first { t in texts(it) }

/** Home → Nearest parking, with the permission granted and a location fix at [lat], [lng]. */
fun AppTest.nearestFrom(home: HomeActivity, lat: Double, lng: Double): NearestActivity {
    // The permission is granted before the tap so the Nearest screen finds it already held when it
    // starts.
    grant(ACCESS_FINE_LOCATION)
    home.binding.tvNearest.performClick()
    // startedActivity builds the screen that Home started, and the fix is then fed to it.
    return startedActivity(home, NearestActivity::class.java).also { located(it, lat, lng) }
}
fun AppTest.located(a: NearestActivity, lat: Double, lng: Double) {
    fix(a, lat, lng)
    // The tests take animationView going away as the sign that the search for this fix has
    // finished.
    idleUntil { a.binding.animationView.visibility != View.VISIBLE }
}

class NearestTest : AppTest() {
    @Test fun nearestZonesLotCounterOtherZoneAndDirections() {
        // The seeded vehicle gives Park Here a plate to offer.
        login(); vehicle("ABC 123")
        val a = nearestFrom(Robolectric.buildActivity(HomeActivity::class.java).setup().get(), 24.6936, 46.6850)
        val b = a.binding
        // a.nearest holds every zone returned for this fix, with Olaya A first and shown on the
        // card.
        assertEquals(listOf("Olaya A", "Olaya B", "Main entrance valet", "P1 car park"), a.nearest.map { it.zoneName })
        // The lot counter is filled in after the card, so the test waits for it before reading the
        // card.
        idleUntil { b.tvLotAvailable.visibility == View.VISIBLE }
        assertEquals(listOf("Olaya A", "Olaya Street", "On-street parking", "Available lots:", "40"), texts(b.crParkingCard))
        assertEquals(View.VISIBLE, b.lnButton.visibility)

        // ivRight opens a dialog listing the zones, from which another zone is put on the card.
        b.ivRight.performClick()
        tap(dialogRoot(), "Olaya B")
        // Olaya B does not count its lots, so no counter.
        assertEquals(listOf("Olaya B", "Olaya Street", "On-street parking"), texts(b.crParkingCard))

        tap(b.root, "Directions")
        // The directions sheet has a title followed by two map apps.
        assertEquals(listOf("Get directions", "Waze", "Google Maps"), texts(dialogRoot()))
        tap(dialogRoot(), "Google Maps")
        val maps = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // Google Maps is opened with a VIEW intent whose destination is latitude,longitude written
        // to four decimals.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=24.6890,46.6880", maps.dataString)
    }

    @Test fun zoneIsPickedByHandWithTheLocationRefused() {
        val phone = "966500000011"
        login(phone)
        val a = Robolectric.buildActivity(NearestActivity::class.java).setup().get()
        // Calling the result handler directly with a denial plays out the user refusing the
        // location request made with code 2001.
        a.onRequestPermissionsResult(2001, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))

        tap(a.binding.root, "Choose Zone Manually")
        // Choosing by hand starts SiteActivity for a result with request code 3001.
        val toSite = shadowOf(a).nextStartedActivityForResult
        assertEquals(3001, toSite.requestCode)
        // Each screen in the chain is built from the intent its caller started, since Robolectric
        // only records that intent.
        val site = Robolectric.buildActivity(SiteActivity::class.java, toSite.intent).setup().get()
        // Sites come from the server; once the on-street list is filled, the three lists are read
        // by parking kind.
        idleUntil { site.binding.rvSitesOnstreet.childCount > 0 }
        assertEquals(listOf("Kingdom Centre"), texts(site.binding.rvSitesValet))
        assertEquals(listOf("Olaya Street"), texts(site.binding.rvSitesOnstreet))
        assertEquals(listOf("Riyadh Park Mall"), texts(site.binding.rvSitesOffstreet))
        tap(site.binding.rvSitesOnstreet, "Olaya Street")
        val toZone = shadowOf(site).nextStartedActivityForResult
        val zone = Robolectric.buildActivity(ZoneActivity::class.java, toZone.intent).setup().get()
        assertEquals(listOf("Olaya A", "Olaya B"), texts(zone.binding.rvZone))
        tap(zone.binding.rvZone, "Olaya A")
        assertTrue(zone.isFinishing)
        // The zone's result is handed to the site screen by hand, and the site screen then
        // finishes with a result of its own.
        shadowOf(site).receiveResult(toZone.intent, shadowOf(zone).resultCode, shadowOf(zone).resultIntent)
        assertTrue(site.isFinishing)

        // The user has no vehicle on the server yet.
        shadowOf(a).receiveResult(toSite.intent, shadowOf(site).resultCode, shadowOf(site).resultIntent)
        // The missing vehicle is reported in a dialog that shows after a server round trip, hence
        // the wait.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first two texts of the dialog are its title and message; its buttons follow.
        assertEquals(listOf("No vehicle", "Please add a vehicle first."), texts(dialogRoot()).take(2))
        ShadowDialog.getLatestDialog().dismiss()

        // Two plates are added on the server, then the same site result is delivered again to
        // retry.
        vehicle("ABC 123", phone); vehicle("XYZ 9", phone)
        shadowOf(a).receiveResult(toSite.intent, shadowOf(site).resultCode, shadowOf(site).resultIntent)
        idleUntil { a.vehicles.isNotEmpty() }
        // Takes started activities until one names a component, skipping implicit intents started
        // along the way; it fails if the queue runs out first.
        val pay = generateSequence { shadowOf(a).nextStartedActivityForResult?.intent }.first { it.component != null }
        assertEquals(ParkingActivity::class.java.name, pay.component!!.className)
        // Zone id 11 belongs to Olaya A, the zone picked in ZoneActivity, and both plates reach
        // the payment screen as parcelable vehicles.
        assertEquals(11, pay.getIntExtra("Parking Data zone id", 0))
        assertEquals(listOf("ABC 123", "XYZ 9"), pay.getParcelableArrayListExtra<NearestModel.Vehicle>("Vehicle Data")!!.map { it.plateNo })
        val parking = Robolectric.buildActivity(ParkingActivity::class.java, pay).setup().get()
        // Built from that intent, the payment screen shows the chosen zone.
        assertTrue("Olaya A" in texts(parking.binding.rv))
    }

    @Test fun deniedPermissionLocationOffAndNothingNear() {
        login()
        val a = Robolectric.buildActivity(NearestActivity::class.java).setup().get()
        // Starting the screen without the permission asks for it with request code 2001.
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(2001, asked.requestCode)
        assertEquals(listOf(ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        a.onRequestPermissionsResult(2001, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // A denial shows a toast and brings up the refresh layout.
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, a.binding.layoutRefresh.visibility)

        // Granted but with location off: the settings open once; coming back without it, the refresh shows.
        grant(ACCESS_FINE_LOCATION)
        // With the permission held but location off, a tap on refresh opens the location settings
        // for a result with request code 7001.
        locationOf(a).setLocationEnabled(false)
        a.binding.layoutRefresh.performClick()
        val settings = shadowOf(a).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        assertEquals(7001, settings.requestCode)
        // Clears the queue so that the check below only sees what the canceled return starts.
        shadowOf(a).clearNextStartedActivities()
        // Coming back canceled with location still off must not open the settings a second time.
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals(null, shadowOf(a).nextStartedActivity)
        assertEquals(View.VISIBLE, a.binding.layoutRefresh.visibility)

        // With it on again, a fix far from every zone shows no parking.
        locationOf(a).setLocationEnabled(true)
        a.binding.layoutRefresh.performClick()
        // The fix is fed after the refresh, so the search runs with location on.
        located(a, 21.4225, 39.8262)
        // With nothing near, only the empty message shows, and the card and its buttons are gone.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(a.binding.tvNoParking, a.binding.crParkingCard, a.binding.lnButton).map { it.visibility })
    }

    @Test fun parkHereWithoutVehicleOffersToAddOne() {
        // No vehicle is seeded for this phone, so Park Here has no plate to offer.
        val phone = "966500000004"
        login(phone); grant(ACCESS_FINE_LOCATION)
        val a = Robolectric.buildActivity(NearestActivity::class.java).setup().get()
        located(a, 24.6936, 46.6850)
        tap(a.binding.root, "Park Here")
        assertEquals(listOf("No vehicle", "Please add a vehicle first."), texts(dialogRoot()).take(2))
        tap(dialogRoot(), "Add vehicle")
        // Add vehicle starts VehicleAdd for a result with request code 1002 and the Vehicle From
        // home extra set.
        val add = shadowOf(a).nextStartedActivityForResult
        assertEquals(VehicleAdd::class.java.name, add.intent.component!!.className)
        assertEquals(1002, add.requestCode)
        assertTrue(add.intent.getBooleanExtra("Vehicle From home", false))

        // With the vehicle added, the zones and vehicles reload and Park Here opens the payment.
        vehicle("NEW 1", phone)
        // After RESULT_OK, a fresh fix is fed and the vehicle list awaited before Park Here is
        // tapped again.
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null)
        located(a, 24.6936, 46.6850)
        idleUntil { a.vehicles.isNotEmpty() }
        tap(a.binding.root, "Park Here")
        assertEquals(ParkingActivity::class.java.name, shadowOf(a).nextStartedActivityForResult.intent.component!!.className)
    }
}
