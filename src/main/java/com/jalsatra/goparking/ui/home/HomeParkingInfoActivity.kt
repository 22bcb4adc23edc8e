/*
 * Shows the fee quote for one active parking session and takes payment for it, either from the
 * wallet after a passcode check or through the HyperPay card checkout. Every change of promotion
 * or payment option asks the server for a fresh quote, and the last quote that carries options is
 * kept in parkingInfo for the payment calls. The pay button stays disabled until such a quote
 * arrives. A card payment runs as a chain: create a checkout id, open the checkout screen, then
 * confirm with the server using the returned resource path. A quote with a zero amount switches
 * the screen into exit-code mode, where the button only asks for the passcode.
 */
package com.jalsatra.goparking.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityHomeParkingInfoBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.common.BottomSheetListAdapter
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.parking.ActiveParking
import com.jalsatra.goparking.helper.model.payment.GetParkingInfo
import com.jalsatra.goparking.helper.model.payment.WalletPaymentHyperPayModel
import com.jalsatra.goparking.helper.model.promotion.PromotionSelectModel
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.passcode.PasscodeActivity
import com.jalsatra.goparking.ui.promotion.PromotionSelectActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings
import com.oppwa.mobile.connect.checkout.meta.CheckoutSkipCVVMode
import com.oppwa.mobile.connect.exception.PaymentError
import com.oppwa.mobile.connect.provider.Connect
import com.orhanobut.hawk.Hawk
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeParkingInfoActivity : BaseActivity() {
    lateinit var binding: ActivityHomeParkingInfoBinding

    /**
     * Read from the "parking details" extra in onCreate; its parking reference id keys every quote
     * and payment call.
     */
    var activeParking: ActiveParking? = null
    /**
     * Stays null until a promotion is picked; it is then sent with every later quote and with both
     * payment requests.
     */
    var promoId: Int? = null
    /**
     * Id of the chosen payment option, sent with each quote; null until the user picks one from
     * the bottom sheet, and the pay button refuses to proceed while it is null.
     */
    var paymentOption: Int? = null
    /**
     * Code of the chosen option. A case-insensitive "Wallet" routes payment through the passcode,
     * and "hyperpay_visa" picks the VISA brands at checkout.
     */
    var paymentOptioncode: String? = null
    /**
     * Replaced only by a successful quote whose option list is non-empty. A later quote without
     * options updates the labels but leaves this value as it was.
     */
    var parkingInfo: GetParkingInfo? = null
    /**
     * Set when the card checkout is created and read back by checkHyperPayPayment after the
     * checkout screen returns.
     */
    var checkoutId = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeParkingInfoBinding.inflate(layoutInflater)

        setContentView(binding.root)
        binding.toolbar.pageTitle.text =
            getString(R.string.label_valet_parking)
        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        // Throws if the activity was started without extras or without the "parking details"
        // entry.
        activeParking = intent.extras!!.getSerializable("parking details") as ActiveParking
        setData(activeParking!!)
        // The first quote goes out with promoId and paymentOption both still null.
        getParkingInfo(activeParking!!.parking!!.referenceId)
        if (activeParking!!.parking!!.site!!.parkingType!!.ptName.equals("VALET", false)) {
            binding.toolbar.pageTitle.text =
                getString(R.string.label_valet_parking)
        } else {
            binding.toolbar.pageTitle.text =
                getString(R.string.label_offstreet_parking)
        }
        // Re-enabled in getParkingInfo once a quote with payment options has arrived.
        binding.btnPayNow.isEnabled = false

        binding.crPromotion.setOnClickListener {
            startActivityForResult(Intent(this, PromotionSelectActivity::class.java), Constants.RESULT_SELECT_PROMO)
        }

        binding.crPayment.setOnClickListener {
            // parkingInfo is set only by a quote with options, so until one arrives there is
            // nothing to choose from.
            if (parkingInfo == null) return@setOnClickListener
            val list = arrayListOf<String>()
            // Builds the sheet's list from the stored quote's option names. Any name containing
            // "apple" in any letter case is left out, so sheet indexes need not match option
            // indexes.
            for (i in 0 until parkingInfo!!.option!!.size) {
                if (!parkingInfo!!.option!![i].name!!.contains("apple", true)) {
                    list.add(parkingInfo!!.option!![i].name!!)
                }
            }

            showBottomSheet(getString(R.string.alert_title_payment), list, -1, object :
                BottomSheetListAdapter.OnItemClickListener {
                override fun callback(mBottomSheetDialog: BottomSheetDialog?, index: Int) {
                    mBottomSheetDialog!!.dismiss()
                    for (i in 0 until parkingInfo!!.option!!.size) {
                        // Because of that filtering, the tapped name is matched back to an option
                        // by name. With duplicate names the first matching option wins.
                        if (list[index] == parkingInfo!!.option!![i].name) {
                            paymentOption = parkingInfo!!.option!![i].id!!
                            paymentOptioncode = parkingInfo!!.option!![i].code!!
                            binding.tvPayment.text = parkingInfo!!.option!![i].name

                            // Re-quotes with the new option id, since the amount may depend on the
                            // option.
                            getParkingInfo(activeParking!!.parking!!.referenceId)
                            break
                        }
                    }
                }
            })
        }

        binding.btnPayNow.setOnClickListener {
            if (paymentOption != null) {
                // A wallet payment needs the passcode first. Its result comes back under request
                // RESULT_PAY_PASSCODE, which then triggers payViaWallet.
                if (paymentOptioncode.equals("Wallet", true)) {
                    val intent = Intent(this, PasscodeActivity::class.java)
                    intent.putExtra("passcode method", Constants.PASSCODE_METHOD_PAYMENT)
                    startActivityForResult(intent, Constants.RESULT_PAY_PASSCODE)
                } else {
                    // The card path sends the stored quote's data.amount, while the wallet path in
                    // onActivityResult sends data.pay_amount.
                    payViaHyperPay(activeParking!!.parking!!.referenceId, parkingInfo!!.data!!.amount!!, paymentOption, paymentOptioncode)
                }
            } else {
                showDialogOneButton(
                    getString(R.string.alert_title_error),
                    getString(R.string.alert_message_no_payment_method),
                    getString(R.string.alert_button_ok)
                ) { _, _ ->

                }
            }
        }
        checkPasscode()
    }

    private fun checkPasscode() {
        // Only checks whether a passcode key exists in Hawk. If none does, passcode creation is
        // started without waiting for a result, so this screen stays underneath.
        if (!Hawk.contains("passcode")) {
            val intent = Intent(this, PasscodeActivity::class.java)
            intent.putExtra("passcode method", Constants.PASSCODE_METHOD_NEWPASSCODE)
            startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setData(activeParking: ActiveParking) {
        binding.tvSite.text = activeParking.parking!!.site!!.sName
        binding.tvZone.text = activeParking.parking!!.zone!!.name
        binding.tvRate.text = activeParking.parking!!.parkingRate!!.rName
        // Shows "N/A" when the plate is either null or empty.
        if (activeParking.parking!!.plateNo.isNullOrEmpty()) {
            binding.tvPlate.text = "N/A"
        } else {
            binding.tvPlate.text = activeParking.parking!!.plateNo
        }
    }

    @SuppressLint("SetTextI18n")
    fun getParkingInfo(referenceId: String?) {
        // Each call shows the loading dialog, and both callbacks dismiss it. A non-successful HTTP
        // response only dismisses it and changes nothing else.
        showLoadingDialog()
        apiPayment.getParkingInfo(referenceId, promoId, paymentOption)
            .enqueue(object : Callback<GetParkingInfo> {
                override fun onResponse(
                    call: Call<GetParkingInfo>,
                    response: Response<GetParkingInfo>
                ) {
                    dismissLoadingDialog()
                    if (response.isSuccessful) {
                        // Parses server times in the form yyyy-MM-dd HH:mm:ss and shows them as
                        // day, short month name and year, then the 12-hour time with AM/PM on a
                        // second line.
                        binding.tvStartTime.text = parseDateTime(
                            response.body()!!.data!!.dateIn,
                            "yyyy-MM-dd HH:mm:ss",
                            "dd MMM yyyy\nhh:mm:ss a"
                        )

                        binding.tvEndTIme.text = parseDateTime(
                            response.body()!!.data!!.dateOut,
                            "yyyy-MM-dd HH:mm:ss",
                            "dd MMM yyyy\nhh:mm:ss a"
                        )

                        // Compares the float exactly, so only a quote of exactly 0 enters
                        // exit-code mode. No branch switches back if a later quote is non-zero.
                        if (response.body()!!.data!!.pay_amount!! == 0f) {
                            binding.tvAmount.setTextColor(
                                ContextCompat.getColor(
                                    this@HomeParkingInfoActivity,
                                    R.color.txt_color_orange
                                )
                            )
                            binding.btnPayNow.setText(getString(R.string.button_generate_code_to_exit))
                            binding.btnPayNow.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@HomeParkingInfoActivity,
                                    R.color.txt_color_blue
                                )
                            )
                            // This replaces the pay-now listener from onCreate. From here on, a
                            // tap always goes to the passcode (request RESULT_PAY_PASSCODE),
                            // whatever payment option is set.
                            binding.btnPayNow.setOnClickListener { 
                                val intent = Intent(this@HomeParkingInfoActivity, PasscodeActivity::class.java)
                                intent.putExtra("passcode method", Constants.PASSCODE_METHOD_PAYMENT)
                                startActivityForResult(intent, Constants.RESULT_PAY_PASSCODE)
                            }
                            // Hiding the payment and promotion cards stops any further option or
                            // promo changes from starting new quotes.
                            binding.cvPayment.visibility = View.GONE
                            binding.cvPromotion.visibility = View.GONE
                        }

                        binding.tvAmount.text = parseToRM(response.body()!!.data!!.pay_amount!!)
                        // The button is enabled and the quote stored only when options are
                        // present. A zero-amount quote with no options still shows its amount, but
                        // parkingInfo keeps its earlier value.
                        if (!response.body()!!.option.isNullOrEmpty()) {
                            binding.btnPayNow.isEnabled = true
                            parkingInfo = response.body()
                        }
                    }
                }

                // The three other network callbacks in this class fail the same way: the
                // throwable's message is logged and toasted, or the generic internet-error text is
                // toasted when the message is null or empty.
                override fun onFailure(call: Call<GetParkingInfo>, t: Throwable) {
                    dismissLoadingDialog()
                    Log.e("ex", t.message ?: "")
                    if (!t.message.isNullOrEmpty()) {
                        toastShort(t.message)
                    } else toastShort(getString(R.string.label_internet_error))
                }
            })
    }

    private fun payViaWallet(referenceId: String?, amount: Float) {
        showLoadingDialog()
        // The amount goes out as Float.toString text, so 12.5f becomes "12.5" and 10f becomes
        // "10.0". The wallet id falls back to 0 when Hawk has none.
        apiPayment.payViaWallet(
            referenceId,
            amount.toString(),
            Hawk.get("wallet id", 0),
            promoId
        ).enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(
                call: Call<CommonApiReturnModel>,
                response: Response<CommonApiReturnModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // A successful HTTP response can still carry success = false. Its server
                    // message is then shown and the screen stays open. On success, the positive
                    // button closes the screen.
                    if (response.body()!!.success) {
                        showDialogOneButton(
                            getString(R.string.alert_title_success),
                            response.body()!!.message,
                            getString(R.string.alert_button_ok)
                        ) { _, i ->
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                finish()
                            }
                        }
                    } else {
                        showDialogOneButton(
                            getString(R.string.alert_title_error),
                            response.body()!!.message,
                            getString(R.string.alert_button_ok)
                        ) { _, _ ->

                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message ?: "")
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else toastShort(getString(R.string.label_internet_error))
            }
        })
    }

    private fun payViaHyperPay(referenceId: String?, amount: Float, optionId: Int?, paymentOptioncode: String?) {
        showLoadingDialog()
        // Currency comes from Hawk with "SAR" as the fallback. The chosen option id and any promo
        // id go with the request.
        apiPayment.payParkingHyperPay(
            "2",
            Hawk.get("currency code", "SAR"),
            referenceId,
            amount.toString(),
            optionId,
            promoId
        ).enqueue(object : Callback<WalletPaymentHyperPayModel> {
            override fun onResponse(
                call: Call<WalletPaymentHyperPayModel>,
                response: Response<WalletPaymentHyperPayModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // Stored before the checkout opens because the confirmation call reads the
                    // field, not this local response.
                    checkoutId = response.body()!!.id
                    openCheckoutUI(response.body()!!.id, paymentOptioncode)
                }
            }

            override fun onFailure(call: Call<WalletPaymentHyperPayModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message ?: "")
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else toastShort(getString(R.string.label_internet_error))
            }
        })
    }

    private fun openCheckoutUI(checkoutId: String, paymentOptioncode: String?) {
        val checkoutSettings =
            createCheckoutSettings(checkoutId, getString(R.string.pay_parking_callback_scheme), paymentOptioncode)
        val intent = checkoutSettings!!.createCheckoutActivityIntent(this)
        // Its result returns to onActivityResult under request code 242.
        startActivityForResult(intent, 242)
    }

    /**
     * The option code picks the brand list: "hyperpay_visa" (any letter case) gives the VISA
     * brands, and any other code, null included, gives the MADA brands. Every branch skips CVV for
     * stored cards and sets the same shopper result URL.
     */
    private fun createCheckoutSettings(
        checkoutId: String?,
        callbackScheme: String?,
        paymentOptioncode: String?
    ): CheckoutSettings? {
        // live provider mode when the configured name contains "production", test mode otherwise
        return if (paymentOptioncode.equals("hyperpay_visa", true)) {
            if ("parkyyProduction".contains("production", true)) {
                CheckoutSettings(
                    checkoutId!!,
                    Constants.Config.PAYMENT_BRANDS_VISA,
                    Connect.ProviderMode.LIVE
                ).setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            } else
                CheckoutSettings(
                    checkoutId!!,
                    Constants.Config.PAYMENT_BRANDS_VISA,
                    Connect.ProviderMode.TEST
                ).setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
        } else {
            if ("parkyyProduction".contains("production", true)) {
                CheckoutSettings(
                    checkoutId!!,
                    Constants.Config.PAYMENT_BRANDS_MADA,
                    Connect.ProviderMode.LIVE
                ).setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            } else
                CheckoutSettings(
                    checkoutId!!,
                    Constants.Config.PAYMENT_BRANDS_MADA,
                    Connect.ProviderMode.TEST
                ).setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
        }
    }

    private fun checkHyperPayPayment(redirectUrl: String?) {
        showLoadingDialog()
        // Confirms the card payment with the stored checkoutId and the resource path the checkout
        // screen returned.
        apiPayment.checkPaymentHyperPay(checkoutId, redirectUrl)
            .enqueue(object : Callback<CommonApiReturnModel> {
                override fun onResponse(
                    call: Call<CommonApiReturnModel>,
                    response: Response<CommonApiReturnModel>
                ) {
                    dismissLoadingDialog()
                    if (response.isSuccessful) {
                        // On success, a fixed "parking paid" message is shown and the positive
                        // button closes the screen. Otherwise the server's message is shown and
                        // the screen stays open.
                        if (response.body()!!.success) {
                            showDialogOneButton(
                                getString(R.string.alert_title_success),
                                getString(R.string.alert_message_success_parking_paid),
                                getString(R.string.alert_button_ok)
                            ) { _, i ->
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    finish()
                                }
                            }
                        } else {
                            showDialogOneButton(
                                getString(R.string.alert_title_error),
                                response.body()!!.message,
                                getString(R.string.alert_button_ok)
                            ) { _, _ ->

                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                    dismissLoadingDialog()
                    Log.e("ex", t.message ?: "")
                    if (!t.message.isNullOrEmpty()) {
                        toastShort(t.message)
                    } else toastShort(getString(R.string.label_internet_error))
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request codes are 242 for card checkout, RESULT_PAY_PASSCODE for passcode
        // confirmation and RESULT_SELECT_PROMO for promo selection. Each result is handled only in
        // its own block.
        if (requestCode == 242) {
            when (resultCode) {
                // The data intent is force-unwrapped here, so a completed result without it
                // throws. The error branch below reads its extra null-safely.
                100 -> {
                    /* transaction completed */
                    checkHyperPayPayment(
                        data!!.getStringExtra(
                            "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH"
                        )
                    )
                }
                101 -> {
                    /* shopper canceled the checkout process */
                    showDialogOneButton(
                        getString(R.string.alert_title_error),
                        "cancel",
                        getString(R.string.alert_button_ok)
                    ) { _, _ -> }
                }
                102 -> {
                    /* checkout returned a payment error */
                    val paymentError =
                        data?.getParcelableExtra<PaymentError>(
                            "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR"
                        )
                    showDialogOneButton(
                        getString(R.string.alert_title_error),
                        paymentError?.errorMessage,
                        getString(R.string.alert_button_ok)
                    ) { _, _ -> }
                }
            }
        }
        // The same passcode request serves both the wallet button in onCreate and the exit-code
        // button from getParkingInfo.
        if (requestCode == Constants.RESULT_PAY_PASSCODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Sends the last stored quote's pay_amount, read from parkingInfo rather than the
                // amount label.
                payViaWallet(activeParking!!.parking!!.referenceId, parkingInfo!!.data!!.pay_amount!!)
            } else {
                // Any result other than RESULT_OK is reported as a wrong passcode, whether the
                // passcode was wrong or the screen was just backed out of.
                showDialogOneButton(
                    getString(R.string.alert_title_payment_failed),
                    getString(R.string.alert_message_passcode_incorrect),
                    getString(R.string.alert_button_ok)
                ) { _, _ ->

                }
            }
        }
        if (requestCode == Constants.RESULT_SELECT_PROMO) {
            if (resultCode == Activity.RESULT_OK) {
                // A null promo in an OK result fails on the next line.
                val promo = data!!.getSerializableExtra("selected promo") as PromotionSelectModel.PromotionSelectModelPromo?
                binding.tvPromotion.text = promo!!.name
                binding.tvPromotion.setTextColor(ContextCompat.getColor(this, android.R.color.white))
                binding.tvPromotion.setBackgroundResource(R.drawable.bg_corner_promo)
                // Kept so that later quotes and both payment requests carry the promotion.
                promoId = promo.id
                // Re-quotes with the new promo and whatever payment option is already chosen, so
                // the shown amount reflects the discount.
                getParkingInfo(activeParking!!.parking!!.referenceId)
            }
        }
    }
}
