/*
 * Declares the Retrofit endpoints for promotions: listing promos for a service, looking one up by
 * code, searching, claiming and fetching the user's own promos. Each Call is only sent once the
 * caller executes or enqueues it.
 */
package com.jalsatra.goparking.helper.rest.api;

import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel;
import com.jalsatra.goparking.helper.model.promotion.PromoDetailModel;
import com.jalsatra.goparking.helper.model.promotion.PromotionSearchModel;
import com.jalsatra.goparking.helper.model.promotion.PromotionSelectModel;
import com.jalsatra.goparking.helper.model.promotion.PromotionUserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * For Promotions
 */
public interface GvcPromotion {
    /**
     * Sends service_id and service_type as query parameters; service_id is a primitive int, so it
     * is always present in the query.
     */
    @GET("api/select_promo") // get promo list
    Call<PromotionSelectModel> selectPromo(@Query("service_id") int service_id, @Query("service_type") String service_type);

    @FormUrlEncoded
    @POST("api/promo_selected")
    Call<PromoDetailModel> promoDetail(@Field("promo_code") String promoCode);

    @GET("api/user_promo")
    Call<PromotionUserModel> getUserPromo();

    @FormUrlEncoded
    @POST("api/search")
    Call<PromotionSearchModel> searchPromo(@Field("promo_code") String promoCode);

    @FormUrlEncoded
    @POST("api/claim")
    Call<CommonApiReturnModel> claimPromo(@Field("promo_code") String promoCode);


}
