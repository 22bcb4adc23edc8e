/*
 * Starts the app at its splash screen, follows it to the activity the splash launches and records
 * what that screen shows. The started intent is turned into an activity class and built from that
 * same intent. The main looper is idled around a real pause, and then the visible text and a
 * 1080×1920 PNG drawing of the window are written under target/.
 */
package com.jalsatra.goparking

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalsatra.goparking.ui.login.SplashActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The README's start: the real App and SplashActivity under Robolectric against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Moves the paused main looper's clock three seconds ahead, so work the splash posted
        // within that span runs before its started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        val cls = Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java)
        val screen = Robolectric.buildActivity(cls, next).setup().get()
        idleUntil { true }
        Thread.sleep(500)
        idleUntil { true }
        val report = StringBuilder("Screen: ${cls.simpleName}\n")
        // Walks the views depth-first. A hidden group drops its whole subtree, and TextView is
        // tested before ViewGroup so that a button's label counts.
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        val root = screen.window.decorView
        texts(root).forEach { report.append("  $it\n") }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        report.append("Screenshot: app/target/start.png\n")
        File("target/start.txt").writeText(report.toString())
    }
}
