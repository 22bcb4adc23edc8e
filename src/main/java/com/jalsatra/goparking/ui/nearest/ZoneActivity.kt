/*
 * Lists the zones passed in the "zone select" extra. When one is tapped, it returns that zone and
 * the unchanged "zone type" extra as a RESULT_OK result and finishes. Leaving with the back icon
 * sets no result, so the opener gets RESULT_CANCELED and ignores it.
 */
package com.jalsatra.goparking.ui.nearest

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityZoneBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.parking.SiteModel

class ZoneActivity : BaseActivity() {

    /**
     * Both fields are filled from the launching intent in onCreate before setData reads them.
     */
    var zones: ArrayList<SiteModel.Datum.Zone>?=null
    var zone_type:String?=null

    lateinit var binding: ActivityZoneBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityZoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.pageTitle.text = getString(R.string.title_select_zone)
        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        // The extra is cast to an ArrayList of zones, so the opener must pass that list type.
        // Missing extras throw here.
        zones = intent.extras!!.getSerializable("zone select") as ArrayList<SiteModel.Datum.Zone>
        // The type is only carried through to the result; the adapter also receives it.
        zone_type = intent.extras!!.getString("zone type")

        setData()
    }

    private fun setData() {

        // zones must be set before this call, because onCreate reads the extras first.
        var zoneAdapter = ZoneAdapter(zones!!,this.zone_type,this)
        // Picking a zone ends this screen at once with that zone as the result.
        zoneAdapter.setZoneAdapter(object : ZoneAdapter.OnItemClickListener {
            override fun clickItem(zone: SiteModel.Datum.Zone) {
                val returnIntent = Intent()
                returnIntent.putExtra("zone select",  zone)
                // The type returned is the one that came in, which lets the caller tell which
                // section the zone came from.
                returnIntent.putExtra("zone type",  zone_type)
                setResult(Activity.RESULT_OK,returnIntent)
                finish()
            }
        })
        binding.rvZone.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvZone.adapter = zoneAdapter
        binding.rvZone.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ).apply {
                this.setDrawable(
                    ShapeDrawable(RectShape()).apply {
                        // The divider is an invisible spacer 1 dp high, for example 3 px at
                        // density 3.0.
                        this.intrinsicHeight = (1 * resources.displayMetrics.density).toInt()
                        this.alpha = 0
                    })
            })




    }
}
