package com.jalsatra.goparking.ui.nearest

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityNearestBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.common.BottomSheetImageListAdapter
import com.jalsatra.goparking.helper.common.BottomSheetListAdapter
import com.jalsatra.goparking.helper.model.parking.AvailableParkingLotModel
import com.jalsatra.goparking.helper.model.parking.NearestModel
import com.jalsatra.goparking.helper.model.parking.SiteModel
import com.jalsatra.goparking.helper.model.parking.VehicleModel
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.parking.ParkingActivity
import com.jalsatra.goparking.ui.scan.PayAndScanActivity
import com.jalsatra.goparking.ui.vehicle.VehicleAdd
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Finds the zones nearest to the phone and shows the nearest on the card with its free lots. From
 * there the user parks (on-street: ParkingActivity; valet and off-street: the ticket scan), takes
 * another nearby zone from the bottom sheet, picks any zone by hand, or gets directions.
 */
class NearestActivity : BaseActivity() {

    lateinit var binding: ActivityNearestBinding
    /**
     * The server's zones, nearest first, and the user's vehicles, both from getNearest; a zone
     * picked by hand without them loads the vehicles from app/vehicle.
     */
    var nearest = ArrayList<NearestModel.Datum>()
    var vehicles = ArrayList<NearestModel.Vehicle>()
    var selected: NearestModel.Datum? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNearestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.pageTitle.text = getString(R.string.title_nearest_parking)
        binding.toolbar.leftIcon.setOnClickListener { onBackPressed() }

        binding.btnCurrentLocation.setOnClickListener { locate(true) }
        binding.layoutRefresh.setOnClickListener { locate(true) }
        binding.ivRight.setOnClickListener { showNearestBottomSheet() }
        binding.crParkingCard.setOnClickListener { showNearestBottomSheet() }
        binding.btnGetDirection.setOnClickListener { showDirections() }
        binding.btnScanTicket.setOnClickListener {
            startParking(selected!!.zoneName, selected!!.zoneId!!, selected!!.ptName)
        }
        binding.btnParkingManually.setOnClickListener {
            startActivityForResult(Intent(this, SiteActivity::class.java), Constants.SELECT_MANUAL_ZONE_RESULT)
        }

        locate(true)
    }

    /**
     * Needs the fine location permission (asked under 2001) and a location provider that is on.
     * When none is on, the location settings open under 7001 once; coming back, askSettings is
     * false and the refresh button shows instead.
     */
    private fun locate(askSettings: Boolean) {
        showState(searching = true)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), Constants.PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
            return
        }
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { locationManager.isProviderEnabled(it) }
        if (provider == null) {
            if (askSettings) startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.OPEN_LOCATION_SETTING)
            else showState()
            return
        }
        val lastLocation = locationManager.getLastKnownLocation(provider)
        if (lastLocation != null) {
            getNearest(lastLocation)
        } else {
            locationManager.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    getNearest(location)
                }

                // Abstract before API 30, so they are overridden for older phones.
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            }, Looper.getMainLooper())
        }
    }

    /**
     * Shows the search animation, the card with its buttons, or the no-parking state; with none of
     * them, the refresh button.
     */
    private fun showState(searching: Boolean = false, found: Boolean = false, none: Boolean = false) {
        binding.animationView.visibility = if (searching) View.VISIBLE else View.GONE
        binding.crParkingCard.visibility = if (found) View.VISIBLE else View.GONE
        binding.lnButton.visibility = if (found) View.VISIBLE else View.GONE
        binding.tvNoParking.visibility = if (none) View.VISIBLE else View.GONE
        binding.animationViewNoParking.visibility = if (none) View.VISIBLE else View.GONE
        binding.layoutRefresh.visibility = if (searching || found || none) View.GONE else View.VISIBLE
    }

    private fun getNearest(location: Location) {
        getApiParking().getNearest(location.latitude.toString(), location.longitude.toString()).enqueue(object : Callback<NearestModel> {
            override fun onResponse(call: Call<NearestModel>, response: Response<NearestModel>) {
                if (response.isSuccessful && response.body()!!.success == true) {
                    vehicles = response.body()!!.vehicles ?: ArrayList()
                    nearest = response.body()!!.data ?: ArrayList()
                    // The server sorts the zones by distance, so the first one is the nearest.
                    if (nearest.isNotEmpty()) selectZone(nearest[0]) else showState(none = true)
                } else {
                    showState()
                }
            }

            override fun onFailure(call: Call<NearestModel>, t: Throwable) {
                showState()
                Log.e("ex", t.message ?: "")
                if (t.message.isNullOrEmpty())
                    toastShort(getString(R.string.label_internet_error))
                else
                    toastShort(t.message)
            }
        })
    }

    private fun selectZone(zone: NearestModel.Datum) {
        selected = zone
        binding.tvName.text = zone.zoneName
        binding.tvSite.text = zone.sName
        // Type names are matched exactly, as in NearestBottomSheetAdapter; any other is off-street.
        when (zone.ptName) {
            Constants.PARKING_VALET -> {
                binding.ivType.setImageResource(R.drawable.ic_nearest_valet)
                binding.tvType.text = getString(R.string.label_valet_parking)
            }
            Constants.PARKING_ONSTREET -> {
                binding.ivType.setImageResource(R.drawable.ic_onstreet)
                binding.tvType.text = getString(R.string.label_onstreet_parking)
            }
            else -> {
                binding.ivType.setImageResource(R.drawable.ic_offstreet)
                binding.tvType.text = getString(R.string.label_offstreet_parking)
            }
        }
        binding.tvLotAvailableTitle.visibility = View.GONE
        binding.tvLotAvailable.visibility = View.GONE
        showState(found = true)
        getAvailableParkingLot(zone.zoneId)
    }

    private fun getAvailableParkingLot(zoneId: Int?) {
        getApiParking().getAvailableParkingLot(zoneId).enqueue(object : Callback<AvailableParkingLotModel> {
            override fun onResponse(call: Call<AvailableParkingLotModel>, response: Response<AvailableParkingLotModel>) {
                val body = response.body()
                // Only zones that count their lots show the counter, and a reply for a zone that is
                // no longer selected is dropped.
                if (response.isSuccessful && body!!.success == true && body.statusLot == true && zoneId == selected?.zoneId) {
                    binding.tvLotAvailable.text = body.totalAvailable.toString()
                    binding.tvLotAvailableTitle.visibility = View.VISIBLE
                    binding.tvLotAvailable.visibility = View.VISIBLE
                }
            }

            override fun onFailure(call: Call<AvailableParkingLotModel>, t: Throwable) {
                Log.e("ex", t.message ?: "")
            }
        })
    }

    private fun showNearestBottomSheet() {
        val dialog = BottomSheetDialog(this, R.style.BaseBottomSheetDialog)
        val sheetAdapter = NearestBottomSheetAdapter(nearest, this)
        sheetAdapter.setNearestBottomSheetAdapterListener(object : NearestBottomSheetAdapter.OnItemClickListener {
            override fun clickItem(datum: NearestModel.Datum) {
                dialog.dismiss()
                selectZone(datum)
            }
        })
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.adapter = sheetAdapter
        dialog.setContentView(list)
        dialog.show()
    }

    /**
     * Waze or Google Maps, at the selected zone. Both are web links, which the app opens when it is
     * installed and a browser otherwise.
     */
    private fun showDirections() {
        val dialog = BottomSheetDialog(this, R.style.BaseBottomSheetDialog)
        val view = layoutInflater.inflate(R.layout.bottom_sheet, null)
        dialog.setContentView(view)
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_get_directions)
        val adapter = BottomSheetImageListAdapter(
            this,
            listOf(getString(R.string.label_waze), getString(R.string.label_google_maps)),
            listOf(Constants.BOTTOMSHEET_NAVIGATION_WAZE, Constants.BOTTOMSHEET_NAVIGATION_GOOGLE_MAPS),
            -1,
            dialog
        )
        adapter.setBottomSheetListAdapter { bs, position ->
            bs.dismiss()
            val lat = selected!!.lat
            val lng = selected!!.lng
            val url = if (position == Constants.BOTTOMSHEET_NAVIGATION_WAZE) "https://waze.com/ul?ll=$lat,$lng&navigate=yes"
            else "https://www.google.com/maps/dir/?api=1&destination=$lat,$lng"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        view.findViewById<ListView>(R.id.rv_listview).adapter = adapter
        dialog.show()
    }

    /**
     * On-street zones are paid in ParkingActivity with the user's vehicles to pick from; a valet or
     * off-street ticket is scanned for a chosen plate. With no vehicle, one is added first, as on
     * Home.
     */
    private fun startParking(zoneName: String?, zoneId: Int, type: String?) {
        if (vehicles.isEmpty()) {
            showDialogTwoButton(getString(R.string.alert_title_no_vehicle), getString(R.string.alert_message_no_vehicle), getString(R.string.title_add_vehicle), getString(R.string.alert_button_cancel)) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val intent = Intent(this, VehicleAdd::class.java)
                    intent.putExtra("Vehicle From home", true)
                    startActivityForResult(intent, Constants.RESULT_ADD_VEHICLE)
                }
            }
        } else if (type == Constants.PARKING_ONSTREET) {
            val intent = Intent(this, ParkingActivity::class.java)
            intent.putExtra("Parking Data zone name", zoneName)
            intent.putExtra("Parking Data zone id", zoneId)
            intent.putParcelableArrayListExtra("Vehicle Data", vehicles)
            startActivityForResult(intent, REQUEST_PARKING)
        } else {
            val plates = ArrayList<String>()
            for (vehicle in vehicles) plates.add(vehicle.plateNo!!)
            showBottomSheet(getString(R.string.picker_select_vehicle), plates, -1, object : BottomSheetListAdapter.OnItemClickListener {
                override fun callback(mBottomSheetDialog: BottomSheetDialog?, position: Int) {
                    mBottomSheetDialog!!.dismiss()
                    val intent = Intent(this@NearestActivity, PayAndScanActivity::class.java)
                    intent.putExtra("Scan plate", plates[position])
                    startActivity(intent)
                }
            })
        }
    }

    /**
     * 7001 retries the location. 3001 brings the zone picked by hand ("zone select", "zone type")
     * and parks there. 1002 (a vehicle was added) reloads the zones and vehicles. A paid parking
     * closes this screen, and Home reloads on resume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.OPEN_LOCATION_SETTING) locate(false)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Constants.SELECT_MANUAL_ZONE_RESULT -> {
                val zone = data!!.extras!!.getSerializable("zone select") as SiteModel.Datum.Zone
                val type = data.extras!!.getString("zone type")
                // Without a location fix getNearest never ran, so the vehicles come from app/vehicle.
                if (vehicles.isNotEmpty()) startParking(zone.name, zone.id, type)
                else getApiParking().getVehicle().enqueue(object : Callback<VehicleModel> {
                    override fun onResponse(call: Call<VehicleModel>, response: Response<VehicleModel>) {
                        vehicles = ArrayList(response.body()?.data.orEmpty().map { v ->
                            NearestModel.Vehicle().apply { id = v.id; plateNo = v.plateNo; description = v.description; userId = v.userId }
                        })
                        startParking(zone.name, zone.id, type)
                    }

                    override fun onFailure(call: Call<VehicleModel>, t: Throwable) = toastShort(t.message ?: getString(R.string.label_internet_error))
                })
            }
            Constants.RESULT_ADD_VEHICLE -> locate(true)
            REQUEST_PARKING -> finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != Constants.PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate(true)
        } else {
            toastShort(getString(R.string.txt_permission_denied))
            showState()
        }
    }

    companion object {
        private const val REQUEST_PARKING = 3002
    }
}
