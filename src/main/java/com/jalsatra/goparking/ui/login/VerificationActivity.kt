/*
 * Shows a code-entry screen for the phone number and country id passed in the launching intent,
 * and sends the typed code with that number for verification. A 60-second countdown keeps the
 * request-new-code label unclickable; a successful resend through the login call restarts it, and
 * onDestroy cancels it. A text watcher on the code field switches between the black "_ _ _ _"
 * placeholder and the typed digits in the primary color. After a successful verification, the
 * returned access and refresh tokens are stored with Hawk and the home screen opens in a fresh
 * task.
 */
package com.jalsatra.goparking.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.core.content.ContextCompat
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityVerificationBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.user.LoginModel
import com.jalsatra.goparking.helper.model.user.VerifyModel
import com.jalsatra.goparking.ui.home.HomeActivity
import com.orhanobut.hawk.Hawk
import java.util.Random
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerificationActivity : BaseActivity() {
    lateinit var binding: ActivityVerificationBinding

    var phoneNumber = ""
    var country_id = ""
    var timer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras are required: if "phone number" or "country id" is missing from the intent,
        // the `!!` throws as the screen is created.
        phoneNumber = intent.getStringExtra("phone number")!!
        country_id = intent.getStringExtra("country id")!!

        // Tampilkan teks pertama
        binding.tvNum.text = getString(R.string.label_instruction_verify_number)

        // Buat teks kedua (nomor telepon) yang akan diwarnai
        val phoneNumberText = " $phoneNumber"
        // The span covers the leading space plus the number, so for "812345" the text is " 812345"
        // and the color runs from 0 to 7.
        val spannableString = SpannableString(phoneNumberText)
        val numberColor = Color.argb(255, 214, 1, 85)
        spannableString.setSpan(
            ForegroundColorSpan(numberColor),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Tambahkan teks kedua yang sudah diwarnai ke TextView
        binding.tvNum.append(spannableString)

        binding.tvLogin.setOnClickListener {
            // Empty text or the "_ _ _ _" placeholder is rejected here; a typed code is sent
            // unchanged.
            if (binding.etTac.text.toString().replace("_", "").replace(" ", "").length > 0) {
                // The number comes from the intent, not from any field on this screen.
                verifyTac(phoneNumber)
            } else {
                toastShort(getString(R.string.txt_empty_tac))
            }
        }

        binding.tvRequestNewCode.setOnClickListener {
            requestNewTac()
        }

        setTimer()

        binding.etTac.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each change is reduced to its digits and the field is rewritten. Typing "3" into "_
            // _ _ _" gives "_ _ _ _3", which becomes "3". Deleting the last digit gives an empty
            // code, which restores the placeholder.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val code = s.toString().replace("_", "").replace(" ", "")
                if (code.length == 0) {
                    // The watcher is detached before setText because setText would call
                    // onTextChanged again and recurse without end.
                    binding.etTac.removeTextChangedListener(this)
                    binding.etTac.setTextColor(
                        ContextCompat.getColor(
                            this@VerificationActivity,
                            android.R.color.black
                        )
                    )
                    binding.etTac.setText("_ _ _ _")
                    binding.etTac.addTextChangedListener(this)
                    // The cursor goes back to the end, so the next key press appends after the
                    // existing text.
                    binding.etTac.setSelection(binding.etTac.text.length)
                } else {
                    binding.etTac.removeTextChangedListener(this)
                    binding.etTac.setTextColor(
                        ContextCompat.getColor(
                            this@VerificationActivity,
                            R.color.colorPrimary
                        )
                    )
                    binding.etTac.setText(code)
                    binding.etTac.addTextChangedListener(this)
                    binding.etTac.setSelection(binding.etTac.text.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    private fun getRandomColor(): Int {
        val random = Random()
        val red = random.nextInt(256)
        val green = random.nextInt(256)
        val blue = random.nextInt(256)
        return Color.argb(255, red, green, blue)
    }

    private fun setTimer() {
        var time = 60
        // The label counts down from "0:60" by one per tick. `time` is local to each call, so
        // every restart begins again at 60.
        timer = object : CountDownTimer(60000, 1000) {//launching  on every second
            override fun onTick(millisUntilFinished: Long) {
                binding.tvRequestNewCode.setTextColor(
                    ContextCompat.getColor(
                        this@VerificationActivity,
                        R.color.greyish_brown
                    )
                )
                // checkDigit pads the seconds, so 5 shows as "0:05" and 42 as "0:42".
                binding.tvRequestNewCode.text = getString(
                    R.string.button_request_new_code_timer,
                    "0:" + checkDigit(time)
                )
                // The label is made unclickable on every tick, which blocks resends until onFinish
                // makes it clickable again.
                binding.tvRequestNewCode.isClickable = false
                time--
            }

            override fun onFinish() {
                binding.tvRequestNewCode.setTextColor(
                    ContextCompat.getColor(
                        this@VerificationActivity,
                        R.color.colorPrimary
                    )
                )
                binding.tvRequestNewCode.text = getString(R.string.button_request_new_code_now)
                binding.tvRequestNewCode.isClickable = true
            }
        }.start()
    }

    override fun onDestroy() {
        // The countdown would otherwise keep running and updating this screen's views.
        timer?.cancel()
        super.onDestroy()
    }

    private fun requestNewTac() {
        showLoadingDialog()
        // Asks for a new code by repeating the login call with the same phone number and country
        // id.
        getApiUser().login("YOUR_CLIENT_ID", phoneNumber, country_id)
            .enqueue(object : Callback<LoginModel> {

                override fun onResponse(call: Call<LoginModel>, response: Response<LoginModel>) {
                    dismissLoadingDialog()

                    // Only a successful HTTP response restarts the countdown. An error response
                    // just dismisses the dialog, leaving the label clickable.
                    if (response.isSuccessful) {
                        setTimer()
                    }
                }

                override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                    dismissLoadingDialog()
                    Log.e("ex", t.message.orEmpty())
                    // A null or empty exception message falls back to the generic internet-error
                    // string, so the toast is never blank.
                    if (t.message == null || t.message!!.length == 0) {
                        toastShort(getString(R.string.label_internet_error))
                    } else {
                        toastShort(t.message)
                    }
                }
            })

    }

    fun checkDigit(number: Int): String {
        // Numbers up to 9 get a leading zero: 7 becomes "07", while 10 and above are unchanged.
        return if (number <= 9) {
            "0$number"
        } else number.toString()
    }

    private fun verifyTac(phoneNumber: String) {
        showLoadingDialog()
        // Sends the raw field text with the "otp_grant" grant type. The click handler has already
        // rejected an empty field or the bare placeholder.
        getApiUser().verify("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", phoneNumber, binding.etTac.text.toString(),"otp_grant")
            .enqueue(object : Callback<VerifyModel> {
                override fun onResponse(call: Call<VerifyModel>, response: Response<VerifyModel>) {
                    dismissLoadingDialog()

                    if (response.isSuccessful) {
                        // On success the body is assumed non-null. Both tokens are stored under
                        // these Hawk keys before the home screen starts.
                        Hawk.put("Access token", response.body()!!.accessToken)
                        Hawk.put("Refresh token", response.body()!!.refreshToken)

                        val intent = Intent(this@VerificationActivity, HomeActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK discards this screen and everything
                        // below it, so Back cannot return to verification.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }
                }

                override fun onFailure(call: Call<VerifyModel>, t: Throwable) {
                    dismissLoadingDialog()
                    Log.e("ex", t.message.orEmpty())
                    if (t.message == null || t.message!!.length == 0) {
                        toastShort(getString(R.string.label_internet_error))
                    } else {
                        toastShort(t.message)
                    }
                }
            })
    }
}
