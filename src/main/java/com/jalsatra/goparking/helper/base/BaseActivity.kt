/*
 * Serves as the common parent for the app's screens. At construction it creates one instance of
 * each REST service interface and of the UI, function, message and fragment helpers. Its lifecycle
 * overrides apply the language stored in Hawk under "lang": attachBaseContext wraps the incoming
 * context with that locale before onCreate runs, and onCreate, setView and onResume each rebuild
 * the default Locale and the resource configuration from the same key. One KProgressHUD reference
 * is shared by the loading-dialog methods, and most other members forward to the helpers after
 * unwrapping nullable arguments with !!.
 */
package com.jalsatra.goparking.helper.base

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.common.BottomSheetCountrySelectListAdapter
import com.jalsatra.goparking.helper.common.BottomSheetListAdapter
import com.jalsatra.goparking.helper.common.ContextUtils
import com.jalsatra.goparking.helper.listener.DialogInputListener
import com.jalsatra.goparking.helper.listener.DialogPickerListener
import com.jalsatra.goparking.helper.rest.api.GvcParking
import com.jalsatra.goparking.helper.rest.api.GvcPayment
import com.jalsatra.goparking.helper.rest.api.GvcPromotion
import com.jalsatra.goparking.helper.rest.api.GvcStorage
import com.jalsatra.goparking.helper.rest.api.GvcUser
import com.jalsatra.goparking.helper.rest.client.ApiClientParking
import com.jalsatra.goparking.helper.rest.client.ApiClientPayment
import com.jalsatra.goparking.helper.rest.client.ApiClientPromotion
import com.jalsatra.goparking.helper.rest.client.ApiClientStorage
import com.jalsatra.goparking.helper.rest.client.ApiClientUser
import com.weldevel.jomvalet.base.helper.FragmentHelper
import com.weldevel.jomvalet.base.helper.FunctionHelper
import com.weldevel.jomvalet.base.helper.MessageHelper
import com.weldevel.jomvalet.base.helper.UIHelper
import com.kaopiz.kprogresshud.KProgressHUD
import com.orhanobut.hawk.Hawk

import java.util.Locale

@Suppress("DEPRECATION", "PrivatePropertyName")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Members here are shared by every subclass and instance rather than held per screen.
     */
    companion object {
        /**
         * Because it lives in the companion, a value written from one activity is seen by all
         * others for as long as the process lives.
         */
        var wallet_balance = ""

        /**
         * Returns false when there is no active network, because activeNetworkInfo is null, or
         * when that network is not connected. Both outcomes are logged at error level under the
         * same tag.
         */
        fun isNetworkAvailable(mContext: Context): Boolean {
            val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = connectivityManager.activeNetworkInfo
            if (netInfo != null && netInfo.isConnected) {
                Log.e("Network Testing", "***Available***")
                return true
            }
            Log.e("Network Testing", "***Not Available***")
            return false
        }
    }

    /**
     * Holds the simple name of the runtime subclass, since javaClass is evaluated on the actual
     * instance, so each screen logs under its own name.
     */
    val TAG = this.javaClass.simpleName
    var hud: KProgressHUD? = null
    /**
     * Is true only between onStart and onStop, so callers can tell whether the screen is currently
     * visible before touching its UI.
     */
    var isRunning = false

    var app: App? = App.getInstance()

    var apiPromotion: GvcPromotion
    var apiParking: GvcParking
    var apiPayment: GvcPayment
    var apiStorage: GvcStorage
    var apiUser: GvcUser

    var uiHelper: UIHelper
    var functionHelper: FunctionHelper
    var messageHelper: MessageHelper
    var fragmentHelper: FragmentHelper

    /**
     * Runs during construction, before attachBaseContext and onCreate, so every service and helper
     * exists before any lifecycle method. If a getApiClient call returns null, the !! throws and
     * the activity cannot be created.
     */
    init {
        apiPromotion = ApiClientPromotion.getApiClient(this)!!.create(GvcPromotion::class.java)
        apiParking = ApiClientParking.getApiClient(this)!!.create(GvcParking::class.java)
        apiPayment = ApiClientPayment.getApiClient(this)!!.create(GvcPayment::class.java)
        apiStorage = ApiClientStorage.getApiClient(this)!!.create(GvcStorage::class.java)
        apiUser = ApiClientUser.getApiClient(this)!!.create(GvcUser::class.java)

        uiHelper = UIHelper(this)
        functionHelper = FunctionHelper(this)
        messageHelper = MessageHelper(this)
        fragmentHelper = FragmentHelper(this)
    }

    /**
     * Hawk is initialised here if needed before "lang" is read, defaulting to "en". For example
     * "ms" gives Locale("ms", "MY"), "ar" gives Locale("ar", "Ar"), and "en" or any other code
     * gives a locale with country "US".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Hawk.isBuilt()) Hawk.init(this).build()
        val language: String = Hawk.get("lang", "en")
        val country: String = when {
            language.equals("ms", ignoreCase = true) -> "MY"
            language.equals("ar", ignoreCase = true) -> "Ar"
            else -> "US"
        }

        // The locale is made the JVM default and pushed into the activity's resources, so strings
        // loaded after this point resolve in the chosen language.
        val locale = Locale(language, country)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * Reapplies the stored locale immediately before inflating the layout, so text inflated from
     * the layout file uses the current language even if "lang" changed after onCreate.
     */
    protected fun setView(id: Int) {
        val language: String = Hawk.get("lang", "en")
        val country: String = when {
            language.equals("ms", ignoreCase = true) -> "MY"
            language.equals("ar", ignoreCase = true) -> "Ar"
            else -> "US"
        }

        val locale = Locale(language, country)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)

        setContentView(id)
    }

    /**
     * Runs before onCreate, so it builds a language-only locale with no country. It also sets that
     * locale on the application's resource configuration object before handing ContextUtils a
     * wrapped base context.
     */
    override fun attachBaseContext(newBase: Context) {
        val language: String = Hawk.get("lang", "en")
        val locale = Locale(language)

        val res = app!!.resources
        val conf = res.configuration
        conf.locale = locale

        super.attachBaseContext(ContextUtils.updateLocale(newBase, locale))
    }

    override fun onStart() {
        super.onStart()
        isRunning = true
    }

    override fun onStop() {
        super.onStop()
        isRunning = false
    }

    /**
     * Repeats the locale setup each time the screen returns to the foreground, so a language
     * changed on another screen takes effect here without recreating the activity.
     */
    override fun onResume() {
        super.onResume()

        if (!Hawk.isBuilt()) Hawk.init(this).build()
        val language: String = Hawk.get("lang", "en")
        // Here "zh" maps to "Zh" and "ar" to "Ar", as in onCreate.
        val country: String = if (language.equals("ms", ignoreCase = true)) {
            "MY"
        } else if (language.equals("ar", ignoreCase = true)) {
            "Ar"
        } else if (language.equals("zh", ignoreCase = true)) {
            "Zh"
        } else {
            "US"
        }

        val locale = Locale(language, country)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * JvmName renames this function for Java callers, so its JVM signature does not clash with the
     * getter the property apiParking already generates. The same applies to the other four
     * accessors.
     */
    @JvmName("apiParking") fun getApiParking(): GvcParking {
        return apiParking!!
    }

    @JvmName("apiPayment") fun getApiPayment(): GvcPayment {
        return apiPayment!!
    }

    @JvmName("apiStorage") fun getApiStorage(): GvcStorage {
        return apiStorage!!
    }

    @JvmName("apiUser") fun getApiUser(): GvcUser {
        return apiUser!!
    }

    @JvmName("apiPromotion") fun getApiPromotion(): GvcPromotion = apiPromotion

    /**
     * Any dialog still referenced is dismissed first, so only one HUD is ever held. The new one
     * cannot be cancelled by the user, dims the background by half and shows the localized
     * please-wait text.
     */
    fun showLoadingDialog() {
        if (hud != null) {
            hud!!.dismiss()
            hud = null
        }

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getString(R.string.txt_please_wait))
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show()
    }

    /**
     * Behaves like showLoadingDialog but shows the given message in place of the default label.
     */
    fun showLoadingDialogWithMessage(message: String) {
        if (hud != null) {
            hud!!.dismiss()
            hud = null
        }

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(message)
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show()
    }

    /**
     * When no dialog is showing, hud is null and the !! throws. The exception is swallowed, so
     * calling this with nothing to dismiss does nothing.
     */
    fun dismissLoadingDialog() {
        try {
            hud!!.dismiss()
            hud = null
        } catch (ex: Exception) {
        }
    }

    /**
     * A null message throws at the !! before it reaches the helper. The same applies to every
     * nullable argument unwrapped in the wrappers below.
     */
    fun toastShort(msg: String?) {
        messageHelper.toastShort(msg!!)

    }

    fun toastLong(msg: String?) {
        messageHelper.toastLong(msg!!)

    }

    fun toastShortCentre(msg: String?) {
        messageHelper.toastShortCentre(msg!!)
    }

    fun startActivityWithoutCloseCurrent(c: Class<*>?) {
        functionHelper.startActivityWithoutCloseCurrent(c!!)
    }

    fun showDialogTwoButton(title: String?,
                            message: String?,
                            buttonPositive: String?,
                            buttonNegative: String?,
                            listener: DialogInterface.OnClickListener?) {
        // Forwards to the helper's yes/no dialog, with the positive and negative labels in that
        // order.
        messageHelper.showDialogYesNo(title!!, message!!, buttonPositive!!, buttonNegative!!, listener!!)
    }

    fun showDialogTwoButtonCancel(title: String?,
                                  message: String?,
                                  buttonPositive: String?,
                                  buttonNegative: String?,
                                  listener: DialogInterface.OnClickListener?) {
        messageHelper.showDialogYesNoCancel(title!!, message!!, buttonPositive!!, buttonNegative!!, listener!!)
    }

    fun showDialogOneButton(title: String?,
                            message: String?,
                            button: String?,
                            listener: DialogInterface.OnClickListener?) {
        messageHelper.showDialogOk(title!!, message!!, button!!, listener!!)
    }

    fun showDialogSelectItem(title: String?,
                             arrayString: List<String>,
                             select_index: Int,
                             listener: DialogInterface.OnClickListener?) {
        messageHelper.showDialogSelectItem(title!!, arrayString, select_index, listener!!)
    }

    fun showDialogInput(title: String?, message: String?, positive: String?, negative: String?,
                        type: Int, hint: String?, text: String?, listener: DialogInputListener.OnItemClickListener?) {
        // The helper takes the prefilled text before the input type and hint, so the arguments are
        // reordered here rather than passed through in their own order.
        messageHelper.showDialogInput(title!!, message!!, positive!!, negative!!,
                text!!, type, hint!!, listener!!)
    }

    fun showDialogPicker(title: String?,
                         positiveButton: String?,
                         negativeButton: String?,
                         selectedYear: Int,
                         listener: DialogPickerListener.OnItemClickListener?) {
        messageHelper.showDialogPicker(title!!, positiveButton!!, negativeButton!!, selectedYear, listener!!)
    }

    fun showDialogSelectCheckbox(title: String?,
                                 stringarray: List<String>,
                                 positiveButton: String?,
                                 listener_checkbox: DialogInterface.OnMultiChoiceClickListener?,
                                 listener: DialogInterface.OnClickListener?) {
        messageHelper.showDialogSelectCheckbox(title!!, stringarray, positiveButton!!, listener_checkbox!!, listener!!)
    }


    fun hideKeyboard(view: View?) {
        functionHelper.hideKeyboard(view!!)
    }

    fun showKeyboard(view: View?) {
        functionHelper.showSoftKeyboard(view!!)
    }

    fun parseDateTime(strDate: String?, inputFormat: String?, outputFormat: String?): String? {
        return functionHelper.parseDateTime(strDate!!, inputFormat!!, outputFormat!!)
    }

    fun showBottomSheet(title: String?,
                        listArrayString: List<String>,
                        selectedIndex: Int,
                        listener: BottomSheetListAdapter.OnItemClickListener?) {
        // Unlike most wrappers, this one passes title and listener through unchanged, even when
        // they are null.
        messageHelper.showBottomSheet(title, listArrayString, selectedIndex, listener)
    }

    fun showBottomSheet(title: String?,
                        listArrayString: List<String>,
                        imageArray: List<String>,
                        dialArray: List<String>,
                        selectedIndex: Int,
                        listener: BottomSheetCountrySelectListAdapter.OnItemClickListener?) {
        // This variant takes parallel lists, so each index pairs a label with an image and a dial
        // string for country selection.
        messageHelper.showBottomSheet(title, listArrayString, imageArray, dialArray, selectedIndex, listener)
    }

    fun loadImage(imgurl: String?, iv: ImageView?) {
        uiHelper.loadImage(imgurl!!, iv!!)
    }

    /**
     * A null amount throws at the !!. Non-null values are formatted by the helper.
     */
    fun parseToRM(money: Float?): String {
        return uiHelper.parseToRM(money!!)
    }

    fun parseToRM(integer: Int): String {
        return uiHelper.parseToRM(integer)
    }

    fun parseToRM(integer: Int, currencyCode: String?): String {
        return uiHelper.parseToRM(integer, currencyCode!!)
    }

    open fun parseDateTimeToLocal(strDate: String?, inputFormat: String?, outputFormat: String?): String? {
        return functionHelper.parseDateTimeToLocal(strDate!!, inputFormat!!, outputFormat!!)
    }

    /**
     * The Double is converted to Float and then formatted through the same helper method as the
     * Float overload, so the output matches that overload for the converted value.
     */
    fun parseToRM(money: Double): String {
        return uiHelper.parseToRM(money.toFloat())
    }

    open fun parseToNotRM(money: Float?): String? {
        return uiHelper.parseToNotRM(money!!)
    }

}
