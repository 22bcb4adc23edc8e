/*
 * Loads a web page whose address and toolbar title arrive as intent extras under the keys "about
 * url" and "page title"; the toolbar's back icon leaves the screen.
 */
package com.jalsatra.goparking.ui.about

import android.os.Bundle
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityWebViewBinding
import com.jalsatra.goparking.helper.base.BaseActivity

class WebViewActivity : BaseActivity() {
    lateinit var binding : ActivityWebViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This title is replaced below by the "page title" extra before the screen is drawn.
        binding.toolbar.pageTitle.text = getString(R.string.txt_history)

        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        val url = this.intent.extras!!.getSerializable("about url") as String

        val title = this.intent.extras!!.getSerializable("page title") as String
        binding.toolbar.pageTitle.text = title

        binding.wv.loadUrl(url)
    }
}
