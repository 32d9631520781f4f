/*
 * Keeps the chosen contract for the contract-switch screen and turns selection changes into a
 * stream of SwitchContractState. selectContract moves the isSelected flag from the previous choice
 * to the new one, saves it in user preferences, triggers a reload of user info, and pushes the
 * contract into a BehaviorRelay. observeSelections merges a Selection for each chosen contract
 * with a NoSelection for each user-info reply, delivered on the main scheduler. setContracts
 * restores a previously saved choice through the same selectContract path.
 */
package com.torvatec.chargenow.presentation.views.billing.switchcontract;

import com.torvatec.chargenow.account2.UserInfo;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.data.openinformer.ContractTariff;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class SwitchContractViewModelImpl implements SwitchContractViewModel {
    private final UserPreferences userPreferencesService;
    private final AnalyticsService analyticsService;
    private final UserRepository userService;
    private final SchedulerProvider schedulerProvider;
    /**
     * A PublishRelay, so a refresh only reaches subscribers present at that moment and is never
     * replayed.
     */
    private final com.jakewharton.rxrelay.PublishRelay<Unit> refreshRelay;
    /**
     * Holds the current choice; new subscribers to observeSelections get it replayed at once, and
     * selectContract reads it to clear the old flag.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<ContractTariff> selectedContractRelay;
    private final Observable<SwitchContractState.Selection> selections;
    private final Observable<UserInfo> userInfos;
    private final Observable<SwitchContractState.NoSelection> clears;
    private final List<Observable<? extends SwitchContractState>> sources;

    @Override
    @NotNull
    public Observable<SwitchContractState> observeSelections() {
        // Each call builds a new merge; a user-info fetch only happens for subscribers present
        // when selectContract runs.
        Observable<SwitchContractState> merged = Observable.merge(this.sources).observeOn(this.schedulerProvider.getMainScheduler());
        return merged;
    }

    @Override
    public void trackScreen() {
        this.analyticsService.untrackEvent(AnalyticsEvent.ClickOnSwitchContracts.INSTANCE);
    }

    // Re-selects the saved contract, matched by identifier, if it is in the list
    @Override
    public void setContracts(@NotNull List<ContractTariff> contractModels) {
        // Nothing happens when no contract was saved or no identifier matches; otherwise the first
        // matching entry is selected.
        ContractTariff savedContract = this.userPreferencesService.getContract();
        if(savedContract != null) {
            Iterator<ContractTariff> iterator = contractModels.iterator();

            ContractTariff it;
            do {
                if(!iterator.hasNext()) {
                    return;
                }

                it = iterator.next();
            } while(!Intrinsics.areEqual(savedContract.getIdentifier(), it.getIdentifier()));

            // Going through selectContract also re-saves the contract and triggers a user-info
            // refresh.
            this.selectContract(it);
        }

    }

    @Override
    public void selectContract(@NotNull ContractTariff contractModel) {
        com.jakewharton.rxrelay.BehaviorRelay<ContractTariff> relay = this.selectedContractRelay;
        // Read before the relay is overwritten below; on the first selection it is null and
        // nothing is cleared. Re-selecting the same object clears its flag and then sets it again,
        // leaving it true.
        ContractTariff oldSelection = relay.getValue();
        if(oldSelection != null) {
            oldSelection.setSelected(false);
        }

        contractModel.setSelected(true);
        // Saved so that setContracts can find this choice again by identifier.
        this.userPreferencesService.saveContract(contractModel);
        // Fired before the relay update; each fire fetches user info, whose reply becomes a
        // NoSelection.
        this.refreshRelay.call(Unit.INSTANCE);
        this.selectedContractRelay.call(contractModel);
    }

    public SwitchContractViewModelImpl(@NotNull UserPreferences userPreferencesService, @NotNull AnalyticsService analyticsService, @NotNull UserRepository userService, @NotNull SchedulerProvider schedulerProvider) {
        super();
        this.userPreferencesService = userPreferencesService;
        this.analyticsService = analyticsService;
        this.userService = userService;
        this.schedulerProvider = schedulerProvider;
        this.selectedContractRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        this.refreshRelay = com.jakewharton.rxrelay.PublishRelay.create();
        this.selections = this.selectedContractRelay.map(ContractToSelectionMapper.INSTANCE);
        // flatMap lets fetches overlap, so two quick selections each yield their own NoSelection,
        // in completion order.
        this.userInfos = this.refreshRelay.flatMap(new Func1<Unit, Observable<? extends UserInfo>>() {
            @Override
            public final Observable<? extends UserInfo> call(Unit it) {
                return SwitchContractViewModelImpl.this.userService.getUserInfo().toObservable();
            }
        });
        this.clears = this.userInfos.map(UserInfoToClearedMapper.INSTANCE);
        // Merged in observeSelections; whether a Selection or its NoSelection arrives first
        // depends on when getUserInfo replies.
        this.sources = CollectionsKt.listOf(new Observable[]{this.selections, this.clears});
    }
}
