/*
 * Drives the contract screen by turning trigger calls into one merged stream of ContractState
 * values. Public methods push into relays, and the constructor wires each relay into a source
 * observable. Each source fetches or reads data, records side effects such as the stored list,
 * busy flags and messages, and maps the result to a state. observeState merges the six sources and
 * delivers on the main scheduler. Five triggers are PublishRelays, so a view must subscribe before
 * calling the load methods or those calls are lost; only the contract-load trigger is replayed to
 * late subscribers.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.data.openinformer.PromoCode;
import com.torvatec.chargenow.data.openinformer.TariffLabel;
import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.account.OpenInformerService;
import com.torvatec.chargenow.account.PromoCodeService;
import com.torvatec.chargenow.account.ViewModeStream;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.ui.openinformer.model.PromoCodeModel;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.ArrayList;
import java.util.List;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class ContractPresenter implements ContractInteractor {

    private final PromoCodeService promoCodeService;
    private final UserPreferences userPreferences;
    private final SchedulerProvider schedulerProvider;
    private final OpenInformerService billingService;
    private final AnalyticsService analyticsService;

    /**
     * Built once in the constructor and merged on every observeState call, so each subscriber runs
     * its own copy of every pipeline.
     */
    private final List<Observable<? extends ContractState>> sources;

    /**
     * Last successfully loaded tariff list, replaced by reference on each successful load, even an
     * empty one. A failed load leaves the previous list in place.
     */
    private List<ContractTariff> contracts = new ArrayList<>();

    /**
     * Set true by loadContracts and set false when the list pipeline finishes or fails.
     */
    private final PublishRelay<Boolean> loadingRelay = PublishRelay.create();

    /**
     * Set true by loadPromoCodes and set false just before the PromoCodes state is built.
     */
    private final PublishRelay<Boolean> refreshingRelay = PublishRelay.create();

    private final PublishRelay<Unit> reloadRelay = PublishRelay.create();

    private final PublishRelay<Unit> loadPromoCodesRelay = PublishRelay.create();

    private final PublishRelay<String> messageRelay = PublishRelay.create();

    /**
     * A BehaviorRelay, unlike the other triggers, so a subscriber arriving after loadContracts
     * still receives the last request and starts a load.
     */
    private final BehaviorRelay<Unit> loadContractsRelay = BehaviorRelay.create();

    /**
     * Emits true only when both flags are false, and combineLatest stays silent until both relays
     * have emitted once. Trace: loadContracts then a finished load push true and false, and
     * nothing comes out. loadPromoCodes pushes true and gives false. Its finish pushes false and
     * gives true, which eventState turns into Empty.
     */
    private final Observable<Boolean> busyState;

    private final Observable<ContractState.Empty> eventState;

    private final Observable<ContractState.Idle> hiddenState;

    /**
     * First system locale in Locale.toString form, for example en_US. It is read once here and
     * sent with every tariff-details request.
     */
    private String locale;

    private final Observable<ContractState> contractState;

    private final Observable<List<PromoCode>> promoCodesSource;

    private final Observable<ContractState.PromoCodes> promoCodesState;

    private final Observable<List<ContractTariff>> contractListSource;

    private final Observable<ContractState.Loading> contractListState;

    private final Observable<ContractState.ErrorMessage> messageState;

    public ContractPresenter(@NotNull PromoCodeService promoCodeService,
                             @NotNull UserPreferences userPreferencesService,
                             @NotNull SchedulerProvider schedulerProvider,
                             @NotNull OpenInformerService billingService,
                             @NotNull AnalyticsService analyticsService,
                             @NotNull UserRepository userService,
                             @NotNull ViewModeStream pricingService) {

        this.promoCodeService = promoCodeService;
        this.userPreferences = userPreferencesService;
        this.schedulerProvider = schedulerProvider;
        this.billingService = billingService;
        this.analyticsService = analyticsService;

        busyState = Observable.combineLatest(
                loadingRelay.asObservable(),
                refreshingRelay.asObservable(),
                NeitherTrueFunc.INSTANCE
        );

        eventState = busyState
                .filter(IsTrueFunc.INSTANCE)
                .map(ToEventStateFunc.INSTANCE);

        hiddenState = pricingService.observeViewMode()
                .filter(IsHiddenFunc.INSTANCE)
                .map(ToHiddenStateFunc.INSTANCE);

        // Resources.getSystem gives the device-wide configuration; a locale change after
        // construction is not picked up.
        Resources system = Resources.getSystem();
        LocaleListCompat localeList =
                ConfigurationCompat.getLocales(system.getConfiguration());
        this.locale = localeList.get(0).toString();

        // Each retryLoad maps to a Contract state when a contract is saved, else to Cancelled. If
        // getContract throws, onErrorReturn on the whole chain emits one Cancelled and this source
        // ends for that subscriber, so later retries emit nothing there.
        this.contractState = reloadRelay.map(new Func1<Unit, ContractState>() {
            @Override
            public final ContractState call(Unit it) {
                ContractTariff contract = getUserPreferences(ContractPresenter.this).getContract();
                return contract != null ?
                        (ContractState) new ContractState.Contract(contract) :
                        ContractState.Cancelled.INSTANCE;
            }
        }).onErrorReturn(ErrorToStateFunc.INSTANCE);

        // flatMap lets fetches overlap, so two quick loadPromoCodes calls run two fetches whose
        // results may arrive in either order.
        this.promoCodesSource = loadPromoCodesRelay.flatMap(new Func1<Unit, Observable<? extends List<PromoCode>>>() {
            @Override
            public final Observable<? extends List<PromoCode>> call(Unit it) {
                // A failed fetch gives an empty list, so that load still ends in a PromoCodes state
                // and later loads still run.
                return ContractPresenter.getPromoCodeService(ContractPresenter.this).getPromoCodes().toObservable()
                        .onErrorReturn(new Func1<Throwable, List<PromoCode>>() {
                            @Override
                            public final List<PromoCode> call(Throwable error) {
                                return CollectionsKt.emptyList();
                            }
                        });
            }
        });

        // The refreshing flag is cleared before the state is returned. If loading is already
        // false, busyState can emit Empty before this PromoCodes state.
        this.promoCodesState = promoCodesSource
                .flatMap(PromoCodeListFunc.INSTANCE)
                .map(new Func1<List<PromoCodeModel>, ContractState.PromoCodes>() {
                    @Override
                    public final ContractState.PromoCodes call(List<PromoCodeModel> promoCodeModelList) {
                        getRefreshingRelay(ContractPresenter.this).call(false);
                        return new ContractState.PromoCodes(promoCodeModelList);
                    }
                })
                .onErrorReturn(EmptyPromoCodesFunc.INSTANCE);

        // Because the trigger replays its last value, each new observeState subscriber after a
        // loadContracts call starts its own tariff fetch.
        this.contractListSource = loadContractsRelay.flatMap(new Func1<Unit, Observable<? extends List<ContractTariff>>>() {
            @Override
            public final Observable<? extends List<ContractTariff>> call(Unit it) {
                return ContractPresenter.getBillingService(ContractPresenter.this)
                        .getTariffs()
                        .toObservable()
                        .flatMapIterable(FlattenListFunc.INSTANCE)
                        .flatMap(new Func1<Contract, Observable<? extends Contract>>() {
                            @Override
                            public final Observable<? extends Contract> call(Contract it) {
                                return fetchTariffObservable(ContractPresenter.this, it);
                            }
                        })
                        .sorted(ByTimestampComparator.INSTANCE)
                        .map(ToContractFunc.INSTANCE)
                        .toList()
                        .map(new Func1<List<ContractTariff>, List<ContractTariff>>() {
                            @Override
                            public final List<ContractTariff> call(List<ContractTariff> contractList) {
                                List<ContractTariff> it = contractList;
                                // No contracts: the view gets a no-contracts message, and the
                                // stored list still becomes the empty list.
                                if (contractList.isEmpty()) {
                                    showMessageFromResource(
                                            ContractPresenter.this,
                                            R.string.contracts_no_contracts_available_error
                                    );
                                }
                                // Stored before the list is passed on, so getContracts already
                                // returns the new list when the Loading state is emitted.
                                setContracts(ContractPresenter.this, it);
                                getLoadingRelay(ContractPresenter.this).call(false);
                                return contractList;
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, List<ContractTariff>>() {
                            @Override
                            public final List<ContractTariff> call(Throwable it) {
                                showMessageFromResource(
                                        ContractPresenter.this,
                                        R.string.contracts_fetching_failed_error
                                );
                                getLoadingRelay(ContractPresenter.this).call(false);
                                return CollectionsKt.emptyList();
                            }
                        });
            }
        });

        this.contractListState = contractListSource
                .map(ContractsLoadedFunc.INSTANCE);

        this.messageState = messageRelay.map(
                ToMessageStateFunc.INSTANCE
        );

        this.sources = CollectionsKt.listOf(new Observable[]{
                this.contractState,
                this.promoCodesState,
                this.contractListState,
                this.messageState,
                this.eventState,
                this.hiddenState
        });
    }

    /**
     * Static accessors that the inner Func1 instances use to reach presenter fields and methods;
     * each one forwards to the matching instance member.
     */
    public static final OpenInformerService getBillingService(ContractPresenter presenter) {
        return presenter.billingService;
    }

    public static final PublishRelay<Boolean> getLoadingRelay(ContractPresenter presenter) {
        return presenter.loadingRelay;
    }

    public static final PromoCodeService getPromoCodeService(ContractPresenter presenter) {
        return presenter.promoCodeService;
    }

    public static final PublishRelay<Boolean> getRefreshingRelay(ContractPresenter presenter) {
        return presenter.refreshingRelay;
    }

    public static final UserPreferences getUserPreferences(ContractPresenter presenter) {
        return presenter.userPreferences;
    }

    public static final Observable fetchTariffObservable(ContractPresenter presenter, Contract contract) {
        return presenter.fetchTariff(contract);
    }

    /**
     * The contract is changed in place, so the returned reference is the argument itself.
     */
    public static final Contract applyTariffAndReturn(ContractPresenter presenter, TariffLabel tariff, Contract contract) {
        presenter.applyTariff(tariff, contract);
        return contract;
    }

    /**
     * Keeps the given list reference as it is, with no copy.
     */
    public static final void setContracts(ContractPresenter presenter, List contractList) {
        presenter.contracts = contractList;
    }

    public static final void showMessageFromResource(ContractPresenter presenter, int messageResId) {
        presenter.showMessage(messageResId);
    }

    /**
     * Requests the labels for the contract's tariff id in the stored locale and copies full and
     * short names onto the contract. On any error it emits the unchanged contract, so one failed
     * lookup never drops a contract or fails the whole list.
     */
    private final Observable<Contract> fetchTariff(Contract contract) {
        return this.billingService.getTariffDetails(contract.getTariffId(), this.locale)
                .map(new Func1<TariffLabel, Contract>() {
                    @Override
                    public final Contract call(TariffLabel tariff) {
                        ContractPresenter presenter = ContractPresenter.this;
                        Contract contract1 = contract;
                        applyTariffAndReturn(presenter, tariff, contract1);
                        return contract1;
                    }
                })
                // Fall back to returned contract upon error
                .onErrorResumeNext(new FallbackTariffFunc(contract))
                .toObservable();
    }

    private final Contract applyTariff(TariffLabel tariff, Contract contract) {
        contract.setTariffName(tariff.getFullName());
        contract.setTariffShortName(tariff.getShortName());
        return contract;
    }

    /**
     * Resolves the string resource to text; messageState turns it into an ErrorMessage state.
     */
    private final void showMessage(int messageId) {
        this.messageRelay.call(ResourceHelper.getString$default(ResourceHelper.INSTANCE, messageId, null, 2, null));
    }

    @Override
    @NotNull
    public Observable<ContractState> observeState() {
        // Builds a new merged observable on each call; every subscription subscribes separately to
        // all six sources, so fetches run once per subscriber.
        Observable<ContractState> observable = Observable.merge(this.sources)
                // Deliver states on the main thread
                .observeOn(this.schedulerProvider.getMainScheduler());

        return observable;
    }

    @Override
    public void trackView() {
        this.analyticsService.untrackEvent(AnalyticsEvent.ClickOnContracts.INSTANCE);
    }

    @Override
    public void loadContracts() {
        // The flag is raised before the trigger. If the fetch completed synchronously and the
        // order were reversed, the false would come first and the flag would stay true.
        this.loadingRelay.call(true);
        this.loadContractsRelay.call(Unit.INSTANCE);
    }

    @Override
    public void loadPromoCodes() {
        this.refreshingRelay.call(true);
        this.loadPromoCodesRelay.call(Unit.INSTANCE);
    }

    @Override
    @NotNull
    public List<ContractTariff> getContracts() {
        // Returns the stored reference itself; it is empty until the first successful load.
        return this.contracts;
    }

    @Override
    public void retryLoad() {
        // Re-reads only the saved contract; it does not refetch the tariff list or promo codes.
        this.reloadRelay.call(Unit.INSTANCE);
    }
}
