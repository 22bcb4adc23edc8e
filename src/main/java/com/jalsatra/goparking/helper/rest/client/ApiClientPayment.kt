/*
 * Builds the Retrofit client for the payment backend, set up like ApiClientParking's client apart
 * from its default host. Requests pass through an interceptor that adds the Hawk-stored token and
 * country as headers. A non-2xx reply makes the device vibrate and posts a one-button alert whose
 * text is dug out of the JSON body. Both the logger and that alert come from ApiClientParking, so
 * changes there affect payment calls too.
 */
package com.jalsatra.goparking.helper.rest.client

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.utils.Constants
import com.orhanobut.hawk.Hawk

import java.util.concurrent.TimeUnit

import mehdi.sakout.fancybuttons.FancyButton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientPayment {
    /**
     * Holds the client made by the latest getApiClient call.
     */
    private var retrofit: Retrofit? = null

    /**
     * Every call makes a fresh OkHttp client and Retrofit instance tied to the given context. That
     * context also shows the error dialog, so an activity is the expected kind.
     */
    fun getApiClient(context: Context): Retrofit {
        // Lenient parsing applies to every response the converter reads.
        val gson = GsonBuilder()
            .setLenient()
            .create()

        // Logs full request and response bodies, including payment data, in a debuggable build only.
        val loggingInterceptor = HttpLoggingInterceptor(ApiClientParking.debugLogger(context)).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Adds headers before the call, then inspects the response after it; the same logic as in
        // ApiClientParking.
        val authInterceptor = Interceptor { chain ->
            val request = chain.request()
            // An unchanged copy of the URL, kept for the verify-path test in the error handler.
            val url = request.url.newBuilder().build()

            // A stored country is sent as is. A token without a country sends SA. No token means
            // no headers are added.
            val newRequest = if (Hawk.contains(Constants.ACCESS_TOKEN) && Hawk.contains(Constants.COUNTRY_SELECTION)) {
                val country = Hawk.get(Constants.COUNTRY_SELECTION, "SA")
                request.newBuilder().url(url)
                    .header("Authorization", "Bearer ${Hawk.get<Any>(Constants.ACCESS_TOKEN)}")
                    .header("country", country)
                    .build()
            } else if (Hawk.contains(Constants.ACCESS_TOKEN)) {
                request.newBuilder().url(url)
                    .header("Authorization", "Bearer ${Hawk.get<Any>(Constants.ACCESS_TOKEN)}")
                    .header("country", "SA")
                    .build()
            } else {
                request.newBuilder().url(url).build()
            }

            // Network failures throw from here and skip the alert and vibration.
            val response = chain.proceed(newRequest)

            // Reads a copy of the full body, leaving the original for the converter.
            val responseString = response.peekBody(Long.MAX_VALUE).string()

            // Only non-2xx replies reach this branch, and the response is still returned below.
            if (!response.isSuccessful) {
                // The dialog must be shown on the main thread, while this may run on an OkHttp
                // worker thread.
                val handler = Handler(context.mainLooper)
                handler.post {
                    // pick the error message out of the response body, falling back to the default text
                    var message = context.getString(R.string.dialog_opps)
                    try {
                        val jsonObject = JSONObject(responseString)
                        // Lookup order: an alert_title object's message, then the first array
                        // item's message, then error_description, message or the alert_title text
                        // itself. Without alert_title, it uses message or error.
                        message = if (jsonObject.has("alert_title")) {
                            if (jsonObject.get("alert_title") is JSONObject) {
                                if (!jsonObject.getJSONObject("alert_title").has("message")) {
                                    message
                                } else
                                    jsonObject.getJSONObject("alert_title").getString("message")
                            } else if (jsonObject.get("alert_title") is JSONArray) {
                                // An empty alert_title array throws here and the default text is
                                // kept.
                                if (!(jsonObject.getJSONArray("alert_title").get(0) as JSONObject).has(
                                        "message"
                                    )
                                ) {
                                    message
                                } else
                                    (jsonObject.getJSONArray("alert_title").get(0) as JSONObject).getString(
                                        "message"
                                    )
                            } else {
                                if (jsonObject.has("error_description")) {
                                    jsonObject.getString("error_description")
                                } else {
                                    if (jsonObject.has("message")) {
                                        jsonObject.getString("message")
                                    } else
                                        jsonObject.getString("alert_title")
                                }
                            }
                        } else {
                            if (jsonObject.has("message")) {
                                jsonObject.getString("message")
                            } else {
                                if (!jsonObject.has("error")) {
                                    // Only verify URLs combine email_status and phone_status.
                                    // Other bodies without message or error keep the default.
                                    if (url.toUri().toString().contains("api/mobile/verify")) {
                                        message = jsonObject.getString("email_status") + "\n" + jsonObject.getString(
                                            "phone_status")
                                    }
                                    message
                                } else
                                    jsonObject.getString("error")
                            }
                        }
                    } catch (e: JSONException) {
                        // keep the message gathered so far
                    }
                    // Shown through ApiClientParking's dialog helper.
                    ApiClientParking.showDialogOneButton(context, context.getString(R.string.alert_title), message, context.getString(
                        R.string.btn_ok)) { _, _ ->
                    }
                }
                // Vibration happens right away on this thread, independent of the posted dialog.
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                val pattern = longArrayOf(0, 50, 30, 50, 30, 40, 50, 80, 10)

                // One 500 ms pulse from API 26. Earlier versions play the pattern once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                else
                    vibrator.vibrate(pattern, -1)
            }
            // Callers get the original response either way.
            response
        }

        // The logging interceptor sits before authInterceptor, so logged requests lack the added
        // headers. Stetho sees them.
        val okClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .addNetworkInterceptor(StethoInterceptor())
            .build()

        // The system property, if set, replaces the default host and needs a trailing slash.
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("goparking.backend") ?: "https://integration.service.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okClient)
            .build()

        return retrofit!!
    }

    /**
     * Shows a fixed-width alert with one custom button that forwards to the hidden positive
     * button, so listener runs and the dialog closes.
     */
    fun showDialogOneButton(
        context: Context, title: String?, message: String?, button: String?, listener: DialogInterface.OnClickListener?
    ) {
        //inflate layout
        val inflater = LayoutInflater.from(context)
        // No parent is passed, so the root's layout params are ignored.
        @SuppressLint("InflateParams") val subView = inflater.inflate(R.layout.dialog_one_button, null)
        val yesBtn = subView.findViewById<FancyButton>(R.id.btn_proceed)
        val tvTitle = subView.findViewById<TextView>(R.id.tv_title)
        val tvDesc = subView.findViewById<TextView>(R.id.tv_desc)
        yesBtn.setText(button)
        tvTitle.text = title
        tvDesc.text = message
        //Alert Dialog
        val builder = AlertDialog.Builder(context)
        // Not cancelable: only the button dismisses it.
        builder.setCancelable(false)
        builder.setView(subView)
        builder.setPositiveButton(button, listener)
        val alertDialog = builder.create()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog.window!!
                .setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_default))
        }
        // The custom button reuses the positive button's handling.
        yesBtn.setOnClickListener {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
        alertDialog.setView(subView)
        // Buttons exist only after show(), so the hide and resize steps follow it.
        alertDialog.show()
        //hide positive button
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.GONE
        //set Dialog width
        val displayMetrics = context.resources.displayMetrics
        // Width is 80% of the screen, e.g. 720 px gives 576 px.
        val dialogWidth = (displayMetrics.widthPixels * 0.8).toInt()
        alertDialog.window!!.setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
