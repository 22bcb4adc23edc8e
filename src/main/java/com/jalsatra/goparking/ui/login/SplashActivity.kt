/*
 * Shows the splash layout for 3000 ms, then opens HomeActivity if Hawk holds an "Access token" and
 * LoginActivity otherwise.
 */
package com.jalsatra.goparking.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.ui.home.HomeActivity
import com.orhanobut.hawk.Hawk

class SplashActivity : BaseActivity() {
    /**
     * The handler is bound to the main looper, so the delayed routing runs on the UI thread and
     * can be cancelled in onDestroy.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        handler.postDelayed({
            if (Hawk.contains("Access token")) {
                val intent = Intent(this, HomeActivity::class.java)
                // CLEAR_TASK with NEW_TASK empties the task first, so pressing Back on the next
                // screen does not return to the splash.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else {
                val intent = Intent(this, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

        }, 3000)

    }

    override fun onDestroy() {
        // A splash closed before its 3000 ms routes nowhere.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
