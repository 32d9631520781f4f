/*
 * Turns each submitted card number into a card lookup on the repository and maps each HTTP
 * response to a CardActivationResult. Numbers enter a PublishRelay through submitCardNumber, are
 * flat-mapped to fetchCardInfo calls, and are then mapped by ResponseMapper. The resulting stream
 * is the only entry in sources, which observeResults merges and moves onto the main scheduler. The
 * whole chain is wired once in the constructor. A PublishRelay keeps no past values, so numbers
 * submitted while nothing subscribes to observeResults produce no lookup and no result.
 */
package com.torvatec.chargenow.presentation.views.billing.cardactivation;

import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.account.CardRepository;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.account2.UserPreferences;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public final class CardActivationControllerImpl implements CardActivationController {
    private final SchedulerProvider schedulerProvider;
    private final Observable<Response<Contract>> responseObservable;
    private final Observable<CardActivationResult> resultObservable;

    @NotNull
    private final List<Observable<? extends CardActivationResult>> sources;
    private final com.jakewharton.rxrelay.PublishRelay<String> cardNumberSubject;
    private final CardRepository cardActivationService;

    @NotNull
    public Observable<CardActivationResult> observeResults() {
        // Each call builds a new merged stream. Because flatMap keeps earlier lookups running,
        // several submissions can overlap, and their results arrive in completion order rather
        // than submission order.
        Observable<CardActivationResult> merged = Observable.merge(this.sources).observeOn(this.schedulerProvider.getMainScheduler());
        Intrinsics.checkNotNullExpressionValue(merged, "Observable.merge(sources\u2026er.getMainScheduler())");
        return merged;
    }


    public void submitCardNumber(@NotNull String cardNumber) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        // The relay only passes the number on to current subscribers. It never carries an error or
        // completion, so the shared chain stays open after any number of submissions.
        this.cardNumberSubject.call(cardNumber);
    }

    public CardActivationControllerImpl(@NotNull CardRepository cardActivationService, @NotNull SchedulerProvider schedulerProvider, @NotNull UserPreferences userPreferencesService) {
        super();
        Intrinsics.checkNotNullParameter(cardActivationService, "cardActivationService");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(userPreferencesService, "userPreferencesService");
        this.cardActivationService = cardActivationService;
        this.schedulerProvider = schedulerProvider;
        this.cardNumberSubject = com.jakewharton.rxrelay.PublishRelay.create();
        // One repository call is made per emitted number. An error from a lookup ends this stream
        // for every subscriber, because ResponseMapper only sees completed responses.
        this.responseObservable = this.cardNumberSubject.flatMap(new Func1<String, Observable<? extends Response<Contract>>>() {
            public final Observable<? extends Response<Contract>> call(String cardNumber) {
                CardRepository service = CardActivationControllerImpl.this.cardActivationService;
                Intrinsics.checkNotNullExpressionValue(cardNumber, "cardNumber");
                // The lookup is converted to an Observable so that flatMap can merge it with the
                // other in-flight lookups.
                return service.fetchCardInfo(cardNumber).toObservable();
            }
        });
        this.resultObservable = this.responseObservable.map((Func1)ResponseMapper.INSTANCE);
        // observeResults merges every stream in this list, and right now that is only
        // resultObservable.
        this.sources = CollectionsKt.listOf(this.resultObservable);
    }

}
