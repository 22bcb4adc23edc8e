/*
 * Creates the Retrofit client for the storage backend. An OkHttp interceptor stamps each call with
 * Authorization and country headers taken from Hawk. On a failed status it also vibrates the
 * device and posts an error dialog to the main thread, whose text comes from the JSON body or a
 * generic string. Interceptors run in order: logging, headers, then Stetho on the network. The
 * unmodified response is always handed back to Retrofit. A helper builds a one-button dialog whose
 * custom button drives the native one.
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

object ApiClientStorage {

    /**
     * Replaced on every getApiClient call; no earlier instance is reused.
     */
    private lateinit var retrofit: Retrofit

    /**
     * Each call builds a fresh OkHttpClient with its own connection pool. The supplied context is
     * held by the interceptor for strings, the main looper and the vibrator service.
     */
    fun getApiClient(context: Context): Retrofit {
        val gson = GsonBuilder()
            .setLenient()
            .create()

        // Bodies are written to the log in a debuggable build only.
        val loggingInterceptor = HttpLoggingInterceptor(ApiClientParking.debugLogger(context))
        // BODY level logs full request and response bodies. Because this logger runs before the
        // header interceptor, the logged request lacks the added token header.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        loggingInterceptor.redactHeader("Authorization")
        val authInterceptor = Interceptor { chain ->
            val original = chain.request()

            val originalHttpUrl = original.url
            val url = originalHttpUrl.newBuilder()
                .build()

            val request: Request
            // With a token stored, "Bearer " plus the token is sent. The country header is the
            // stored selection, or "SA" when no selection exists. Without a token, neither header
            // is added.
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
            // peekBody buffers a copy of the whole body, leaving the real body readable for
            // logging and conversion.
            val responseBodyString = response.peekBody(Long.MAX_VALUE).string()
            if (!response.isSuccessful) {
                // The dialog must be built on the UI thread, while this code runs on an OkHttp
                // worker.
                Handler(context.mainLooper).post(Runnable {
                    val dialogMessage: String = run {
                        var error = context.getString(R.string.dialog_opps)
                        // The try yields the found message or, failing that, error. Bodies that
                        // are not a JSON object, missing keys, and an empty alert_title array all
                        // throw JSONException and keep the generic string.
                        error = try {
                            val jObjError = JSONObject(responseBodyString)
                            val message: String?
                            if (jObjError.has("alert_title")) {
                                // When alert_title is an object or an array, its message field
                                // (from the first element, for an array) is used. Otherwise
                                // error_description, then message, then alert_title itself are
                                // tried. Example: {"alert_title":"Failed","message":"Quota full"}
                                // shows "Quota full".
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
                                // This is the full URL text, so the match can occur anywhere,
                                // including the query.
                                val urlPath = url.toUri().toString()
                                message = null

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

                // The device vibrates immediately, before the posted dialog appears. A single 500
                // ms pulse is used from API 26 on, and the pattern is used only below that.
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

        // Connecting may take up to 60 seconds, and each read or write up to 30. Stetho, as a
        // network interceptor, sees the final headers.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .addNetworkInterceptor(StethoInterceptor())
            .build()

        // The goparking.backend system property overrides the default base URL. A value with a
        // path must end in "/" or Retrofit throws.
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("goparking.backend") ?: "https://storage.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()

        return retrofit
    }

    /**
     * Inflates dialog_one_button, fills in the title, message and button text, and disables cancel
     * by back press or outside tap.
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

        // The custom button clicks the native positive button, which invokes the listener and then
        // dismisses the dialog.
        btn.setOnClickListener {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }

        alert.setView(dialogView)
        alert.show()
        // getButton returns a button only once show() has created it. Hiding it leaves the
        // FancyButton as the only control.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).visibility = View.GONE

        // The width is 80% of the display, so 720 px gives 576 px. It is applied after show() on
        // the created window.
        val maxWidth = (context.resources.displayMetrics.widthPixels * 0.8).toInt()

        alert.window!!.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
