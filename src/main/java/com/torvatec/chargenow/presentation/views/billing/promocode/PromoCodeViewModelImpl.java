/*
 * Validates promo codes as a reactive pipeline: submitPromoCode pushes each code into a
 * BehaviorRelay, each code is sent to PromoCodeService as a one-item list, and each Boolean reply
 * is mapped to Valid or Invalid. The constructor only assembles the pipeline; no validation runs
 * until observeResults is subscribed. Because the relay replays its latest code, a new subscriber
 * triggers a fresh validation of the last submitted code.
 */
package com.torvatec.chargenow.presentation.views.billing.promocode;

import com.torvatec.chargenow.account.PromoCodeService;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class PromoCodeViewModelImpl implements PromoCodeViewModel {
    private final PromoCodeService promoCodeService;
    private final SchedulerProvider schedulerProvider;
    private final com.jakewharton.rxrelay.BehaviorRelay<String> promoCodeSubject;
    private final Observable<Boolean> validityResults;
    private final Observable<PromoCodeResult> results;
    private final List<Observable<? extends PromoCodeResult>> sources;

    @Override
    @NotNull
    public Observable<PromoCodeResult> observeResults() {
        // Each call builds a new merged stream, so each subscriber gets its own validation
        // requests; emissions are delivered on the main scheduler.
        Observable<PromoCodeResult> merged = Observable.merge(this.sources).observeOn(this.schedulerProvider.getMainScheduler());
        return merged;
    }

    @Override
    public void submitPromoCode(@NotNull String promoCode) {
        // If nobody is subscribed yet, the relay keeps only the latest code and replays it to the
        // next subscriber; earlier ones are dropped.
        this.promoCodeSubject.call(promoCode);
    }

    public PromoCodeViewModelImpl(@NotNull PromoCodeService promoCodeService, @NotNull SchedulerProvider schedulerProvider) {
        super();
        this.promoCodeService = promoCodeService;
        this.schedulerProvider = schedulerProvider;
        this.promoCodeSubject = com.jakewharton.rxrelay.BehaviorRelay.create();
        // flatMap lets validations overlap, so after two quick submissions the second code's
        // result can arrive before the first's.
        this.validityResults = this.promoCodeSubject.flatMap(new Func1<String, Observable<? extends Boolean>>() {
            @Override
            public final Observable<? extends Boolean> call(String promoCode) {
                PromoCodeService service = PromoCodeViewModelImpl.this.promoCodeService;
                // The service takes a list, so the single code is wrapped in a one-element list.
                List<String> promoCodes = CollectionsKt.listOf(promoCode);
                return service.validatePromoCodes(promoCodes).toObservable();
            }
        });
        this.results = this.validityResults.map(PromoCodeResultMapper.INSTANCE);
        // observeResults merges this list; with its one entry the merge just passes results
        // through.
        this.sources = CollectionsKt.listOf(this.results);
    }
}
