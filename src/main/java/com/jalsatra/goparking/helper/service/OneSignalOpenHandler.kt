/*
 * Logs what happens when the user opens a OneSignal notification: the raw payload, any customkey
 * in its additional data, and the id of any pressed action button. It only writes to Logcat.
 */
package com.jalsatra.goparking.helper.service

import android.util.Log
import com.onesignal.OSNotificationAction
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

class OneSignalOpenHandler : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        val actionType = result.action.type
        val data = result.notification.additionalData
        Log.i("OSNotificationPayload","result.notification.payload.toJSONObject().toString(): ${result.notification.rawPayload}")

        val customKey: String?
        if (data != null) {
            // optString returns the null fallback when customkey is absent, which skips the log
            // line.
            customKey = data.optString("customkey", null)
            if (customKey != null)
                Log.i("OneSignalExample", "customkey set with value: $customKey")
        }

        if (actionType === OSNotificationAction.ActionType.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionId)
    }
}
