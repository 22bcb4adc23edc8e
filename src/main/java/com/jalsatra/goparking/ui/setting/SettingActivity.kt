/*
 * Shows a summary of the signed-in user's profile, a list of settings entries, and a logout
 * action. onCreate requires a User passed as a Serializable under "profile details". setUser fills
 * the header from that User, and it runs again when ProfileDetailActivity returns an updated User
 * through onActivityResult. setSettingList builds six entries. Taps on them are routed by id
 * either to other screens or to a language picker, which stores the chosen code in Hawk and
 * recreates the activity. Logout calls the user API; on success it wipes Hawk storage except
 * "lang" and restarts the app at LoginActivity on a fresh task.
 */
package com.jalsatra.goparking.ui.setting

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivitySettingBinding
import com.jalsatra.goparking.helper.base.App
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.common.BottomSheetListAdapter
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.common.SettingListModel
import com.jalsatra.goparking.helper.model.user.InfoModel.User
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.about.AboutActivity
import com.jalsatra.goparking.ui.about.WebViewActivity
import com.jalsatra.goparking.ui.login.LoginActivity
import com.jalsatra.goparking.ui.profile.ProfileDetailActivity
import com.jalsatra.goparking.ui.support.SupportActivity
import com.jalsatra.goparking.ui.vehicle.VehicleActivity
import com.orhanobut.hawk.Hawk

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingActivity : BaseActivity() {
    lateinit var binding: ActivitySettingBinding
    var changeLanguage: Boolean = false
    /**
     * Set from the launching Intent in onCreate and replaced in onActivityResult. The header, the
     * profile click and the support entry all read this field.
     */
    lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        //Set topbar title
        binding.toolbar.pageTitle.text = getString(R.string.title_profile)
        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        // A missing extras bundle throws at the assertion here, and a value of another type fails
        // the cast.
        user = intent.extras!!.getSerializable("profile details") as User
        setUser()
        setSettingList()

        binding.clProfile.setOnClickListener {
            val i = Intent(this, ProfileDetailActivity::class.java)
            i.putExtra("profile details", user)
            // The request code is the same constant that onActivityResult checks before refreshing
            // the header.
            startActivityForResult(i, Constants.RESULT_PROFILE_UPDATED)
        }



        //Logout
        binding.tvLogout.setOnClickListener {
            // Only the positive button calls logout. Cancel leaves the session as it is.
            showDialogTwoButton(
                getString(R.string.button_logout),
                getString(R.string.alert_message_logout),
                getString(R.string.button_logout),
                getString(R.string.alert_button_cancel)
            ) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    logout()
                }
            }
        }
    }

    private fun logout() {
        // The request is enqueued, so the result arrives later in onResponse or onFailure rather
        // than during this call.
        getApiUser().logout().enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(
                call: Call<CommonApiReturnModel>,
                response: Response<CommonApiReturnModel>
            ) {
                dismissLoadingDialog()
                // A non-success HTTP status, or a body whose success flag is false, leaves the
                // user on this screen with no message. A successful status is assumed to carry a
                // body.
                if (response.isSuccessful) {
                    val rsp = response.body()!!

                    if (rsp.success) {
                        // Clear stored data but keep the chosen language
                        val lang = Hawk.get("lang", "en")
                        Hawk.deleteAll()
                        Hawk.put("lang", lang)

                        val intent = Intent(this@SettingActivity, LoginActivity::class.java)
                        // NEW_TASK combined with CLEAR_TASK makes LoginActivity the only activity
                        // in a new task, so Back cannot return to the signed-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        finish()
                    }
                }
            }

            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.toString())

                // A null or empty throwable message falls back to the generic internet error
                // string.
                if (!t.message.isNullOrEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }

    private fun setUser() {
        // Each field is written only when it is non-null. A null value therefore keeps whatever
        // the view already shows, including text set by an earlier call after a profile update.
        if (user.picture != null) {
            loadImage(user.picture, binding.ivProfile)
        }
        if (user.fullname != null) {
            binding.tvName.text = user.fullname

        }
        if (user.phoneNumber != null) {
            binding.tvPhone.text = user.phoneNumber

        }
        if (user.email != null) {
            binding.tvEmail.text = user.email
        }
    }

    private fun setSettingList() {
        // The order of the adds is the order in which rows appear. Each entry carries a Constants
        // id that the click handler below switches on.
        val settingArrayList: ArrayList<SettingListModel> = arrayListOf()
        settingArrayList.add(
            SettingListModel(
                Constants.PROFILE_ID_VEHICLE,
                getString(R.string.label_vehicle),
                ContextCompat.getDrawable(this, R.drawable.ic_profile_vehicle)
            )
        )

        settingArrayList.add(
            SettingListModel(
                Constants.PROFILE_ID_SUPPORT,
                getString(R.string.label_support),
                ContextCompat.getDrawable(this, R.drawable.ic_profile_support)
            )
        )
        settingArrayList.add(
            SettingListModel(
                Constants.PROFILE_ID_ABOUT,
                getString(R.string.label_about),
                ContextCompat.getDrawable(this, R.drawable.ic_profile_about)
            )
        )
        settingArrayList.add(
            SettingListModel(
                Constants.PROFILE_LANGUAGE,
                getString(R.string.label_language),
                ContextCompat.getDrawable(this, R.drawable.ic_profile_language)
            )
        )
        settingArrayList.add(
            SettingListModel(
                Constants.ABOUT_PRIVACY_ID,
                getString(R.string.label_privacy),
                ContextCompat.getDrawable(this, R.drawable.ic_about_privacy)
            )
        )
        settingArrayList.add(
            SettingListModel(
                Constants.ABOUT_TERMS_ID,
                getString(R.string.label_terms),
                ContextCompat.getDrawable(this, R.drawable.ic_about_terms)
            )
        )



        val settingAdapter = SettingAdapter(this, settingArrayList)
        settingAdapter.setSettingAdapter(object : SettingAdapter.OnItemClickListener {
            override fun callback(setting: SettingListModel) {
                // An id with no matching branch does nothing.
                when (setting.id) {
                    Constants.PROFILE_ID_VEHICLE -> {
                        val i = Intent(this@SettingActivity, VehicleActivity::class.java)
                        startActivity(i)
                    }
                    Constants.PROFILE_ID_SUPPORT -> {
                        val i = Intent(this@SettingActivity, SupportActivity::class.java)
                        // The support screen receives the same User under the same key used to
                        // launch this activity.
                        i.putExtra("profile details", user)
                        startActivity(i)
                    }
                    Constants.PROFILE_ID_ABOUT -> {
                        val i = Intent(this@SettingActivity, AboutActivity::class.java)
                        startActivity(i)
                    }
                    Constants.ABOUT_PRIVACY_ID -> {
                        // The privacy and terms entries both open WebViewActivity with a fixed
                        // page address under "about url" and a localized title under "page title".
                        val i = Intent(this@SettingActivity, WebViewActivity::class.java)
                        i.putExtra(
                            "about url", Uri
                                .parse("https://www.parking-app.example/legal/privacy")
                                .toString()
                        )
                        i.putExtra("page title", getString(R.string.label_privacy))
                        startActivity(i)
                    }
                    Constants.ABOUT_TERMS_ID -> {
                        val i = Intent(this@SettingActivity, WebViewActivity::class.java)
                        i.putExtra(
                            "about url", Uri
                                .parse("https://www.parking-app.example/legal/term")
                                .toString()
                        )
                        i.putExtra("page title", getString(R.string.label_terms))
                        startActivity(i)
                    }
                    Constants.PROFILE_LANGUAGE -> {
                        // The list order (English, Bahasa Malaysia, Arabic) must match the indices
                        // mapped below and the codes set in the callback.
                        val languageOption: MutableList<String> = ArrayList()
                        languageOption.add("English")
                        languageOption.add("Bahasa Malaysia")
                        languageOption.add("العربية")

                        // Starts as "en", so a picked index outside 0 to 2 saves English.
                        var myLanguage = "en"
                        // Maps the stored "lang" value, ignoring case, to the row the sheet opens
                        // on. A stored "ms" opens with index 1 selected; a missing value falls
                        // back to "en", and an unknown code also gives 0.
                        val chosenLanguage: Int = when {
                            Hawk.get("lang", "en").equals("en", ignoreCase = true) -> {
                                0
                            }
                            Hawk.get("lang", "en").equals("ms", ignoreCase = true) -> {
                                1
                            }
                            Hawk.get("lang", "en").equals("ar", ignoreCase = true) -> {
                                2
                            }
                            else -> {
                                0
                            }
                        }


                        showBottomSheet(
                            getString(R.string.picker_choose_language),
                            languageOption,
                            chosenLanguage,
                            object : BottomSheetListAdapter.OnItemClickListener {
                                override fun callback(mBottomSheetDialog: BottomSheetDialog?, i: Int) {
                                    when (i) {
                                        0 -> {
                                            myLanguage = "en"
                                        }
                                        1 -> {
                                            myLanguage = "ms"
                                        }
                                        2 -> {
                                            myLanguage = "ar"
                                        }
                                    }

                                    // The code is saved before App.changeLanguage is set and the
                                    // sheet is dismissed. recreate() then rebuilds this activity.
                                    Hawk.put("lang", myLanguage)
                                    App.changeLanguage = true
                                    mBottomSheetDialog?.dismiss()
                                    recreate()
                                }
                            })
                    }
                }
            }
        })

        binding.rv.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.rv.adapter = settingAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home (up) button closes this screen without returning a result.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK return from the profile screen refreshes the header. That result must
        // carry the User under "profile details", or the assertions or the cast on the next line
        // throw.
        if (requestCode == Constants.RESULT_PROFILE_UPDATED && resultCode == RESULT_OK) {
            user = data!!.extras!!.getSerializable("profile details") as User
            setUser()
        }
    }
}
