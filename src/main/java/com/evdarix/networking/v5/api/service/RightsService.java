/*
 * Retrofit interface for the V5 rights endpoints.
 */
package com.evdarix.networking.v5.api.service;

import com.evdarix.networking.v5.model.dto.TokenType;
import com.evdarix.networking.v5.model.dto.rights.RightsResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Tag;

/**
 * Signed calls (TokenInterceptor): the tag says whose token signs; untagged calls use the member's.
 */
public interface RightsService {

    @GET("rights")
    @NotNull
    Single<RightsResponse> getRights(@Tag @NotNull TokenType tokenType);

    /**
     * Untagged, so the member's token signs it; only success or failure comes back.
     */
    @POST("rights/synchronize")
    @NotNull
    Completable synchronizeRights();
}
