/*
 * Home screen of the parking app: it shows the user's active parkings and passes, the wallet
 * balance with a region picker, and tabs for off-street and valet parking. Data comes in through
 * Retrofit callbacks that fill the fields vehicles, regions, selected_index_wallet and user, which
 * the click handlers later read, so each picker or screen only opens after its data has loaded.
 * onResume refreshes home, user info and wallet on every return to this screen, and actions that
 * change server state call gethomeApi again to redraw the lists. Paying for a pass runs in a fixed
 * order: choose a payment option, then requestCheckoutId stores checkoutId, then the HyperPay
 * checkout opens under request 242, and onActivityResult passes the returned resource path to
 * checkHyperPayPayment.
 */
package com.jalsatra.goparking.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityHomeBinding
import com.jalsatra.goparking.helper.base.App
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.common.BottomSheetCountrySelectListAdapter
import com.jalsatra.goparking.helper.common.BottomSheetListAdapter
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.common.HowToUseModel
import com.jalsatra.goparking.helper.model.parking.ActiveParking
import com.jalsatra.goparking.helper.model.parking.HomeModel
import com.jalsatra.goparking.helper.model.parking.Vehicle
import com.jalsatra.goparking.helper.model.payment.WalletModel
import com.jalsatra.goparking.helper.model.payment.WalletPaymentHyperPayModel
import com.jalsatra.goparking.helper.model.user.InfoModel
import com.jalsatra.goparking.helper.model.user.QrCodeModel
import com.jalsatra.goparking.helper.service.OneSignalReceiveHandler
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.history.HistoryActivity
import com.jalsatra.goparking.ui.nearest.NearestActivity
import com.jalsatra.goparking.ui.parking.ParkingActivity
import com.jalsatra.goparking.ui.promotion.PromotionActivity
import com.jalsatra.goparking.ui.scan.PayAndScanActivity
import com.jalsatra.goparking.ui.setting.SettingActivity
import com.jalsatra.goparking.ui.store.StoreActivity
import com.jalsatra.goparking.ui.vehicle.VehicleAdd
import com.onesignal.OneSignal
import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings
import com.oppwa.mobile.connect.checkout.meta.CheckoutSkipCVVMode
import com.oppwa.mobile.connect.exception.PaymentError
import com.oppwa.mobile.connect.provider.Connect
import com.orhanobut.hawk.Hawk
import mehdi.sakout.fancybuttons.FancyButton
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeActivity : BaseActivity() {
    /**
     * Inflated in onCreate before any listener is set. Every callback below writes into this
     * binding.
     */
    lateinit var binding: ActivityHomeBinding

    /**
     * True for 2000 ms after the first back press. A second press inside that window exits.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * Index into regions of the region whose currencyCode matches the wallet's, set by getWallet.
     * It is -1 while the last wallet response has no match and is handed to the country picker as
     * the selected row.
     */
    var selected_index_wallet = -1
    /**
     * Holds the id from the last successful requestCheckoutId response. checkHyperPayPayment sends
     * it together with the resource path that the checkout screen returns.
     */
    var checkoutId = ""
    /**
     * Sent unchanged as the last argument of payPassHyperPay. This class only reads it.
     */
    var promoId : Int? = null
    /**
     * Filled by getInfo and passed to SettingActivity as a Parcelable/Serializable extra under
     * "profile details".
     */
    var user: InfoModel.User? = null
    /**
     * Replaced only when a home response has a non-empty vehicle list, so it keeps the last
     * non-empty list it saw.
     */
    var vehicles: List<Vehicle>? = null

    /**
     * Like vehicles, this is overwritten only by a non-empty regions list from getWallet.
     */
    var regions: ArrayList<WalletModel.Regions>? = null
    var updateProfile = false


    /**
     * Wires every click and refresh listener, builds the two parking tabs and starts the QR code
     * fetch. Home, user info and wallet are not loaded here: onResume runs after onCreate and
     * loads them each time the screen returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The three lists run parallel to regions, so the picked row index maps straight back
        // to regions[index]. Nothing opens until getWallet has filled regions. A region with a null
        // name, flag or currency code throws here.
        binding.cvWallet.setOnClickListener {
            if (!regions.isNullOrEmpty()){
                val cities = ArrayList<String>()
                val icon = ArrayList<String>()
                val currencyCode = ArrayList<String>()
                for (i in regions!!.indices) {
                    cities.add(regions!![i].name!!)
                }
                for (i in regions!!.indices) {
                    icon.add(regions!![i].countryFlag!!)
                }
                for (i in regions!!.indices) {
                    currencyCode.add(regions!![i].currencyCode!!)
                }
                showBottomSheet(getString(R.string.picker_choose_country), cities, icon,currencyCode, selected_index_wallet, object : BottomSheetCountrySelectListAdapter.OnItemClickListener {
                    override fun callback(mBottomSheetDialog: BottomSheetDialog?, index: Int) {
                        mBottomSheetDialog!!.dismiss()
                        // The chosen region's code is saved under "country selection" before the
                        // home and wallet reloads start. Each reload shows and dismisses its own
                        // loading dialog.
                        Hawk.put("country selection", regions!![index].code)
                        gethomeApi(false)
                        getWallet()

                    }
                })
            }


        }

        binding.ivProfile.setOnClickListener {
            // user is null until getInfo succeeds, and Settings requires it, so the tap does
            // nothing until then.
            if (user == null) return@setOnClickListener
            val intent = Intent(this, SettingActivity::class.java)
            intent.putExtra("profile details", user)
            // Request CHANGE_LANGUAGE is checked in onActivityResult for a language change,
            // whatever the result code.
            startActivityForResult(intent, Constants.CHANGE_LANGUAGE)
        }

        binding.tvPromotion.setOnClickListener {
            startActivity(Intent(this, PromotionActivity::class.java))
        }

        binding.tvStore.setOnClickListener {
            startActivity(Intent(this, StoreActivity::class.java))
        }

        binding.tvNearest.setOnClickListener {
            startActivity(Intent(this, NearestActivity::class.java))
        }

        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, HistoryActivity::class.java))
        }

        //Pull to refresh active parking
        binding.srlActiveParking.setOnRefreshListener {
            gethomeApi(false)
            binding.srlActiveParking.isRefreshing = false
        }

        //init ViewPager for Off Street and Valet Parking
        val adapter = TabAdapter(supportFragmentManager)
        val tabOffStreetParkingFragment = TabOffStreetParkingFragment()
        tabOffStreetParkingFragment.setTabOffStreetParkingFragment(object : TabOffStreetParkingFragment.OnItemClickListener {
            // In the off-street tab, the main action opens the QR code screen and does not ask for
            // a vehicle.
            override fun callback() {
                onQRCodeClick()
            }

            override fun howToUse() {
                // List order is the page order in the how-to-use dialog. Four steps give pages 0
                // to 3.
                val howToUseList = ArrayList<HowToUseModel>()
                howToUseList.add(
                    HowToUseModel(
                        ContextCompat.getDrawable(this@HomeActivity, R.drawable.img_htu_offstreet_one),
                        getString(R.string.label_offstreet_step_1_instruction),
                        getString(R.string.label_offstreet_step_1_description)
                    )
                )
                howToUseList.add(
                    HowToUseModel(
                        ContextCompat.getDrawable(this@HomeActivity, R.drawable.img_htu_offstreet_two),
                        getString(R.string.label_offstreet_step_2_instruction),
                        getString(R.string.label_offstreet_step_2_description)
                    )
                )
                howToUseList.add(
                    HowToUseModel(
                        ContextCompat.getDrawable(this@HomeActivity, R.drawable.img_htu_offstreet_three),
                        getString(R.string.label_offstreet_step_3_instruction),
                        getString(R.string.label_offstreet_step_3_description)
                    )
                )
                howToUseList.add(
                    HowToUseModel(
                        ContextCompat.getDrawable(this@HomeActivity, R.drawable.img_htu_valet_four),
                        getString(R.string.label_offstreet_step_4_instruction),
                        getString(R.string.label_offstreet_step_4_description)
                    )
                )
                showDialogHowToUse(howToUseList)
            }
        })
        adapter.addFragment(tabOffStreetParkingFragment, getString(R.string.label_offstreet_parking))

        val tabValetParkingFragment = TabValetParkingFragment()
        tabValetParkingFragment.setTabValetParkingFragment(object : TabValetParkingFragment.OnItemClickListener {
            // In the valet tab, the main action needs a vehicle. onScanButtonClick either offers
            // to add one or shows the plate picker.
            override fun callback() {
                onScanButtonClick()
            }

            override fun howToUse() {
                // Five valet steps, shown in list order as pages 0 to 4.
                val howToUseList = ArrayList<HowToUseModel>()
                howToUseList.add(
                    HowToUseModel(
                        ContextCompat.getDrawable(this@HomeActivity, R.drawable.img_htu_valet_one),
                        getString(R.string.label_valet_step_1_instruction),
                        getString(R.string.label_valet_step_1_description)
                    )
                )
                howToUseList.add(
                    HowToUseModel(
                        ContextCompat.getDrawable(this@HomeActivity, R.drawable.img_htu_valet_two),
                        getString(R.string.label_valet_step_2_instruction),
                        getString(R.string.label_valet_step_2_description)
                    )
                )
                howToUseList.add(
                    HowToUseModel(
                        ContextCompat.getDrawable(this@HomeActivity, R.drawable.img_htu_offstreet_two),
                        getString(R.string.label_valet_step_3_instruction),
                        getString(R.string.label_valet_step_3_description)
                    )
                )
                howToUseList.add(
                    HowToUseModel(
                        ContextCompat.getDrawable(this@HomeActivity, R.drawable.img_htu_valet_three),
                        getString(R.string.label_valet_step_4_instruction),
                        getString(R.string.label_valet_step_4_description)
                    )
                )
                howToUseList.add(
                    HowToUseModel(
                        ContextCompat.getDrawable(this@HomeActivity, R.drawable.img_htu_valet_four),
                        getString(R.string.label_valet_step_5_instruction),
                        getString(R.string.label_valet_step_5_description)
                    )
                )
                showDialogHowToUse(howToUseList)
            }
        })
        adapter.addFragment(tabValetParkingFragment, getString(R.string.label_valet_parking))

        binding.viewpager.adapter = adapter
        // The tab titles come from the titles passed to addFragment above.
        binding.tabLayout.setupWithViewPager(binding.viewpager)

        // Runs once per activity creation, unlike the loads in onResume.
        getQrCodeFromAPi()
    }

    /**
     * Opens the QR code screen for a result. Only RESULT_OK for RESULT_QR_NOTIFICATION reloads the
     * home data.
     */
    private fun onQRCodeClick() {
        val i = Intent(this, QRCodeActivity::class.java)
        startActivityForResult(i, Constants.RESULT_QR_NOTIFICATION)
    }

    /**
     * With no vehicles, this offers to add one under request RESULT_ADD_VEHICLE. A successful
     * return calls gethomeApi(true), which reopens this picker once the reload brings vehicles.
     * Otherwise the chosen plate is passed to the scan screen under "Scan plate".
     */
    private fun onScanButtonClick() {
        if (vehicles.isNullOrEmpty()) {
            showDialogTwoButton(getString(R.string.alert_title_no_vehicle), getString(R.string.alert_message_no_vehicle), getString(R.string.title_add_vehicle), getString(R.string.alert_button_cancel)) { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val intent = Intent(this, VehicleAdd::class.java)
                    intent.putExtra("Vehicle From home", true)
                    startActivityForResult(intent, Constants.RESULT_ADD_VEHICLE)
                }
            }


        } else {
            // Plates follows the order of vehicles, so the picked index gives the plate straight
            // back.
            val Plates = ArrayList<String>()
            val Id = ArrayList<String>()
            for (i in vehicles!!.indices) {
                // Any vehicle with a null plateNo throws here.
                Plates.add(vehicles!![i].plateNo!!)
            }
            for (i in vehicles!!.indices) {
                Id.add(vehicles!![i].id.toString())

            }
            // -1 is passed as the selected row, so no plate is pre-marked.
            showBottomSheet(
                getString(R.string.picker_select_vehicle),
                Plates, -1,
                object : BottomSheetListAdapter.OnItemClickListener {
                    override fun callback(mBottomSheetDialog: BottomSheetDialog?, index: Int) {
                        mBottomSheetDialog!!.dismiss()
                        val intent = Intent(this@HomeActivity, PayAndScanActivity::class.java)
                        intent.putExtra("Scan plate", Plates[index])
                        startActivity(intent)
                    }
                }
            )
        }
    }

    /**
     * Loads the home payload and redraws three areas: the empty state or the refresh layout, the
     * active parking list, and the pass list. For example, with no active parkings and one pass,
     * crNoActiveParking and the parking header and list are hidden, and the pass list is shown. A
     * non-successful HTTP response only dismisses the loading dialog and leaves the views as they
     * were. When showVehicleBottomSheet is true, the vehicle picker opens only if this response
     * carries vehicles.
     */
    fun gethomeApi(showVehicleBottomSheet: Boolean){
        showLoadingDialog()
        getApiParking().getHome().enqueue(object : Callback<HomeModel> {
            override fun onResponse(
                call: Call<HomeModel>,
                response: Response<HomeModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {

                    // The empty state is shown only when both lists are null or empty. One
                    // non-empty list is enough to show the refresh layout.
                    if (response.body()!!.activeParking.isNullOrEmpty() && response.body()!!.activePasses.isNullOrEmpty()){
                        binding.crNoActiveParking.visibility = View.VISIBLE
                        binding.srlActiveParking.visibility = View.GONE

                    }else{
                        binding.crNoActiveParking.visibility = View.GONE
                        binding.srlActiveParking.visibility = View.VISIBLE

                        if (!response.body()!!.activeParking.isNullOrEmpty()) {
                            binding.tvActiveParking.visibility = View.VISIBLE
                            binding.rvActiveParking.visibility = View.VISIBLE

                            // Every reload builds a new adapter and listener and replaces the
                            // previous one on the RecyclerView.
                            val activeParkingAdapter = ActiveParkingAdapter(response.body()!!.activeParking as ArrayList<ActiveParking>, this@HomeActivity)
                            activeParkingAdapter.setActiveParkingAdapter(object : ActiveParkingAdapter.OnItemClickListener {
                                override fun showQr(parking: ActiveParking) {
                                    val intent = Intent(this@HomeActivity, QRCodeExitActivity::class.java)
                                    // Needs parking and its offstreet to be non-null. Their code
                                    // is passed to the exit QR screen under "qr code".
                                    intent.putExtra("qr code", parking.parking!!.offstreet!!.code)
                                    startActivity(intent)
                                }

                                override fun payTicket(parking: ActiveParking) {
                                    val intent = Intent(this@HomeActivity, HomeParkingInfoActivity::class.java)
                                    intent.putExtra("parking details", parking)

                                    startActivity(intent)
                                }

                                override fun leftButton(parking: ActiveParking) {

                                    // requestVehicle values 0 or 1 send a request, 2 or 4 cancel
                                    // one, and any other value, for example 3, makes the button do
                                    // nothing.
                                    if (parking.requestVehicle==0 || parking.requestVehicle==1){
                                        requestVehicle(parking)
                                    }else if (parking.requestVehicle == 2 || parking.requestVehicle==4){
                                        cancelRequestVehicle(parking)
                                    }

                                }

                                override fun extendParking(parking: ActiveParking) {
                                    val intent = Intent(this@HomeActivity, ParkingActivity::class.java)
                                    // Passes the zone name, zone id and plate number under three
                                    // keys. A null zone or zone id throws.
                                    intent.putExtra("Parking Data zone name", parking.parking!!.zone!!.name)
                                    intent.putExtra("Parking Data zone id", parking.parking!!.zone!!.id!!)
                                    intent.putExtra("Parking Data plate no", parking.parking!!.plateNo)
                                    startActivity(intent)
                                }

                                override fun payValet(parking: ActiveParking) {
                                    val intent = Intent(this@HomeActivity, HomeParkingInfoActivity::class.java)
                                    intent.putExtra("parking details", parking)

                                    startActivity(intent)
                                }

                                // The adapter can ask for a full reload through this callback,
                                // which does not reopen the vehicle picker.
                                override fun reloadHome() {
                                    gethomeApi(false)
                                }

                            })
                            binding.rvActiveParking.layoutManager = LinearLayoutManager(this@HomeActivity, LinearLayoutManager.VERTICAL, false)
                            binding.rvActiveParking.adapter = activeParkingAdapter

                        } else {
                            binding.tvActiveParking.visibility = View.GONE
                            binding.rvActiveParking.visibility = View.GONE
                        }
                        if (!response.body()!!.activePasses.isNullOrEmpty()) {

                            binding.tvMonthlyPass.visibility = View.VISIBLE
                            binding.rvMonthlyPass.visibility = View.VISIBLE

                            val activePassAdapter = ActivePassAdapter(response.body()!!.activePasses as ArrayList<HomeModel.ActivePass>, this@HomeActivity)
                            // Passes scroll horizontally, while active parkings scroll vertically.
                            binding.rvMonthlyPass.layoutManager = LinearLayoutManager(this@HomeActivity, LinearLayoutManager.HORIZONTAL, false)
                            binding.rvMonthlyPass.adapter = activePassAdapter
                            activePassAdapter.setActivePassAdapter(object : ActivePassAdapter.OnItemClickListener {
                                override fun clickPass(activePass: HomeModel.ActivePass) {
                                    // Uses paymentOptionsPass from the same response that built
                                    // this list, so every pass is offered the options current at
                                    // that load. A null list throws when a pass is tapped.
                                    showBottomSheetPaymentOption(activePass, response.body()!!.paymentOptionsPass!!)
                                }

                            })
                        } else {
                            binding.tvMonthlyPass.visibility = View.GONE
                            binding.rvMonthlyPass.visibility = View.GONE
                        }
                    }

                    // If a reload started by gethomeApi(true) returns no vehicles, vehicles keeps
                    // its old value and the picker is not reopened.
                    if (!response.body()!!.vehicles.isNullOrEmpty()) {
                        vehicles = response.body()!!.vehicles
                        if (showVehicleBottomSheet){
                            onScanButtonClick()
                        }
                    }
                }
            }

            // Network failure: the loading dialog is dismissed and the throwable's message is
            // shown, or the internet error text when the message is null or empty. The other calls
            // below handle failure the same way.
            override fun onFailure(call: Call<HomeModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }

            }
        })
    }

    /**
     * Lists option names but leaves out any whose name contains "apple" in any letter case. The
     * picked row is then matched back to its option by name. For example, options [Visa, Apple
     * Pay, Mada] show [Visa, Mada], and tapping row 1 takes the id and code of Mada. With
     * duplicate names, the first matching option wins. A null name throws.
     */
    internal fun showBottomSheetPaymentOption(activePass: HomeModel.ActivePass, option: List<HomeModel.PaymentOptionsPas>) {
        val paymentOption = ArrayList<String>()
        for (i in 0 until option.size) {
            if (!option[i].name!!.contains("apple", true)) {
                paymentOption.add(option[i].name!!)
            }
        }
        showBottomSheet(
            getString(R.string.alert_title_payment),
            paymentOption, -1,
            object : BottomSheetListAdapter.OnItemClickListener {
                override fun callback(mBottomSheetDialog: BottomSheetDialog?, index: Int) {
                    mBottomSheetDialog!!.dismiss()
                    // These defaults would remain only if no option name matched. Every listed
                    // name was copied from option, so a match is always found.
                    var id: Int =0
                    var code: String =""
                    for (i in 0 until option.size) {
                        if (paymentOption[index] == option[i].name){
                            id=option[i].id!!
                            code=option[i].code!!
                            break
                        }
                    }
                    requestCheckoutId(activePass,id,code)
                }
            }
        )
    }

    /**
     * Asks the server for a HyperPay checkout for this pass, sending the chosen option id, the
     * pass id and price, fixed arguments and promoId. Both id and price must be non-null.
     * checkoutId is stored before the checkout opens because checkHyperPayPayment reads that field
     * later. A non-successful response shows nothing.
     */
    internal fun requestCheckoutId(activePass: HomeModel.ActivePass, paymentOption: Int, paymentOptionCode:String) {
        showLoadingDialog()
        getApiPayment().payPassHyperPay("11", "SAR", paymentOption, activePass.id!!, activePass.price!!, "1", promoId).enqueue(object : Callback<WalletPaymentHyperPayModel> {
            override fun onResponse(
                call: Call<WalletPaymentHyperPayModel>,
                response: Response<WalletPaymentHyperPayModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    checkoutId = response.body()!!.id
                    openCheckoutUI(response.body()!!.id,paymentOptionCode)
                }
            }

            override fun onFailure(call: Call<WalletPaymentHyperPayModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }

            }
        })
    }

    /**
     * The shopper result URL is built from the home_callback_scheme resource as
     * "<scheme>://callback". Request code 242 is the one onActivityResult checks for the checkout
     * result.
     */
    private fun openCheckoutUI(checkoutId: String,paymentOptionCode:String) {
        val callbackScheme = getString(R.string.home_callback_scheme)
        val checkoutSettings = createCheckoutSettings(checkoutId,callbackScheme,paymentOptionCode)
        val intent = checkoutSettings.createCheckoutActivityIntent(this)
        startActivityForResult(intent, 242)
    }

    /**
     * A code equal to "hyperpay_visa", in any letter case, selects the Visa brand set. Every other
     * code, including an empty one, selects the Mada brand set. Both sets skip CVV for stored
     * cards and use the same shopper result URL.
     */
    private fun createCheckoutSettings(
        checkoutId: String,
        callbackScheme: String,
        paymentOptionCode:String
    ): CheckoutSettings {
        val checkoutSettings :CheckoutSettings
        if(paymentOptionCode.equals("hyperpay_visa",true)) {
            checkoutSettings = if("brandProduction".contains("production",true)) {
                CheckoutSettings(checkoutId, Constants.Config.PAYMENT_BRANDS_VISA, Connect.ProviderMode.LIVE,
                ).setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            }else{
                CheckoutSettings(checkoutId, Constants.Config.PAYMENT_BRANDS_VISA, Connect.ProviderMode.TEST,
                ).setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            }

        }else{
            checkoutSettings = if("brandProduction".contains("production",true)) {
                CheckoutSettings(checkoutId, Constants.Config.PAYMENT_BRANDS_MADA, Connect.ProviderMode.LIVE,
                ).setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            }else{
                CheckoutSettings(checkoutId, Constants.Config.PAYMENT_BRANDS_MADA, Connect.ProviderMode.TEST,
                ).setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            }
        }
        return checkoutSettings
    }

    /**
     * Verifies the finished checkout with the server using checkoutId and the resource path. If
     * success is true, the home data reloads so the paid pass is shown and a success dialog
     * appears. If success is false, the server's message is shown. A non-successful HTTP response
     * shows nothing.
     */
    private fun checkHyperPayPayment(resourcePath: String?) {
        showLoadingDialog()
        getApiPayment().checkPaymentHyperPay(checkoutId, resourcePath).enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(
                call: Call<CommonApiReturnModel>,
                response: Response<CommonApiReturnModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    if (response.body()!!.success) {

                        gethomeApi(false)
                        showDialogOneButton(getString(R.string.alert_title_success), getString(R.string.alert_message_payment_success), getString(R.string.alert_button_ok)) { _, _ ->
                        }
                    } else {
                        showDialogOneButton(getString(R.string.alert_title_error), response.body()!!.message, getString(R.string.alert_button_ok)) { _, _ ->
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }

            }
        })
    }

    /**
     * Loads the profile into user for the Settings screen, and registers the OneSignal external
     * user id as phoneNumber and clId joined by "-", so values 5 and 7 would give "5-7". A
     * response without a user throws. The profile picture is loaded only when its URL is
     * non-empty, so otherwise the current image stays.
     */
    fun getInfo(){
        showLoadingDialog()
        getApiUser().info.enqueue(object : Callback<InfoModel> {
            override fun onResponse(call: Call<InfoModel>, response: Response<InfoModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    user = response.body()!!.user
                    OneSignal.setExternalUserId(response.body()!!.user!!.phoneNumber+"-"+response.body()!!.user!!.clId)
                    if (!response.body()!!.user!!.picture.isNullOrEmpty()) {
                        loadImage(response.body()!!.user!!.picture, binding.ivProfile)
                    }
                }
            }

            override fun onFailure(call: Call<InfoModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }

    /**
     * Loads the wallet and regions. It stores the currency code and wallet id in Hawk, shows the
     * balance formatted by parseToRM, and recomputes selected_index_wallet for the country picker.
     * A response without a wallet leaves the balance text unchanged.
     */
    fun getWallet(){
        showLoadingDialog()
        getApiPayment().wallet.enqueue(object : Callback<WalletModel> {
            override fun onResponse(
                call: Call<WalletModel>,
                response: Response<WalletModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    if (response.body()!!.wallet != null){
                        try {
                            Hawk.put("currency code", response.body()!!.wallet!!.currencyCode)
                            wallet_balance = parseToRM(response.body()!!.wallet!!.balance!!)
                            binding.tvWallet.text = parseToRM(response.body()!!.wallet!!.balance!!)
                            Hawk.put("wallet id", response.body()!!.wallet!!.id)

                        }catch (ignored: Error){}
                    }
                    // An empty or missing regions list keeps the previous regions, so the picker
                    // still opens with earlier data.
                    if (!response.body()!!.regions.isNullOrEmpty()){
                        regions=response.body()!!.regions
                    }
                    // Picks the first region whose currency matches the wallet's. For example,
                    // regions [SAR, AED] with wallet AED gives index 1. With no match, or no
                    // regions or wallet in the response, no row is marked.
                    selected_index_wallet = -1
                    for (i in response.body()!!.regions.orEmpty().indices){
                        if (response.body()!!.regions!![i].currencyCode.equals(response.body()!!.wallet?.currencyCode)){
                            selected_index_wallet =i
                            break
                        }
                    }
                }
            }

            override fun onFailure(call: Call<WalletModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }

    /**
     * Sends the parking's referenceId as a string. On success the home data reloads so the adapter
     * shows the new request state. A non-successful response changes nothing on screen.
     */
    internal fun requestVehicle(parking: ActiveParking) {
        showLoadingDialog()
        getApiParking().requestVehicle(parking.parking!!.referenceId.toString()).enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(
                call: Call<CommonApiReturnModel>,
                response: Response<CommonApiReturnModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    gethomeApi(false)
                }
            }

            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }

    /**
     * Same flow as requestVehicle, but it calls the cancel endpoint.
     */
    internal fun cancelRequestVehicle(parking: ActiveParking) {
        showLoadingDialog()
        getApiParking().cancelRequestVehicle(parking.parking!!.referenceId.toString()).enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(
                call: Call<CommonApiReturnModel>,
                response: Response<CommonApiReturnModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    gethomeApi(false)
                }
            }

            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }

    /**
     * Saves the user's uniqueCode in Hawk under "qr code". It shows no loading dialog of its own,
     * and a network failure is ignored without any message.
     */
    private fun getQrCodeFromAPi() {
        getApiUser().getQRCode().enqueue(object : Callback<QrCodeModel> {
            override fun onResponse(call: Call<QrCodeModel>, response: Response<QrCodeModel>) {
                dismissLoadingDialog()

                if (response.isSuccessful) {
                    Hawk.put("qr code", response.body()!!.uniqueCode)
                }
            }

            override fun onFailure(call: Call<QrCodeModel>, t: Throwable) {
            }
        })
    }

    /**
     * Builds the step-by-step guide as a dialog that cannot be cancelled, so only the close icon
     * or the last page's Done button closes it. The layout is inflated with a null parent because
     * the dialog supplies its own. The width is 80% of the screen, so 1080 px gives 864 px.
     */
    @SuppressLint("InflateParams")
    fun showDialogHowToUse(howToUseList: ArrayList<HowToUseModel>) {
        val view =
            LayoutInflater.from(this).inflate(R.layout.dialog_how_to_use, null)
        val vwImage = view.findViewById<ViewPager2>(R.id.vw_image)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        val tvDescription = view.findViewById<TextView>(R.id.tv_description)
        val btnNext = view.findViewById<FancyButton>(R.id.btn_next)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)

        val builder = AlertDialog.Builder(this@HomeActivity)
        builder.setCancelable(false)
        builder.setView(view)
        val dialog = builder.create()
        dialog.setView(view)
        dialog.show()
        //Configure view further
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.GONE
        val width = (resources.displayMetrics.widthPixels * 0.80).toInt()
        dialog.window!!.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        ivClose.setOnClickListener{
            dialog.dismiss()
        }

        vwImage.adapter = HomeHowToUseAdapter(this@HomeActivity, howToUseList)
        // The mediator adds one untitled tab per page, which works as a page indicator.
        TabLayoutMediator(tabLayout, vwImage) { _: TabLayout.Tab, _: Int -> }.attach()

        vwImage.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            // Each page change sets the title, the description and the button's action. With four
            // steps, pages 0 to 2 show Next, which moves to the next page, and page 3 shows Done,
            // which dismisses the dialog. A new click listener replaces the old one each time.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tvTitle.text = howToUseList[position].title
                tvDescription.text = howToUseList[position].description
                if (position < howToUseList.size - 1) {
                    btnNext.text = getString(R.string.txt_next)
                    btnNext.setOnClickListener {
                        vwImage.currentItem = position + 1
                    }
                } else {
                    btnNext.text = getString(R.string.txt_done)
                    btnNext.setOnClickListener { dialog.dismiss() }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        //push notification listener
        // Use this method to detect when a notification is received.
        OneSignal.setNotificationWillShowInForegroundHandler { notificationReceivedEvent ->
            val additionalData: JSONObject = notificationReceivedEvent.notification.additionalData
            // The app's handler plays the tone and shows the notification.
            OneSignalReceiveHandler().notificationWillShowInForeground(notificationReceivedEvent)

            // Only notifications whose additional data has an "action" key trigger a reload of the
            // home data.
            if (additionalData.has("action")) {
                gethomeApi(false)
            }
        }

        // These three loads run on every resume, including returns from Settings, scan or checkout
        // screens, so the lists and wallet are redrawn each time.
        gethomeApi(false)
        getInfo()
        getWallet()
    }

    /**
     * A first press shows a toast and arms the flag, which a delayed task clears 2000 ms later.
     * Presses 1.5 s apart call finishAffinity. Presses 2.5 s apart only show the toast again and
     * re-arm the flag.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce){
            finishAffinity()
            return
        }

        doubleBackToExitPressedOnce = true
        Toast.makeText(this, getString(R.string.txt_exit_toast), Toast.LENGTH_SHORT).show()

        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce=false }, 2000L)
    }

    /**
     * RESULT_ADD_VEHICLE means a vehicle was added: reload and reopen the picker.
     * RESULT_QR_NOTIFICATION reloads after the QR screen. CHANGE_LANGUAGE recreates the activity if
     * the language changed. UPDATE_PROFILE refreshes user info.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == Constants.RESULT_ADD_VEHICLE && resultCode == Activity.RESULT_OK) {
            gethomeApi(true)
        }
        if (requestCode == Constants.RESULT_QR_NOTIFICATION && resultCode == Activity.RESULT_OK) {
            gethomeApi(false)
        }
        if (requestCode == Constants.CHANGE_LANGUAGE && App.changeLanguage){
            // The flag is cleared before recreate(), so the new instance does not recreate itself
            // again.
            App.changeLanguage = false
            recreate()
        }

        if (requestCode == Constants.UPDATE_PROFILE &&resultCode == Activity.RESULT_OK){
            getInfo()
        }

        //HyperPay
        if (requestCode == 242) {

            // 100 means checkout completed and is verified with the server through the resource
            // path, which requires data to be non-null. 102 shows the PaymentError's message.
            when (resultCode) {
                100 -> { /* Transaction completed. */
                    val resourcePath = data!!.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH")
                    checkHyperPayPayment(resourcePath)

                }
                102 -> { /* Error occurred. */
                    // Both data and the error may be null, and the dialog then receives a null
                    // message.
                    val error = data?.getParcelableExtra<PaymentError>("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR")
                    showDialogOneButton(getString(R.string.alert_title_error), error?.errorMessage, getString(R.string.alert_button_ok)) { _, _ -> }
                }
            }
        }
    }
}
