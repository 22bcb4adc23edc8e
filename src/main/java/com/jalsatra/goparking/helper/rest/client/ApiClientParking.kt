/*
 * Builds the Retrofit client for the parking backend and reacts to failed calls on the user's
 * behalf. getApiClient wires an OkHttp client whose interceptor reads the access token and country
 * from Hawk and adds them as headers. On a non-2xx reply it vibrates and posts a one-button dialog
 * with a message pulled from the JSON body. The dialog comes from showDialogOneButton and the body
 * logger from debugLogger, and ApiClientPayment reuses both. The Context given to getApiClient is
 * captured by the interceptor and logger for as long as the client lives, and is used for strings,
 * the main looper, the vibrator and the dialog.
 */
package com.jalsatra.goparking.helper.rest.client

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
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

object ApiClientParking {
    /**
     * Set by each getApiClient call to the client it has just built, and callers get that new
     * instance.
     */
    private var retrofit: Retrofit? = null

    /**
     * Builds a new client on every call. Failed calls show a dialog with this context, so it needs
     * to be one a dialog can attach to, such as an activity.
     */
    fun getApiClient(context: Context): Retrofit {
        // Gson's lenient mode lets the converter accept bodies a strict reader rejects, such as
        // unquoted names or a bare top-level string.
        val gson = GsonBuilder()
            .setLenient()
            .create()

        // Bodies hold the client secret and tokens, so only a debuggable build writes them to the log.
        val loggingInterceptor = HttpLoggingInterceptor(debugLogger(context)).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val authInterceptor = Interceptor { chain ->
            val request = chain.request()
            // Rebuilding gives an equal URL; the verify check in the error path reads this value.
            val url = request.url.newBuilder().build()

            // With a token and a country, both headers carry stored values. With a token only, the
            // country header is SA. With no token, the request goes out as it came. header()
            // replaces any same-named header the caller already set.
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

            // An IOException from the network propagates to the caller from here, so there is no
            // dialog or vibration for it.
            val response = chain.proceed(newRequest)

            // peekBody copies the whole body without consuming it, so Retrofit can still read it
            // after this interceptor returns.
            val responseString = response.peekBody(Long.MAX_VALUE).string()

            // Any status outside 200 to 299 triggers the alert, but the response is still
            // returned, so callers also see the failure.
            if (!response.isSuccessful) {
                // The interceptor can run off the main thread, and the dialog must be built and
                // shown on it.
                val handler = Handler(context.mainLooper)
                handler.post {
                    // pick the error message out of the response body, falling back to the default text
                    var message = context.getString(R.string.dialog_opps)
                    try {
                        val jsonObject = JSONObject(responseString)
                        // Precedence, traced: {"alert_title":{"message":"A"}} gives A;
                        // {"alert_title":[{"message":"B"}]} gives B; {"message":"C"} gives C;
                        // {"error":"D"} gives D; an alert_title object without message keeps the
                        // default text.
                        message = if (jsonObject.has("alert_title")) {
                            if (jsonObject.get("alert_title") is JSONObject) {
                                if (!jsonObject.getJSONObject("alert_title").has("message")) {
                                    message
                                } else
                                    jsonObject.getJSONObject("alert_title").getString("message")
                            } else if (jsonObject.get("alert_title") is JSONArray) {
                                // Only the first array element is read. An empty array throws
                                // JSONException, which leaves the default text.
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
                                // alert_title here is a plain value: error_description wins, then
                                // message, then the alert_title value itself, e.g.
                                // {"alert_title":"Expired"} gives Expired.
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
                                    // For a verify URL,
                                    // {"email_status":"ok","phone_status":"pending"} gives "ok"
                                    // and "pending" on two lines. If either key is missing,
                                    // getString throws before the assignment, so the default
                                    // stays.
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
                    showDialogOneButton(context, context.getString(R.string.alert_title), message, context.getString(
                        R.string.btn_ok)) { _, _ ->
                    }
                }
                // Vibration runs at once on the interceptor's thread, before the posted dialog
                // appears.
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                val pattern = longArrayOf(0, 50, 30, 50, 30, 40, 50, 80, 10)

                // API 26 and up get a single 500 ms buzz. Older versions play the pattern, where
                // -1 means it does not repeat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                else
                    vibrator.vibrate(pattern, -1)
            }
            // The response goes back unchanged whatever the status.
            response
        }

        // Application interceptors run in the order added. The logger therefore sees the request
        // before authInterceptor adds headers, while Stetho, as a network interceptor, sees the final
        // request.
        val okClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .addNetworkInterceptor(StethoInterceptor())
            .build()

        // The goparking.backend system property overrides the default host; Retrofit requires the
        // base URL to end in "/".
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("goparking.backend") ?: "https://parking.service.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okClient)
            .build()

        return retrofit!!
    }

    /**
     * The five clients' log writer. It writes only in a debuggable build, because the bodies hold the
     * client secret, tokens and payment data. It checks when a line is logged: the clients are built
     * while their activity is constructed, before it has a context.
     */
    fun debugLogger(context: Context) = HttpLoggingInterceptor.Logger {
        // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute, which debug builds set.
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) Log.d("OkHttp", it)
    }

    /**
     * Shows a non-cancelable alert built from dialog_one_button. Only the layout's own button is
     * visible; tapping it runs listener through the dialog's hidden positive button, which also
     * dismisses the dialog.
     */
    fun showDialogOneButton(
        context: Context, title: String?, message: String?, button: String?, listener: DialogInterface.OnClickListener?
    ) {
        //inflate layout
        val inflater = LayoutInflater.from(context)
        // Inflating with a null parent drops the root's layout params; the dialog sizes the view
        // itself.
        @SuppressLint("InflateParams") val subView = inflater.inflate(R.layout.dialog_one_button, null)
        val yesBtn = subView.findViewById<FancyButton>(R.id.btn_proceed)
        val tvTitle = subView.findViewById<TextView>(R.id.tv_title)
        val tvDesc = subView.findViewById<TextView>(R.id.tv_desc)
        yesBtn.setText(button)
        tvTitle.text = title
        tvDesc.text = message
        //Alert Dialog
        val builder = AlertDialog.Builder(context)
        // With cancelable off, back presses and outside taps do not close it, so the button is the
        // only way out.
        builder.setCancelable(false)
        builder.setView(subView)
        builder.setPositiveButton(button, listener)
        val alertDialog = builder.create()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog.window!!
                .setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_default))
        }
        // Clicking the hidden positive button runs listener and the dialog's usual dismiss.
        yesBtn.setOnClickListener {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
        alertDialog.setView(subView)
        // AlertDialog creates its buttons during show(), so the positive button can only be hidden
        // and sized after this.
        alertDialog.show()
        //hide positive button
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.GONE
        //set Dialog width
        val displayMetrics = context.resources.displayMetrics
        // 80% of the screen width, e.g. 1080 px gives 864 px; the height wraps the content.
        val dialogWidth = (displayMetrics.widthPixels * 0.8).toInt()
        alertDialog.window!!.setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
