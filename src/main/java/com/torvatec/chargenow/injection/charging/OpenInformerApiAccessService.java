/*
 * Declares asynchronous calls returning RxJava 1 Single values, each emitting one result or one
 * error to its subscriber. Most calls identify the caller by a User, while checkStatus,
 * listStations and submitRequest take an explicit authorization token string instead. Three calls
 * hand back raw HTTP responses rather than parsed models.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.CardActivationRequest;
import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.Invoice;
import com.torvatec.chargenow.data.openinformer.OcpiTariff;
import com.torvatec.chargenow.data.openinformer.PromoCode;
import com.torvatec.chargenow.data.openinformer.TariffLabel;
import com.torvatec.chargenow.data.openinformer.UserParameters;
import com.torvatec.chargenow.data.openinformer.UserProfile;
import com.torvatec.chargenow.account2.User;

import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

import rx.Single;

public interface OpenInformerApiAccessService {

    @NotNull
    Single<TariffLabel> fetchDetails(@NotNull User user, @NotNull String tariffID, @NotNull String countryCode);

    @NotNull
    Single<UserParameters> getProfile(@NotNull String tokenID);

    @NotNull
    Single<List<Invoice>> listBookings(@NotNull User user);

    @NotNull
    Single<UserProfile> getAccount(@NotNull String username, @NotNull String cardNumber);

    @NotNull
    Single<List<Contract>> listVehicles(@NotNull User user);

    /**
     * Page and size are boxed and nullable, so callers may leave either unset.
     */
    @NotNull
    Single<List<ChargingData>> getSessions(@NotNull User user, @Nullable Integer page, @Nullable Integer size);

    /**
     * Yields the unparsed Retrofit response, so the caller must check the status code and read and
     * close the OkHttp body itself; fetchBody and downloadDocument share this contract.
     */
    @NotNull
    Single<Response<ResponseBody>> fetchInvoice(@NotNull User user, @NotNull String invoiceNumber);

    @NotNull
    Single<Response<ResponseBody>> fetchBody(@NotNull User user, @NotNull String id);

    @NotNull
    Single<Boolean> checkStatus(@NotNull String authorizationToken, @NotNull String id, @NotNull List<String> contractIDs);

    @NotNull
    Single<List<OcpiTariff>> listStations(@NotNull String authorizationToken, @NotNull String id, @NotNull List<String> contractIDs);

    /**
     * Wrapping Contract in a Retrofit Response exposes the HTTP status, and on an unsuccessful
     * response the parsed body is null.
     */
    @NotNull
    Single<Response<Contract>> submitRequest(@NotNull String authorizationToken, @NotNull String contractID, @NotNull CardActivationRequest activationRequest);

    @NotNull
    Single<String> getToken(@NotNull String vin);

    @NotNull
    Single<Response<ResponseBody>> downloadDocument(@NotNull User user, @NotNull String id);

    @NotNull
    Single<List<PromoCode>> getPromoCodes(@NotNull String id, @NotNull String countryCode);
}
