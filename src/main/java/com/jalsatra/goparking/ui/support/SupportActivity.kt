/*
 * Shows a support menu whose rows depend on client info fetched from the user API, and routes each
 * row to a phone call, an email draft or the complaint screen. onCreate reads the user profile
 * from the launching intent and then starts getInfo. Its response fills settingListFirstSection
 * and the phone and email fields. setList then binds those rows to the RecyclerView with a click
 * handler keyed by row id. The call and email actions read the stored phone, email and profile, so
 * they rely on onCreate and getInfo having run first.
 */
package com.jalsatra.goparking.ui.support

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.araujo.jordan.excuseme.ExcuseMe
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivitySupportBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.common.SettingListModel
import com.jalsatra.goparking.helper.model.user.ClientInfoModel
import com.jalsatra.goparking.helper.model.user.InfoModel
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.setting.SettingAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupportActivity : BaseActivity() {
    lateinit var binding: ActivitySupportBinding

    /**
     * Set from the intent extra in onCreate. sendEmail dereferences it with !! for the full name
     * and phone number.
     */
    private var user: InfoModel.User? = null
    /**
     * Rows are filled from the client info response. Id 5 is the call row, 6 the email row and 13
     * the complaint row, and setList dispatches on these ids.
     */
    val settingListFirstSection = arrayListOf<SettingListModel>()
    /**
     * Stays empty unless getInfo receives a non-empty value. The email and call rows are only
     * added in that case, so their actions read a filled field.
     */
    var email = ""
    var phone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySupportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.pageTitle.text = getString(R.string.label_support)
        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        binding.tvSupport.text =
            getString(R.string.label_support_introduction, getString(R.string.app_name))

        // Launching this screen without extras, or without a User stored under this key, throws
        // here. Both the extras access and the cast to the non-null type fail on null.
        user = intent!!.extras!!.getSerializable("profile details") as InfoModel.User


        // call api to get extra info

        getInfo()

    }

    private fun getInfo() {

        showLoadingDialog()
        // Rows are appended in a fixed order: call, then email, then complaint. Only a successful
        // response adds rows and builds the list. On failure, or on an unsuccessful status, the
        // RecyclerView stays without an adapter.
        getApiUser().getClientInfo().enqueue(object : Callback<ClientInfoModel> {
            override fun onResponse(
                call: Call<ClientInfoModel>,
                response: Response<ClientInfoModel>
            ) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // check phone presence
                    val phone = response.body()!!.info.phone
                    if (!phone.isNullOrEmpty()) {
                        settingListFirstSection.add(
                            SettingListModel(
                                id = Constants.SUPPORT_CALL_ID,
                                icon = ContextCompat.getDrawable(
                                    this@SupportActivity,
                                    R.drawable.ic_support_call
                                ),
                                description = getString(R.string.txt_call)
                            )
                        )

                        this@SupportActivity.phone = response.body()!!.info.phone

                    }


                    // check email presence
                    val email = response.body()!!.info.supportEmail
                    if (!email.isNullOrEmpty()) {
                        settingListFirstSection.add(
                            SettingListModel(
                                id = Constants.SUPPORT_EMAIL_ID,
                                icon = ContextCompat.getDrawable(
                                    this@SupportActivity,
                                    R.drawable.ic_support_email
                                ),
                                description = getString(R.string.label_email)

                            )
                        )

                        this@SupportActivity.email = response.body()!!.info.supportEmail


                    }

                    // The complaint row needs no server data, so every successful response adds
                    // it, even when neither phone nor email is present.
                    settingListFirstSection.add(
                        SettingListModel(
                            id = Constants.SUPPORT_COMPLAINT,
                            icon = ContextCompat.getDrawable(
                                this@SupportActivity,
                                R.drawable.ic_profile_support
                            ),
                            description = getString(R.string.label_complaint)
                        )
                    )

                    // getInfo is only called from onCreate, so the rows are appended and bound
                    // once per activity instance.
                    setList()
                }
            }

            override fun onFailure(call: Call<ClientInfoModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) toastShort(t.message) else toastShort(
                    getString(
                        R.string.label_internet_error
                    )
                )
            }
        })


    }

    private fun setList() {
        val adapter = SettingAdapter(this, settingListFirstSection)
        // Ids with no matching branch do nothing when clicked.
        adapter.setSettingAdapter { settingModel: SettingListModel ->
            when (settingModel.id) {
                Constants.SUPPORT_CALL_ID -> {
                    // call a phone number
                    showDialogTwoButton(
                        getString(R.string.alert_title_warning),
                        getString(R.string.txt_make_call_confirmation),
                        getString(R.string.btn_yes),
                        getString(R.string.btn_no)
                    ) { dialog, which ->
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                // CALL_PHONE is a runtime permission, so it is requested only
                                // after the user confirms. The negative button has no branch and
                                // simply closes the dialog.
                                ExcuseMe.couldYouGive(this@SupportActivity)
                                    .permissionFor(Manifest.permission.CALL_PHONE) {
                                        if (it.granted.contains(Manifest.permission.CALL_PHONE)) {
                                            // makeCall runs only when the permission appears in
                                            // the granted set; otherwise the user sees a
                                            // permission-denied toast.
                                            makeCall()
                                        } else {
                                            toastShort(getString(R.string.txt_permission_denied))
                                        }
                                    }
                            }
                        }
                    }

                }
                Constants.SUPPORT_EMAIL_ID -> sendEmail()
                Constants.SUPPORT_COMPLAINT -> gotoComplaint()

            }


        }
        binding.rvSupport.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvSupport.adapter = adapter
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why it needs
     * CALL_PHONE. Here the permission is requested in the setList click handler before this runs.
     */
    fun makeCall() {
        val callIntent = Intent(Intent.ACTION_CALL)
        // The stored phone goes into the tel: URI unchanged.
        callIntent.data = Uri.parse("tel:${phone}")
        startActivity(callIntent)
    }

    /**
     * The subject joins two formattings of the same string resource with a space: the first with
     * the app name, the second with the user's full name. The body formats the user's phone number
     * and ends with two newlines.
     */
    private fun sendEmail() {

        val TO = arrayOf(email)
        val data: Uri =
            Uri.parse(email).buildUpon()
                .appendQueryParameter(
                    "subject",
                    getString(
                        R.string.label_parkyy_support_from,
                        getString(R.string.app_name)
                    ) + " " + getString(
                        R.string.label_parkyy_support_from,
                        user!!.fullname
                    )
                )
                .appendQueryParameter(
                    "body", getString(
                        R.string.button_send_to_email_body,
                        user!!.phoneNumber
                    ) + "\n\n"

                )
                .build()
        val intent = Intent(Intent.ACTION_SENDTO, data)


        // The mailto scheme limits ACTION_SENDTO to apps that handle email. The recipient also
        // goes into EXTRA_EMAIL as a one-element array.
        intent.data = Uri.parse("mailto:$email")
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            getString(R.string.label_parkyy_support_from, getString(R.string.app_name)) + " " + getString(
                R.string.label_parkyy_support_from,
                user!!.fullname
            )
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.button_send_to_email_body, user!!.phoneNumber) + "\n\n"


        )
        intent.putExtra(Intent.EXTRA_EMAIL, TO)
        // The chooser lists the apps that can handle the mailto intent, so the user picks the mail
        // app each time.
        startActivity(Intent.createChooser(intent, "Send  mail..."))

    }

    private fun gotoComplaint() {
        startActivity(Intent(this, ComplaintActivity::class.java))
    }

    /**
     * Only the action bar home item is handled here, and it finishes the activity. The toolbar's
     * left icon uses onBackPressed instead.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
