/*
 * Signs a user in by phone number. onCreate loads the country list from the storage API, which
 * fills countryList and shows the dial code and flag at selected_index. The flag row opens a
 * bottom-sheet picker over that list, which updates selected_index and the shown country. The
 * login button calls login(), which saves the chosen country code to Hawk and posts the full phone
 * number and country id to the user API. On a success flag it opens VerificationActivity with both
 * values. selected_index and countryList are the state these steps share.
 */
package com.jalsatra.goparking.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityLoginBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.common.BottomSheetCountrySelectListAdapter
import com.jalsatra.goparking.helper.model.storage.CountryModel
import com.jalsatra.goparking.helper.model.user.LoginModel
import com.orhanobut.hawk.Hawk
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseActivity() {
    lateinit var binding: ActivityLoginBinding
    /**
     * Index into countryList of the chosen country; it starts at 0, so the first country in the
     * API's list is the default.
     */
    var selected_index = 0
    var countryList: ArrayList<CountryModel.Datum> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getCountryFromApi()
        binding.lnFlag.setOnClickListener {
            // The three lists are built in the same order as countryList, so position i in each
            // describes the same country, and the picker's index maps straight back into
            // countryList.
            val labels = arrayListOf<String>()
            val iconNames = arrayListOf<String>()
            val codes = arrayListOf<String>()
            (0 until countryList.size).forEach {
                labels.add(countryList[it].countryName)
            }
            (0 until countryList.size).forEach {
                iconNames.add(countryList[it].countryFlag)
            }
            (0 until countryList.size).forEach {
                codes.add(countryList[it].countryDialCode)
            }
            this.showBottomSheet(
                getString(R.string.picker_choose_country),
                labels,
                iconNames,
                codes,
                selected_index,
                object : BottomSheetCountrySelectListAdapter.OnItemClickListener {
                    override fun callback(
                        mBottomSheetDialog: BottomSheetDialog?,
                        index: Int
                    ) {
                        selected_index = index
                        mBottomSheetDialog!!.dismiss()
                        // Picking a country changes only selected_index and the shown dial code
                        // and flag; the typed phone number is left as it is.
                        binding.tvCountryDialCode.text = countryList[index].countryDialCode
                        loadImage(countryList[index].countryFlag, binding.ivFlag)

                    }

                }
            )
        }

        binding.tvLogin.setOnClickListener {
            // Until the country list has loaded, login fetches it again instead.
            if (countryList.isEmpty()) getCountryFromApi() else login()
        }
    }

    private fun login() {
        showLoadingDialog()
        // Needs the country list loaded; the login button only calls this once it has.
        Hawk.put("country selection", countryList[selected_index].countryCode)
        // The dial code and the typed number are joined and every "+" is dropped, so "+44" and
        // "7700900123" give "447700900123". The same string is passed on to verification.
        val phone = (countryList[selected_index].countryDialCode + binding.etPhoneNumber.text).replace("+", "")
        getApiUser()
            .login(
                "YOUR_MERCHANT_UUID",
                phone,
                countryList[selected_index].countryId.toString()
            )
            .enqueue(object : Callback<LoginModel> {
                override fun onResponse(
                    call: Call<LoginModel?>,
                    response: Response<LoginModel>
                ) {
                    dismissLoadingDialog()
                    // A non-2xx response only closes the loading dialog, and nothing is shown to
                    // the user.
                    if (response.isSuccessful) {
                        if (response.body()!!.success) {
                            val intent = Intent(this@LoginActivity, VerificationActivity::class.java)
                            intent.putExtra("phone number", phone)
                            intent.putExtra("country id", countryList[selected_index].countryId.toString())
                            startActivity(intent)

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


                override fun onFailure(call: Call<LoginModel?>, t: Throwable) {
                    dismissLoadingDialog()
                    Log.e("ex", t.message.orEmpty())
                    // Network errors show their own message when there is one, and a generic
                    // internet-error text otherwise.
                    if (!t.message.isNullOrEmpty()) {
                        toastShort(t.message)
                    } else {
                        toastShort(getString(R.string.label_internet_error))
                    }
                }
            })
    }

    private fun getCountryFromApi() {
        showLoadingDialog()
        getApiStorage()
            .getCountryList(
                "YOUR_MERCHANT_UUID"
            )
            .enqueue(object : Callback<CountryModel> {
                override fun onResponse(
                    call: Call<CountryModel?>,
                    response: Response<CountryModel>
                ) {
                    dismissLoadingDialog()
                    if (response.isSuccessful) {
                        val countryModel: CountryModel = response.body()!!
                        // The dial code and flag are read from the response before countryList is
                        // replaced, using the current selected_index, which is 0 on first load.
                        binding.tvCountryDialCode.text =
                            countryModel.data.get(selected_index).countryDialCode
                        loadImage(
                            countryModel.data.get(selected_index).countryFlag,
                            binding.ivFlag
                        )
                        // Filling the list here is what switches the login button from reloading
                        // countries to logging in.
                        countryList = countryModel.data as ArrayList<CountryModel.Datum>
                    }
                }

                override fun onFailure(call: Call<CountryModel?>, t: Throwable) {
                    dismissLoadingDialog()
                    Log.e("ex", t.message.orEmpty())
                    if (t.message != null && !t.message.isNullOrEmpty()) {
                        toastShort(t.message)
                    } else {
                        toastShort(getString(R.string.label_internet_error))
                    }
                }
            })
    }
}
