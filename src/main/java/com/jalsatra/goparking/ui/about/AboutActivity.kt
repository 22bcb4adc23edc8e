/*
 * Shows an about screen with a localized introduction, a version label and a vertical list of
 * social links; tapping a row opens that network's public page through an ACTION_VIEW intent,
 * which the system hands to a browser or app that can show it. onCreate binds the layout and texts
 * first, then setAboutList builds the rows, attaches the click callback to the shared
 * SettingAdapter and installs the adapter, so the list reacts to taps only after that call.
 */
package com.jalsatra.goparking.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityAboutBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.common.SettingListModel
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.setting.SettingAdapter

class AboutActivity : BaseActivity() {
    lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.pageTitle.text = getString(R.string.label_about)

        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        // The version text is the localized label followed by a version and build number written
        // into the code, so it has to be edited here whenever those change.
        val version = "${getString(R.string.label_version)} 1.5.6 (2329)"

        // The app name fills the introduction string's format arguments in both positions.
        binding.tvAbout.text =
            getString(R.string.label_about_introduction, getString(R.string.app_name), getString(R.string.app_name))
        binding.tvVersion.text = version

        setAboutList()
    }

    private fun setAboutList() {
        // The order of the adds below is the order the rows are shown, top to bottom.
        val arrayList = ArrayList<SettingListModel>()
        // The ids are matched in the click callback below.
        arrayList.add(SettingListModel(Constants.ABOUT_FACEBOOK_ID, getString(R.string.label_facebook), ContextCompat.getDrawable(this, R.drawable.ic_about_fb)))
        arrayList.add(SettingListModel(Constants.ABOUT_TWITTER_ID, getString(R.string.label_twitter), ContextCompat.getDrawable(this, R.drawable.ic_about_twitter)))
        arrayList.add(SettingListModel(Constants.ABOUT_INSTAGRAM_ID, getString(R.string.label_instagram), ContextCompat.getDrawable(this, R.drawable.ic_about_instagram)))
        arrayList.add(SettingListModel(Constants.ABOUT_LINKEDIN_ID, getString(R.string.label_linkedin), ContextCompat.getDrawable(this, R.drawable.ic_linkedin)))


        val adapter = SettingAdapter(this, arrayList)

        // A row whose id matches none of the branches below does nothing on tap, because the when
        // has no else branch.
        adapter.setSettingAdapter(object : SettingAdapter.OnItemClickListener {
            override fun callback(setting: SettingListModel) {
                when (setting.id) {
                    Constants.ABOUT_FACEBOOK_ID -> {
                        val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/example-company")
                        )
                        startActivity(browserIntent)
                    }
                    Constants.ABOUT_TWITTER_ID -> {
                        val twitterIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_app"))
                        startActivity(twitterIntent)
                    }
                    Constants.ABOUT_INSTAGRAM_ID -> {
                        val instaIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_app"))
                        startActivity(instaIntent)
                    }
                    Constants.ABOUT_LINKEDIN_ID -> {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.linkedin.com/company/example-company")
                        )
                        startActivity(intent)
                    }
                }
            }
        })

        // Vertical and not reversed, so rows appear in the order they were added.
        binding.rvAbout.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.rvAbout.adapter = adapter
    }

    /**
     * The toolbar's back icon is handled by the click listener in onCreate; this covers the action
     * bar home item, closing the screen with finish, and passes every other item to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        finish()
        true
    } else super.onOptionsItemSelected(item)
}
