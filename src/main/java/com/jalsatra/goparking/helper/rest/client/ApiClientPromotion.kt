/*
 * Builds a Retrofit client for the promotion backend. Its OkHttp stack adds bearer-token and
 * country headers read from Hawk, and reacts to any non-2xx response by vibrating and posting an
 * alert to the main thread through ApiClientParking.showDialogOneButton. A request passes the
 * logging interceptor, then the header interceptor, then Stetho at network level. The response
 * comes back unchanged, so callers still see the error status themselves. A second method builds a
 * one-button dialog from a custom layout.
 */
package com.jalsatra.goparking.helper.rest.client

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.utils.Constants
import com.orhanobut.hawk.Hawk

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import mehdi.sakout.fancybuttons.FancyButton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientPromotion {

    private lateinit var retrofit: Retrofit

    /**
     * Builds a new Retrofit and OkHttp client on every call and stores it in the field. The
     * context is captured by the header interceptor and used from OkHttp threads, so it stays
     * referenced while the returned client lives.
     */
    @JvmStatic
    fun getApiClient(context: Context): Retrofit {
        val gson = GsonBuilder()
            .setLenient()
            .create()

        // Bodies are written to the log in a debuggable build only.
        val loggingInterceptor = HttpLoggingInterceptor(ApiClientParking.debugLogger(context))
        // This interceptor is added before the header interceptor, so it logs the request as the
        // caller built it, without the Authorization header added below.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        loggingInterceptor.redactHeader("Authorization")
        val authInterceptor = Interceptor { chain ->
            val original = chain.request()

            val originalHttpUrl = original.url
            val url = originalHttpUrl.newBuilder()
                .build()

            val request: Request
            // There are three header cases. With both a token and a country stored, both are sent.
            // With a token alone, the country is "SA". With no token, the request goes out
            // untouched. The token is read as Any and stringified.
            if (Hawk.contains(Constants.ACCESS_TOKEN) && Hawk.contains(Constants.COUNTRY_SELECTION)) {
                request = original.newBuilder()
                    .url(url)
                    .header("Authorization", "Bearer " + Hawk.get<Any>(Constants.ACCESS_TOKEN).toString())
                    .header("country", Hawk.get<String>(Constants.COUNTRY_SELECTION, "SA"))
                    .build()
            } else if (Hawk.contains(Constants.ACCESS_TOKEN)) {
                request = original.newBuilder()
                    .url(url)
                    .header("Authorization", "Bearer " + Hawk.get<Any>(Constants.ACCESS_TOKEN).toString())
                    .header("country", "SA")
                    .build()
            } else {
                request = original.newBuilder()
                    .url(url)
                    .build()
            }

            val response = chain.proceed(request)
            // Reading a peeked copy of the whole body leaves the original unconsumed, so the
            // logging interceptor and the Gson converter can still read it.
            val responseBodyString = response.peekBody(Long.MAX_VALUE).string()
            if (!response.isSuccessful) {
                // The interceptor runs on an OkHttp thread, so the dialog work is posted to the
                // main looper.
                Handler(context.mainLooper).post(Runnable {
                    val dialogMessage: String = run {
                        var error = context.getString(R.string.dialog_opps)
                        error = try {
                            val jObjError = JSONObject(responseBodyString)
                            val message: String?
                            if (jObjError.has("alert_title")) {
                                // The lookup order is: the message inside an alert_title object,
                                // then the message of the first array element, then top-level
                                // error_description, message, or alert_title as text. Example:
                                // {"alert_title":{"message":"Card expired"}} shows "Card expired",
                                // while {"alert_title":{}} falls back to the generic text.
                                message = if (jObjError["alert_title"] is JSONObject)
                                    if (!jObjError.getJSONObject("alert_title").has("message")) null
                                    else jObjError.getJSONObject("alert_title").getString("message")
                                else if (jObjError["alert_title"] is JSONArray)
                                    if (!(jObjError.getJSONArray("alert_title")[0] as JSONObject).has("message")) null
                                    else (jObjError.getJSONArray("alert_title")[0] as JSONObject).getString("message")
                                else if (jObjError.has("error_description"))
                                    jObjError.getString("error_description")
                                else if (jObjError.has("message"))
                                    jObjError.getString("message")
                                else
                                    jObjError.getString("alert_title")
                            } else if (jObjError.has("message")) {
                                message = jObjError.getString("message")
                            } else if (jObjError.has("error")) {
                                message = jObjError.getString("error")
                            } else {
                                val urlPath = url.toUri().toString()
                                message = null

                                // For verify URLs with no recognised key, email_status and
                                // phone_status are shown on two lines. If either key is missing,
                                // getString throws first and the generic text stays.
                                if (urlPath.contains("api/mobile/verify")) {
                                    error = (jObjError.getString("email_status")
                                            + "\n" + jObjError.getString("phone_status"))
                                }
                            }
                            message ?: error
                        } catch (e: JSONException) {
                            error
                        }
                        error
                    }
                    ApiClientParking.showDialogOneButton(context,
                        context.getString(R.string.alert_title),
                        dialogMessage,
                        context.getString(R.string.btn_ok),
                        { dialog, _ -> })
                })

                // The vibration runs at once on the interceptor thread. API 26 and above get a
                // single 500 ms pulse, and older devices play the pattern once, since -1 means no
                // repeat.
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                val pattern = longArrayOf(0, 50, 30, 50, 30, 40, 50, 80, 10)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    //deprecated in API 26
                    vibrator.vibrate(pattern, -1)
                }
            }
            response
        }

        val httpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .addNetworkInterceptor(StethoInterceptor())
            .build()


        // The system property goparking.backend overrides the built-in base URL. Retrofit rejects
        // a base URL whose path does not end in "/".
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("goparking.backend") ?: "https://promotion.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()

        return retrofit
    }

    /**
     * Shows a non-cancelable dialog, so back press and outside taps do not close it. The layout's
     * FancyButton stands in for the native positive button.
     */
    fun showDialogOneButton(context: Context, title: String?, message: String?, button: String?, listener: DialogInterface.OnClickListener?) {
        val builder: AlertDialog.Builder
        val layoutInflater = LayoutInflater.from(context)
        val dialogView = layoutInflater.inflate(R.layout.dialog_one_button, null)

        val btn = dialogView.findViewById<FancyButton>(R.id.btn_proceed)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tv_desc)
        btn.setText(button)
        tvTitle.text = title
        tvMessage.text = message

        builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setView(dialogView)
        builder.setPositiveButton(button, listener)
        val alert: AlertDialog = builder.create()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alert.window!!.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_default))
        }

        // Forwarding the tap to the hidden positive button runs the listener along with the
        // dialog's normal dismissal.
        btn.setOnClickListener {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }

        alert.setView(dialogView)
        alert.show()
        // AlertDialog creates its buttons during show(), so the native button can only be hidden
        // after this call.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).visibility = View.GONE

        // The dialog width is 80% of the screen, so a 1080 px screen gives 864 px, and the height
        // wraps the content.
        val maxWidth = (context.resources.displayMetrics.widthPixels * 0.8).toInt()

        alert.window!!.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
