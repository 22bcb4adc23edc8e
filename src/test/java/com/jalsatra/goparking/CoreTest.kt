/*
 * Robolectric tests of the five API clients against the server started by AppTest. Each round
 * builds a SplashActivity to get the clients, wraps each client's Retrofit with an extra network
 * interceptor, and runs one call per client. The tests then check the headers on the wire, the
 * reply codes, the log, and the alert dialog the clients show for a failed or refused reply. Some
 * calls can have their reply rewritten to a 422 with a chosen body, so the clients' own handling
 * of failures can be driven without changing the server.
 */
package com.jalsatra.goparking

import android.content.Context
import android.os.Vibrator
import android.widget.TextView
import com.jalsatra.goparking.helper.rest.api.GvcParking
import com.jalsatra.goparking.helper.rest.api.GvcPayment
import com.jalsatra.goparking.helper.rest.api.GvcPromotion
import com.jalsatra.goparking.helper.rest.api.GvcStorage
import com.jalsatra.goparking.helper.rest.api.GvcUser
import com.jalsatra.goparking.helper.rest.client.ApiClientParking
import com.jalsatra.goparking.helper.rest.client.ApiClientPayment
import com.jalsatra.goparking.helper.rest.client.ApiClientPromotion
import com.jalsatra.goparking.helper.rest.client.ApiClientStorage
import com.jalsatra.goparking.helper.rest.client.ApiClientUser
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.ui.login.SplashActivity
import com.orhanobut.hawk.Hawk
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/** The core rules every screen rests on: the five API clients' headers and their dialog for a failed reply. */
class CoreTest : AppTest() {
    /**
     * The requests as they reach the network, after the clients' own interceptors have added their
     * headers.
     */
    private val sent = mutableListOf<Request>()

    /** The client's own Retrofit and interceptors, with one more network interceptor noting what goes on the wire. */
    private fun <T> api(r: Retrofit, cls: Class<T>, failWith: String? = null): T = r.newBuilder().client((r.callFactory() as OkHttpClient).newBuilder()
        .addNetworkInterceptor { sent += it.request(); it.proceed(it.request()).let { res ->
            if (failWith == null) res else res.newBuilder().code(422).body(failWith.toResponseBody()).build() } }.build()).build().create(cls)

    /** One call through each client, with its reply status. */
    private fun callAll(): List<Int> {
        // Clearing here keeps only this round's requests, so the second round in the header test
        // checks only the new country.
        val a = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        sent.clear()
        // Each call runs synchronously on the test thread, in the order User, Parking, Payment,
        // Promotion, Storage, which the expected code lists follow.
        return listOf<Call<*>>(
            api(ApiClientUser.getApiClient(a), GvcUser::class.java).getInfo(),
            api(ApiClientParking.getApiClient(a), GvcParking::class.java).getVehicle(),
            api(ApiClientPayment.getApiClient(a), GvcPayment::class.java).getWallet(),
            api(ApiClientPromotion.getApiClient(a), GvcPromotion::class.java).getUserPromo(),
            api(ApiClientStorage.getApiClient(a), GvcStorage::class.java).getCountryList("YOUR_MERCHANT_UUID"),
        ).map { it.execute().code() }
    }

    /**
     * The message text of the app's alert dialog; its title sits in tv_title.
     */
    private fun desc(d: android.app.Dialog) = d.findViewById<TextView>(R.id.tv_desc).text.toString()

    @Test fun clientsSendTheStoredBearerTokenAndCountry() {
        val token = login()
        assertEquals(listOf(200, 200, 200, 200, 200), callAll())
        sent.forEach { assertEquals("Bearer $token", it.header("Authorization")); assertEquals("SA", it.header("country")) }
        // Changing the stored country between rounds shows that the country header follows the
        // value stored before the next round.
        Hawk.put("country selection", "MY")
        callAll()
        sent.forEach { assertEquals("MY", it.header("country")) }
        // Successful replies open no dialog.
        assertEquals(0, ShadowDialog.getShownDialogs().size)
    }

    @Test fun noSecretTokenOrBodyIsLogged() {
        val a = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // These calls go through the plain client, not api(), so a real token is issued for the
        // secret "the-secret".
        val user = ApiClientUser.getApiClient(a).create(GvcUser::class.java)
        user.login("x", PHONE, "1").execute()
        val token = user.verify("x", "the-secret", PHONE, server.lastCode(PHONE), "otp_grant").execute().body()!!.accessToken
        Hawk.put("Access token", token)
        callAll()
        // No log line may hold the client secret, the token, or a reply body with its "success"
        // field.
        assertTrue(ShadowLog.getLogs().none { "the-secret" in it.msg || token in it.msg || "\"success\"" in it.msg })
    }

    @Test fun anAlertTitleObjectOrArrayShowsItsMessage() {
        login()
        val a = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The interceptor turns the reply into a 422 with this body, so the client reads a message
        // from an object and, on the next line, from an array under alert_title.
        api(ApiClientPromotion.getApiClient(a), GvcPromotion::class.java, """{"alert_title":{"message":"Code used up"}}""").getUserPromo().execute()
        api(ApiClientStorage.getApiClient(a), GvcStorage::class.java, """{"alert_title":[{"message":"Closed"}]}""").getCountryList("YOUR_MERCHANT_UUID").execute()
        // The dialogs are posted to the main looper, so the test waits for both.
        idleUntil { ShadowDialog.getShownDialogs().size == 2 }
        assertEquals(listOf("Code used up", "Closed"), ShadowDialog.getShownDialogs().map(::desc))
    }

    @Test fun withoutATokenNothingIsSentAndTheRefusalIsShown() {
        // With Hawk cleared there is no token, so the four clients that need one get 401, while
        // the country list still answers 200.
        assertEquals(listOf(401, 401, 401, 401, 200), callAll())
        sent.forEach { assertNull(it.header("Authorization")); assertNull(it.header("country")) }
        // The interceptors run on the caller's thread and post their dialogs to the main looper.
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        // One "Unauthenticated." dialog appears per refused call.
        idleUntil { ShadowDialog.getShownDialogs().size == 4 }
        ShadowDialog.getShownDialogs().forEach { assertEquals("Unauthenticated.", desc(it)) }
    }

    @Test fun aFailedReplyShowsTheServersMessage() {
        login()
        val a = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var reply: Response<CommonApiReturnModel>? = null
        // enqueue delivers the reply through the main looper, and onFailure rethrows so a
        // transport error fails the test.
        a.getApiUser().updateProfile("Sam", "not-an-email").enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(call: Call<CommonApiReturnModel>, response: Response<CommonApiReturnModel>) { reply = response }
            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) = throw t
        })
        // The reply and the dialog arrive separately, so the test waits for both.
        idleUntil { reply != null && ShadowDialog.getLatestDialog() != null }
        assertEquals(422, reply!!.code())
        val d = ShadowDialog.getLatestDialog()
        assertEquals(a.getString(R.string.alert_title), d.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("The email must be a valid email address.", desc(d))
        // The shadow vibrator records the 500 ms buzz that comes with the dialog.
        assertEquals(500L, shadowOf(a.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)
        d.findViewById<android.view.View>(R.id.btn_proceed).performClick()
        // Pressing the button must dismiss the dialog.
        idleUntil { !d.isShowing }
    }
}
