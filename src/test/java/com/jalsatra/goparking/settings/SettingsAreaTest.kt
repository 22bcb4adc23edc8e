package com.jalsatra.goparking.settings

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsatra.goparking.AppTest
import com.jalsatra.goparking.R
import com.jalsatra.goparking.ui.home.HomeActivity
import com.jalsatra.goparking.ui.setting.SettingActivity
import com.jalsatra.goparking.ui.setting.SettingAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Helpers of the settings area's tests: Home → Settings, list rows, the app's dialogs and bottom sheets. */
abstract class SettingsAreaTest : AppTest() {
    lateinit var home: ActivityController<HomeActivity>

    fun user() = server.state.users[PHONE]!!

    /** Logs in a user with a name and email, opens Home and taps its profile picture. */
    fun openSettings(): ActivityController<SettingActivity> {
        login()
        synchronized(server.state) { user().apply { fullname = "Sara Ali"; email = "sara@mail.example" } }
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idleUntil { home.get().user != null }
        home.get().findViewById<View>(R.id.ivProfile).performClick()
        val started = shadowOf(home.get()).nextStartedActivityForResult
        check(started.requestCode == 6001)
        return Robolectric.buildActivity(SettingActivity::class.java, started.intent).setup()
    }

    fun rows(rv: RecyclerView) = (rv.adapter as SettingAdapter).data.map { it.name }

    /** Binds the row named [name] of a SettingAdapter list and taps it. */
    fun tapRow(rv: RecyclerView, name: String) {
        val a = rv.adapter as SettingAdapter
        val pos = a.data.indexOfFirst { it.name == name }
        check(pos >= 0) { "no row $name in ${rows(rv)}" }
        val vh = a.createViewHolder(rv, a.getItemViewType(pos))
        a.bindViewHolder(vh, pos)
        vh.itemView.findViewById<View>(R.id.cl_base).performClick()
    }

    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_desc)?.text?.toString()
    fun dialogOk() { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_proceed).performClick(); idleUntil { true } }

    /** The open bottom sheet's title and rows. */
    fun sheet(): Pair<String, ListView> {
        val d = ShadowDialog.getLatestDialog()
        return d.findViewById<TextView>(R.id.tv_title).text.toString() to d.findViewById(R.id.rv_listview)
    }

    fun pick(list: ListView, pos: Int) { list.adapter.getView(pos, null, list).performClick(); idleUntil { true } }

    /** Creates the activity [from] started last (checking its class) and returns its controller. */
    fun <T : Activity> open(from: Activity, cls: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == cls.name) { "started ${intent.component!!.className}" }
        return Robolectric.buildActivity(cls, intent).setup()
    }
}
