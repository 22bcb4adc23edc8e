/*
 * Turns values into what a screen shows: a remote image with a fallback drawable, amounts as
 * currency or plain decimal text, and the status bar's color and height applied to views. The
 * currency methods share one NumberFormat builder that fixes the currency and caps the decimals,
 * while the symbol's position and the separators follow the device locale. When no code is stored,
 * the fallback is "SAR".
 */
package com.weldevel.jomvalet.base.helper

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.utils.Constants
import com.orhanobut.hawk.Hawk
import com.squareup.picasso.Picasso

import java.text.NumberFormat
import java.util.Currency

/**
 * Image, money and status bar helpers for the given activity. Amounts without a currency code use
 * the wallet's stored currency.
 */
class UIHelper(internal var activity: Activity) {

    fun loadImage(imgUrl: String, iv: ImageView) {
        // No placeholder is set, so the view keeps its old image until the load ends; the fallback
        // drawable appears only if the load fails.
        Picasso.get().load(imgUrl)
                .error(AppCompatResources.getDrawable(activity, R.drawable.logo_short)!!)
                .into(iv)
    }

    fun parseToRM(money: Float): String {
        return currencyFormat(Hawk.get(Constants.CURRENCY_CODE, "SAR"), 2).format(money)
    }

    fun parseToRM(integer: Int): String {
        return parseToRM(integer, Hawk.get(Constants.CURRENCY_CODE, "SAR"))
    }

    fun parseToRM(integer: Int, currencyCode: String): String {
        // With a cap of 0 the minimum drops to 0 as well, so 1500 prints with no decimals; an
        // unknown code makes Currency.getInstance throw.
        return currencyFormat(currencyCode, 0).format(integer)
    }

    /**
     * The amount with two decimals and no currency, e.g. 5.5 gives "5.50".
     */
    fun parseToNotRM(money: Float): String {
        // The default locale picks the decimal separator, so some devices print "5,50".
        return String.format("%.2f", money)
    }

    private fun currencyFormat(currencyCode: String, fractionDigits: Int): NumberFormat {
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(currencyCode)
        format.maximumFractionDigits = fractionDigits
        return format
    }

    fun setStatusBar(colorID: Int) {
        // colorID is a color resource and is resolved here, not a packed ARGB value.
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorID)
    }

    fun setStatusBarTransparent() {
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    fun setPaddingTopBelowStatusBar(view: View) {
        // Only the top padding is replaced, not added to, so calling this twice does not stack.
        view.setPadding(view.paddingLeft, statusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    fun setViewAsStatusBarHeight(view: View) {
        // The view must already have layout params, and requestLayout is what makes the new height
        // take effect.
        view.layoutParams.height = statusBarHeight()
        view.requestLayout()
    }

    private fun statusBarHeight(): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // If the platform has no such dimension, the height is 0 and the view gets no offset.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
