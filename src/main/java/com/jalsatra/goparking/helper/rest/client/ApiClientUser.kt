/*
 * Builds the Retrofit client for the user API and runs each request through an interceptor that
 * adds auth and country headers from Hawk storage and reacts to failed responses. getApiClient
 * puts together OkHttp with logging, the header interceptor and Stetho, then stores the new
 * Retrofit in a shared field that each call overwrites. For each request, addAuthHeaders picks its
 * headers from which of the ACCESS_TOKEN and COUNTRY_SELECTION keys are stored, then forwards the
 * request. On a non-2xx response it posts showErrorDialog to the main thread and vibrates.
 * showErrorDialog pulls a message out of the JSON error body and shows it in a one-button dialog.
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
import java.io.IOException
import java.util.concurrent.TimeUnit
import mehdi.sakout.fancybuttons.FancyButton
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientUser {
    /**
     * Each getApiClient call replaces this field, so it holds only the latest instance; reading it
     * before the first call would throw UninitializedPropertyAccessException.
     */
    private lateinit var retrofit: Retrofit

    fun getApiClient(context: Context): Retrofit {
        // Lenient Gson accepts loosely formed JSON from the server, such as unquoted names or
        // single-quoted strings, instead of failing the conversion.
        val gson = GsonBuilder().setLenient().create()

        val logging = HttpLoggingInterceptor(ApiClientParking.debugLogger(context))
        // BODY level logs full request and response bodies, tokens included, so only a debuggable
        // build writes them. The redacted Authorization header keeps the bearer token out of the logs.
        logging.level = HttpLoggingInterceptor.Level.BODY
        logging.redactHeader("Authorization")

        // The lambda captures context, so the OkHttpClient built below keeps that Context
        // reachable for as long as the client lives.
        val addHeader = Interceptor { chain ->
            addAuthHeaders(context,chain)
        }

        // Application interceptors run in the order they are added, so the logger sees the request
        // before addHeader sets Authorization and country. The Stetho network interceptor runs
        // after both and sees the final headers.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(addHeader)
            .addNetworkInterceptor(StethoInterceptor())
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("goparking.backend") ?: "https://user.api.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
        return retrofit
    }

    @Throws(IOException::class)
    private fun addAuthHeaders(context: Context, chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Rebuilding the URL leaves it unchanged; the same HttpUrl is later handed to
        // showErrorDialog for its verify-path check.
        val url = request.url.newBuilder().build()
        val newRequest: Request

        // There are four cases, keyed on which Hawk entries exist. With neither key, or with only
        // the country, the request goes out unchanged. With both, it gets the bearer token and the
        // stored country. With only the token, it gets the token and country SA.
        if (!Hawk.contains(Constants.ACCESS_TOKEN) && !Hawk.contains(Constants.COUNTRY_SELECTION)) {
            newRequest = request.newBuilder()
                .url(url)
                .build()
        } else if (Hawk.contains(Constants.ACCESS_TOKEN) && Hawk.contains(Constants.COUNTRY_SELECTION)) {
            newRequest = request.newBuilder()
                .url(url)
                .header("Authorization", "Bearer " + Hawk.get<Any>(Constants.ACCESS_TOKEN))
                .header("country", Hawk.get(Constants.COUNTRY_SELECTION, "SA"))
                .build()
        } else if (Hawk.contains(Constants.ACCESS_TOKEN)) {
            newRequest = request.newBuilder()
                .url(url)
                .header("Authorization", "Bearer " + Hawk.get<Any>(Constants.ACCESS_TOKEN))
                .header("country", "SA")
                .build()
        } else {
            newRequest = request.newBuilder()
                .url(url)
                .build()
        }
        val response = chain.proceed(newRequest)
        // peekBody copies the whole body without consuming it, so Retrofit's converter can still
        // read the response afterwards; a large body is held fully in memory.
        val responseString = response.peekBody(Long.MAX_VALUE).string()

        // On a failed response, show the server's error message and vibrate
        if (!response.isSuccessful) {
            // Interceptors run on OkHttp worker threads, so the dialog is posted to the context's
            // main looper, where views may be touched.
            Handler(context.mainLooper).post { showErrorDialog(context,responseString, url) }

            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val pattern = longArrayOf(0, 50, 30, 50, 30, 40, 50, 80, 10)

            // From API 26 the device vibrates once for 500 ms at default amplitude. Older devices
            // play the off/on millisecond pattern once, because -1 means no repeat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(pattern, -1)
            }
        }
        return response
    }

    /**
     * Keys are tried in a fixed order. For example, {"alert_title":{"message":"Plate taken"}}
     * shows "Plate taken". A plain-string alert_title defers to error_description, then message,
     * then the string itself. Without alert_title the order is message, then error, and on the
     * verify path email_status and phone_status joined on two lines. A non-JSON body, an empty
     * alert_title array or a missing status key throws JSONException and falls back to
     * dialog_opps.
     */
    private fun showErrorDialog(context: Context, responseStr: String, url: HttpUrl) {
        val defaultMessage = context.getString(R.string.dialog_opps)
        var message: String
        try {
            val jObj = JSONObject(responseStr)
            message = if (jObj.has("alert_title")) {
                if (jObj.get("alert_title") is JSONObject) {
                    if (jObj.getJSONObject("alert_title").has("message")) {
                        jObj.getJSONObject("alert_title").getString("message")
                    } else {
                        defaultMessage
                    }
                } else if (jObj.get("alert_title") is JSONArray) {
                    if ((jObj.getJSONArray("alert_title").get(0) as? JSONObject)?.has("message") == true) {
                        (jObj.getJSONArray("alert_title").get(0) as JSONObject).getString("message")
                    } else {
                        defaultMessage
                    }
                } else if (jObj.has("error_description")) {
                    jObj.getString("error_description")
                }else if (jObj.has("message"))  {
                    jObj.getString("message")
                } else {
                    jObj.getString("alert_title")
                }
            } else if (jObj.has("message")) {
                jObj.getString("message")
            } else if (jObj.has("error")) {
                jObj.getString("error")
            } else if (url.toUri().toString().contains("api/mobile/verify")) {
                jObj.getString("email_status") + "\n" + jObj.getString("phone_status")
            } else {
                defaultMessage
            }
        } catch (e: JSONException) {
            message = defaultMessage
        }
        // The dialog is shown through ApiClientParking's showDialogOneButton with a no-op click
        // listener.
        ApiClientParking.showDialogOneButton(context, context.getString(R.string.alert_title), message, context.getString(R.string.btn_ok)
            ,DialogInterface.OnClickListener { _, _ -> })
    }

    /**
     * Shows a non-cancelable dialog built from dialog_one_button, whose FancyButton stands in for
     * the built-in positive button that carries clickListener.
     */
    fun showDialogOneButton(context: Context, titleStr: String?, message: String?, btnProceed: String?, clickListener: DialogInterface.OnClickListener?) {
        val mView = LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null)
        val btnOk = mView.findViewById<FancyButton>(R.id.btn_proceed)
        val title = mView.findViewById<TextView>(R.id.tv_title)
        val desc = mView.findViewById<TextView>(R.id.tv_desc)

        btnOk.text = btnProceed
        title.text = titleStr
        desc.text = message

        val mBuilder = AlertDialog.Builder(context)
        mBuilder.setCancelable(false)
        mBuilder.setView(mView)
        mBuilder.setPositiveButton(btnProceed, clickListener)
        val dialog = mBuilder.create()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The dialog_default drawable replaces the window's default background; the check
            // applies it only on API 21 and up.
            dialog.window!!.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_default))
        }
        // Forwarding the click to the hidden positive button runs clickListener and lets
        // AlertDialog dismiss itself, as it does for its own buttons.
        btnOk.setOnClickListener { dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick() }
        dialog.setView(mView)
        dialog.show()
        // getButton returns the button only after show has created the dialog's views, so hiding
        // it has to come after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).visibility = View.GONE

        // The dialog takes 80% of the screen width; for example, a 1080 px wide screen gives 864
        // px, with the height wrapping the content.
        val width = (context.resources.displayMetrics.widthPixels * 0.80).toInt()
        dialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
