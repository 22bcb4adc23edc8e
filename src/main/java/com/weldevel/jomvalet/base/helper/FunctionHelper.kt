/*
 * Wraps one activity for screen code: starting another activity over it, showing or hiding the
 * soft keyboard, reformatting date strings between patterns and zones, reading screen size and
 * density, checking an email, reading the device ID and encoding a bitmap as text. The activity is
 * the only state held, and it supplies the system services, the intent context and the content
 * resolver. Both date methods go through one private reformat and differ only in the zone the
 * input is read in.
 */
package com.weldevel.jomvalet.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Navigation, keyboard, date and device helpers for the given activity.
 */
class FunctionHelper(internal var activity: Activity) {

    fun startActivityWithoutCloseCurrent(c: Class<*>) {
        // No flags are set and the current activity is not finished, so it stays below the new one
        // in the back stack.
        activity.startActivity(Intent(activity, c))
    }

    fun hideKeyboard(view: View) {
        // The window token of any view in the window will do, and flags 0 hide the keyboard
        // however it was shown.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showSoftKeyboard(view: View) {
        // The input method only opens for a focused view, so if the view cannot take focus nothing
        // happens.
        if (view.requestFocus()) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * The input is read as UTC and written in the device zone. A parse failure returns "".
     */
    fun parseDateTime(strDate: String, inputFormat: String, outputFormat: String): String {
        return reformat(strDate, inputFormat, outputFormat, TimeZone.getTimeZone("UTC"))
    }

    /**
     * The input is already local time, so only the pattern changes: 18:30:00 becomes 06:30 PM.
     */
    fun parseDateTimeToLocal(strDate: String, inputFormat: String, outputFormat: String): String {
        return reformat(strDate, inputFormat, outputFormat, TimeZone.getDefault())
    }

    private fun reformat(strDate: String, inputFormat: String, outputFormat: String, inputZone: TimeZone): String {
        val inputDateFormat = SimpleDateFormat(inputFormat)
        inputDateFormat.timeZone = inputZone
        val dateFormat = SimpleDateFormat(outputFormat)
        // Output is always in the device zone: 10:00 read as UTC prints as 13:00 on a device at
        // UTC+3.
        dateFormat.timeZone = TimeZone.getDefault()
        return try {
            // Only the start of the string has to match the input pattern; a mismatch throws
            // ParseException, but an invalid pattern throws from the constructors above, outside
            // this try.
            dateFormat.format(inputDateFormat.parse(strDate)!!)
        } catch (e: ParseException) {
            Log.e("Error", e.message.toString())
            ""
        }
    }

    fun getHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun convertDpToPixel(dp: Float, context: Context): Float {
        // densityDpi over 160 is the scale factor, so 10 dp at 480 dpi gives 10 × 3 = 30 px.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun isEmailValid(email: String): Boolean {
        // The whole string must match Android's built-in pattern, so an empty string gives false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun getEditText(editText: EditText): String {
        return editText.text.toString()
    }

    fun showDialogFragment(fragmentManager: FragmentManager, dialogTag: String, myDialogFragment: DialogFragment) {
        myDialogFragment.show(fragmentManager, dialogTag)
    }

    fun getDeviceID(): String {
        // A null from Settings becomes "", so callers always get a String.
        return Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun getBase64String(bmp: Bitmap): String {
        val stream = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        // JPEG keeps no alpha, and Base64.DEFAULT wraps lines and ends with a newline.
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }
}
