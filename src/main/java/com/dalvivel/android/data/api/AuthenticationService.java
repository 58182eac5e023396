package com.dalvivel.android.data.api;

import com.dalvivel.android.data.api.dto.AppAuthAccessToken;
import com.dalvivel.android.data.api.dto.ApplicationDTO;
import com.dalvivel.android.data.api.dto.PasswordAuthAccessToken;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Sign-in: a password token registers this device as an application, whose client id and secret
 * then get the access token used for every other call (and again whenever it expires).
 */
public interface AuthenticationService {

    /**
     * The caller URL-encodes username and password. A 400 answer with error "missing_2fa",
     * "invalid_2fa" or "missing_2fa_sms" asks for the second factor in code.
     */
    @FormUrlEncoded
    @POST("v2/auth/password")
    Single<PasswordAuthAccessToken> authenticateWithPassword(@Field(value = "username", encoded = true) String username,
                                                             @Field(value = "password", encoded = true) String password,
                                                             @Field("code") String code);

    @POST("v2/applications")
    Single<ApplicationDTO> registerApplication(@Body ApplicationDTO application, @Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("v2/auth/application")
    Single<AppAuthAccessToken> authenticateApplication(@Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    @PUT("v2/applications/{applicationId}")
    Single<ApplicationDTO> updateApplication(@Body ApplicationDTO application, @Path("applicationId") String applicationId);

    @DELETE("v2/applications/{applicationId}")
    Completable deleteApplication(@Path("applicationId") String applicationId);
}
