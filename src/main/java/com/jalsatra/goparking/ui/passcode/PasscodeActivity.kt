/*
 * Drives a four-digit passcode screen that sets a new passcode, changes the stored one, or checks
 * it before a wallet payment, chosen by an integer intent extra. A hidden EditText takes the
 * digits and a TextWatcher repaints four pin images as its length changes. When the fourth digit
 * arrives, the watcher hands the text to the handler for the current method. The handlers compare
 * it with, or write it to, the "passcode" key in Hawk storage, then clear the field or finish the
 * activity. The handlers share state across entries: a phase flag, a failure counter and the first
 * copy of a new passcode.
 */
package com.jalsatra.goparking.ui.passcode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityPasscodeBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.utils.Constants
import com.orhanobut.hawk.Hawk

/**
 * One activity instance serves one method for its whole life, because the method is read once in
 * onCreate and never changed.
 */
class PasscodeActivity : BaseActivity() {

    lateinit var binding: ActivityPasscodeBinding
    /**
     * Set only after the old passcode is verified in the change flow, and never cleared, so later
     * entries are treated as the new passcode and its confirmation.
     */
    var changePasscodeNextStep = false
    /**
     * Holds one of the PASSCODE_METHOD constants; any other value only sets a generic title, and
     * four digits then trigger no handler.
     */
    var passcodeMethod = 0
    /**
     * Counts failed entries in the current phase; each handler acts once it goes above 2, that is
     * on the third failure.
     */
    var wrongPasscodeEnter = 0
    /**
     * First entry of a new passcode; empty means the next four digits are that first entry rather
     * than the confirmation.
     */
    var currentPasscode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasscodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The key contains a space, so callers must use exactly this string; a missing extra gives
        // 0.
        passcodeMethod = intent.getIntExtra("passcode method", 0)
        when (passcodeMethod) {
            Constants.PASSCODE_METHOD_NEWPASSCODE -> {
                binding.toolbar.pageTitle.text = getString(R.string.title_setup_wallet_passcode)
                binding.tvPasscodeTitle.text = getString(R.string.label_enter_new_passcode)
                // The back arrow is hidden for first-time setup, matching onBackPressed, which
                // ignores back in that mode.
                binding.toolbar.leftIcon.visibility = View.GONE
            }
            Constants.PASSCODE_METHOD_CHANGEPASSCODE -> {
                binding.toolbar.pageTitle.text = getString(R.string.button_change_passcode)
                binding.tvPasscodeTitle.text = getString(R.string.label_enter_old_passcode)
            }
            Constants.PASSCODE_METHOD_PAYMENT -> {
                binding.toolbar.pageTitle.text = getString(R.string.title_payment_via_wallet)
                binding.tvPasscodeTitle.text = getString(R.string.label_enter_passcode_to_pay)
            }
            else -> {
                binding.toolbar.pageTitle.text = getString(R.string.txt_passcode)
            }
        }

        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        // Tapping any pin brings the soft keyboard back for the same hidden field, since the
        // digits are only drawn as images.
        binding.ivPin1.setOnClickListener {
            showKeyboard(binding.etPass)
        }
        binding.ivPin2.setOnClickListener {
            showKeyboard(binding.etPass)
        }
        binding.ivPin3.setOnClickListener {
            showKeyboard(binding.etPass)
        }
        binding.ivPin4.setOnClickListener {
            showKeyboard(binding.etPass)
        }

        showKeyboard(binding.etPass)
        // Each branch below sets all four pins, so the picture always matches the current length;
        // lengths above 4 match no branch and leave the images as they were.
        binding.etPass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Handlers clear the field after each four-digit entry, and clearing fires this
                // watcher again with empty text, which resets every pin to empty.
                if (s!!.toString().isEmpty()) {
                    binding.ivPin1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                    binding.ivPin2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                    binding.ivPin3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                    binding.ivPin4.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                }

                if (s.toString().length == 1) {
                    binding.ivPin1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )
                    binding.ivPin2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                    binding.ivPin3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                    binding.ivPin4.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                }

                if (s.toString().length == 2) {
                    binding.ivPin1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )
                    binding.ivPin2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )
                    binding.ivPin3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                    binding.ivPin4.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                }

                if (s.toString().length == 3) {
                    binding.ivPin1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )
                    binding.ivPin2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )
                    binding.ivPin3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )
                    binding.ivPin4.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_empty
                        )
                    )
                }

                if (s.toString().length == 4) {
                    binding.ivPin1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )
                    binding.ivPin2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )
                    binding.ivPin3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )
                    binding.ivPin4.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PasscodeActivity,
                            R.drawable.passcode_fill
                        )
                    )

                    // Dispatch happens only at exactly four characters; an unrecognized method
                    // fills the pins but does nothing else.
                    when (passcodeMethod) {
                        Constants.PASSCODE_METHOD_NEWPASSCODE -> {
                            newPasscode(s.toString())
                        }
                        Constants.PASSCODE_METHOD_CHANGEPASSCODE -> {
                            changePasscode(s.toString())
                        }
                        Constants.PASSCODE_METHOD_PAYMENT -> {
                            checkPasscodes(s.toString())
                        }
                    }
                }
            }
        })
    }

    /**
     * Payment check: a match returns RESULT_OK to the caller. For example, wrong entries one and
     * two show the error and clear the field, and the third raises the counter to 3 and closes the
     * screen without calling setResult.
     */
    private fun checkPasscodes(passcode: String) {
        if (passcode == Hawk.get<String>("passcode")) {
            setResult(RESULT_OK)
            finish()
        } else {
            binding.etPass.text.clear()
            binding.tvPasscodeError.visibility = View.VISIBLE
            wrongPasscodeEnter++
            if (wrongPasscodeEnter > 2) {
                finish()
            }
        }
    }

    /**
     * Two phases. First the old passcode must match storage, with three failures closing the
     * screen. After that, entries follow the same first-entry and confirm steps as newPasscode,
     * but on success this flow also returns RESULT_OK.
     */
    private fun changePasscode(passcode: String) {
        if (!changePasscodeNextStep) {
            if (passcode == Hawk.get<String>("passcode")) {
                binding.etPass.text.clear()
                binding.tvPasscodeTitle.text = getString(R.string.label_enter_new_passcode)
                // Resetting the counter here gives the new-passcode phase its own three tries, not
                // what is left from verifying the old one.
                changePasscodeNextStep = true
                wrongPasscodeEnter = 0
            } else {
                binding.etPass.text.clear()
                binding.tvPasscodeError.visibility = View.VISIBLE
                wrongPasscodeEnter++
                if (wrongPasscodeEnter > 2) {
                    finish()
                }
            }
        } else {
            // The old passcode is not stored here, so this phase starts with no first entry unless
            // a value was set earlier in this instance.
            if (currentPasscode.isNullOrEmpty()) {
                currentPasscode = passcode
                binding.tvPasscodeTitle.text = getString(R.string.label_verify_passcode)
                binding.etPass.text.clear()
            } else {
                if (passcode == currentPasscode) {
                    Hawk.put("passcode", passcode)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    binding.tvPasscodeError.visibility = View.VISIBLE
                    binding.etPass.text.clear()
                    // A confirmation that does not match keeps the first entry for up to three
                    // tries; the third one drops it and asks for a fresh new passcode, and the
                    // screen stays open.
                    wrongPasscodeEnter++
                    if (wrongPasscodeEnter > 2) {
                        wrongPasscodeEnter = 0
                        currentPasscode = ""
                        // The error is hidden because the user is starting over, not because they
                        // entered something wrong again.
                        binding.tvPasscodeError.visibility = View.INVISIBLE
                        binding.tvPasscodeTitle.text = getString(R.string.label_enter_new_passcode)
                    }
                }
            }
        }
    }

    /**
     * First-time setup: the first four digits are kept in currentPasscode and the next four must
     * match them. A match overwrites the stored "passcode" and finishes without setting a result.
     * For example, 1234 then 1235 shows the error, a second and third mismatch follow, and after
     * the third the flow restarts from entering a new passcode.
     */
    private fun newPasscode(passcode: String) {
        if (currentPasscode.isNullOrEmpty()) {
            currentPasscode = passcode
            binding.tvPasscodeTitle.text = getString(R.string.label_verify_passcode)
            binding.etPass.text.clear()
        } else {
            if (passcode == currentPasscode) {
                Hawk.put("passcode", passcode)
                finish()
            } else {
                binding.tvPasscodeError.visibility = View.VISIBLE
                binding.etPass.text.clear()
                wrongPasscodeEnter++
                if (wrongPasscodeEnter > 2) {
                    wrongPasscodeEnter = 0
                    currentPasscode = ""
                    binding.tvPasscodeError.visibility = View.INVISIBLE
                    binding.tvPasscodeTitle.text = getString(R.string.label_enter_new_passcode)
                }
            }
        }
    }

    /**
     * Back is ignored during first-time setup, so leaving requires finishing the setup, and the
     * toolbar arrow, which calls this method, has the same effect. For the other methods the
     * default handling finishes the activity without setting a result.
     */
    override fun onBackPressed() {
        if (passcodeMethod == Constants.PASSCODE_METHOD_NEWPASSCODE)
            return
        super.onBackPressed()
    }
}
