/*
 * MessageHelper uses one Activity to show toasts, snackbars, alert dialogs and bottom sheets. Most
 * dialog methods follow one order: build or inflate the content, create the AlertDialog, set the
 * rounded background from the App singleton on Lollipop and above, call show(), then set the
 * window width to a share of the screen width. The order matters because getButton and the window
 * size only work once show() has run. The one- and two-button dialogs hide the built-in
 * AlertDialog buttons behind custom FancyButtons and pass clicks on to them. The input and
 * year-picker dialogs report results through their own listener interfaces.
 */
package com.weldevel.jomvalet.base.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.jalsatra.goparking.helper.base.App
import com.jalsatra.goparking.helper.common.BottomSheetCountrySelectListAdapter
import com.jalsatra.goparking.helper.common.BottomSheetListAdapter
import com.jalsatra.goparking.helper.listener.DialogInputListener
import com.jalsatra.goparking.helper.listener.DialogPickerListener
import com.jalsatra.goparking.R

import java.text.SimpleDateFormat
import java.util.Calendar

import mehdi.sakout.fancybuttons.FancyButton

/**
 * The activity is the context for every toast, inflater, dialog and bottom sheet made here, so
 * each popup belongs to that activity's window.
 */
class MessageHelper(internal var activity: Activity) {

    fun toastShort(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    fun toastLong(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
    }

    fun toastShortCentre(msg: String) {
        val toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Gravity BOTTOM with CENTER_HORIZONTAL puts the toast at the bottom center, and yOffset is a
     * pixel distance lifting it up from the bottom edge.
     */
    fun toastShortWithGravity(msg: String, yOffset: Int) {
        val toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, yOffset)
        toast.show()
    }

    fun toastLongWithGravity(msg: String, yOffset: Int) {
        val toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, yOffset)
        toast.show()
    }

    /**
     * The layout argument is a view id looked up in the activity, not a layout resource.
     * Snackbar.make starts from that view when it looks for a parent to attach to.
     */
    fun snackShort(msg: String, layout: Int) {
        Snackbar.make(activity.findViewById(layout), msg, Snackbar.LENGTH_SHORT).show()
    }

    fun snackLong(msg: String, layout: Int) {
        Snackbar.make(activity.findViewById(layout), msg, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The listener gets DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE as its which argument,
     * just as with a plain AlertDialog. Because the dialog is cancelable, back or an outside tap
     * closes it without calling the listener.
     */
    fun showDialogYesNo(title: String, message: String, buttonPositive: String, buttonNegative: String, listener: DialogInterface.OnClickListener) {
        val mView = LayoutInflater.from(activity).inflate(R.layout.dialog_two_button, null)
        val positiveBtn = mView.findViewById<FancyButton>(R.id.btn_proceed)
        val negativeBtn = mView.findViewById<FancyButton>(R.id.btn_cancel)
        val tvTitle = mView.findViewById<TextView>(R.id.tv_title)
        val tvMessage = mView.findViewById<TextView>(R.id.tv_desc)

        positiveBtn.text = buttonPositive
        negativeBtn.text = buttonNegative
        tvTitle.text = title
        tvMessage.text = message

        // Real built-in buttons are registered with the same labels, so AlertDialog's own click
        // handling calls the listener and dismisses the dialog.
        val alertDialog = AlertDialog.Builder(activity)
                .setCancelable(true)
                .setView(mView)
                .setPositiveButton(buttonPositive, listener)
                .setNegativeButton(buttonNegative, listener)
                .create()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog.window!!.setBackgroundDrawable(App.getInstance()!!.getDrawable(R.drawable.dialog_default))
        }

        // A tap on a custom FancyButton calls callOnClick on the matching hidden built-in button,
        // so the listener gets the standard button constant and the dialog closes.
        positiveBtn.setOnClickListener {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
        negativeBtn.setOnClickListener {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).callOnClick()
        }
        alertDialog.setView(mView)
        alertDialog.show()
        // getButton returns the buttons only after show(), so hiding them must come after it.
        // Hiding them leaves only the custom buttons in the inflated layout visible.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.GONE
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility = View.GONE
        // The width is 80 percent of the screen width, for example 1080 px * 0.80 = 864 px, and
        // the height wraps its content.
        val width = (activity.resources.displayMetrics.widthPixels * 0.80).toInt()
        alertDialog.window!!.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Builds the same dialog as showDialogYesNo, with the same two-button layout, the same
     * cancelable setting, the same click passing and the same 80 percent width.
     */
    fun showDialogYesNoCancel(title: String, message: String, buttonPositive: String, buttonNegative: String, listener: DialogInterface.OnClickListener) {
        val mView = LayoutInflater.from(activity).inflate(R.layout.dialog_two_button, null)
        val positiveBtn = mView.findViewById<FancyButton>(R.id.btn_proceed)
        val negativeBtn = mView.findViewById<FancyButton>(R.id.btn_cancel)
        val tvTitle = mView.findViewById<TextView>(R.id.tv_title)
        val tvMessage = mView.findViewById<TextView>(R.id.tv_desc)

        positiveBtn.text = buttonPositive
        negativeBtn.text = buttonNegative
        tvTitle.text = title
        tvMessage.text = message

        val alertDialog = AlertDialog.Builder(activity)
                .setCancelable(true)
                .setView(mView)
                .setPositiveButton(buttonPositive, listener)
                .setNegativeButton(buttonNegative, listener)
                .create()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog.window!!.setBackgroundDrawable(App.getInstance()!!.getDrawable(R.drawable.dialog_default))
        }

        positiveBtn.setOnClickListener {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
        negativeBtn.setOnClickListener {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).callOnClick()
        }
        alertDialog.setView(mView)
        alertDialog.show()
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.GONE
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility = View.GONE
        val width = (activity.resources.displayMetrics.widthPixels * 0.80).toInt()
        alertDialog.window!!.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The dialog cannot be cancelled, so the single custom button, which passes its click to the
     * hidden positive button, is the only way to close it.
     */
    fun showDialogOk(title: String, message: String, button: String, listener: DialogInterface.OnClickListener) {
        val mView = LayoutInflater.from(activity).inflate(R.layout.dialog_one_button, null)
        val positiveBtn = mView.findViewById<FancyButton>(R.id.btn_proceed)
        val tvTitle = mView.findViewById<TextView>(R.id.tv_title)
        val tvMessage = mView.findViewById<TextView>(R.id.tv_desc)

        positiveBtn.text = button
        tvTitle.text = title
        tvMessage.text = message

        val alertDialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setView(mView)
                .setPositiveButton(button, listener)
                .create()

        positiveBtn.setOnClickListener {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }

        alertDialog.setView(mView)
        alertDialog.show()
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.GONE
        val width = (activity.resources.displayMetrics.widthPixels * 0.80).toInt()
        alertDialog.window!!.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * selectedIndex marks the checked row when the dialog opens. The listener gets the index of
     * each tapped row as which. There are no buttons, so the dialog stays open until the listener
     * dismisses it or the user cancels it.
     */
    fun showDialogSelectItem(title: String, stringArray: List<String>, selectedIndex: Int, listener: DialogInterface.OnClickListener) {
        val items = stringArray.toTypedArray<CharSequence>()
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
                .setSingleChoiceItems(items, selectedIndex, listener)

        val dialog = builder.create()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window!!.setBackgroundDrawable(App.getInstance()!!.getDrawable(R.drawable.dialog_default))
        }
        dialog.show()
        // Lists use 85 percent of the screen width, for example 1080 px * 0.85 = 918 px.
        val width = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog.window!!.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Every box starts unchecked. The listener gets each row index with its new checked state on
     * every toggle, and listener_button gets the positive button press that closes the dialog.
     */
    fun showDialogSelectCheckbox(title: String, stringarray: List<String>, positive: String, listener: DialogInterface.OnMultiChoiceClickListener, listener_button: DialogInterface.OnClickListener) {
        val arraySize : Int               = stringarray.size
        // The labels are copied into an array of the same length as the list, which is the array
        // form setMultiChoiceItems takes, with one checked flag per label.
        val items : Array<String?>        = arrayOfNulls(arraySize)
        val selectedItems : BooleanArray  = BooleanArray(arraySize)
        for (i in stringarray.indices) {
            items[i] = stringarray[i]
            selectedItems[i] = false
        }

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
                .setMultiChoiceItems(items as Array<out CharSequence>?,selectedItems, listener)
                .setPositiveButton(positive, listener_button)

        val dialog = builder.create()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window!!.setBackgroundDrawable(App.getInstance()!!.getDrawable(R.drawable.dialog_default))
        }
        dialog.show()
        val width = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog.window!!.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Shows a single-line EditText filled with text. type is applied as the InputType flags. The
     * dialog cannot be cancelled, so the user must press one of the two buttons.
     */
    fun showDialogInput(title: String, message: String, positive: String, negative: String, text: String, type: Int, hint: String, listener: DialogInputListener.OnItemClickListener) {
        val inputEditText = EditText(activity)
        inputEditText.inputType = type
        inputEditText.setSingleLine()
        inputEditText.hint = hint
        inputEditText.setText(text)
        // Putting the selection at the text length puts the cursor after the prefilled text, for
        // example at 3 for "abc".
        inputEditText.setSelection(inputEditText.text.length)

        // The EditText goes in a FrameLayout so that its side margins take effect inside the
        // dialog's custom view area.
        val layout = FrameLayout(activity)
        val params = FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        // 20dp horizontal margin converted to pixels
        params.rightMargin = (20 * (activity.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
        // The left margin copies the right one. At densityDpi 480 the factor is 480 / 160 = 3, so
        // each side gets 60 px.
        params.leftMargin = params.rightMargin
        inputEditText.layoutParams = params
        layout.addView(inputEditText)

        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        builder.setView(layout)
        builder.setTitle(title).setMessage(message)
        // The text is read when the button is pressed, so the listener gets what the user typed,
        // not the starting text.
        builder.setPositiveButton(positive){ _: DialogInterface, _: Int ->
            listener.positive(inputEditText.text.toString())
        }
        builder.setNegativeButton(negative){ _: DialogInterface, _: Int ->
            listener.negative()
        }

        val dialog = builder.create()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window!!.setBackgroundDrawable(App.getInstance()!!.getDrawable(R.drawable.dialog_default))
        }
        dialog.show()
        val width = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog.window!!.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Offers years from 1970 to the current year. The chosen year goes to the listener as a
     * string, and negative() is called on cancel.
     */
    fun showDialogPicker(title: String, positiveButton : String, negativeButton : String, selectedYear: Int, listener: DialogPickerListener.OnItemClickListener) {
        // Formatting the current time with the pattern "yyyy" gives the year as digits, for
        // example "2015", which is then parsed to become the picker's upper bound.
        val sdf = SimpleDateFormat("yyyy")
        val format = sdf.format(Calendar.getInstance().time)
        val maxValue = format.toInt()
        val picker = NumberPicker(activity)
        picker.minValue = 1970
        picker.maxValue = maxValue

        // A selectedYear of 0 means no year is chosen yet, so the picker starts at the current year.
        if(selectedYear == 0) { picker.value = maxValue } else { picker.value = selectedYear }

        // This dialog uses the framework android.app.AlertDialog builder, while the other dialogs
        // here use the AppCompat one.
        val builder = android.app.AlertDialog.Builder(activity)
        builder.setCancelable(false)
        builder.setTitle(title)
        // picker.value is read when the button is pressed, so the listener gets the year showing
        // at that moment, for example "2015".
        builder.setPositiveButton(positiveButton){ _: DialogInterface, _: Int ->
            listener.positive(picker.value.toString())
        }
        builder.setNegativeButton(negativeButton){ _: DialogInterface, _: Int ->
            listener.negative()
        }
        builder.setView(picker)

        val dialog = builder.create()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window!!.setBackgroundDrawable(App.getInstance()!!.getDrawable(R.drawable.dialog_default))
        }
        // Like the other dialogs, the width is set after show(), at 85 percent of the screen
        // width.
        dialog.show()
        val width = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog.window!!.setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The sheet is shown first and then filled. The adapter gets the list, the sheet dialog and
     * selectedIndex, and the listener is attached after the adapter is set on the ListView. A null
     * title leaves the title view empty.
     */
    fun showBottomSheet(title: String?, listArrayString: List<String>, selectedIndex: Int, listener: BottomSheetListAdapter.OnItemClickListener?) {
        val bottomSheetDialog = BottomSheetDialog(activity, R.style.BaseBottomSheetDialog)
        // No parent is passed to inflate because setContentView places the view in the sheet's own
        // container. The lint warning for this is suppressed.
        @SuppressLint("InflateParams") val bottomSheetView = activity.layoutInflater.inflate(R.layout.bottom_sheet, null)
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()

        val tvTitle: TextView = bottomSheetView.findViewById(R.id.tv_title)
        val rv_listview: ListView = bottomSheetView.findViewById(R.id.rv_listview)

        tvTitle.text = title
        val adapter = BottomSheetListAdapter(activity, listArrayString, bottomSheetDialog, selectedIndex)
        rv_listview.adapter = adapter
        adapter.setBottomSheetListAdapter(listener)
    }

    /**
     * This overload follows the same steps as the plain list version, but passes the label, image
     * and dial lists, in the order given, to BottomSheetCountrySelectListAdapter together with the
     * sheet and selectedIndex.
     */
    fun showBottomSheet(title: String?, listArrayString: List<String>, imageArray: List<String>, dialArray: List<String>, selectedIndex: Int, listener: BottomSheetCountrySelectListAdapter.OnItemClickListener?) {
        val bottomSheetDialog = BottomSheetDialog(activity, R.style.BaseBottomSheetDialog)
        @SuppressLint("InflateParams") val bottomSheetView = activity.layoutInflater.inflate(R.layout.bottom_sheet, null)
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()

        val tvTitle: TextView = bottomSheetView.findViewById(R.id.tv_title)
        val rv_listview: ListView = bottomSheetView.findViewById(R.id.rv_listview)

        tvTitle.text = title
        val adapter = BottomSheetCountrySelectListAdapter(activity, listArrayString, imageArray, dialArray, bottomSheetDialog, selectedIndex)
        rv_listview.adapter = adapter
        adapter.setBottomSheetListAdapter(listener)
    }

}
