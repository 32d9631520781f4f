package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.Contract;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import rx.Single;

/**
 * Provides access to the card activation service API.
 *
 */
public interface CardRepository {
    /**
     * The Single emits the raw Response, so callers check the HTTP status themselves.
     */
    @NotNull
    Single<Response<Contract>> fetchCardInfo(@NotNull String cardNumber);
}
