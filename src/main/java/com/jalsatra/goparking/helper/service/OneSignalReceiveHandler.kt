/*
 * Plays a short pip tone whenever a OneSignal notification arrives while the app is in the
 * foreground, then lets OneSignal display it.
 */
package com.jalsatra.goparking.helper.service

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

class OneSignalReceiveHandler : OneSignal.OSNotificationWillShowInForegroundHandler {

    override fun notificationWillShowInForeground(notificationReceivedEvent: OSNotificationReceivedEvent?) {
        val data = notificationReceivedEvent!!.notification.additionalData

        // This creates a generator at full volume (100) on the music stream, one for each
        // notification.
        val toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
        toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, 150)
        // Release waits 200 ms, past the 150 ms tone, so the generator is not freed while the tone
        // is still playing.
        Handler(Looper.getMainLooper()).postDelayed({ toneGen.release() }, 200)
        // Completing with the notification shows it now rather than at OneSignal's timeout.
        notificationReceivedEvent.complete(notificationReceivedEvent.notification)
    }

}
