/*
 * Checks the screens Settings opens for About, the privacy policy and the terms. Each test taps a
 * Settings row by name, builds the activity that row started, and compares its texts, its rows and
 * the intents or URLs it hands on.
 */
package com.jalsatra.goparking.settings

import android.content.Intent
import com.jalsatra.goparking.ui.about.AboutActivity
import com.jalsatra.goparking.ui.about.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AboutTest : SettingsAreaTest() {
    @Test fun aboutShowsTheVersionAndOpensTheSocialPages() {
        val settings = openSettings().get()
        tapRow(settings.binding.rv, "About")
        val a = open(settings, AboutActivity::class.java).get()
        assertEquals("Version 1.5.6 (2329)", a.binding.tvVersion.text.toString())
        assertEquals("GoParking helps you find, pay for and manage your parking. Thank you for using GoParking!", a.binding.tvAbout.text.toString())
        val pages = mapOf("Facebook" to "https://www.facebook.com/example-company", "Twitter" to "https://twitter.com/example_app",
            "Instagram" to "https://www.instagram.com/example_app", "LinkedIn" to "https://www.linkedin.com/company/example-company")
        assertEquals(pages.keys.toList(), rows(a.binding.rvAbout))
        // Every social row must fire its own ACTION_VIEW intent. nextStartedActivity takes the
        // intent out of the queue, so each pass sees only what its own tap started.
        for ((row, url) in pages) {
            tapRow(a.binding.rvAbout, row)
            val i = shadowOf(a).nextStartedActivity
            assertEquals(listOf(Intent.ACTION_VIEW, url), listOf(i.action, i.dataString))
        }
    }

    @Test fun privacyAndTermsOpenInTheWebView() {
        val settings = openSettings().get()
        for ((row, url) in listOf("Privacy policy" to "https://www.parking-app.example/legal/privacy", "Terms & conditions" to "https://www.parking-app.example/legal/term")) {
            tapRow(settings.binding.rv, row)
            val w = open(settings, WebViewActivity::class.java).get()
            assertEquals(row, w.binding.toolbar.pageTitle.text.toString())
            // The URL is read from Robolectric's WebView shadow, which records the last URL
            // loaded.
            assertEquals(url, shadowOf(w.binding.wv).lastLoadedUrl)
        }
    }
}
