/*
 * Maps the combined user payload: profile, vehicles, regions, active parking, wallet, active
 * passes and pass payment options. It supports both Java serialization and Android parceling. The
 * parcel path writes user, vehicles, regions and wallet in that order, and reads them back in the
 * same order. The nested ActivePass and PaymentOptionsPas classes are plain Gson holders.
 */
package com.jalsatra.goparking.helper.model.parking

import android.os.Parcel
import android.os.Parcelable

import com.jalsatra.goparking.helper.model.payment.WalletModel.Wallets as Wallet
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalsatra.goparking.helper.model.user.InfoModel

import java.io.Serializable

class HomeModel() : Serializable, Parcelable {

    @SerializedName("user")
    @Expose
    var user: InfoModel.User? = null

    @SerializedName("vehicles")
    @Expose
    var vehicles: List<Vehicle>? = null

    @SerializedName("regions")
    @Expose
    var regions: List<Regions>? = null

    @SerializedName("active_parking")
    @Expose
    var activeParking: List<ActiveParking>? = null

    /**
     * Wallet is an import alias for WalletModel.Wallets.
     */
    @SerializedName("wallet")
    @Expose
    var wallet: Wallet? = null

    @SerializedName("active_passes")
    @Expose
    var activePasses: List<ActivePass>? = null

    @SerializedName("payment_options_pass")
    @Expose
    var paymentOptionsPass: List<PaymentOptionsPas>? = null

    constructor(parcel: Parcel) : this() {
        // readValue rebuilds whatever writeValue stored, using User's class loader, and the
        // nullable cast lets a written null come back as null.
        user = parcel.readValue(InfoModel.User::class.java.classLoader) as InfoModel.User?
        vehicles = parcel.createTypedArrayList(Vehicle)
        regions = parcel.createTypedArrayList(Regions)
        // Wallet is read last to match the write order. Reading the fields in any other order
        // would misread the parcel.
        wallet = parcel.readValue(Wallet::class.java.classLoader) as Wallet?
    }

    // Written in the same order the parcel constructor reads it back
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records a type tag along with the value, so user must be a type it supports,
        // or the write throws.
        parcel.writeValue(user)
        // writeTypedList writes a marker for a null list, which createTypedArrayList turns back
        // into null.
        parcel.writeTypedList(vehicles)
        parcel.writeTypedList(regions)
        parcel.writeValue(wallet)
    }

    override fun describeContents(): Int {
        // Zero declares that the parcel contains no file descriptors.
        return 0
    }



    /**
     * Naming the companion CREATOR gives HomeModel the static CREATOR field that Android looks up
     * to unparcel it.
     */
    companion object CREATOR : Parcelable.Creator<HomeModel> {
        override fun createFromParcel(parcel: Parcel): HomeModel {
            return HomeModel(parcel)
        }

        override fun newArray(size: Int): Array<HomeModel?> {
            // Returns an array of nulls of the requested size for the caller to fill.
            return arrayOfNulls(size)
        }
    }

    /**
     * Maps one active pass: its dates, site, plate, names, two picture strings, price and status.
     */
    class ActivePass {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("client_id")
        @Expose
        var clientId: Int? = null

        @SerializedName("date_start")
        @Expose
        var dateStart: String? = null

        @SerializedName("date_expired")
        @Expose
        var dateExpired: String? = null

        @SerializedName("site_id")
        @Expose
        var siteId: Int? = null

        @SerializedName("plate_no")
        @Expose
        var plateNo: Any? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("s_name")
        @Expose
        var sName: String? = null

        @SerializedName("picture")
        @Expose
        var picture: String? = null

        @SerializedName("picture_2")
        @Expose
        var picture_2: String? = null

        /**
         * price is a String, so any arithmetic needs an explicit conversion first.
         */
        @SerializedName("price")
        @Expose
        var price: String? = null

        @SerializedName("status")
        @Expose
        var status: Int? = null

    }

    /**
     * Maps one payment option offered for passes, given by id, code and display name.
     */
    class PaymentOptionsPas {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("code")
        @Expose
        var code: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null
    }
}
