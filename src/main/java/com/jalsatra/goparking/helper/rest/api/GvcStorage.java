package com.jalsatra.goparking.helper.rest.api;

import com.jalsatra.goparking.helper.model.storage.CountryModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * For Storage
 */
public interface GvcStorage {
    // Country List
    @GET("api/region")
    Call<CountryModel> getCountryList(@Query("client_id") String client_id);
}
