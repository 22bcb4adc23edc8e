package com.jalsatra.goparking.helper.choosePhotoHelper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.jalsatra.goparking.R
import java.io.File

/**
 * Lets the user take a photo or pick one from the gallery, and hands the callback a file:// Uri of
 * a private .jpg copy in the cache. The activity forwards every result and permission answer here;
 * codes that are not this helper's own are ignored.
 */
class ChoosePhotoHelper private constructor(private val activity: Activity, private val callback: (Uri?) -> Unit) {

    /**
     * The camera writes here and a gallery pick is copied here. The name is fixed, so no pending
     * state has to outlive the activity.
     */
    private val photoFile get() = File(activity.cacheDir, "photo.jpg")

    fun showChooser() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_change_photo)
            .setItems(arrayOf(activity.getString(R.string.label_camera), activity.getString(R.string.label_gallery))) { _, which ->
                if (which == 0) takePhoto()
                else activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
            }
            .show()
    }

    private fun takePhoto() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            return
        }
        // The camera app gets write access to the cache file through the app's FileProvider.
        val output = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", photoFile)
        activity.startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CAMERA -> callback(Uri.fromFile(photoFile))
            REQUEST_GALLERY -> activity.contentResolver.openInputStream(data?.data ?: return)?.use { input ->
                photoFile.outputStream().use { input.copyTo(it) }
                callback(Uri.fromFile(photoFile))
            }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) takePhoto()
        else Toast.makeText(activity, R.string.txt_permission_denied, Toast.LENGTH_SHORT).show()
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Nothing to keep: the photo file has a fixed name in the cache.
    }

    class Builder(private val activity: Activity) {
        fun asUri() = this
        fun build(callback: (Uri?) -> Unit) = ChoosePhotoHelper(activity, callback)
    }

    companion object {
        private const val REQUEST_CAMERA = 4101
        private const val REQUEST_GALLERY = 4102
        private const val REQUEST_CAMERA_PERMISSION = 4103

        @JvmStatic
        fun with(activity: Activity) = Builder(activity)
    }
}
