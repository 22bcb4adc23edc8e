package com.jalsatra.goparking

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalsatra.goparking.backend.State
import com.jalsatra.goparking.ui.home.HomeActivity
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.orhanobut.hawk.Hawk
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Home-area helpers: a fresh user per test, server calls as that user, Home, its rows, sheets, dialogs and results. */
abstract class HomeBase : AppTest() {
    companion object { var seq = 0 }
    lateinit var token: String
    var phone = ""
    lateinit var homeController: ActivityController<HomeActivity>

    @org.junit.Before fun logs() { org.robolectric.shadows.ShadowLog.stream = System.out }

    /** Calls the server as the logged-in user (POST when fields are given). */
    fun call(path: String, vararg f: Pair<String, String>): JSONObject {
        val b = Request.Builder().url("http://127.0.0.1:${server.port()}/$path").header("Authorization", "Bearer $token")
        if (f.isNotEmpty()) b.post(FormBody.Builder().apply { f.forEach { add(it.first, it.second) } }.build())
        return JSONObject(OkHttpClient().newCall(b.build()).execute().body!!.string())
    }

    fun user() = state { users[phone]!! }
    fun parking(ref: String) = state { parkings.first { it.reference_id == ref } }
    fun wallet(country: String = "SA") = state { wallet(user(), country(country)) }

    /** Logs a new user in, adds vehicle ABC123 and scans a new open ticket of each zone given; returns their references. */
    fun loginWith(vararg zones: Int): List<String> {
        phone = "9665" + (10000000 + ++seq)
        token = login(phone)
        call("app/vehicle", "plate_no" to "ABC123")
        return zones.map { ticket(it) }
    }

    /** A new open ticket of [zone], scanned for ABC123 through app/scan; returns its reference. */
    fun ticket(zone: Int): String {
        val ref = state { "T-" + next().also { parkings.add(State.Parking().apply { id = it; reference_id = "T-$it"; zone_id = zone }) } }
        check(call("app/scan", "plate_no" to "ABC123", "reference_no" to ref).getBoolean("success"))
        return ref
    }

    /** An on-street parking of ABC123 in zone 11 with [minutes] left. */
    fun onStreet(minutes: Long) = state {
        parkings.add(State.Parking().also {
            it.id = next(); it.user_id = user().id; it.zone_id = 11; it.plate_no = "ABC123"; it.reference_id = "ON-${it.id}"
            it.date_in = State.now(); it.date_out = it.date_in + minutes * 60000
        })
    }

    /** A pass application of the user for pass 2, at [status] (0 waiting, 1 approved). */
    fun addPass(status: Int) = state {
        State.UserPass().also {
            it.id = next(); it.user_id = user().id; it.pass_id = 2; it.price = "450"; it.status = status; it.range = "1"
            it.date_start = State.fmt(State.now()); it.date_expired = State.fmt(State.now() + 30 * 86400000L); user_passes.add(it)
        }
    }

    fun s(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    fun home(): HomeActivity {
        homeController = Robolectric.buildActivity(HomeActivity::class.java).setup()
        return homeController.get().also { h -> idleUntil { h.binding.tvWallet.text.isNotEmpty() && h.regions != null && h.user != null && Hawk.contains("qr code") } }
    }

    /** Pulls Home's list to refresh, as the gesture does. */
    fun pull(h: HomeActivity) {
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(h.binding.srlActiveParking) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Waits until Home's list shows [n] rows and returns them. */
    fun rows(h: HomeActivity, n: Int): List<View> {
        val rv = h.binding.rvActiveParking
        idleUntil { rv.adapter?.itemCount == n && rv.childCount == n }
        return (0 until n).map { rv.getChildAt(it) }
    }

    /** Waits until a row of Home's list shows [text] and returns it. */
    fun row(h: HomeActivity, text: String): View {
        val rv = h.binding.rvActiveParking
        fun find() = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
        idleUntil { find() != null }
        return find()!!
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun <T : View> View.v(id: Int): T = findViewById(id)

    /** The shown dialog's "title: message"; [ok] presses its button. */
    fun dialog(ok: Boolean = true): String {
        idleUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.tv_desc) != null } == true }
        val d = ShadowDialog.getLatestDialog()
        val text = d.findViewById<TextView>(R.id.tv_title).text.toString() + ": " + d.findViewById<TextView>(R.id.tv_desc).text
        if (ok) d.findViewById<View>(R.id.btn_proceed).performClick()
        idleUntil { true }
        return text
    }

    /** The rows of the bottom sheet on screen; picks [label] when given. */
    fun sheet(label: String? = null): List<String> {
        idleUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<ListView>(R.id.rv_listview) != null } == true }
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.rv_listview)
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        if (label != null) rows.first { texts(it).contains(label) }.performClick()
        idleUntil { true }
        return rows.map { texts(it).first() }
    }

    /** A OneSignal notification as a push carrying [data] arrives. */
    fun notification(data: JSONObject): OSNotification = OSNotification::class.java.getDeclaredConstructor(JSONObject::class.java)
        .apply { isAccessible = true }.newInstance(JSONObject().put("alert", "Gate").put("custom", JSONObject().put("i", "n1").put("a", data).toString()))

    /** Stops OneSignal's completion timeout of an event or result built by a test. */
    fun <T : Any> untimed(o: T): T {
        fun get(name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val timeout = get("timeoutHandler")
        timeout.javaClass.getDeclaredMethod("destroyTimeout", Runnable::class.java).apply { isAccessible = true }.invoke(timeout, get("timeoutRunnable"))
        return o
    }

    /** Delivers a foreground push carrying [data] to [handler] (the one registered with OneSignal when null); returns its event. */
    fun push(data: JSONObject, handler: OneSignal.OSNotificationWillShowInForegroundHandler? = null): OSNotificationReceivedEvent {
        val event = untimed(OSNotificationReceivedEvent::class.java.declaredConstructors.single().apply { isAccessible = true }
            .newInstance(null, notification(data)) as OSNotificationReceivedEvent)
        val h = handler ?: OneSignal::class.java.getDeclaredField("notificationWillShowInForegroundHandler").apply { isAccessible = true }
            .get(null) as OneSignal.OSNotificationWillShowInForegroundHandler
        h.notificationWillShowInForeground(event)
        return event
    }
}
