/*
 * Loads parking sites from the parking API when the screen is created and sorts them into valet,
 * off-street and on-street lists by parking type name. Each list is shown in its own RecyclerView,
 * and a list and its header are hidden when the list is empty. Tapping a site opens ZoneActivity
 * with that site's zones and the section's type. When a zone comes back with RESULT_OK, this
 * screen hands the zone and type on as its own result and finishes. initAdapter must run before
 * getSite, because the response handler writes into the adapters that initAdapter creates.
 */
package com.jalsatra.goparking.ui.nearest

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivitySiteBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.parking.SiteModel
import com.jalsatra.goparking.helper.utils.Constants

import java.io.Serializable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SiteActivity : BaseActivity() {

    /**
     * One list per parking type. setAdapter clears and refills all three on each load and then
     * hands them to the matching adapter.
     */
    var valet_parking = ArrayList<SiteModel.Datum>()
    var onstreet_parking = ArrayList<SiteModel.Datum>()
    var offstreet_parking = ArrayList<SiteModel.Datum>()

    /**
     * These are lateinit, so reading an adapter before initAdapter has run throws
     * UninitializedPropertyAccessException; that is why onCreate calls initAdapter before getSite.
     */
    lateinit var binding: ActivitySiteBinding
    lateinit var valet_Adapter:SiteAdapter
    lateinit var onstreet_Adapter:SiteAdapter
    lateinit var offstreet_Adapter:SiteAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivitySiteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.pageTitle.text = getString(R.string.title_select_location)
        binding.toolbar.leftIcon.setOnClickListener { onBackPressed() }


        // The adapters must exist before the request goes out, since the callback may fill them.
        initAdapter()
        getSite()






    }

    private fun initAdapter() {

        // Each RecyclerView gets its own LinearLayoutManager because one manager can be attached
        // to only one RecyclerView at a time.
        val valetLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val onstreetLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val offstreetLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter starts with an empty list and is filled only when setAdapter runs after a
        // successful response.
        valet_Adapter = SiteAdapter(ArrayList(),this)
        valet_Adapter.setSiteAdapter(object : SiteAdapter.OnItemClickListener {
            override fun clickItem(site: SiteModel.Datum) {



                    val intent = Intent(this@SiteActivity, ZoneActivity::class.java)
                    // ZoneActivity reads this extra back as an ArrayList of zones, so site.zone
                    // must be that list.
                    intent.putExtra("zone select", site.zone as Serializable)
                    // ZoneActivity passes this type back unchanged, and onActivityResult forwards
                    // it to this screen's caller.
                    intent.putExtra("zone type", "VALET")
                    // SELECT_MANUAL_ZONE_RESULT is the request code that onActivityResult checks. All
                    // three sections share it, and the section is told apart by "zone type".
                    startActivityForResult(intent, Constants.SELECT_MANUAL_ZONE_RESULT)

            }
        })
        binding.rvSitesValet.adapter = valet_Adapter
        binding.rvSitesValet.layoutManager = valetLayoutManager
        binding.rvSitesValet.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ).apply {
                // The divider is 1 dp converted to pixels with alpha 0, so it adds spacing between
                // rows without a visible line. For example, at density 2.0 the height is (1 *
                // 2.0).toInt() = 2 px.
                this.setDrawable(
                    ShapeDrawable(RectShape()).apply {
                        this.intrinsicHeight =
                            (1 * resources.displayMetrics.density).toInt()
                        this.alpha = 0
                    })
            })


        onstreet_Adapter = SiteAdapter(ArrayList(),this)
        onstreet_Adapter.setSiteAdapter(object : SiteAdapter.OnItemClickListener {
            override fun clickItem(site: SiteModel.Datum) {



                    val intent = Intent(this@SiteActivity, ZoneActivity::class.java)
                    intent.putExtra("zone select", site.zone as Serializable)
                    // Only the type string differs from the valet listener.
                    intent.putExtra("zone type", "ONSTREET")
                    startActivityForResult(intent, Constants.SELECT_MANUAL_ZONE_RESULT)

            }
        })
        binding.rvSitesOnstreet.adapter = onstreet_Adapter
        binding.rvSitesOnstreet.layoutManager = onstreetLayoutManager
        binding.rvSitesOnstreet.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ).apply {
                // This is the same invisible 1 dp spacer as in the valet list.
                this.setDrawable(
                    ShapeDrawable(RectShape()).apply {
                        this.intrinsicHeight = (1 * resources.displayMetrics.density).toInt()
                        this.alpha = 0
                    })
            })


        offstreet_Adapter = SiteAdapter(ArrayList(),this)
        offstreet_Adapter.setSiteAdapter(object : SiteAdapter.OnItemClickListener {
            override fun clickItem(site: SiteModel.Datum) {



                    val intent = Intent(this@SiteActivity, ZoneActivity::class.java)
                    intent.putExtra("zone select", site.zone as Serializable)
                    intent.putExtra("zone type", "OFFSTREET")
                    startActivityForResult(intent, Constants.SELECT_MANUAL_ZONE_RESULT)

            }
        })
        binding.rvSitesOffstreet.adapter = offstreet_Adapter
        binding.rvSitesOffstreet.layoutManager = offstreetLayoutManager
        binding.rvSitesOffstreet.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ).apply {
                // This is the same invisible 1 dp spacer as in the other two lists.
                this.setDrawable(
                    ShapeDrawable(RectShape()).apply {
                        this.intrinsicHeight = (1 * resources.displayMetrics.density).toInt()
                        this.alpha = 0
                    })
            })
    }

    private fun getSite()
    {
        // Both callbacks below dismiss this dialog, so it closes whether the call succeeds or
        // fails.
        showLoadingDialog()

        getApiParking().getSite().enqueue(object : Callback<SiteModel> {
            override fun onResponse(call: Call<SiteModel>, response: Response<SiteModel>) {
                dismissLoadingDialog()
                // Lists are filled only when the HTTP call succeeds and the body's success flag is
                // true. Otherwise the dialog closes and the lists stay as they were, with no
                // message shown.
                if (response.isSuccessful && response.body()!!.success!!)
                {
                    setAdapter(response.body()!!.data)
                }
            }

            override fun onFailure(call: Call<SiteModel>, t: Throwable) {
                dismissLoadingDialog()
                // A failure with no message shows the generic internet error string instead of an
                // empty toast.
                Log.e("ex",t.message ?: "")
                if (t.message.isNullOrEmpty())
                    toastShort(getString(R.string.label_internet_error))
                else
                    toastShort(t.message)
            }


        })
    }

    private fun setAdapter(data: ArrayList<SiteModel.Datum>?) {
        // Everything is cleared first so that a repeated load does not add the same sites twice.
        valet_Adapter.data.clear()
        valet_parking.clear()
        offstreet_Adapter.data.clear()
        offstreet_parking.clear()
        onstreet_Adapter.data.clear()
        onstreet_parking.clear()

        // Each site goes to at most one list, chosen by exact match on ptName, and sites with any
        // other type name are dropped. For example, types VALET, VALET, ONSTREET give 2 valet, 1
        // on-street and 0 off-street sites, so only the off-street section is hidden below.
        for (i in 0 until data!!.size)
        {
            if (data[i].parkingType.ptName == "VALET")
            {
                valet_parking.add(data[i])
            }
            else if (data[i].parkingType.ptName == "OFFSTREET")
            {
                offstreet_parking.add(data[i])
            }
            else if (data[i].parkingType.ptName == "ONSTREET")
            {
                onstreet_parking.add(data[i])
            }
        }

        // A section's list and header are shown only when it has at least one site.
        if (valet_parking.size >0 )
        {
            binding.rvSitesValet.visibility = View.VISIBLE
            binding.tvTypeValet.visibility = View.VISIBLE
        }
        else
        {
            binding.rvSitesValet.visibility = View.GONE
            binding.tvTypeValet.visibility = View.GONE
        }

        if (offstreet_parking.size >0 )
        {
            binding.rvSitesOffstreet.visibility = View.VISIBLE
            binding.tvTypeOffstreet.visibility = View.VISIBLE
        }
        else
        {
            binding.rvSitesOffstreet.visibility = View.GONE
            binding.tvTypeOffstreet.visibility = View.GONE
        }

        if (onstreet_parking.size >0 )
        {
            binding.rvSitesOnstreet.visibility = View.VISIBLE
            binding.tvTypeOnStreet.visibility = View.VISIBLE
        }
        else
        {
            binding.rvSitesOnstreet.visibility = View.GONE
            binding.tvTypeOnStreet.visibility = View.GONE
        }


        // Each adapter is given its sorted list, and notifyDataSetChanged redraws all of its rows.
        offstreet_Adapter.data = offstreet_parking
        offstreet_Adapter.notifyDataSetChanged()

        onstreet_Adapter.data = onstreet_parking
        onstreet_Adapter.notifyDataSetChanged()

        valet_Adapter.data = valet_parking
        valet_Adapter.notifyDataSetChanged()



    }

    /**
     * Only request SELECT_MANUAL_ZONE_RESULT with RESULT_OK is handled. A cancelled zone pick
     * leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, or a result other than RESULT_OK, fall through and leave this
        // screen open.
        if (requestCode == Constants.SELECT_MANUAL_ZONE_RESULT && resultCode == Activity.RESULT_OK)
        {
            val returnIntent = Intent()
            // The zone and type chosen in ZoneActivity are copied into a new intent, so the screen
            // that opened this one gets them as if chosen here.
            returnIntent.putExtra("zone select",data!!.extras!!.getSerializable("zone select") as SiteModel.Datum.Zone)
            returnIntent.putExtra("zone type",data.extras!!.getSerializable("zone type") as String )
            setResult(Activity.RESULT_OK,returnIntent)
            // Finishing here returns straight past this list to the caller once a zone is picked.
            finish()
        }

    }




}
