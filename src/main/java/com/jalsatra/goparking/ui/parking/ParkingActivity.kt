/*
 * Runs the on-street parking payment form for one zone, with every field held as a row in
 * recyclerViewItems and drawn by AddParkingAdapter. onCreate must call setAdapter, then setItem,
 * then getData: setItem records where each row and sub-item sits in the type* fields, and getData
 * and every later update find rows through those fields. Data then moves in one chain: a plate
 * (picked from vehicleList or fixed by the intent) feeds getDuration, a picked duration feeds
 * getAmountApi for a quote, and the quote's hash and amounts feed payParkingHash when the button
 * is tapped. Each step edits the row models in place and then calls a notify method so the list
 * redraws.
 */
package com.jalsatra.goparking.ui.parking

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityParkingBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.common.BottomSheetListAdapter
import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.common.RecyclerViewItem
import com.jalsatra.goparking.helper.model.parking.DurationModel
import com.jalsatra.goparking.helper.model.parking.NearestModel
import com.jalsatra.goparking.helper.model.parking.PayParkingModel
import com.jalsatra.goparking.helper.model.payment.WalletModel
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.parking.adapter.AddParkingAdapter
import com.jalsatra.goparking.ui.parking.model.AddParkingButtonModel
import com.jalsatra.goparking.ui.parking.model.AddParkingCommonModel
import com.jalsatra.goparking.ui.parking.model.AddParkingFirstRowModel
import com.jalsatra.goparking.ui.parking.model.AddParkingPromotionModel
import com.jalsatra.goparking.ui.promotion.PromotionActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ParkingActivity : BaseActivity() {
    lateinit var binding : ActivityParkingBinding
    /**
     * Form rows in display order. Positions are saved in typeFirstRow, typePromo, typeAmount and
     * typeButton, so rows must not be inserted or removed after setItem or those indices point at
     * the wrong rows.
     */
    val recyclerViewItems = ArrayList<RecyclerViewItem>()
    /**
     * Filled from the "Vehicle Data" extra. It stays empty when the plate arrives directly, and
     * clickPlate then opens no sheet.
     */
    var vehicleList: ArrayList<NearestModel.Vehicle>? = ArrayList()
    /**
     * Replaced in place by each successful getDuration; selectedIndexDuration indexes into this
     * list.
     */
    var durations: ArrayList<DurationModel.DurationModelDuration>? = ArrayList()
    var siteName = ""
    var parkingHash = ""
    /**
     * Empty means the plate comes from vehicleList[selectedIndexVehicle]; non-empty means it came
     * from the intent. getAmountApi and payParkingHash both branch on this.
     */
    var plateNom = ""
    var zoneId = -1
    var promoSelect = -1
    /**
     * Stays -1 until getWalletApi gets a successful body, and it is sent to both parking calls
     * either way.
     */
    var walletId = -1
    /**
     * The type* fields hold positions set by setItem. typeFirstRow, typePromo, typeAmount and
     * typeButton index recyclerViewItems; typeLocation, typeLotNumber, typePlateNumber and
     * typeDuration index the first row's item list. Any use before setItem would index at -1.
     */
    var typeFirstRow = -1
    var typeLotNumber = -1
    var typePlateNumber = -1
    var typeDuration = -1
    var typeAmount = -1
    var typeButton = -1
    private var typeLocation = -1
    var typePromo = -1
    /**
     * -1 means nothing picked yet; it is passed to showBottomSheet as the current choice.
     */
    var selectedIndexVehicle = -1
    var selectedIndexDuration = -1
    /**
     * payAmount and amount are copied as strings from the last successful quote and resent
     * unchanged with payParkingHash.
     */
    var payAmount = ""
    var amount  =""
    /**
     * Built over the same list object as recyclerViewItems, so edits to the models show once the
     * matching notify call runs.
     */
    val addParkingAdapter = AddParkingAdapter(recyclerViewItems,this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParkingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.pageTitle.text = getString(R.string.label_onstreet_parking)

        binding.toolbar.leftIcon.setOnClickListener {
            onBackPressed()
        }

        // setItem must run before getData, because getData writes into rows located through the
        // indices setItem sets.
        setAdapter()
        setItem()
        getData()

    }

    /**
     * Reads the zone name and id from the intent, picks one of two entry modes and fills the
     * location row. It then loads the wallet id in both modes.
     */
    private fun getData() {
        siteName = intent.extras!!.getString("Parking Data zone name")!!
        zoneId = intent.extras!!.getInt("Parking Data zone id")
        // With a vehicle list the user chooses the plate later from a sheet. Without one, the
        // plate is fixed from the extra, so the duration row is shown in its loading state and
        // fetched at once.
        if(intent.extras!!.containsKey("Vehicle Data")){
            vehicleList = intent.extras!!.getParcelableArrayList<NearestModel.Vehicle>("Vehicle Data")!!
        }else{
            plateNom = intent.extras!!.getString("Parking Data plate no")!!
            (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typePlateNumber].value = plateNom
            (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].visible = true
            (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].loading = true
            addParkingAdapter.notifyItemChanged(typeFirstRow)
            getDuration(plateNom)
        }
        (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeLocation].value = siteName
        addParkingAdapter.notifyItemChanged(typeFirstRow)

        // Runs in both modes, so walletId is normally set before the user can ask for a quote.
        getWalletApi()
    }

    /**
     * Looks up the user's wallet id for later payment calls. Only a successful body whose success
     * flag is true changes walletId; network failures are reported by toast.
     */
    private fun getWalletApi() {
        getApiPayment().getWallet().enqueue(object : Callback<WalletModel> {
            override fun onResponse(call: Call<WalletModel>, response: Response<WalletModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    if (response.body()!!.success!!) walletId = response.body()!!.wallet?.id!!
                }
            }

            override fun onFailure(call: Call<WalletModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message ?: "")
                // Shows the throwable's message when it has one, otherwise a generic connectivity
                // message. The other callbacks in this class use the same pattern.
                if (!t.message.isNullOrEmpty()) toastShort(t.message)
                else toastShort(getString(R.string.alert_message_check_internet))
            }
        })
    }

    /**
     * Builds the rows once. The first row holds four sub-items: location 0, lot 1, plate 2 and
     * duration 3. The rows are first row 0, payment method 1, promotion 2, amount 3 and button 4.
     */
    private fun setItem() {
        val list = ArrayList<AddParkingFirstRowModel.Item>()

        list.add(
            AddParkingFirstRowModel.Item(
                Constants.ADD_PARKING_TYPE_LOCATION,
                getString(R.string.navigation_location_sites),
                siteName,
                ContextCompat.getDrawable(this, R.drawable.common_ic_location_22)!!,
                visible = true,
                loading = false,
                enabled = true
            )
        )
        // Reading size - 1 right after add gives the new item's index, for example 0 here and 3
        // after the duration item.
        typeLocation = list.size - 1

        // Added hidden, and clickLot does nothing, so this item only occupies index 1.
        list.add(
                AddParkingFirstRowModel.Item(
                        Constants.ADD_PARKING_TYPE_PARKING_LOT,
                        getString(R.string.text_parking_lot),
                        getString(R.string.text_enter),
                        ContextCompat.getDrawable(this, R.drawable.common_ic_parking_lot_22)!!,
                        visible = false,
                        loading = false,
                        enabled = true
                )
        )
        typeLotNumber = list.size - 1

        list.add(
            AddParkingFirstRowModel.Item(
                Constants.ADD_PARKING_TYPE_PLATE,
                getString(R.string.text_plate_number),
                getString(R.string.text_select),
                ContextCompat.getDrawable(this, R.drawable.common_ic_plate_22)!!,
                visible = true,
                loading = false,
                enabled = true
            )
        )
        typePlateNumber = list.size - 1
        // Added hidden; it becomes visible once a plate is known and getDuration is under way.
        list.add(
            AddParkingFirstRowModel.Item(
                Constants.ADD_PARKING_TYPE_DURATION,
                getString(R.string.text_duration),
                getString(R.string.text_select),
                ContextCompat.getDrawable(this, R.drawable.common_ic_calendar_22)!!,
                visible = false,
                loading = false,
                enabled = true
            )
        )
        typeDuration = list.size - 1
        // Wraps the four sub-items as one row; it sits at index 0 because it is added to the list
        // first.
        recyclerViewItems.add(AddParkingFirstRowModel(Constants.ADD_PARKING_TYPE_FIRST_ROW, list))
        typeFirstRow = recyclerViewItems.size - 1

        // No index is kept for this row; its click only shows a toast.
        recyclerViewItems.add(
            AddParkingCommonModel(
                Constants.ADD_PARKING_TYPE_PAYMENT_METHOD,
                    getString(R.string.text_payment_method),
                    getString(R.string.text_parking_credit),
                    ContextCompat.getDrawable(this, R.drawable.common_ic_card_22)!!,
                    false
            )
        )


        recyclerViewItems.add(
                AddParkingPromotionModel(
                    Constants.ADD_PARKING_TYPE_PROMOTION,
                    getString(R.string.text_payment_promo),
                    getString(R.string.text_select),
                    ContextCompat.getDrawable(this, R.drawable.common_ic_promotion_22)!!,
                    false
                )
        )
        typePromo = recyclerViewItems.size - 1

        recyclerViewItems.add(
            AddParkingCommonModel(
                Constants.ADD_PARKING_TYPE_AMOUNT,
                getString(R.string.form_hint_spending_amount),
                "-",
                ContextCompat.getDrawable(this, R.drawable.common_ic_money_22)!!,
                false
            )
        )
        typeAmount = recyclerViewItems.size - 1

        recyclerViewItems.add(
            AddParkingButtonModel(
                Constants.ADD_PARKING_TYPE_BUTTON,
                getString(R.string.button_pay_reload_parking),
                false
            )
        )
        typeButton = recyclerViewItems.size - 1
        // One full refresh after all rows exist; later changes use targeted notifyItemChanged
        // calls where the code can.
        addParkingAdapter.notifyDataSetChanged()
    }

    /**
     * Routes row clicks to sheets, screens or the payment call, then attaches the adapter to the
     * RecyclerView.
     */
    private fun setAdapter() {
        addParkingAdapter.setAddParkingAdapter(object : AddParkingAdapter.OnItemClickListener {
            override fun clickPlate(data: AddParkingFirstRowModel.Item) {
                // In the intent-plate mode vehicleList is empty, so tapping the plate does nothing
                // and the plate cannot change.
                if (!vehicleList.isNullOrEmpty()) showBottomSheetVehicle()
            }

            override fun clickDuration(data: AddParkingFirstRowModel.Item) {
                // The sheet lists whatever durations holds, which stays empty until a getDuration
                // call succeeds.
                showBottomSheetDuration()
            }

            override fun clickPaymentMethod(data: AddParkingCommonModel) {
                toastShort("Payment Method")
            }

            override fun clickPromotion(data: AddParkingPromotionModel) {
               val intent = Intent(this@ParkingActivity, PromotionActivity::class.java)
                startActivity(intent)
            }

            override fun buttonClick() {
                // Sends the payment using the hash and amounts saved by the last successful quote.
                payParkingHash()
            }

            override fun clickLot(data: AddParkingFirstRowModel.Item) {
            }


        })

        // One span, and every position returns span 1, so each row takes the full width and rows
        // stack in a single column.
        val mLayoutManager = GridLayoutManager(this, 1)
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                addParkingAdapter.getItemViewType(i)
                return 1
            }
        }

        binding.rv.layoutManager = mLayoutManager
        binding.rv.adapter = addParkingAdapter
    }

    /**
     * Sheet labels are built in vehicleList order, so the position picked maps straight back to
     * vehicleList[position].
     */
    private fun showBottomSheetVehicle() {
        val list = ArrayList<String>()
        for (vehicle in vehicleList!!) list.add(vehicle.plateNo!!)

        showBottomSheet(
            getString(R.string.picker_select_vehicle),
            list,
            selectedIndexVehicle,
            object : BottomSheetListAdapter.OnItemClickListener {
                override fun callback(mBottomSheetDialog: BottomSheetDialog?, position: Int) {
                    // Saved because getAmountApi and payParkingHash read the plate back through
                    // this index.
                    selectedIndexVehicle = position

                    mBottomSheetDialog!!.dismiss()

                    (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typePlateNumber].value =
                        vehicleList!![position].plateNo!!

                    (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].visible = true
                    (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].loading = true
                    (recyclerViewItems[typeButton] as AddParkingButtonModel).enabled = false
                    // A different plate invalidates the loaded durations and the quote, so Pay
                    // waits for a new one. The duration row is shown in its loading state and
                    // refetched for this plate.
                    addParkingAdapter.notifyItemChanged(typeFirstRow)
                    getDuration(vehicleList!![position].plateNo!!)
                }

            })
    }

    /**
     * Labels follow durations order, so the picked position indexes durations directly.
     */
    private fun showBottomSheetDuration() {
        val list = ArrayList<String>()
        for (duration in durations!!) list.add(duration.name!!)

        showBottomSheet(getString(R.string.select_duration), list, selectedIndexDuration, object : BottomSheetListAdapter.OnItemClickListener {
            override fun callback(mBottomSheetDialog: BottomSheetDialog?, position: Int) {
                // getAmountApi and payParkingHash read hourValue from durations at this index.
                selectedIndexDuration = position

                mBottomSheetDialog!!.dismiss()

                (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].value = durations!![position].name!!

                (recyclerViewItems[typeAmount] as AddParkingCommonModel).loading = true
                (recyclerViewItems[typeButton] as AddParkingButtonModel).enabled = false
                // Three separate row refreshes: the duration text, the amount row's loading state
                // and the disabled button.
                addParkingAdapter.notifyItemChanged(typeFirstRow)
                addParkingAdapter.notifyItemChanged(typeAmount)
                addParkingAdapter.notifyItemChanged(typeButton)
                // Every duration change asks for a new quote, which replaces parkingHash,
                // payAmount and amount. Pay stays off until that quote succeeds.
                getAmountApi()

            }

        })
    }

    /**
     * Fetches the durations offered for this plate in the current zone and shows one of three
     * outcomes: a usable list, an active-pass notice, or the zone's operating hours.
     */
    private fun getDuration(plateNumber: String) {
        getApiParking().getDuration(zoneId.toString(), plateNumber).enqueue(object : Callback<DurationModel> {
            override fun onResponse(call: Call<DurationModel>, response: Response<DurationModel>) {
                if (response.isSuccessful) {
                    // Durations are usable only when the list is non-empty and the plate has no
                    // active parking pass.
                    if(response.body()!!.durations!!.isNotEmpty() && !response.body()!!.hasParkingPass!!) {
                        durations!!.clear()
                        durations!!.addAll(response.body()!!.durations!!)

                        (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].loading = false
                        (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].value = getString(R.string.text_select)
                        // Cleared because an index chosen from the old list could point at a
                        // different item, or past the end, in the new one.
                        selectedIndexDuration = -1
                        addParkingAdapter.notifyDataSetChanged()
                    }else {
                        (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].visible = false
                        addParkingAdapter.notifyDataSetChanged()
                        if (response.body()!!.hasParkingPass!!)
                            showDialogOneButton(
                                getString(R.string.text_active_parking_pass),
                                getString(R.string.text_active_parking_pass_message),
                                getString(R.string.btn_ok)
                            ) { _, _ ->
                            }
                        else{
                            // An empty list without a parking pass leads to an operating-hours
                            // message. Both times are reformatted from the 24-hour pattern
                            // HH:mm:ss to the 12-hour pattern hh:mm a.
                            val timeFrom = parseDateTimeToLocal(
                                response.body()!!.operationHour!!.startTime,
                                "HH:mm:ss",
                                "hh:mm a")
                            val timeTo = parseDateTimeToLocal(
                                response.body()!!.operationHour!!.endTime,
                                "HH:mm:ss",
                                "hh:mm a")
                            showDialogOneButton(
                                getString(R.string.alert_title),
                                getString(R.string.text_payparking_operation_hour_untils,timeFrom,timeTo),
                                getString(R.string.btn_ok)
                            ) { _, _ ->
                            }

                        }
                    }
                }else {
                    (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].visible = false
                    addParkingAdapter.notifyDataSetChanged()
                }
            }

            // On network failure the row is hidden and the error is shown by toast.
            override fun onFailure(call: Call<DurationModel>, t: Throwable) {
                (recyclerViewItems[typeFirstRow] as AddParkingFirstRowModel).list[typeDuration].visible = false
                addParkingAdapter.notifyDataSetChanged()
                Log.e("ex", t.message ?: "")
                if (!t.message.isNullOrEmpty()) toastShort(t.message)
                else toastShort(getString(R.string.alert_message_check_internet))
            }
        })
    }

    /**
     * Asks the server for a quote for the chosen plate and duration, passing empty strings for the
     * last two arguments. On success it stores the hash and amounts that payParkingHash needs and
     * enables the button.
     */
    private fun getAmountApi() {
        var plate = ""
        // An empty plateNom means the vehicle-list mode, so the plate comes from the selected
        // vehicle.
        if(plateNom == "") plate = vehicleList!![selectedIndexVehicle].plateNo!!
        else plate = plateNom

        getApiParking().payParking(
            walletId,
            zoneId,
            plate,
            durations!![selectedIndexDuration].hourValue,
            "",
            ""
        ).enqueue(object : Callback<PayParkingModel> {
            override fun onResponse(call: Call<PayParkingModel>, response: Response<PayParkingModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // Only a success flag of true enables the button. A false flag shows the
                    // server's error text in the amount row, and the button stays disabled from
                    // the duration pick.
                    if (response.body()!!.success!!) {
                        parkingHash = response.body()!!.hash!!

                        (recyclerViewItems[typeButton] as AddParkingButtonModel).enabled = true
                        (recyclerViewItems[typeAmount] as AddParkingCommonModel).loading = false
                        (recyclerViewItems[typeAmount] as AddParkingCommonModel).value =
                                parseToNotRM(response.body()!!.payAmount!!.toFloat())!!

                        // Kept as strings exactly as received, so the payment call sends back the
                        // quoted figures.
                        payAmount = response.body()!!.payAmount!!.toString()
                        amount = response.body()!!.amount.toString()

                        addParkingAdapter.notifyItemChanged(typeAmount)
                        addParkingAdapter.notifyItemChanged(typeButton)
                    }else{
                        (recyclerViewItems[typeAmount] as AddParkingCommonModel).loading = false
                        (recyclerViewItems[typeAmount] as AddParkingCommonModel).value =
                                response.body()!!.error!!

                        addParkingAdapter.notifyItemChanged(typeAmount)
                    }
                }else{
                    (recyclerViewItems[typeAmount] as AddParkingCommonModel).loading = false
                    (recyclerViewItems[typeAmount] as AddParkingCommonModel).value =
                            "-"

                    // A non-2xx response shows "-" in the amount row.
                    addParkingAdapter.notifyItemChanged(typeAmount)
                }
            }

            // Clears the loading state but leaves the amount row's previous text in place; the
            // button stays disabled.
            override fun onFailure(call: Call<PayParkingModel>, t: Throwable) {
                (recyclerViewItems[typeAmount] as AddParkingCommonModel).loading = false

                addParkingAdapter.notifyItemChanged(typeAmount)
                Log.e("ex", t.message ?: "")
                if (!t.message.isNullOrEmpty()) toastShort(t.message)
                else toastShort(getString(R.string.alert_message_check_internet))
            }
        })
    }

    /**
     * Pays the quoted parking: it sends the same wallet, zone, plate and hourValue as the quote,
     * plus parkingHash, amount and payAmount. fromUser records which entry mode supplied the
     * plate.
     */
    private fun payParkingHash() {
        showLoadingDialog()
        var plate = ""
        var fromUser = false
        if(plateNom == "") plate = vehicleList!![selectedIndexVehicle].plateNo!!
        else {
            // True only when the plate came from the intent; the success dialog uses it to choose
            // how to finish.
            fromUser = true
            plate = plateNom
        }

        getApiParking().payParkingHash(
            walletId,
            zoneId,
            plate,
            durations!![selectedIndexDuration].hourValue,
            parkingHash,
            "",
            amount,
            payAmount
        ).enqueue(object : Callback<CommonApiReturnModel> {
            override fun onResponse(call: Call<CommonApiReturnModel>, response: Response<CommonApiReturnModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    (recyclerViewItems[typeButton] as AddParkingButtonModel).enabled = false
                    addParkingAdapter.notifyDataSetChanged()
                    showDialogOneButton(
                        getString(R.string.alert_success),
                        response.body()!!.message,
                        getString(R.string.btn_ok)
                    ) { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // In the vehicle-list mode the caller gets RESULT_OK. In the
                            // intent-plate mode the activity just finishes and keeps the default
                            // result.
                            if(!fromUser) {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }else finish()
                        }
                    }
                }else{
                    (recyclerViewItems[typeAmount] as AddParkingCommonModel).loading = false
                    addParkingAdapter.notifyDataSetChanged()
                }
            }

            // On network failure the loading dialog is closed and the error is shown by toast.
            override fun onFailure(call: Call<CommonApiReturnModel>, t: Throwable) {
                dismissLoadingDialog()
                (recyclerViewItems[typeAmount] as AddParkingCommonModel).loading = false
                addParkingAdapter.notifyDataSetChanged()
                Log.e("ex", t.message ?: "")
                if (!t.message.isNullOrEmpty()) toastShort(t.message)
                else toastShort(getString(R.string.alert_message_check_internet))
            }
        })
    }
}
