/*
 * Drives the legal screen through three relays: requestTerms and requestPricelist push a locale,
 * and failures of either request are pushed to an error relay. The terms text comes from
 * getLocalizedText and becomes ShowTerms; the price list is saved as a file in the app cache
 * directory and becomes ShowPricelist when the save finishes. observeStates merges the terms,
 * price list and error states and delivers them on the main scheduler.
 */
package com.torvatec.chargenow.presentation.views.settings.legal;

import android.content.Context;

import com.torvatec.chargenow.account.OpenInformerService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class LegalPresenter implements LegalContract {

    private final OpenInformerService billingService;
    private final SchedulerProvider scheduler;
    private final Context context;

    /**
     * Behavior relay: a subscriber that arrives after a terms request still receives the last
     * locale, so the terms are fetched again for that subscriber.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<String> termsLocaleSubject;
    /**
     * Publish relay: price list requests made while nothing is subscribed are dropped.
     */
    private final com.jakewharton.rxrelay.PublishRelay<String> pricelistLocaleSubject;
    private final com.jakewharton.rxrelay.PublishRelay<Throwable> errorSubject;

    private final Observable<String> termsResults;
    private final Observable<LegalState.ShowTerms> termsStates;
    private final Observable<Unit> pricelistResults;
    private final Observable<LegalState.ShowPricelist> pricelistStates;
    private final Observable<LegalState.ShowError> errorStates;

    private final List<Observable<? extends LegalState>> sources;

    public LegalPresenter(
            @NotNull OpenInformerService billingService,
            @NotNull SchedulerProvider scheduler,
            @NotNull Context context
    ) {
        this.billingService = billingService;
        this.scheduler = scheduler;
        this.context = context;

        termsLocaleSubject = com.jakewharton.rxrelay.BehaviorRelay.create();
        pricelistLocaleSubject = com.jakewharton.rxrelay.PublishRelay.create();
        errorSubject = com.jakewharton.rxrelay.PublishRelay.create();

        // flatMap runs requests concurrently, so after two quick locale requests the texts arrive
        // in completion order, not in request order.
        termsResults = termsLocaleSubject.flatMap(locale ->
                billingService.getLocalizedText(locale).toObservable());

        // failures are forwarded to the error stream so the state stream stays alive
        termsStates = termsResults
                .map(TermsToStateMapper.INSTANCE)
                .onErrorResumeNext(throwable -> {
                    // The error is pushed before the empty branch is returned, so errorStates
                    // emits ShowError while this branch completes without a value.
                    errorSubject.call(throwable);
                    return Observable.<LegalState.ShowTerms>empty();
                });

        pricelistResults = pricelistLocaleSubject.flatMap(locale -> {
            // Each request passes the same cache folder and the same file name, taken from a
            // string resource.
            File folder = context.getCacheDir();
            String fileName = context.getResources().getString(R.string.pricelist_pdf);
            return billingService.saveInvoice(locale, folder, fileName).toObservable();
        });

        pricelistStates = pricelistResults
                .map(PricelistToStateMapper.INSTANCE)
                .onErrorResumeNext(throwable -> {
                    errorSubject.call(throwable);
                    return Observable.<LegalState.ShowPricelist>empty();
                });

        errorStates = errorSubject
                .map(ErrorToStateMapper.INSTANCE);

        sources = CollectionsKt.listOf(
                termsStates,
                pricelistStates,
                errorStates
        );
    }

    @Override
    @NotNull
    public Observable<LegalState> observeStates() {
        return Observable
                .merge(sources)
                .observeOn(scheduler.getMainScheduler());
    }

    @Override
    public void requestPricelist(@NotNull String locale) {
        pricelistLocaleSubject.call(locale);
    }

    @Override
    public void requestTerms(@NotNull String locale) {
        termsLocaleSubject.call(locale);
    }
}
