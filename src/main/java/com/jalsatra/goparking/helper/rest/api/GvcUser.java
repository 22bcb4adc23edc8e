/*
 * Declares the Retrofit endpoints for user accounts: phone login, code verification against
 * oauth/token, reading and updating the profile, logout, QR code, client info and profile photo
 * upload. The three profile updates share POST api/info and differ only in which form fields they
 * send, while getInfo reads the same path with GET.
 */
package com.jalsatra.goparking.helper.rest.api;

import com.jalsatra.goparking.helper.model.common.CommonApiReturnModel;
import com.jalsatra.goparking.helper.model.user.ClientInfoModel;
import com.jalsatra.goparking.helper.model.user.InfoModel;
import com.jalsatra.goparking.helper.model.user.LoginModel;
import com.jalsatra.goparking.helper.model.user.QrCodeModel;
import com.jalsatra.goparking.helper.model.user.UpdateProfilePictureModel;
import com.jalsatra.goparking.helper.model.user.VerifyModel;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * For authorizing user
 */

public interface GvcUser {

    @FormUrlEncoded
    @POST("oauth/code")
    Call<LoginModel> login(@Field("client_id") String client_id, @Field("phone_number") String phone_number, @Field("country_id") String country_id);

    /**
     * Every OAuth parameter, including the client secret and grant_type, is passed in by the
     * caller and posted as a form field.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<VerifyModel> verify(@Field("client_id") String client_id, @Field("client_secret") String client_secret,  @Field("username") String username,
                    @Field("code") String code, @Field("grant_type") String grant_type);

    @GET("api/info")
    Call<InfoModel> getInfo();

    @FormUrlEncoded
    @POST("api/info")
    Call<CommonApiReturnModel> updateProfile(@Field("fullname") String fullname, @Field("email") String emailAddress);

    @FormUrlEncoded
    @POST("api/info")
    Call<CommonApiReturnModel> updateProfileEmail(@Field("email") String emailAddress);

    @FormUrlEncoded
    @POST("api/info")
    Call<CommonApiReturnModel> updateProfileName(@Field("fullname") String fullname);

    /**
     * The request carries no form fields because it has no parameters or body annotation.
     */
    @POST("oauth/logout")
    Call<CommonApiReturnModel> logout();

    @GET("api/code")
    Call<QrCodeModel> getQRCode();

    @GET("api/client/info")
    Call<ClientInfoModel> getClientInfo();

    @Multipart
    @POST("api/info/photo")
    Call<UpdateProfilePictureModel> updateProfilePicture(@Part MultipartBody.Part file);
}
