/*
 * Shows the signed-in user's profile and lets them edit their name and email, replace the profile
 * picture and set or change a passcode. The user arrives as a serializable intent extra and
 * setUser copies it into the views. A picked photo goes through ChoosePhotoHelper, then UCrop,
 * then onActivityResult, which previews and uploads it. Both the picture upload and the name/email
 * update end in getInfo, which replaces user and raises updateProfile. onBackPressed then returns
 * that user to the caller, and lifecycle callbacks are forwarded to choosePhotoHelper.
 */
package com.jalsatra.goparking.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityProfileDetailBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.choosePhotoHelper.ChoosePhotoHelper
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.user.InfoModel
import com.jalsatra.goparking.helper.model.user.UpdateProfilePictureModel
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.passcode.PasscodeActivity
import com.orhanobut.hawk.Hawk
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.Serializable
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileDetailActivity : BaseActivity() {

    /**
     * Becomes true only after a successful getInfo response; onBackPressed reads it to decide
     * whether to return user as a result.
     */
    var updateProfile = false
    /**
     * Built at the end of onCreate; the click listener and the lifecycle forwards below
     * dereference it with !!.
     */
    var choosePhotoHelper: ChoosePhotoHelper? = null
    lateinit var binding: ActivityProfileDetailBinding
    /**
     * Read from the "profile details" extra and replaced by getInfo; stays null if the extra is
     * missing.
     */
    var user: InfoModel.User? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.pageTitle.text = getString(R.string.title_profile)
        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        binding.btnUpdate.setOnClickListener {
            updateProfile()
        }

        binding.ivProfile.setOnClickListener {
            choosePhotoHelper!!.showChooser()
        }
        binding.btnChangePasscode.setOnClickListener {
            val intent = Intent(this, PasscodeActivity::class.java)
            // With no "passcode" key in Hawk, the new-passcode screen opens without a result.
            // Otherwise change mode is started for Constants.RESULT_CHANGE_PASSCODE so
            // onActivityResult can show the success dialog.
            if (!Hawk.contains("passcode")) {
                intent.putExtra("passcode method", Constants.PASSCODE_METHOD_NEWPASSCODE)
                startActivity(intent)
            } else {
                intent.putExtra("passcode method", Constants.PASSCODE_METHOD_CHANGEPASSCODE)
                startActivityForResult(intent, Constants.RESULT_CHANGE_PASSCODE)
            }
        }
        if (intent.extras != null) {
            // The nullable cast lets a missing key yield null, which leads to the informational
            // dialog below.
            user =
                intent.extras!!.getSerializable("profile details") as InfoModel.User?
        }

        if (user != null) {

            setUser()
            //here profile details have been initialized
        }else{
            // The empty handler only closes the dialog; the views keep their layout defaults.
            showDialogOneButton(
                getString(R.string.alert_title_update_profile),
                getString(R.string.alert_message_update_profile),
                getString(R.string.alert_button_ok)
            ) { dialog, _ ->

            }
        }
        // The chosen uri is both UCrop's source and destination, cropped square to at most 500 by
        // 500 pixels; the result comes back to onActivityResult under UCrop.REQUEST_CROP.
        choosePhotoHelper = ChoosePhotoHelper.with(this)
            .asUri()
            .build { uri ->


                UCrop.of(uri!!, uri)
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(500, 500)
                    .start(this)
            }
    }

    private fun updateProfilePicture(uri: Uri?) {
        // The uri's path is used as a filesystem path, as with the cropped file handed in from
        // onActivityResult.
        val file = File(uri!!.path)

        // The content type is guessed from the file name's extension.
        val mimeType = URLConnection.guessContentTypeFromName(file.name)
        val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())

        // MultipartBody.Part is used to send also the actual file name
        val body = MultipartBody.Part.createFormData("picture", file.name, requestFile)
        showLoadingDialog()
        val call = apiUser.updateProfilePicture(body)
        call.enqueue(object : Callback<UpdateProfilePictureModel> {
            override fun onResponse(
                call: Call<UpdateProfilePictureModel>,
                response: Response<UpdateProfilePictureModel>,
            ) {
                dismissLoadingDialog()
                // A non-successful HTTP response only closes the loading dialog; just a success
                // triggers getInfo.
                if (response.isSuccessful) {
                    getInfo()
                }
            }

            override fun onFailure(call: Call<UpdateProfilePictureModel>, t: Throwable) {
                dismissLoadingDialog()
                // Shows the throwable's message when there is one, and otherwise the generic
                // internet error string.
                Log.e("ex", t.message ?: "")
                if (!t.message.isNullOrEmpty())
                    toastShort(t.message)
                else
                    toastShort(getString(R.string.label_internet_error))
            }
        })
    }

    private fun updateProfile() {


        // The keyboard is hidden and focus is moved to the button before the request is sent.
        val imm: InputMethodManager =
            applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            window.decorView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        binding.btnUpdate.requestFocusFromTouch()
        showLoadingDialog()
        // Sends whatever the two fields hold at this moment, empty text included.
        val call =
            apiUser.updateProfile(binding.etName.text.toString(), binding.etEmail.text.toString())
        call.enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(
                call: Call<CommonApiReturnModel>,
                response: Response<CommonApiReturnModel>,
            ) {
                dismissLoadingDialog()
                // As with the picture upload, a successful update refetches the profile, so the
                // result carries the server's copy.
                if (response.isSuccessful) {
                    getInfo()


                }
            }

            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message ?: "")
                if (!t.message.isNullOrEmpty())
                    toastShort(t.message)
                else
                    toastShort(getString(R.string.label_internet_error))
            }
        })
    }

    /**
     * Shared by both update paths; it opens its own loading dialog after the caller's has been
     * dismissed.
     */
    private fun getInfo() {
        showLoadingDialog()
        val call = apiUser.info
        call.enqueue(object : Callback<InfoModel> {
            override fun onResponse(call: Call<InfoModel>, response: Response<InfoModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // Any successful response sets the flag; a body without a user keeps the
                    // previous user object.
                    updateProfile = true
                    if (response.body()!!.user != null) {

                        // Only stored for onBackPressed; the views on screen are not refilled
                        // here.
                        user = response.body()!!.user!!

                    }
                }
            }

            override fun onFailure(call: Call<InfoModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message ?: "")
                if (!t.message.isNullOrEmpty())
                    toastShort(t.message)
                else
                    toastShort(getString(R.string.label_internet_error))
            }
        }
        )
    }

    private fun setUser() {
        // Requires a non-null user, which onCreate checks before calling. Null picture, name or
        // email values are skipped, leaving those views as they are.
        binding.tvPhone.text = user!!.phoneNumber
        if (user!!.picture != null)
            loadImage(user!!.picture, binding.ivProfile)
        if (user!!.fullname != null)
            binding.etName.setText(
                user!!.fullname
            )
        if (user!!.email != null)
            binding.etEmail.setText(
                user!!.email
            )


    }


    override fun onBackPressed() {
        if (updateProfile) {
            // The launching intent is reused as the result, carrying the refreshed user under the
            // same key it was read from.
            intent.putExtra("profile details", user as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // Finishes without calling setResult, so the caller receives the default cancelled
            // result.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful crop is previewed at once and then uploaded.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri: Uri? = UCrop.getOutput(data!!)
            loadImage(resultUri.toString(), binding.ivProfile)
            updateProfilePicture(resultUri)

        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError: Throwable? = UCrop.getError(data!!)
            toastShort(cropError.toString())
        } else {
            // Every other result goes to choosePhotoHelper, which then calls the build callback
            // with the picked photo.
            choosePhotoHelper!!.onActivityResult(requestCode, resultCode, data)
        }
        // Checked after the chain above, so a passcode result also reaches choosePhotoHelper
        // first.
        if(requestCode==Constants.RESULT_CHANGE_PASSCODE && resultCode == Activity.RESULT_OK){
            showDialogOneButton(
                getString(R.string.alert_title_success),
                getString(R.string.alert_message_passcode_updated),
                getString(R.string.alert_button_ok)
            ) { dialog, _ ->

            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the helper can act on the permissions it asked for.
        choosePhotoHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the helper write its own state into the saved bundle.
        choosePhotoHelper!!.onSaveInstanceState(outState)
    }
}
