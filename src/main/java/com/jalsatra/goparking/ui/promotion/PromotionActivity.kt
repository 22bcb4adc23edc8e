/*
 * Shows the user's promotions in two tabs of a view pager, one for valid and one for inactive
 * promotions. Each time the screen resumes it fetches the user's promotions and pushes the active
 * and inactive lists into the two tab fragments. The tabs are built in onCreate, so the fragment
 * fields exist before the first fetch in onResume reads them. From here the user can open the code
 * search screen directly, or scan a QR code whose result is forwarded to that same search screen.
 */
package com.jalsatra.goparking.ui.promotion

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityPromotionBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.promotion.PromotionUserModel
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.about.WebViewActivity
import com.jalsatra.goparking.ui.home.TabAdapter
import com.jalsatra.goparking.ui.scan.PayAndScanPromoActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromotionActivity : BaseActivity() {
    /**
     * Assigned in setViewPager and read by the fetch callback, which relies on setViewPager having
     * already run.
     */
    lateinit var binding: ActivityPromotionBinding
    lateinit var tabPromotionValid: TabPromotionValidFragment
    lateinit var tabPromotionInActive: TabPromotionInActiveFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromotionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.pageTitle.text = getString(R.string.label_promotion)
        binding.toolbar.leftIcon.setOnClickListener { onBackPressed() }

        binding.tvEnterCode.setOnClickListener {
            startActivity(Intent(this, PromotionSearchActivity::class.java))
        }

        binding.tvScanQr.setOnClickListener {
            // The scan screen's reply comes back through onActivityResult under this same request
            // code.
            startActivityForResult(
                Intent(this, PayAndScanPromoActivity::class.java),
                Constants.RESULT_SCAN_PROMO
            )
        }

        // Runs before onResume, so both tab fragments are created before getPromotion sends them
        // data.
        setViewPager()
    }

    override fun onResume() {
        super.onResume()
       // The fetch repeats on every return to the foreground, so both tabs are reloaded after
       // coming back from search, scan or the web view.
       getPromotion()
    }

    private fun getPromotion() {
        showLoadingDialog()
        // The loading dialog shown just above is dismissed in both the response and the failure
        // branch.
        getApiPromotion().getUserPromo().enqueue(object : Callback<PromotionUserModel?> {
            override fun onResponse(
                call: Call<PromotionUserModel?>,
                response: Response<PromotionUserModel?>
            ) {
                dismissLoadingDialog()
                // Only successful HTTP codes update the tabs; any other status just closes the
                // dialog and shows no message.
                if (response.isSuccessful) {
                    tabPromotionValid.sendData(response.body()!!.activePromo)
                    tabPromotionInActive.sendData(response.body()!!.inactivePromo)
                }
            }

            override fun onFailure(call: Call<PromotionUserModel?>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.toString())
                // Shows the throwable's own message when it has one, otherwise the generic
                // internet-error text.
                if (t.message != null && !t.message!!.isEmpty()) {
                    toastShort(t.message)
                } else {
                    toastShort(getString(R.string.label_internet_error))
                }
            }
        })
    }


    private fun setViewPager() {
        val adapter = TabAdapter(supportFragmentManager)
        tabPromotionValid = TabPromotionValidFragment()
        // When the valid tab fires its callback, this screen closes.
        tabPromotionValid.setTabPromotionValidFragment(object :
            TabPromotionValidFragment.OnItemClickListener {
            override fun callback() {
                finish()
            }
        })
        adapter.addFragment(tabPromotionValid, getString(R.string.label_promotion_valid))

        tabPromotionInActive = TabPromotionInActiveFragment()
        tabPromotionInActive.setTabPromotionInActiveFragment(object :
            TabPromotionInActiveFragment.OnItemClickListener {
            // A tap on an inactive promo opens the web view with a page built from that promo's
            // id, titled with the promotion label.
            override fun clickPromo(promo: PromotionUserModel.PromotionUserModelInActivePromo.PromoInactive) {

                val intent: Intent = Intent(this@PromotionActivity, WebViewActivity::class.java)
                intent.putExtra(
                    "about url",
                    Uri.parse("https://promo.carpark.example/highlight/${promo.id}").toString()
                )
                intent.putExtra("page title", getString(R.string.label_promotion))
                startActivity(intent)
            }

            override fun callback() {

            }
        })
        adapter.addFragment(tabPromotionInActive, getString(R.string.label_promotion_inactive))
        binding.viewpager.adapter = adapter
        // Links the tab strip to the pager, so the tabs follow the order the pages were added:
        // valid first, then inactive.
        binding.tabLayout.setupWithViewPager(binding.viewpager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the scan request is handled. The text under "scan promo" is
        // passed on to the search screen as "promo code".
        if(requestCode == Constants.RESULT_SCAN_PROMO && resultCode == RESULT_OK){
            val promoCode = data!!.getStringExtra("scan promo")
            val intent = Intent(this, PromotionSearchActivity::class.java)
            intent.putExtra("promo code",promoCode)
            startActivity(intent)
        }
    }
}
