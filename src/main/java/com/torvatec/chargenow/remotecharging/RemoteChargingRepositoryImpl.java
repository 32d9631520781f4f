/*
 * Starts and stops remote charging at an EVSE through the remote charging REST API, then turns the
 * responses into a RemoteChargingResult. startCharging and stopCharging each get tokens from the
 * TokenSource and send one request. The handle*Response methods then either finish at once or poll
 * the session status through startPolling and handleRemoteResponse until a final status arrives. A
 * started session id is saved in the ChargingPropertiesStore so a later stop can use it, and it is
 * cleared when charging stops or a start fails. A BehaviorRelay holds the set of EVSE ids that
 * have a request in flight, and both public flows add to it and remove from it.
 */
package com.torvatec.chargenow.remotecharging;

import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.data.remotecharging.ChargingRequest;
import com.torvatec.chargenow.data.remotecharging.ChargingStatus;
import com.torvatec.chargenow.data.remotecharging.ChargingStatus.ErrorCode;
import com.torvatec.chargenow.data.remotecharging.ChargingStatus.ResponseData;
import com.torvatec.chargenow.data.remotecharging.ChargingStatus.ResponseStatus;
import com.torvatec.chargenow.data.remotecharging.ChargingStatus.StatusCode;
import com.torvatec.chargenow.data.remotecharging.IRemoteChargingApi;
import com.torvatec.chargenow.data.error.GenericRuntimeException;
import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsEvent.TrackRemoteStartResult.RemoteStartResult;
import com.torvatec.chargenow.analytics.AnalyticsEvent.TrackRemoteStartResult.RemoteStartResult.Failure;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.remotecharging.RemoteChargingResult.RemoteChargingError;
import com.torvatec.chargenow.remotecharging.RemoteChargingResult.RemoteChargingErrorType;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.storage.charging.ChargingPropertiesStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.rxrelay.BehaviorRelay;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import rx.Observable;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Default implementation for the remote charging service for starting and stopping charge processes.
 */
public final class RemoteChargingRepositoryImpl implements RemoteChargingService {

    private final TokenSource accessService;
    private final IRemoteChargingApi remoteChargingApi;
    private final SchedulerProvider schedulerProvider;
    /**
     * Holds the session id for each EVSE. stopCharging reads the id from here, and
     * handleStartResponse writes it once the start response carries one.
     */
    private final ChargingPropertiesStore chargingSessionPersistence;
    private final UserPreferences userPreferencesService;
    private final AnalyticsService analyticsService;

    /**
     * Holds the EVSE ids whose start or stop request is running. Each update emits a new set, and
     * new subscribers get the latest set.
     */
    private final BehaviorRelay<Set<String>> activeRequestsRelay;

    /**
     * @param accessService             A service to provide the authorization tokens required for contacting the REST API
     * @param remoteChargingApi         A proxy to post remote charging requests
     * @param schedulerProvider         Provides schedulers to operate on
     * @param chargingSessionPersistence Savings for charging session ids related to EVSE ids needed for stop request
     * @param userPreferencesService    Access to the contract of the user
     */
    public RemoteChargingRepositoryImpl(@NotNull final TokenSource accessService,
                                        @NotNull final IRemoteChargingApi remoteChargingApi,
                                        @NotNull final SchedulerProvider schedulerProvider,
                                        @NotNull final ChargingPropertiesStore chargingSessionPersistence,
                                        @NotNull final UserPreferences userPreferencesService,
                                        @NotNull final AnalyticsService analyticsService) {
        this.accessService = accessService;
        this.remoteChargingApi = remoteChargingApi;
        this.schedulerProvider = schedulerProvider;
        this.chargingSessionPersistence = chargingSessionPersistence;
        this.userPreferencesService = userPreferencesService;
        this.analyticsService = analyticsService;
        // Seeded with an empty set, so observers and isSessionStopped see "no active requests"
        // before the first call.
        this.activeRequestsRelay = BehaviorRelay.create(new LinkedHashSet<String>());
    }

    /**
     * Polls the charging status for a received session id after the given delay.
     *
     * @param evseId    The EVSE identifier to check the session for
     * @param contractId    The contract id used for the start
     * @param chargingSessionId The session identifier to get status for
     * @param pollInterval The delay in milliseconds before polling
     */
    private Single<RemoteChargingResult> startPolling(final String evseId,
                                                      final String contractId,
                                                      final String chargingSessionId,
                                                      final ChargingAction action,
                                                      final long pollInterval) {
        final String pollMessage = "Polling charging session status for EVSE id " + contractId + " with delay "
                + pollInterval + " ms.";
        // Each poll is a new Single chain. It waits pollInterval ms, then fetches fresh tokens and
        // asks for the status. When the status is still OK or IN_PROGRESS, handleRemoteResponse
        // calls this method again, so polling goes on until a terminal status or a failed
        // response.
        return waitForMillis(pollInterval).flatMap(new Func1<Unit, Single<? extends RemoteChargingResult>>() {
            @Override
            public Single<? extends RemoteChargingResult> call(final Unit unit) {
                // Tokens are fetched again on every poll rather than reused from the initial
                // request.
                return accessService.getAllTokens()
                        .flatMap(new Func1<TokenSource.AllTokens, Single<? extends Response<ChargingStatus>>>() {
                            @Override
                            public Single<? extends Response<ChargingStatus>> call(final TokenSource.AllTokens tokens) {
                                return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(remoteChargingApi.remoteChargingStatus(tokens.getOemSubscriptionKey(),
                                        tokens.getDcsAuthToken(), tokens.getOemAuthToken(), contractId,
                                        chargingSessionId));
                            }
                        })
                        .flatMap(new Func1<Response<ChargingStatus>, Single<? extends RemoteChargingResult>>() {
                            @Override
                            public Single<? extends RemoteChargingResult> call(
                                    final Response<ChargingStatus> response) {
                                // The action only decides whether a failed poll is reported to
                                // analytics (true for START). A failed poll never clears the
                                // stored session here, because emitResult gets false.
                                final boolean isStart = action == ChargingAction.START;
                                final Single<RemoteChargingResult> result;

                                // A non-2xx poll response ends polling with the error from
                                // mapResponse, which goes to mapErrorBody for any code other than
                                // 200.
                                if (!response.isSuccessful()) {
                                    final String message = "Polling failed with http code " + response.code() + ')';
                                    final RemoteChargingError error = mapResponse(response, evseId, isStart);
                                    result = emitResult(error, evseId, false);
                                } else if (response.body() == null) {
                                    // A 2xx response without a body cannot be read for a status,
                                    // so polling ends with an error. For code 200 this maps
                                    // through mapSuccessStatus to GENERAL_ERROR.
                                    final RemoteChargingError error = mapResponse(response, evseId, isStart);
                                    result = emitResult(error, evseId, false);
                                } else {
                                    // Increase poll interval but not over 3 sec.
                                    final long newPollInterval = Math.min(pollInterval + 1000L, 3000L);
                                    // The interval grows by one second per successful poll, up to
                                    // a cap. Starting from 0, it runs 1000, 2000, 3000, 3000 ms
                                    // and so on.
                                    result = handleRemoteResponse(response, evseId, contractId, chargingSessionId,
                                            action, newPollInterval);
                                }

                                return result;
                            }
                        });
            }
        });
    }

    /**
     * Saving the session id and manage further workflow.
     * @param response  The API response to get data from
     * @param evseId    The EVSE identifier to check the session for
     */
    private Single<RemoteChargingResult> handleStartResponse(
            final Response<ChargingStatus> response, final String evseId, final String contractId) {
        // A rejected start is always reported to analytics, and no session is saved or cleared.
        if (!response.isSuccessful()) {
            final String message = "Start charging failed with http code " + response.code() + ')';
            final RemoteChargingError error = mapResponse(response, evseId, true /* report to analytics? */);
            return emitResult(error, evseId, false);
        }

        // Remote charging start accepted
        final ChargingStatus result = response.body();
        // Each step tolerates null, so a missing body, missing response data or missing session id
        // all lead to the same error branch below.
        final ResponseData responseData = result != null ? result.getResponseData() : null;
        final String sessionId = responseData != null ? responseData.getSessionId() : null;
        // Without a session id there is nothing to poll or to stop later, so the start ends here
        // as an error.
        if (sessionId == null) {
            // No session id means we cannot poll for active sessions -> respond immediately
            final RemoteChargingError error = mapResponse(response, evseId, true /* report to analytics? */);
            return emitResult(error, evseId, false);
        }

        // The session must be saved before polling, so that a stop issued while the start is still
        // polling can find the session id.
        saveSession(evseId, sessionId);
        // Start polling charging session status
        return handleRemoteResponse(response, evseId, contractId, sessionId, ChargingAction.START, 0);
    }

    /**
     * The session should be found and a charging session id be in place for stop command.
     *
     * @param response    The API response to get data from
     * @param evseId      The EVSE identifier to stop the session for
     * @param contractId  The contract id used for the stop
     * @param sessionId   The sessionId of the charging process
     */
    private Single<RemoteChargingResult> handleStopResponse(
            final Response<ChargingStatus> response, final String evseId, final String contractId,
            final String sessionId) {
        // Checked before isSuccessful because a 404 is not successful and would otherwise be
        // mapped as an error. Here it means the session is already gone, so the result is Success
        // and the stored session is cleared.
        if (response.code() == 404) {
            final String message = "Charging session " + sessionId + " not found. Charging already stopped.";
            final RemoteChargingResult result = RemoteChargingResult.Success.INSTANCE;
            // Success due to charging already stopped
            return emitResult(result, evseId, true);
        }

        // Stop failures are not reported to analytics, and the stored session is kept, so a later
        // stop can try again with the same id.
        if (!response.isSuccessful()) {
            final String message = "Stop charging failed with http code " + response.code() + ')';
            final RemoteChargingError error = mapResponse(response, evseId, false /* report to analytics? */);
            return emitResult(error, evseId, false);
        }

        // Remote charging stop accepted
        if (response.body() == null) {
            final RemoteChargingError error =
                    mapResponse(response, evseId, false /* report to analytics? */);
            return emitResult(error, evseId, false);
        }

        // An accepted stop goes through the same status handling as a start. A pollInterval of 0
        // means that an OK or IN_PROGRESS status triggers the first poll with no delay.
        return handleRemoteResponse(response, evseId, contractId, sessionId, ChargingAction.STOP, 0);
    }

    /**
     * Removes the stored session for this EVSE. Afterwards stopCharging returns
     * AUTHENTICATION_FAILED for it without calling the API.
     */
    private void clearSession(final String evseId) {
        chargingSessionPersistence.clearSession(evseId);
    }

    private void saveSession(final String evseId, final String sessionId) {
        // Saves the session with the default value of the third parameter
        ChargingPropertiesStore.DefaultImpls.saveSession$default(chargingSessionPersistence, evseId, sessionId, 0L,
                4, null);
    }

    /**
     * Report remote error
     */
    private void reportRemoteError(final String evseId,
                                   final int errorCode,
                                   final ChargingStatus chargingStatus) {
        // Builds the analytics Failure from the HTTP code plus the status and error code in the
        // parsed error body. A null error code is passed on as the text "null" by String.valueOf.
        final ResponseStatus responseStatus = chargingStatus.getResponseStatus();
        final Failure reason = new Failure(
                errorCode, responseStatus.getStatus().toString(), String.valueOf(responseStatus.getErrorCode()));
        analyticsService.untrackEvent(new AnalyticsEvent.TrackRemoteStartResult(evseId, reason));
    }

    /**
     * Report that the charging request was authorized
     */
    private void reportAuthorized(final String evseId) {
        analyticsService.untrackEvent(new AnalyticsEvent.TrackRemoteStartResult(evseId,
                RemoteStartResult.Success.INSTANCE));
    }

    /**
     * Report the response status of a response returned with HTTP 200.
     */
    private void reportSuccess(final String evseId, final ChargingStatus responseBody) {
        // Used for 200 responses whose status signals a failure. The event carries 200 as its
        // code, along with the response's status and error code.
        final ResponseStatus responseStatus = responseBody.getResponseStatus();
        final Failure success =
                new Failure(200, responseStatus.getStatus().toString(),
                        String.valueOf(responseStatus.getErrorCode()));
        analyticsService.untrackEvent(new AnalyticsEvent.TrackRemoteStartResult(evseId, success));
    }

    /**
     * Report unexpected issue
     */
    private void reportTechnicalError(final String evseId) {
        // No HTTP code or error code exists in this case, so only the fixed reason text is sent.
        final Failure reason = new Failure(null, "TECHNICAL_ERROR", null);
        analyticsService.untrackEvent(new AnalyticsEvent.TrackRemoteStartResult(evseId, reason));
    }

    /**
     * Delays on the Single's default computation scheduler. With 0 ms the value is still emitted
     * through that scheduler rather than at once.
     */
    private Single<Unit> waitForMillis(final long millis) {
        return Single.just(Unit.INSTANCE).delay(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * The single place where a result may also clear the stored session. The clear happens when
     * this method is called, before the returned Single is subscribed.
     */
    private Single<RemoteChargingResult> emitResult(final RemoteChargingResult result,
                                                    final String evseId,
                                                    final boolean clear) {
        if (clear) {
            clearSession(evseId);
        }
        return Single.just(result);
    }

    /**
     * Maps the error code of the response status of a response returned with HTTP 200.
     * @param response  The API response to get data from
     * @param evseId    The EVSE identifier to check the session for
     * @param report    "true" means, the response status will be reported. Otherwise nothing happens.
     * @return          Mapped remote charging error
     */
    private RemoteChargingError mapSuccessStatus(
            final Response<ChargingStatus> response, final String evseId, final boolean report) {
        // Analytics is only sent when a body exists. A missing body still yields a mapped error
        // below.
        final ChargingStatus responseBody = response.body();
        if (report && responseBody != null) {
            reportSuccess(evseId, responseBody);
        }

        // A null body, null status or null error code all fall through to GENERAL_ERROR.
        final ResponseStatus responseStatus = responseBody != null ? responseBody.getResponseStatus() : null;
        final ErrorCode errorCode = responseStatus != null ? responseStatus.getErrorCode() : null;
        final RemoteChargingErrorType error;
        if (errorCode != null) {
            switch (errorCode) {
                // A CPO timeout gets the same type as the default branch.
                case CPO_TIMEOUT:
                    error = RemoteChargingErrorType.GENERAL_ERROR;
                    break;

                // Errors that concern the charge point itself map to CHARGE_POINT_NOT_REACHABLE.
                // Any other code falls to the default branch.
                case GENERAL_CPO_ERROR:
                case EVSE_ALREADY_IN_USE:
                case EVSE_OUT_OF_SERVICE:
                case EVSE_ID_UNKNOWN:
                    error = RemoteChargingErrorType.CHARGE_POINT_NOT_REACHABLE;
                    break;

                default:
                    error = RemoteChargingErrorType.GENERAL_ERROR;
                    break;
            }
        } else {
            error = RemoteChargingErrorType.GENERAL_ERROR;
        }

        return new RemoteChargingError(error);
    }

    /**
     * Mapping helper function.
     */
    private RemoteChargingError mapResponse(
            final Response<ChargingStatus> response, final String evseId, final boolean report) {

        // Only code 200 reads the response body. Any other code, including other 2xx codes, reads
        // the error body instead. For example, a 200 with status ERROR goes to mapSuccessStatus,
        // and a 400 goes to mapErrorBody.
        if (response.code() == 200) {
            return mapSuccessStatus(response, evseId, report);
        } else {
            return mapErrorBody(response, evseId, report);
        }
    }

    /**
     * Mapping helper function.
     */
    private RemoteChargingError mapErrorBody(
            final Response<ChargingStatus> response, final String evseId, final boolean report) {

        // Parses the raw error body as JSON into the same ChargingStatus type used for successful
        // bodies.
        final Gson gson = new GsonBuilder().create();
        ChargingStatus errorBody = null;
        try {
            // When there is no error body, fromJson gets null and returns null, which leads to
            // GENERAL_ERROR below.
            errorBody = gson.fromJson(response.errorBody() != null ? response.errorBody().string() : null,
                    ChargingStatus.class);
        } catch (final JsonSyntaxException exception) {
            // Malformed JSON leaves errorBody null. It is reported as a technical error and mapped
            // to GENERAL_ERROR.
            if (report) {
                reportTechnicalError(evseId);
            }
        } catch (final IOException exception) {
            // Propagate the read failure unchanged without declaring it
            throw RemoteChargingRepositoryImpl.<RuntimeException>sneakyThrow(exception);
        }

        final RemoteChargingError mappedError;
        // The HTTP code picks the error family, and for 400 and 404 the body's error code refines
        // it.
        if (errorBody != null) {
            final ErrorCode errorCode = errorBody.getResponseStatus().getErrorCode();

            final String message = "Remote charging error: " + response.code() + ' ' + errorCode;
            if (report) {
                reportRemoteError(evseId, response.code(), errorBody);
            }

            final RemoteChargingErrorType error;
            switch (response.code()) {
                // Any 403 is an authentication failure, whatever the error code.
                case 403:
                    error = RemoteChargingErrorType.AUTHENTICATION_FAILED;
                    break;

                // Example: a 400 with EVCO_ID_LOCKED maps to AUTHENTICATION_FAILED, and a 400 with
                // EVSE_ALREADY_IN_USE maps to CHARGE_POINT_NOT_REACHABLE.
                case 400:
                    if (errorCode != null) {
                        switch (errorCode) {
                            case EVSE_ID_UNKNOWN:
                            case NOT_SUPPORTED:
                            case EVSE_ALREADY_IN_USE:
                                error = RemoteChargingErrorType.CHARGE_POINT_NOT_REACHABLE;
                                break;
                            case EVCO_ID_LOCKED:
                            case EVCO_ID_EXPIRED:
                                error = RemoteChargingErrorType.AUTHENTICATION_FAILED;
                                break;
                            default:
                                error = RemoteChargingErrorType.GENERAL_ERROR;
                                break;
                        }
                    } else {
                        error = RemoteChargingErrorType.GENERAL_ERROR;
                    }
                    break;

                case 404:
                    if (errorCode != null) {
                        switch (errorCode) {
                            // Only polls and start requests reach this case with 404, because
                            // handleStopResponse treats a stop's 404 as success before mapping.
                            case SESSION_NOT_FOUND:
                            case EVCO_ID_UNKNOWN:
                                error = RemoteChargingErrorType.AUTHENTICATION_FAILED;
                                break;
                            default:
                                error = RemoteChargingErrorType.GENERAL_ERROR;
                                break;

                        }
                    } else {
                        error = RemoteChargingErrorType.GENERAL_ERROR;
                    }
                    break;

                // Only 500 maps to INTERNAL_ERROR. Other 5xx codes fall to GENERAL_ERROR.
                case 500:
                    error = RemoteChargingErrorType.INTERNAL_ERROR;
                    break;

                default:
                    error = RemoteChargingErrorType.GENERAL_ERROR;
                    break;
            }

            mappedError = new RemoteChargingError(error);
        } else {
            // Reached when the error body is missing, empty or not valid JSON.
            mappedError = new RemoteChargingError(RemoteChargingErrorType.GENERAL_ERROR);
        }

        return mappedError;
    }

    /**
     * Helper function to determine the next step for charging start or stop workflows.
     *
     * @param response   The API response to get data from
     * @param evseId     The EVSE identifier to proceed with
     * @param contractId The contract id used for the check
     * @param sessionId  The charging session identifier to proceed with
     * @return The result of the proceeding, which might be a poll for further checks or already the result;
     */
    private Single<RemoteChargingResult> handleRemoteResponse(
            final Response<ChargingStatus> response,
            final String evseId,
            final String contractId,
            final String sessionId,
            final ChargingAction action,
            final long pollInterval) {
        final ResponseStatus responseStatus =
                response.body() != null ? response.body().getResponseStatus() : null;
        final String message = "Remote charging response status: "
                + (responseStatus != null ? responseStatus.getStatus() : null);

        // A missing body or status skips the switch and goes to the error path below, the same as
        // ERROR and CPO_ERROR.
        final StatusCode status = responseStatus != null ? responseStatus.getStatus() : null;
        if (status != null) {
            switch (status) {
                // These statuses leave the switch and are handled as failures after it.
                case ERROR:
                case CPO_ERROR:
                    break;

                // Both non-final statuses go on polling with the interval the caller passes in.
                case OK:
                    // fall through
                case IN_PROGRESS:
                    return startPolling(evseId, contractId, sessionId, action, pollInterval);

                // Authorization ends a start successfully while keeping the stored session id, so
                // a later stop can use it.
                case AUTHORIZED:
                    reportAuthorized(evseId);
                    return emitResult(RemoteChargingResult.Success.INSTANCE,
                            evseId,
                            false /* don't clear the cached session id */);

                // A stopped session ends the flow and removes the stored session for this EVSE.
                case STOPPED:
                    return emitResult(RemoteChargingResult.Success.INSTANCE,
                            evseId,
                            true /* clear the cached session id */);

                // Any status value not handled above ends the chain with this exception.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        final String detailCode =
                responseStatus != null && responseStatus.getErrorCode() != null
                        ? responseStatus.getErrorCode().toString() : "Unknown error";
        final String detailMessage = responseStatus != null && responseStatus.getDescription() != null
                ? responseStatus.getDescription() : "No description available.";
        final String errorMessage = detailCode + ": " + detailMessage;
        // When starting failed, a session has to be cleared in the persistence storage.
        final boolean clearCachedSession = action == ChargingAction.START;
        // For START the error is reported to analytics and the stored session is cleared. For STOP
        // neither happens, so the session stays available for another stop.
        final RemoteChargingError error =
                mapResponse(response, evseId, clearCachedSession /* report to analytics? */);
        return emitResult(error, evseId, clearCachedSession);
    }

    /**
     * Maps errors thrown in the request chains, such as a token failure or a rethrown IOException,
     * into a result. Only GenericRuntimeException becomes AUTHENTICATION_FAILED, and everything
     * else becomes GENERAL_ERROR.
     */
    private RemoteChargingError mapThrowable(final Throwable throwable) {
        final RemoteChargingErrorType error = throwable instanceof GenericRuntimeException
                ? RemoteChargingErrorType.AUTHENTICATION_FAILED
                : RemoteChargingErrorType.GENERAL_ERROR;
        return new RemoteChargingError(error);
    }

    /**
     * Synchronized together with addActiveRequest, so the read, copy and emit steps of concurrent
     * calls cannot overwrite each other's changes.
     */
    private synchronized void removeActiveRequest(final String evseId) {
        Set<String> start = activeRequestsRelay.getValue();
        if (start == null) {
            start = new LinkedHashSet<>();
        } else {
            // Copies instead of changing the current set, so sets already sent to observers stay
            // unchanged.
            start = new LinkedHashSet<>(start);
        }
        start.remove(evseId);
        activeRequestsRelay.call(start);
    }

    /**
     * Adding an id that is already present leaves the set unchanged, but a new set is still
     * emitted.
     */
    private synchronized void addActiveRequest(final String evseId) {
        Set<String> start = activeRequestsRelay.getValue();
        if (start == null) {
            start = new LinkedHashSet<>();
        } else {
            start = new LinkedHashSet<>(start);
        }
        start.add(evseId);
        activeRequestsRelay.call(start);
    }

    @Override
    public @NotNull Single<RemoteChargingResult> startCharging(@NotNull final String evseId) {
        // The start is tracked before any check, so the event is sent even when the call fails at
        // once for lack of a contract.
        analyticsService.untrackEvent(AnalyticsEvent.StartCharging.INSTANCE);
        final ContractTariff contract = userPreferencesService.getContract();
        final String contractId = contract != null ? contract.getIdentifier() : null;
        // Without a contract id the request cannot be built, so the method returns
        // AUTHENTICATION_FAILED with no network call.
        if (contractId == null) {
            reportTechnicalError(evseId);
            return Single.just(new RemoteChargingError(RemoteChargingErrorType.AUTHENTICATION_FAILED));
        }

        if (isSessionStopped(evseId)) {
            final String message = "There is an active charging request for evse id "
                    + contractId + ". Continue anyway.";
        }

        // Deferred, so tokens, the request and the active-request mark happen again on each
        // subscription, not when startCharging is called.
        return Single.defer(new Callable<Single<RemoteChargingResult>>() {
            @Override
            public Single<RemoteChargingResult> call() {
                // Tokens come first. The EVSE is only marked active after they are obtained, so a
                // token failure never adds it to the set.
                return accessService.getAllTokens()
                        .flatMap(new Func1<TokenSource.AllTokens, Single<? extends Response<ChargingStatus>>>() {
                            @Override
                            public Single<? extends Response<ChargingStatus>> call(
                                    final TokenSource.AllTokens tokens) {
                                // Mark the request for this EVSE as active
                                addActiveRequest(evseId);
                                return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(remoteChargingApi.remoteChargingStart(tokens.getOemSubscriptionKey(),
                                        tokens.getDcsAuthToken(), tokens.getOemAuthToken(), contractId,
                                        new ChargingRequest(evseId)));
                            }
                        })
                        .flatMap(new Func1<Response<ChargingStatus>, Single<? extends RemoteChargingResult>>() {
                            // Every start response, successful or not, goes through
                            // handleStartResponse, which may save the session and begin polling.
                            @Override
                            public Single<? extends RemoteChargingResult> call(
                                    final Response<ChargingStatus> response) {
                                return handleStartResponse(response, evseId, contractId);
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, RemoteChargingResult>() {
                            @Override
                            public RemoteChargingResult call(final Throwable throwable) {
                                // Any error in the chain, including one from polling, is reported
                                // as a technical error and turned into a result, so the Single
                                // never ends with an error.
                                reportTechnicalError(evseId);
                                return mapThrowable(throwable);
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Removes the EVSE from the active-request set when the
                                // subscription is unsubscribed.
                                removeActiveRequest(evseId);
                            }
                        }).subscribeOn(schedulerProvider.getIoScheduler())
                        .observeOn(schedulerProvider.getMainScheduler());
            }
        });
    }

    @Override
    public boolean isChargingActive() {
        // Asks the store whether it holds any session, for any EVSE.
        return chargingSessionPersistence.hasActiveSession();
    }

    @Override
    public @NotNull Single<RemoteChargingResult> stopCharging(@NotNull final String evseId) {
        final ContractTariff contract = userPreferencesService.getContract();
        final String contractId = contract != null ? contract.getIdentifier() : null;
        // Unlike startCharging, a missing contract sends no analytics event here.
        if (contractId == null) {
            return Single.just(new RemoteChargingError(RemoteChargingErrorType.AUTHENTICATION_FAILED));
        }

        // A stop needs the session id saved by a started session. Without one, the method returns
        // AUTHENTICATION_FAILED and makes no network call.
        if (!chargingSessionPersistence.hasSessionFor(evseId)) {
            final String message = "No active charging session found for EVSE id " + evseId + '.';
            return Single.just(new RemoteChargingError(RemoteChargingErrorType.AUTHENTICATION_FAILED));
        }

        if (isSessionStopped(evseId)) {
            final String message = "There is an active charging request for evse id "
                    + contractId + ". Continue anyway.";
        }

        // Read once, when stopCharging is called. Each subscription to the returned Single uses
        // this id, even if the store changes in the meantime.
        final String sessionId = chargingSessionPersistence.getSessionId(evseId);
        // Like the start flow, this is deferred and runs on the IO scheduler, with results
        // delivered on the main scheduler.
        return Single.defer(new Callable<Single<RemoteChargingResult>>() {
            @Override
            public Single<RemoteChargingResult> call() {
                return accessService.getAllTokens()
                        .flatMap(new Func1<TokenSource.AllTokens, Single<? extends Response<ChargingStatus>>>() {
                            @Override
                            public Single<? extends Response<ChargingStatus>> call(
                                    final TokenSource.AllTokens tokens) {
                                // Mark the request for this EVSE as active
                                addActiveRequest(evseId);
                                return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(remoteChargingApi.remoteChargingStop(tokens.getOemSubscriptionKey(),
                                        tokens.getDcsAuthToken(), tokens.getOemAuthToken(), contractId,
                                        sessionId, new ChargingRequest(evseId)));
                            }
                        })
                        .flatMap(new Func1<Response<ChargingStatus>, Single<? extends RemoteChargingResult>>() {
                            @Override
                            public Single<? extends RemoteChargingResult> call(
                                    final Response<ChargingStatus> response) {
                                return handleStopResponse(response, evseId, contractId, sessionId);
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, RemoteChargingResult>() {
                            @Override
                            public RemoteChargingResult call(final Throwable throwable) {
                                // Stop errors are turned into a result without any analytics
                                // report.
                                return mapThrowable(throwable);
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                removeActiveRequest(evseId);
                            }
                        }).subscribeOn(schedulerProvider.getIoScheduler())
                        .observeOn(schedulerProvider.getMainScheduler());
            }
        });
    }

    @Override
    public boolean isChargePointReachable(@NotNull final String evseId) {
        // Returns true exactly when a session id is stored for this EVSE.
        return chargingSessionPersistence.hasSessionFor(evseId);
    }

    @Override
    public @NotNull Observable<Set<String>> observeActiveSessions() {
        // Emits the current set of EVSE ids with an in-flight request on subscribe, then a new set
        // on every add or remove.
        return activeRequestsRelay.asObservable();
    }

    @Override
    public boolean isSessionStopped(@NotNull String evseId) {
        // Returns true when a start or stop request for this EVSE is currently marked active.
        final Set<String> value = activeRequestsRelay.getValue();
        return value != null && value.contains(evseId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Tells the shared response handling whether a failure should be reported to analytics and
     * clear the stored session (START) or leave both alone (STOP).
     */
    public enum ChargingAction {
        START, STOP
    }
}
