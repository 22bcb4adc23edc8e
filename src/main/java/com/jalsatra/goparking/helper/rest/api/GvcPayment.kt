package com.jalsatra.goparking.helper.rest.api

import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel
import com.jalsatra.goparking.helper.model.payment.GetParkingInfo
import com.jalsatra.goparking.helper.model.payment.HistoryModel
import com.jalsatra.goparking.helper.model.payment.StoreModel
import com.jalsatra.goparking.helper.model.payment.WalletModel
import com.jalsatra.goparking.helper.model.payment.WalletPaymentHyperPayModel

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service. Each method returns a Call that sends nothing until it is executed or
 * enqueued.
 */
interface GvcPayment {

    @FormUrlEncoded
    @POST("api/pay/parking")
    fun payViaWallet(
        @Field("reference_id") reference_no: String,
        @Field("amount") amount: String,
        @Field("wallet") wallet: Int,
        @Field("promo_id") promo_id: Int?
    ): Call<CommonApiReturnModel>

    /**
     * Several methods post to this same path. Only billtype and the set of fields sent tell the
     * requests apart.
     */
    @FormUrlEncoded
    @POST("api/hyperpay/request")
    fun requestWalletPaymentHyperPay(
        @Field("billtype") billtype: String,
        @Field("currency") currency: String,
        @Field("topup_id") topup_id: Int,
        @Field("option") option: Int,
        @Field("promo_id") promo_id: Int?
    ): Call<WalletPaymentHyperPayModel>

    /**
     * amount goes out as the given string, without any formatting.
     */
    @FormUrlEncoded
    @POST("api/hyperpay/request")
    fun payPassHyperPay(
        @Field("billtype") billtype: String,
        @Field("currency") currency: String,
        @Field("option") option: Int,
        @Field("pass_id") pass_id: Int,
        @Field("amount") amount: String,
        @Field("approval") approval: String,
        @Field("promo_id") promo_id: Int?
    ): Call<WalletPaymentHyperPayModel>

    /**
     * This overload is picked by its parameter list. It sends range, date_start and date_end where
     * the other sends approval.
     */
    @FormUrlEncoded
    @POST("api/hyperpay/request")
    fun payPassHyperPay(
        @Field("billtype") billtype: String,
        @Field("currency") currency: String,
        @Field("option") option: Int,
        @Field("pass_id") pass_id: Int,
        @Field("amount") amount: String,
        @Field("range") range: String,
        @Field("date_start") date_start: String,
        @Field("date_end") date_end: String,
        @Field("promo_id") promo_id: Int?
    ): Call<WalletPaymentHyperPayModel>

    @GET("api/amount/parking")
    fun getParkingInfo(
        @Query("reference_id") reference_id: String,
        @Query("promo_id") promo_id: Int?,
        @Query("payment_method_id") payment_method_id: Int?
    ): Call<GetParkingInfo>

    @FormUrlEncoded
    @POST("api/hyperpay/request")
    fun payParkingHyperPay(
        @Field("billtype") billtype: String,
        @Field("currency") currency: String,
        @Field("reference_id") reference_id: String,
        @Field("amount") amount: String,
        @Field("option") option: Int?,
        @Field("promo_id") promo_id: Int?
    ): Call<WalletPaymentHyperPayModel>

    @GET("app/history")
    fun getHistory(): Call<HistoryModel>

    @GET("app/receipt/email")
    fun sendEmail(@Query("transaction_id") transaction_id: Int): Call<CommonApiReturnModel>

    @GET("app/wallet")
    fun getWallet(): Call<WalletModel>

    @GET("app/store")
    fun getStore(): Call<StoreModel>

    /**
     * The leading slash resolves this path from the host root, so any path in the base URL is
     * ignored.
     */
    @GET("/hyperpay/callback")
    fun checkPaymentHyperPay(@Query("id") id: String, @Query("resourcePath") resourcePath: String): Call<CommonApiReturnModel>
}
