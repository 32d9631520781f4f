/*
 * Implements the OpenInformer access service as RxJava 1 Singles. Each one first obtains tokens
 * from the TokenSource, then calls one of three API interfaces with them, converts the result with
 * RxJavaInterop and subscribes it on the IO scheduler. Most methods wrap this in Single.defer, so
 * the token fetch is set up per subscription; getToken, getPromoCodes, checkStatus and
 * submitRequest call the token source as soon as the method runs. listVehicles, getProfile and
 * getAccount send errors through onError, which turns an HTTP 404 into InvalidArgumentException.
 * The static getters let the helper callables and fetchers in this package reach the private
 * fields.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.CardActivationRequest;
import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.IOpenInformerApi;
import com.torvatec.chargenow.data.openinformer.IOpenInformerApiV3;
import com.torvatec.chargenow.data.openinformer.IPublicOpenInformerApiV3;
import com.torvatec.chargenow.data.openinformer.Invoice;
import com.torvatec.chargenow.data.openinformer.OcpiTariff;
import com.torvatec.chargenow.data.openinformer.PromoCode;
import com.torvatec.chargenow.data.openinformer.TariffLabel;
import com.torvatec.chargenow.data.openinformer.UserParameters;
import com.torvatec.chargenow.data.openinformer.UserProfile;
import com.torvatec.chargenow.account2.User;
import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.data.error.InvalidArgumentException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Single;
import rx.functions.Func1;

public final class OpenInformerRepository implements OpenInformerApiAccessService {
    /**
     * getAllTokens() supplies the subscription key and two auth tokens sent first with every
     * private API call; getDcsTokens() supplies the pair used only by getToken.
     */
    private final TokenSource accessService;
    private final IOpenInformerApi openInformerApi;
    private final IOpenInformerApiV3 openInformerApiV3;
    private final IPublicOpenInformerApiV3 publicOpenInformerApiV3;
    /**
     * Supplies the IO scheduler on which every network Single in this class is subscribed.
     */
    private final SchedulerProvider schedulerProvider;

    public OpenInformerRepository(@NotNull TokenSource accessService, @NotNull IOpenInformerApi openInformerApi, @NotNull IOpenInformerApiV3 openInformerApiV3, @NotNull IPublicOpenInformerApiV3 publicOpenInformerApiV3, @NotNull SchedulerProvider schedulerProvider) {
        this.accessService = accessService;
        this.openInformerApi = openInformerApi;
        this.openInformerApiV3 = openInformerApiV3;
        this.publicOpenInformerApiV3 = publicOpenInformerApiV3;
        this.schedulerProvider = schedulerProvider;
    }
    
    @NotNull
    @Override
    public Single<List<OcpiTariff>> listStations(@NotNull final String oemId, @NotNull final String contractId, @NotNull final List<String> chargePoints) {
        // Single.defer runs OcpiTariffsCallable.call() for each subscriber, so tokens are
        // requested again on every subscription rather than once when listStations is called.
        Single<List<OcpiTariff>> single = Single.defer(new OcpiTariffsCallable<>(this, oemId, contractId, chargePoints));
        return single;
    }

    @NotNull
    @Override
    public Single<String> getToken(@NotNull final String companyCodeId) {
        // getDcsTokens() is called here immediately, not deferred. Only the public V3 API is used,
        // with the DCS subscription key and auth token instead of the full token set.
        Single<String> single = this.accessService.getDcsTokens().flatMap(new Func1<TokenSource.DcsTokens, Single<? extends String>>() {
            @Override
            public final Single<? extends String> call(TokenSource.DcsTokens it) {
                // map and onErrorReturn sit inside the flatMap, so a failed hotline fetch or a
                // missing number yields "". A failure of getDcsTokens itself is outside them and
                // still reaches the subscriber as an error.
                return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(OpenInformerRepository.getPublicOpenInformerApiV3(OpenInformerRepository.this).fetchHotlineNumber(it.getDcsSubscriptionKey(), it.getDcsAuthToken(), companyCodeId)).subscribeOn(OpenInformerRepository.getSchedulerProvider(OpenInformerRepository.this).getIoScheduler()).map(HotlineNumberMapper.instance).onErrorReturn(EmptyHotlineOnError.instance);
            }
        });
        return single;
    }

    @NotNull
    @Override
    public Single<List<Contract>> listVehicles(@NotNull final User user) {
        Single<List<Contract>> single = Single.defer(new Callable<Single<List<Contract>>>() {
            @Override
            public final Single<List<Contract>> call() {
                // Contracts are looked up by user.getOemId() and user ID. The onErrorResumeNext
                // below is attached after flatMap, so it covers both the token fetch and the API
                // call.
                return OpenInformerRepository.getAccessService(OpenInformerRepository.this).getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends List<Contract>>>() {
                    @Override
                    public final Single<? extends List<Contract>> call(TokenSource.AllTokens it) {
                        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(OpenInformerRepository.getOpenInformerApi(OpenInformerRepository.this).getContracts(it.getOemSubscriptionKey(), it.getDcsAuthToken(), it.getOemAuthToken(), user.getOemId(), user.getUserId())).subscribeOn(OpenInformerRepository.getSchedulerProvider(OpenInformerRepository.this).getIoScheduler());
                    }
                }).onErrorResumeNext(new Func1<Throwable, Single<? extends List<Contract>>>() {
                    @Override
                    public final Single<List<Contract>> call(Throwable error) {
                        OpenInformerRepository openInformerRepository = OpenInformerRepository.this;
                        // For an HTTP 404, onError throws InvalidArgumentException, which then
                        // replaces the original error. For any other error it returns, and
                        // Single.error re-emits the error unchanged.
                        OpenInformerRepository.onError(openInformerRepository, error);
                        return Single.error(error);
                    }
                });
            }
        });
        return single;
    }

    @NotNull
    @Override
    public Single<UserParameters> getProfile(@NotNull final String userId) {
        // This follows the same token-then-call shape as listVehicles, but looks up contract
        // information by userId alone and applies the same 404 translation.
        Single<UserParameters> single = Single.defer(new Callable<Single<UserParameters>>() {
            @Override
            public final Single<UserParameters> call() {
                return OpenInformerRepository.getAccessService(OpenInformerRepository.this).getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends UserParameters>>() {
                    @Override
                    public final Single<? extends UserParameters> call(TokenSource.AllTokens it) {
                        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(OpenInformerRepository.getOpenInformerApi(OpenInformerRepository.this).getContractInformationByUserId(it.getOemSubscriptionKey(), it.getDcsAuthToken(), it.getOemAuthToken(), userId)).subscribeOn(OpenInformerRepository.getSchedulerProvider(OpenInformerRepository.this).getIoScheduler());
                    }
                }).onErrorResumeNext(new Func1<Throwable, Single<? extends UserParameters>>() {
                    @Override
                    public final Single<UserParameters> call(Throwable error) {
                        OpenInformerRepository openInformerRepository = OpenInformerRepository.this;
                        OpenInformerRepository.onError(openInformerRepository, error);
                        return Single.error(error);
                    }
                });
            }
        });
        return single;
    }

    @NotNull
    @Override
    public Single<Response<ResponseBody>> downloadDocument(@NotNull final User user, @NotNull final String locale) {
        Single<Response<ResponseBody>> single = Single.defer(new Callable<Single<Response<ResponseBody>>>() {
            @Override
            public final Single<Response<ResponseBody>> call() {
                // The raw Response is returned so the caller can read the pricing PDF body. No
                // error operator is attached, so any error reaches the subscriber unchanged.
                return OpenInformerRepository.getAccessService(OpenInformerRepository.this).getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends Response<ResponseBody>>>(){
                    @Override
                    public final Single<? extends Response<ResponseBody>> call(TokenSource.AllTokens it) {
                        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(OpenInformerRepository.getOpenInformerApi(OpenInformerRepository.this).downloadPricingPDF(it.getOemSubscriptionKey(), it.getDcsAuthToken(), it.getOemAuthToken(), user.getCompanyCode(), locale)).subscribeOn(OpenInformerRepository.getSchedulerProvider(OpenInformerRepository.this).getIoScheduler());
                    }
                });
            }
        });
        return single;
    }

    @NotNull
    @Override
    public Single<List<PromoCode>> getPromoCodes(@NotNull final String oemId, @NotNull final String contractId) {
        // getAllTokens() runs when getPromoCodes is called. Inside the flatMap, PromoCodesLogger
        // passes the list through and EmptyPromoCodesOnError replaces any fetch failure with an
        // empty list.
        Single<List<PromoCode>> single = this.accessService.getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends List<PromoCode>>>(){
            @Override
            public final Single<List<PromoCode>> call(TokenSource.AllTokens it) {
                return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(getOpenInformerApiV3(OpenInformerRepository.this).fetchPromoCodes(it.getOemSubscriptionKey(), it.getDcsAuthToken(), it.getOemAuthToken(), oemId, contractId)).map(PromoCodesLogger.instance).onErrorReturn(EmptyPromoCodesOnError.instance).subscribeOn(getSchedulerProvider(OpenInformerRepository.this).getIoScheduler());
            }
        }).doOnError(PrintErrorAction2.instance);
        return single;
    }

    @NotNull
    @Override
    public Single<List<ChargingData>> getSessions(@NotNull final User user, @Nullable final Integer page, @Nullable final Integer pageSize) {
        // The nullable paging values go through ChargingTransactionsCallable; defer gives each
        // subscriber its own token fetch.
        Single<List<ChargingData>> single = Single.defer(new ChargingTransactionsCallable<>(this, user, page, pageSize));
        return single;
    }

    @NotNull
    @Override
    public Single<TariffLabel> fetchDetails(@NotNull final User user, @NotNull final String tariffId, @NotNull final String currentLocale) {
        // TariffCallable carries the user, tariffId and locale, so the tariff-name request is
        // built per subscription.
        Single<TariffLabel> single = Single.defer(new TariffCallable<>(this, user, tariffId, currentLocale));
        return single;
    }

    @NotNull
    @Override
    public Single<List<Invoice>> listBookings(@NotNull final User user) {
        Single<List<Invoice>> single = Single.defer(new Callable<Single<List<Invoice>>>() {
            @Override
            public final Single<List<Invoice>> call() {
                // Invoices are listed by company code and user ID. Unlike listVehicles there is no
                // 404 translation, so errors reach the subscriber unchanged.
                return OpenInformerRepository.getAccessService(OpenInformerRepository.this).getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends List<Invoice>>>() {
                    @Override
                    public final Single<? extends List<Invoice>> call(TokenSource.AllTokens it) {
                        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(OpenInformerRepository.getOpenInformerApi(OpenInformerRepository.this).getInvoices(it.getOemSubscriptionKey(), it.getDcsAuthToken(), it.getOemAuthToken(), user.getCompanyCode(), user.getUserId())).subscribeOn(OpenInformerRepository.getSchedulerProvider(OpenInformerRepository.this).getIoScheduler());
                    }
                });
            }
        });
        return single;
    }

    @NotNull
    @Override
    public Single<UserProfile> getAccount(@NotNull final String oemId, @NotNull final String userId) {
        // UserProfileCallable attaches UserProfileErrorHandler, so a 404 surfaces here as
        // InvalidArgumentException, as it does in listVehicles.
        Single<UserProfile> single = Single.defer(new UserProfileCallable<>(this, oemId, userId));
        return single;
    }

    @NotNull
    @Override
    public Single<Response<ResponseBody>> fetchBody(@NotNull final User user, @NotNull final String invoiceId) {
        Single<Response<ResponseBody>> single = Single.defer(new Callable<Single<Response<ResponseBody>>>() {
            @Override
            public final Single<Response<ResponseBody>> call() {
                return OpenInformerRepository.getAccessService(OpenInformerRepository.this).getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends Response<ResponseBody>>>() {
                    @Override
                    public final Single<? extends Response<ResponseBody>> call(TokenSource.AllTokens it) {
                        // This reads the fields directly instead of through the static getters,
                        // with the same effect. The invoice is identified by company code, user ID
                        // and invoiceId.
                        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(openInformerApi.downloadInvoice(it.getOemSubscriptionKey(), it.getDcsAuthToken(), it.getOemAuthToken(), user.getCompanyCode(), user.getUserId(), invoiceId)).subscribeOn(schedulerProvider.getIoScheduler());
                    }
                });
            }
        });
        return single;
    }

    @NotNull
    @Override
    public Single<Response<ResponseBody>> fetchInvoice(@NotNull final User user, @NotNull final String locale) {
        Single<Response<ResponseBody>> single = Single.defer(new Callable<Single<Response<ResponseBody>>>() {
            @Override
            public final Single<Response<ResponseBody>> call() {
                TokenSource tokenSource = accessService;
                return tokenSource.getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends Response<ResponseBody>>>() {
                    @Override
                    public final Single<? extends Response<ResponseBody>> call(TokenSource.AllTokens it) {
                        // Calls downloadTerms with the user's company code and locale and returns
                        // the raw Response for the caller to read.
                        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(openInformerApi.downloadTerms(it.getOemSubscriptionKey(), it.getDcsAuthToken(), it.getOemAuthToken(), user.getCompanyCode(), locale)).subscribeOn(schedulerProvider.getIoScheduler());
                    }
                });
            }
        });
        return single;
    }

    @NotNull
    @Override
    public Single<Boolean> checkStatus(@NotNull final String oemId, @NotNull final String contractId, @NotNull final List<String> promoCodes) {
        // The codes are sent as a map with the single key "promoCodes"; for codes A and B the body
        // is {promoCodes=[A, B]}.
        final HashMap parameters = new HashMap();
        parameters.put("promoCodes", promoCodes);
        Single<Boolean> single = this.accessService.getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends Boolean>>(){
            @Override
            public final Single<Boolean> call(TokenSource.AllTokens it) {
                // IsSuccessfulMapper gives true for a 2xx response and false for other statuses
                // that arrive as a response. Errors are not turned into false: they pass through
                // the printing doOnError to the subscriber.
                return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(getOpenInformerApiV3(OpenInformerRepository.this).applyPromoCodes(it.getOemSubscriptionKey(), it.getDcsAuthToken(), it.getOemAuthToken(), oemId, contractId, parameters)).map(IsSuccessfulMapper.instance).subscribeOn(getSchedulerProvider(OpenInformerRepository.this).getIoScheduler());
            }
        }).doOnError(PrintErrorAction.instance);
        return single;
    }

    @NotNull
    @Override
    public Single<Response<Contract>> submitRequest(@NotNull final String oemId, @NotNull final String contractId, @NotNull final CardActivationRequest request) {
        // Tokens are requested when submitRequest is called. The activation request goes to the V3
        // API, and the raw Response<Contract> is returned without any error handling.
        Single<Response<Contract>> single = this.accessService.getAllTokens().flatMap(new Func1<TokenSource.AllTokens, Single<? extends Response<Contract>>>(){
            @Override
            public final Single<? extends Response<Contract>> call(TokenSource.AllTokens it) {
                return hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single(getOpenInformerApiV3(OpenInformerRepository.this).activateCard(it.getOemSubscriptionKey(), it.getDcsAuthToken(), it.getOemAuthToken(), oemId, contractId, request)).subscribeOn(getSchedulerProvider(OpenInformerRepository.this).getIoScheduler());
            }
        });
        return single;
    }

    /**
     * Shared by the anonymous error handlers and UserProfileErrorHandler. It returns normally
     * unless throwIfNotFound throws, and callers then emit the original error themselves.
     */
    public static final void onError(OpenInformerRepository repository, Throwable it) {
        Throwable error = it;
        repository.throwIfNotFound(error);
    }

    /**
     * These static accessors serve the helper callables and fetchers, which hold the repository
     * rather than its fields.
     */
    public static final TokenSource getAccessService(OpenInformerRepository repository) {
        return repository.accessService;
    }

    public static final IOpenInformerApi getOpenInformerApi(OpenInformerRepository repository) {
        return repository.openInformerApi;
    }

    public static final IOpenInformerApiV3 getOpenInformerApiV3(OpenInformerRepository repository) {
        return repository.openInformerApiV3;
    }

    public static final IPublicOpenInformerApiV3 getPublicOpenInformerApiV3(OpenInformerRepository repository) {
        return repository.publicOpenInformerApiV3;
    }

    public static final SchedulerProvider getSchedulerProvider(OpenInformerRepository repository) {
        return repository.schedulerProvider;
    }
    
    // A 404 response is turned into an InvalidArgumentException; other errors pass on unchanged.
    private final void throwIfNotFound(Throwable error) {
        // Only retrofit2.HttpException carries a status code; I/O failures such as timeouts are
        // not HttpException and return without throwing. For example, a code of 404 throws, while
        // 500 returns.
        if(error instanceof HttpException){
            if(((HttpException) error).code() == 404) {
                throw new InvalidArgumentException();
            }
        }
    }
}
