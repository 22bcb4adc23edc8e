/*
 * Prepares the app process at start-up. onCreate initializes Hawk storage and Firebase Analytics,
 * stores the static instance, applies the saved language and registers the OneSignal push
 * handlers. The language comes from the Hawk key "lang" (default "en") and is applied to the
 * default Locale and the app resources. getInstance repeats this on each call.
 */
package com.jalsatra.goparking.helper.base

import android.app.Application
import android.content.res.Configuration
import com.facebook.stetho.Stetho
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalsatra.goparking.helper.service.OneSignalOpenHandler
import com.jalsatra.goparking.helper.service.OneSignalReceiveHandler
import com.onesignal.OneSignal
import com.orhanobut.hawk.Hawk
import java.util.Locale

class App : Application() {
    var hasNotification = false
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    var verified = false
    var isAidl = false
    override fun onCreate() {
        super.onCreate()
        // Hawk must be initialized first because initializeInstance and getInstance both read
        // "lang" from it.
        Hawk.init(this).build()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Set before the final getInstance call, so that call reapplies the locale instead of
        // returning null.
        sInstance = this
        initializeInstance()
        isAidl = true
        // Stetho is only enabled outside the production flavor
        if (!"parkyyProduction".contains("production", ignoreCase = true)) {
            Stetho.initializeWithDefaults(this)
        }
        OneSignal.initWithContext(this)
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
        OneSignal.setNotificationOpenedHandler(OneSignalOpenHandler())
        OneSignal.setNotificationWillShowInForegroundHandler(OneSignalReceiveHandler())
        getInstance()
    }

    fun initializeInstance() {
        val lang = Hawk.get<String>("lang", "en")
        // The comparison ignores case. "ms" gives Locale("ms", "MY"), "ar" gives country "Ar", and
        // any other value, including the default "en", gets "US".
        val country = if (lang.equals("ms", ignoreCase = true)) {
            "MY"
        } else if (lang.equals("ar", ignoreCase = true)) {
            "Ar"
        } else {
            "US"
        }
        val locale = Locale(lang, country)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        private var sInstance: App? = null
        /**
         * Returns null until onCreate has run. After that it rereads "lang" on every call, so a
         * newly saved language is applied the next time it is called.
         */
        fun getInstance(): App? {
            if (sInstance != null) {
                val lang = Hawk.get<String>("lang", "en")
                val country = if (lang.equals("ms", ignoreCase = true)) {
                    "MY"
                } else if (lang.equals("ar", ignoreCase = true)) {
                    "Ar"
                } else {
                    "US"
                }
                val locale = Locale(lang, country)
                Locale.setDefault(locale)
                val config = Configuration()
                config.locale = locale
                sInstance!!.resources.updateConfiguration(config, sInstance!!.resources.displayMetrics)
            }
            return sInstance
        }
        var changeLanguage = false
    }
}
