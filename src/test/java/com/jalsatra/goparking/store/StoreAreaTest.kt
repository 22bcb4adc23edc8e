package com.jalsatra.goparking.store

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsatra.goparking.AppTest
import com.jalsatra.goparking.R
import com.jalsatra.goparking.backend.State
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Screen helpers for the vehicle, history, store and promotion tests. */
abstract class StoreAreaTest : AppTest() {
    /** The app's message dialog (dialog_one_button/_two_button) shown last, once it is up. */
    fun dialog(): Dialog {
        idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tv_desc) != null } }
        return ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_desc) != null }
    }
    fun Dialog.text() = findViewById<TextView>(R.id.tv_title).text.toString() + ": " + findViewById<TextView>(R.id.tv_desc).text
    fun Dialog.press(id: Int = R.id.btn_proceed) { findViewById<View>(id).performClick(); idleUntil { true } }

    /** Picks the row labelled [label] in the bottom sheet shown last. */
    fun sheetPick(label: String) {
        val list = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.rv_listview) != null }.findViewById<ListView>(R.id.rv_listview)
        val items = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
        val i = items.indexOfFirst { it.contains(label) }
        check(i >= 0) { "no $label in $items" }
        list.adapter.getView(i, null, list).performClick()
        idleUntil { true }
    }
    fun sheetPick(i: Int) = sheetPick(sheetItems()[i])
    fun sheetItems(): List<String> {
        val list = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.rv_listview) != null }.findViewById<ListView>(R.id.rv_listview)
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
    }

    /** The list's rows after a layout pass. */
    fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }
    fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
    fun <T : View> Activity.v(id: Int): T = findViewById(id)
    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun str(id: Int): String = org.robolectric.RuntimeEnvironment.getApplication().getString(id)
    /** The activity [from] started last, as a controller (to pause and resume it). */
    fun <T : Activity> opened(from: Activity, cls: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == cls.name) { "started ${intent.component!!.className}" }
        return Robolectric.buildActivity(cls, intent).setup()
    }
    /** Logs in a phone of its own for each test (the server lives as long as the class), returns its user. */
    fun newUser(): State.User { val phone = "9665" + (10000000 + ++count); login(phone); return state { users[phone]!! } }
    companion object { var count = 0 }
}
