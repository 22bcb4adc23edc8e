/*
 * Declares the Retrofit endpoints for parking: lot counts, stay duration, nearest zones, on-street
 * payment, ticket scanning, the user's vehicles, sites, vehicle requests, passes and support
 * cases. Each method only builds a Call, and nothing is sent until the caller executes or enqueues
 * it. The relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface. Retrofit leaves query and form values that are null out of the request.
 */
package com.jalsatra.goparking.helper.rest.api;

import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel;
import com.jalsatra.goparking.helper.model.parking.AddParkingModel;
import com.jalsatra.goparking.helper.model.parking.AvailableParkingLotModel;
import com.jalsatra.goparking.helper.model.parking.CaseModel;
import com.jalsatra.goparking.helper.model.parking.DurationModel;
import com.jalsatra.goparking.helper.model.parking.HomeModel;
import com.jalsatra.goparking.helper.model.parking.NearestModel;
import com.jalsatra.goparking.helper.model.parking.PayParkingModel;
import com.jalsatra.goparking.helper.model.parking.SiteModel;
import com.jalsatra.goparking.helper.model.parking.SubmitCaseModel;
import com.jalsatra.goparking.helper.model.parking.VehicleModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * For parking
 */
public interface GvcParking {

    /**
     * Takes zone_id as an Integer, while getDuration sends the same query name as a String; both
     * end up as text in the query string.
     */
    @GET("app/lots/counter")
    Call<AvailableParkingLotModel> getAvailableParkingLot(@Query("zone_id") Integer zone_id);

    @GET("app/duration")
    Call<DurationModel> getDuration(@Query("zone_id") String zone_id, @Query("plate_no") String plate_no);

    @GET("app/nearest")
    Call<NearestModel> getNearest(@Query("lat") String latitude, @Query("lng") String longitude);

    /**
     * Shares its path with payParkingHash. This form sends promo_id but no hash or amounts, and
     * the reply is read as PayParkingModel.
     */
    @FormUrlEncoded
    @POST("app/onstreet/new")
    Call<PayParkingModel> payParking(@Field("wallet_id") Integer wallet_id, @Field("zone_id") Integer zone_id, @Field("plate_no") String plateNo, @Field("duration") Integer duration, @Field("promo_code") String promoCode, @Field("promo_id") String promo_id);

    /**
     * Same endpoint as payParking, but it posts a hash plus amount and pay_amount, drops promo_id,
     * and reads only the common return model.
     */
    @FormUrlEncoded
    @POST("app/onstreet/new")
    Call<CommonApiReturnModel> payParkingHash(@Field("wallet_id") Integer wallet_id, @Field("zone_id") Integer zone_id, @Field("plate_no") String plateNo, @Field("duration") Integer duration, @Field("hash") String hash, @Field("promo_code") String promoCode, @Field("amount") String amount, @Field("pay_amount") String pay_amount);

    @FormUrlEncoded
    @POST("app/scan")
    Call<AddParkingModel> addParking(@Field("plate_no") String plateNo, @Field("reference_no") String reference_no);

    @GET("app/vehicle")
    Call<VehicleModel> getVehicle();

    /**
     * Removal is a POST on app/vehicle/delete keyed by plate number, while adding posts to
     * app/vehicle itself.
     */
    @FormUrlEncoded
    @POST("app/vehicle/delete")
    Call<CommonApiReturnModel> deleteVehicle(@Field("plate_no") String plateNo);

    @FormUrlEncoded
    @POST("app/vehicle")
    Call<CommonApiReturnModel> addVehicle(@Field("plate_no") String plateNo, @Field("description") String description );

    @GET("app/sites")
    Call<SiteModel> getSite();

    /**
     * Both vehicle request calls are GETs keyed by reference_id, so only the path tells a request
     * from a cancel.
     */
    @GET("app/request/cancel")
    Call<CommonApiReturnModel> cancelRequestVehicle(@Query("reference_id") String reference_id);

    @GET("app/request")
    Call<CommonApiReturnModel> requestVehicle(@Query("reference_id") String reference_id);

    @GET("app/home")
    Call<HomeModel> getHome();

    /**
     * The range_value argument is sent under the form name range.
     */
    @FormUrlEncoded
    @POST("app/pass/apply")
    Call<CommonApiReturnModel> requestPass(@Field("pass_id") String pass_id, @Field("amount") String amount,
                                           @Field("range") String range_value, @Field("date_start") String date_start,
                                           @Field("date_end") String date_end);

    @GET("app/support/case")
    Call<CaseModel> getCases();

    @FormUrlEncoded
    @POST("app/support/ticket")
    Call<SubmitCaseModel> submitCase(@Field("case_id") Integer case_id, @Field("description") String description);
}
