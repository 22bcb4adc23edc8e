/*
 * Retrofit service for payments: paying a parking from the wallet, starting HyperPay checkouts for
 * top-ups, passes and parking, and reading amounts, history, wallet and store data. Each method
 * only builds a Call, which the caller then enqueues or executes. Form methods send their
 * arguments as a URL-encoded body, and GET methods put them in the query string.
 */
package com.jalsatra.goparking.helper.rest.api;

import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel;
import com.jalsatra.goparking.helper.model.payment.GetParkingInfo;
import com.jalsatra.goparking.helper.model.payment.HistoryModel;
import com.jalsatra.goparking.helper.model.payment.StoreModel;
import com.jalsatra.goparking.helper.model.payment.WalletModel;
import com.jalsatra.goparking.helper.model.payment.WalletPaymentHyperPayModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GvcPayment {

    @FormUrlEncoded
    @POST("api/pay/parking")
    Call<CommonApiReturnModel> payViaWallet(
            @Field("reference_id") String reference_id,
            @Field("amount") String amount,
            @Field("wallet") int wallet,
            @Field("promo_id") Integer promo_id
    );

    /**
     * Four methods post to this same endpoint, and billtype and the fields sent tell the requests
     * apart. This one names the top-up by topup_id.
     */
    @FormUrlEncoded
    @POST("api/hyperpay/request")
    Call<WalletPaymentHyperPayModel> requestWalletPaymentHyperPay(
            @Field("billtype") String billtype,
            @Field("currency") String currency,
            @Field("topup_id") int topup_id,
            @Field("option") int option,
            @Field("promo_id") Integer promo_id
    );

    /**
     * Pass payment that carries an approval value; the overload below sends a range with start and
     * end dates instead.
     */
    @FormUrlEncoded
    @POST("api/hyperpay/request")
    Call<WalletPaymentHyperPayModel> payPassHyperPay(
            @Field("billtype") String billtype,
            @Field("currency") String currency,
            @Field("option") int option,
            @Field("pass_id") int pass_id,
            @Field("amount") String amount,
            @Field("approval") String approval,
            @Field("promo_id") Integer promo_id
    );

    @FormUrlEncoded
    @POST("api/hyperpay/request")
    Call<WalletPaymentHyperPayModel> payPassHyperPay(
            @Field("billtype") String billtype,
            @Field("currency") String currency,
            @Field("option") int option,
            @Field("pass_id") int pass_id,
            @Field("amount") String amount,
            @Field("range") String range,
            @Field("date_start") String date_start,
            @Field("date_end") String date_end,
            @Field("promo_id") Integer promo_id
    );

    /**
     * A null promo_id or payment_method_id is dropped from the query string, so the amount is
     * asked for without it.
     */
    @GET("api/amount/parking")
    Call<GetParkingInfo> getParkingInfo(
            @Query("reference_id") String reference_id,
            @Query("promo_id") Integer promo_id,
            @Query("payment_method_id") Integer payment_method_id
    );

    @FormUrlEncoded
    @POST("api/hyperpay/request")
    Call<WalletPaymentHyperPayModel> payParkingHyperPay(
            @Field("billtype") String billtype,
            @Field("currency") String currency,
            @Field("reference_id") String reference_id,
            @Field("amount") String amount,
            @Field("option") Integer option,
            @Field("promo_id") Integer promo_id
    );

    @GET("app/history")
    Call<HistoryModel> getHistory();

    @GET("app/receipt/email")
    Call<CommonApiReturnModel> sendEmail(@Query("transaction_id") int transaction_id);

    @GET("app/wallet")
    Call<WalletModel> getWallet();

    @GET("app/store")
    Call<StoreModel> getStore();

    /**
     * The leading slash makes this path resolve from the server root, dropping any path of the
     * base URL, unlike the relative paths above.
     */
    @GET("/hyperpay/callback")
    Call<CommonApiReturnModel> checkPaymentHyperPay(@Query("id") String id, @Query("resourcePath") String resourcePath);
}
