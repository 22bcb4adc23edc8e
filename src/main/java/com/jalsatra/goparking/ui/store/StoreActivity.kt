/*
 * Runs the store screen, where the user tops up the wallet balance or buys a monthly pass.
 * getStore fetches one StoreModel that fills two grids: wallet tiles and passes. A wallet tile
 * pick stores the tile in storeModelWallet, and Reload then shows the payment options cached in
 * storeModelOption. A pass pick shows its date ranges and then either asks the server for approval
 * or moves on to payment. Both payment paths request a checkout id, keep it in checkoutId and open
 * the HyperPay checkout screen; onActivityResult then has the server confirm the payment with that
 * id and refreshes the balance.
 */
package com.jalsatra.goparking.ui.store

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityStoreBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.common.BottomSheetListAdapter
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.payment.StoreModel
import com.jalsatra.goparking.helper.model.payment.WalletModel
import com.jalsatra.goparking.helper.model.payment.WalletPaymentHyperPayModel
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.passcode.PasscodeActivity
import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings
import com.oppwa.mobile.connect.checkout.meta.CheckoutSkipCVVMode
import com.oppwa.mobile.connect.exception.PaymentError
import com.oppwa.mobile.connect.provider.Connect
import com.orhanobut.hawk.Hawk
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds its state in fields that the asynchronous Retrofit callbacks fill, so later actions depend
 * on earlier callbacks having finished.
 */
class StoreActivity : BaseActivity() {
    lateinit var binding: ActivityStoreBinding
    /**
     * Sent unchanged as the promo value with both checkout-id requests; nothing in this class
     * assigns it.
     */
    var promoId: Int? = null
    /**
     * Set only when getStore succeeds; the Reload button reads it with !! along with
     * storeModelWallet.
     */
    var storeModelOption: List<StoreModel.Option>? = null
    /**
     * Set only by a wallet tile click, so Reload does nothing until the user picks a tile.
     */
    var storeModelWallet: StoreModel.StoreModelWallet? = null
    /**
     * Written when a checkout-id request succeeds and read later by checkHyperPayPayment after the
     * checkout screen returns. A second checkout started before the first finishes overwrites it.
     */
    var checkoutId : String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.pageTitle.text = getString(R.string.label_store)
        binding.toolbar.leftIcon.setOnClickListener { onBackPressed() }

        // Shows the balance already held in wallet_balance; updateWalletBalance later replaces
        // both this label and that value after a confirmed payment.
        binding.tvBalance.text = wallet_balance

        // Starts the network fetch; the grids stay empty until the callback fills them.
        getStore()

        // Each touch clears the field; returning false lets the EditText still handle the touch as
        // usual.
        binding.etAmount.setOnTouchListener { v, event ->
            binding.etAmount.setText("")
            return@setOnTouchListener false
        }

        binding.etAmount.imeOptions = EditorInfo.IME_ACTION_DONE
        // On Done, a non-empty entry gets the currency text in front, so "50" becomes "SAR50". An
        // empty entry stays empty. Returning false keeps the default Done handling.
        binding.etAmount.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                val toSearch = binding.etAmount.text.toString()
                if (toSearch.isNotEmpty()){
                    binding.etAmount.setText("SAR" + binding.etAmount.text)
                }
                binding.etAmount.clearFocus()
            }
            return@setOnEditorActionListener false
        }
        // With the field disabled, its text changes only through code, namely the tile click in
        // getStore.
        binding.etAmount.isEnabled = false

        // storeModelWallet is non-null only after a tile click inside a successful getStore
        // callback, and that same callback has already set storeModelOption, so the !! holds on
        // this path.
        binding.btnReload.setOnClickListener {
            if (storeModelWallet != null){
                showBottomSheetPaymentOption(storeModelWallet!!, storeModelOption!!)
            }
        }
        // Runs after the store fetch has started, so the passcode screen opens on top while data
        // loads.
        checkPasscode()
    }

    /**
     * Uses only whether the "passcode" key exists in Hawk, not its value.
     */
    private fun checkPasscode() {
        val check = Hawk.contains("passcode")
        if (!check) {
            val intent = Intent(this, PasscodeActivity::class.java)
            // Sends Constants.PASSCODE_METHOD_NEWPASSCODE under the "passcode method" key so that
            // PasscodeActivity knows how to run.
            intent.putExtra("passcode method", Constants.PASSCODE_METHOD_NEWPASSCODE)
            startActivity(intent)
        }
    }

    /**
     * One call fills both grids and caches the top-up payment options. The loading dialog is
     * dismissed in both callbacks. A non-successful HTTP response shows nothing to the user.
     */
    private fun getStore(){
        showLoadingDialog()
        getApiPayment().store.enqueue(object : Callback<StoreModel> {
            override fun onResponse(call: Call<StoreModel>, response: Response<StoreModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    storeModelOption = response.body()!!.option
                    // The cast needs the body's wallet list to be an ArrayList at runtime; any
                    // other List type throws ClassCastException.
                    val adapter = StoreAdapter(response.body()!!.wallet as ArrayList<StoreModel.StoreModelWallet>, this@StoreActivity, -1)
                    adapter.setStoreAdapter(object : StoreAdapter.OnItemClickListener {
                        override fun clickItem(wallet: StoreModel.StoreModelWallet, position: Int) {
                            storeModelWallet = wallet
                            // The amount field shows the picked tile's value, formatted with its
                            // currency code.
                            binding.etAmount.setText(parseToRM(wallet.value!!.toInt(), wallet.currencyCode))
                            adapter.storeWalletSelectedIndex = position
                            // Rebinds every tile so that each one can reflect the new
                            // storeWalletSelectedIndex.
                            adapter.notifyDataSetChanged()
                        }
                    })
                    // Wallet tiles are laid out three per row.
                    binding.rvStore.layoutManager = GridLayoutManager(this@StoreActivity, 3)
                    binding.rvStore.adapter = adapter

                    // Same ArrayList cast as the wallet list above.
                    val passAdapter = PassAdapter(response.body()!!.pass as ArrayList<StoreModel.Pas>, this@StoreActivity)
                    passAdapter.setPassAdapter(object : PassAdapter.OnItemClickListener{
                        override fun clickItem(pass: StoreModel.Pas) {
                            // The pass payment options come from the same response the lambda
                            // captured, not from storeModelOption.
                            showBottomSheetMonthlyPass(pass, response.body()!!.payemntOptionsPass)
                        }
                    })
                    // Passes are laid out two per row.
                    binding.rvPass.layoutManager = GridLayoutManager(this@StoreActivity, 2)
                    binding.rvPass.adapter = passAdapter
                }
            }

            // Any message from the exception is shown as is; a null or empty message falls back to
            // the generic internet error text.
            override fun onFailure(call: Call<StoreModel>, t: Throwable) {
                dismissLoadingDialog()
                val errorMessage: String = t.message ?: ""
                Log.e("ex", errorMessage)
                if (errorMessage.isNotEmpty()) {
                    toastShort(errorMessage)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }

    /**
     * Shows the chosen pass's ranges, then either sends an approval request or opens pass payment,
     * depending on approval.
     */
    private fun showBottomSheetMonthlyPass(storeModelWallet: StoreModel.Pas, payemntOptionsPass: List<StoreModel.PayemntOptionsPas>) {
        val list : MutableList<String> = arrayListOf()
        // One row per range, e.g. "start - expired (price)". A row's position equals its range
        // index, which the pick below relies on.
        for (i in 0 until storeModelWallet.range.size) {
            val start = storeModelWallet.range[i].dateStart
            val expired = storeModelWallet.range[i].dateExpired
            val price = storeModelWallet.range[i].price
            list.add("$start - $expired (${parseToRM(price.toDouble())})")
        }

        // The cast holds because arrayListOf produced an ArrayList.
        showBottomSheet(storeModelWallet.name, list as ArrayList<String>, -1, object : BottomSheetListAdapter.OnItemClickListener {
            override fun callback(mBottomSheetDialog: BottomSheetDialog?, position: Int) {
                // Closes the range sheet before the next sheet or request starts.
                mBottomSheetDialog!!.dismiss()
                val passRange = storeModelWallet.range[position]
                // Only approval == 0 leads to immediate payment; any other value sends an approval
                // request and takes no payment.
                if (storeModelWallet.approval == 0){
                    val paymentOptions : MutableList<String> = arrayListOf()
                    for (i in 0 until payemntOptionsPass.size){
                        // Pass payments drop any option whose name contains "apple" or "wallet",
                        // ignoring case. Wallet top-ups in showBottomSheetPaymentOption drop only "apple".
                        if (!payemntOptionsPass[i].name.contains("apple", true) && !payemntOptionsPass[i].name.contains("Wallet", true)){
                            paymentOptions.add(payemntOptionsPass[i].name)
                        }
                    }
                    showBottomSheet(
                        getString(R.string.alert_title_payment),
                        paymentOptions as ArrayList<String>,
                        -1,
                        object : BottomSheetListAdapter.OnItemClickListener {
                            override fun callback(
                                mBottomSheetDialog: BottomSheetDialog?,
                                position: Int
                            ) {
                                mBottomSheetDialog!!.dismiss()
                                // These defaults, an empty code and id 0, stay in place only if no
                                // option name matches the picked row.
                                var paymentOptionCode = ""
                                var paymentOption = 0
                                // Maps the picked display name back to its option. The first
                                // option with an equal name wins, so duplicate names always
                                // resolve to the earlier entry.
                                for (i in 0 until payemntOptionsPass.size) {
                                    if (paymentOptions[position] == payemntOptionsPass[i].name) {
                                        paymentOptionCode = payemntOptionsPass[i].code
                                        paymentOption = payemntOptionsPass[i].id!!.toInt()
                                        break
                                    }
                                }
                                // The range and pass were captured before the payment sheet
                                // opened, so the request uses the range picked first.
                                requestCheckoutIdPass(passRange, storeModelWallet, paymentOption, paymentOptionCode)
                            }
                        })
                } else {
                    requestMonthlyPassApproval(passRange, storeModelWallet)
                }
            }
        })
    }

    /**
     * Sends the pass id as a string along with the range's price, range, start and end dates; no
     * payment is involved.
     */
    private fun requestMonthlyPassApproval(passRange: StoreModel.Pas.Range, storeModelWallet: StoreModel.Pas) {
        showLoadingDialog()
        getApiParking().requestPass(storeModelWallet.id.toString(), passRange.price, passRange.range, passRange.dateStart, passRange.dateExpired)
            .enqueue(object : Callback<CommonApiReturnModel> {
                override fun onResponse(call: Call<CommonApiReturnModel>, response: Response<CommonApiReturnModel>) {
                    dismissLoadingDialog()
                    if (response.isSuccessful) {
                        // Shows the server's message; pressing OK closes the store screen. A
                        // non-successful HTTP response only dismisses the loading dialog.
                        showDialogOneButton(getString(R.string.alert_title_success), response.body()!!.message, getString(
                            R.string.alert_button_ok)) { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                    dismissLoadingDialog()
                    val errorMessage: String = t.message ?: ""
                    Log.e("ex", errorMessage)
                    if (errorMessage.isNotEmpty()) {
                        toastShort(errorMessage)
                    } else {
                        toastShort(getString(R.string.label_internet_error))
                    }
                }
            })
    }

    /**
     * Unlike the pass path, this keeps options containing "wallet" and removes only names
     * containing "apple", ignoring case.
     */
    private fun showBottomSheetPaymentOption(storeModelWallet: StoreModel.StoreModelWallet, option: List<StoreModel.Option>) {
        val paymentOptions : MutableList<String> = arrayListOf()
        for (i in 0 until option.size){
            if (!option[i].name.contains("apple", true)){
                paymentOptions.add(option[i].name)
            }
        }
        // Rows follow the filtered list, so a row position indexes paymentOptions, not option.
        showBottomSheet(getString(R.string.alert_title_payment), paymentOptions as ArrayList<String>, -1, object : BottomSheetListAdapter.OnItemClickListener {
            override fun callback(mBottomSheetDialog: BottomSheetDialog?, position: Int) {
                mBottomSheetDialog!!.dismiss()
                var paymentOptionCode = ""
                var paymentOption = 0
                // Same name-based lookup as the pass path: the first option whose name equals the
                // picked row supplies the id and the code.
                for (i in 0 until option.size) {
                    if (paymentOptions[position] == option[i].name) {
                        paymentOption = option[i].id!!.toInt()
                        paymentOptionCode = option[i].code
                        break
                    }
                }
                // The code goes with the request so that createCheckoutSettings can choose the
                // card brands afterwards.
                requestCheckoutId(storeModelWallet, paymentOption, paymentOptionCode)
            }
        })
    }

    /**
     * Starts pass payment: the server returns a checkout id for the chosen pass, range and payment
     * option.
     */
    private fun requestCheckoutIdPass(passRange: StoreModel.Pas.Range, storeModelWallet: StoreModel.Pas, paymentOption: Int, paymentOptionCode: String) {
        showLoadingDialog()
        // The currency here is fixed to "SAR", while requestCheckoutId uses the wallet tile's
        // currencyCode; the pass id is read with !! and converted to Int.
        getApiPayment().payPassHyperPay("11", "SAR", paymentOption, storeModelWallet.id!!.toInt(), passRange.price, passRange.range, passRange.dateStart, passRange.dateExpired, promoId)
            .enqueue(object : Callback<WalletPaymentHyperPayModel> {
                override fun onResponse(call: Call<WalletPaymentHyperPayModel>, response: Response<WalletPaymentHyperPayModel>) {
                    dismissLoadingDialog()
                    if (response.isSuccessful) {
                        // Must be saved before the checkout screen opens, because
                        // checkHyperPayPayment reads this field when the result comes back.
                        checkoutId = response.body()!!.id
                        openCheckoutUI(response.body()!!.id, paymentOptionCode)
                    }
                }

                override fun onFailure(call: Call<WalletPaymentHyperPayModel>, t: Throwable) {
                    dismissLoadingDialog()
                    val errorMessage: String = t.message ?: ""
                    Log.e("ex", errorMessage)
                    if (errorMessage.isNotEmpty()) {
                        toastShort(errorMessage)
                    } else {
                        toastShort(getString(R.string.label_internet_error))
                    }
                }
            })
    }

    /**
     * Starts the wallet top-up: the server returns a checkout id for the picked tile and payment
     * option.
     */
    private fun requestCheckoutId(storeModelWallet: StoreModel.StoreModelWallet, paymentOption: Int, paymentOptionCode: String) {
        showLoadingDialog()
        getApiPayment().requestWalletPaymentHyperPay("1", storeModelWallet.currencyCode, storeModelWallet.id!!.toInt(), paymentOption, promoId)
            .enqueue(object : Callback<WalletPaymentHyperPayModel> {
                override fun onResponse(call: Call<WalletPaymentHyperPayModel>, response: Response<WalletPaymentHyperPayModel>) {
                    dismissLoadingDialog()
                    if (response.isSuccessful) {
                        // Same ordering rule as the pass path: save the id first, then open
                        // checkout.
                        checkoutId = response.body()!!.id
                        openCheckoutUI(response.body()!!.id, paymentOptionCode)
                    }
                }

                override fun onFailure(call: Call<WalletPaymentHyperPayModel>, t: Throwable) {
                    dismissLoadingDialog()
                    val errorMessage: String = t.message ?: ""
                    Log.e("ex", errorMessage)
                    if (errorMessage.isNotEmpty()) {
                        toastShort(errorMessage)
                    } else {
                        toastShort(getString(R.string.label_internet_error))
                    }
                }
            })
    }

    /**
     * The shopper result URL is built from a resource scheme, for example "<scheme>://callback".
     */
    private fun openCheckoutUI(checkoutId: String?, paymentOptionCode: String?) {
        val scheme: String = getString(R.string.store_callback_scheme)
        val checkoutSettings = createCheckoutSettings(checkoutId, scheme, paymentOptionCode)
        val intent = checkoutSettings.createCheckoutActivityIntent(this)
        // The request code 242 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 242)
    }

    private fun createCheckoutSettings(checkoutId: String?, callbackScheme: String, paymentOptionCode: String?): CheckoutSettings {
        // A code equal to "hyperpay_visa", ignoring case, selects the Visa brand set; every other
        // code, including an empty one from a failed lookup, selects the Mada brand set.
        return if (paymentOptionCode.equals("hyperpay_visa", true)){
            if ("parkyyProduction".contains("production", true)){
                // checkoutId!! throws if the id is null; both request callbacks pass the response
                // body's id.
                CheckoutSettings(checkoutId!!, Constants.Config.PAYMENT_BRANDS_VISA, Connect.ProviderMode.LIVE)
                    .setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            } else {
                CheckoutSettings(checkoutId!!, Constants.Config.PAYMENT_BRANDS_VISA, Connect.ProviderMode.TEST)
                    .setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            }
        } else {
            if ("parkyyProduction".contains("production", true)){
                CheckoutSettings(checkoutId!!, Constants.Config.PAYMENT_BRANDS_MADA, Connect.ProviderMode.LIVE)
                    .setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            } else {
                CheckoutSettings(checkoutId!!, Constants.Config.PAYMENT_BRANDS_MADA, Connect.ProviderMode.TEST)
                    .setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
                    .setShopperResultUrl("$callbackScheme://callback")
            }
        }
    }

    /**
     * Sends the stored checkoutId and the resource path returned by the checkout screen, so the
     * server can report whether the payment went through.
     */
    private fun checkHyperPayPayment(redirectUrl: String?) {
        showLoadingDialog()
        getApiPayment().checkPaymentHyperPay(checkoutId, redirectUrl)
            .enqueue(object : Callback<CommonApiReturnModel> {
                override fun onResponse(call: Call<CommonApiReturnModel>, response: Response<CommonApiReturnModel>) {
                    dismissLoadingDialog()
                    if (response.isSuccessful) {
                        // A successful HTTP response can still report failure in its body; that
                        // case shows the server's message as an error.
                        if (response.body()!!.success){
                            // Runs alongside the success dialog; the balance label changes
                            // whenever that separate call returns.
                            updateWalletBalance()
                            showDialogOneButton(
                                getString(R.string.alert_title_success),
                                getString(R.string.alert_message_payment_success),
                                getString(R.string.alert_button_ok)
                            ) { dialog, which ->

                            }
                        } else {
                            showDialogOneButton(
                                getString(R.string.alert_title_error),
                                response.body()!!.message,
                                getString(R.string.alert_button_ok)
                            ) { dialog, which ->

                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                    dismissLoadingDialog()
                    val errorMessage: String = t.message ?: ""
                    Log.e("ex", errorMessage)
                    if (errorMessage.isNotEmpty()) {
                        toastShort(errorMessage)
                    } else {
                        toastShort(getString(R.string.label_internet_error))
                    }
                }
            })
    }

    /**
     * Runs without a loading dialog, so the user sees only the label change or a failure toast.
     */
    private fun updateWalletBalance() {
        getApiPayment().wallet.enqueue(object : Callback<WalletModel> {
            override fun onResponse(call: Call<WalletModel>, response: Response<WalletModel>) {
                if (response.isSuccessful) {
                    if (response.body()!!.wallet != null) {
                        // A null balance makes the !! throw a NullPointerException, which this
                        // catch logs, leaving both the label and wallet_balance as they were.
                        try {
                            // Updates the shared balance as well as the label, so other screens
                            // that read wallet_balance see the new amount.
                            wallet_balance = parseToRM(response.body()!!.wallet!!.balance!!)
                            binding.tvBalance.text = parseToRM(response.body()!!.wallet!!.balance!!)
                        } catch (e: Exception) {
                            Log.e("ex", e.toString())
                        }
                    }
                }
            }

            override fun onFailure(call: Call<WalletModel>, t: Throwable) {
                val errorMessage: String = t.message ?: ""
                Log.e("ex", errorMessage)
                if (errorMessage.isNotEmpty()) {
                    toastShort(errorMessage)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the request code used by openCheckoutUI is handled; any other result code falls
        // through with no action.
        if (requestCode == 242) {
            when (resultCode) {
                100 -> {
                    /* transaction completed */
                    checkHyperPayPayment(data!!.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH"))
                }
                102 -> {
                    /* error occurred */
                    val error = data!!.getParcelableExtra<Parcelable>("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR")!! as PaymentError
                    // Shows the payment error message; closing the dialog does nothing more, so
                    // the user stays on the store screen and can try again.
                    showDialogOneButton(getString(R.string.alert_title_error), error.errorMessage, getString(R.string.alert_button_ok)) { dialog, which ->
                    }
                }
            }
        }
    }

}
