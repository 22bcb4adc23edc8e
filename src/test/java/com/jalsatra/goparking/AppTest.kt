package com.jalsatra.goparking

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import com.jalsatra.goparking.backend.BackendServer
import com.jalsatra.goparking.backend.State
import com.orhanobut.hawk.Hawk
import com.squareup.picasso.PicassoProvider
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Base of the app's tests: the backend stand-in on a free port, the app's clients pointed at it, Hawk cleared. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    companion object {
        lateinit var server: BackendServer

        init {
            // Retrofit hands callbacks to the main looper only on Android's VM; Robolectric runs on the JVM's.
            System.setProperty("java.vm.name", "Dalvik")
        }

        @BeforeClass @JvmStatic fun startServer() {
            server = BackendServer.start(0)
            System.setProperty("goparking.backend", "http://127.0.0.1:${server.port()}/")
        }

        @AfterClass @JvmStatic fun stopServer() = server.stop()

        const val PHONE = "966501234567"
    }

    @Before fun clearStore() {
        // A phone creates the providers of the manifest at start; Robolectric creates them on demand.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.jalsatra.goparking.com.squareup.picasso")
        Hawk.deleteAll()
    }

    /** Runs the main looper until [done] holds (Retrofit answers through it), at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logs [phone] in against the server as the login screens do and stores the tokens where the app reads them. */
    fun login(phone: String = PHONE): String {
        val http = OkHttpClient()
        fun post(path: String, vararg f: Pair<String, String>): JSONObject {
            val body = FormBody.Builder().apply { f.forEach { add(it.first, it.second) } }.build()
            val req = Request.Builder().url("http://127.0.0.1:${server.port()}/$path").post(body).build()
            return JSONObject(http.newCall(req).execute().body!!.string())
        }
        post("oauth/code", "phone_number" to phone, "country_id" to "1", "client_id" to "x")
        val token = post("oauth/token", "username" to phone, "code" to server.lastCode(phone), "grant_type" to "otp_grant",
            "client_id" to "x", "client_secret" to "x").getString("access_token")
        Hawk.put("Access token", token)
        Hawk.put("country selection", "SA")
        return token
    }

    /** Reads or changes the server's state as its handlers do, under its lock. */
    fun <T> state(block: State.() -> T): T = synchronized(server.state) { server.state.block() }

    /** Hands the finished [started] activity's result back to [from]. */
    fun returnResult(from: Activity, started: Activity) {
        check(started.isFinishing)
        shadowOf(from).receiveResult(started.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        idleUntil { true }
    }

    /** How wide [row]'s view [id] is drawn once the row is laid out at a phone's width. */
    fun shownWidth(row: View, id: Int): Int {
        row.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        row.layout(0, 0, 1080, row.measuredHeight)
        return row.findViewById<View>(id).width
    }

    /** The activity the app started last, created and resumed. */
    fun <T : Activity> startedActivity(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == cls.name) { "started ${intent.component!!.className}" }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
