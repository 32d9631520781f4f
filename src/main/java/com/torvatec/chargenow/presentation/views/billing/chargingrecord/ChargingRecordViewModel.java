/*
 * Builds the charging-record screen as one merged stream of ChargingRecordState values, driven by
 * service calls and user actions. Each refresh call pushes into a resume relay, which reloads the
 * user's account type and the contracts list with their tariff names. The charging records are
 * fetched when the streams are first subscribed and are then shared. Both selection paths mark
 * selection flags in place on the shared contracts list, and that list feeds the record filter.
 * The filtered records then yield the transaction list, the empty-state flag and the totals.
 * Service errors go to an error relay and become an error message rather than ending the streams.
 * observeEvents must be subscribed before refresh, showContract or selectAllContracts is called,
 * because the relays keep no past values.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.data.openinformer.TariffLabel;
import com.torvatec.chargenow.data.openinformer.UserProfile;
import com.torvatec.chargenow.account.DisplayMode;
import com.torvatec.chargenow.account.OpenInformerService;
import com.torvatec.chargenow.account.ViewModeStream;
import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.ui.openinformer.model.ChargingDataFormatter;

import com.jakewharton.rxrelay.PublishRelay;

import java.text.DateFormatSymbols;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;

import retrofit2.HttpException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class ChargingRecordViewModel implements ChargingRecordPresenter {
    private final OpenInformerService billingService;
    private final SchedulerProvider schedulerProvider;
    private final QuantityFormatter formattingUtils;
    private final AnalyticsService analyticsService;
    /**
     * Read once from the request context at construction, then passed into both account-type view
     * states.
     */
    private final boolean fleetsApp;

    /**
     * Stays true until refresh consumes it, and onPause sets it again. So only the first refresh
     * after construction or after a pause also sends a select-all.
     */
    private boolean pendingLoad;
    /**
     * Tag of the first system locale, taken once at construction and sent with every tariff-name
     * request.
     */
    private String languageTag;

    private final PublishRelay<ContractTariff> selectionSubject;
    /**
     * Carries select-all requests, which are paired with the latest contracts list to mark every
     * contract selected.
     */
    private final PublishRelay<Unit> refreshSubject;
    /**
     * Fired by refresh. Each value starts a new user-info request and a new contracts load.
     */
    private final PublishRelay<Unit> resumeSubject;
    /**
     * Collects errors from the service calls so they reach the view as ShowErrorMessage, while the
     * failing inner stream completes empty.
     */
    private final PublishRelay<Throwable> errorSubject;

    private final Observable<UserProfile.AccountType> accountTypeStream;
    private final Observable<List<ContractTariff>> contractsStream;
    private final Observable<List<ChargingDataFormatter>> chargingRecords;
    private final Observable<List<ContractTariff>> allSelectedContractsStream;

    private final Observable<List<ContractTariff>> selectionChangesStream;
    private final Observable<List<ChargingDataFormatter>> filteredChargingData;
    private final Observable<ChargingRecordState> stateStream;

    private final Observable<ChargingRecordState.UpdateChargingDataStatistics> summaryStream;
    private final Observable<ChargingRecordState.ShowContractsList> contractsLoadedStream;
    private final Observable<ChargingRecordState.UpdateChargingTransactionsList> listStream;
    private final Observable<ChargingRecordState.ShowNoTransactionsInfo> emptyStateStream;
    private final Observable<ChargingRecordState.ShowErrorMessage> errorStateStream;

    /**
     * The six state streams that observeEvents merges. Every subscription to that merge subscribes
     * to all of them again.
     */
    private final List<Observable<? extends ChargingRecordState>> sources;

    public ChargingRecordViewModel(@NotNull final OpenInformerService billingService,
                                   @NotNull final SchedulerProvider schedulerProvider,
                                   @NotNull final QuantityFormatter formattingUtils,
                                   @NotNull final AnalyticsService analyticsService,
                                   @NotNull final ViewModeStream pricingService,
                                   @NotNull final RequestContext brandService) {

        this.billingService = billingService;
        this.schedulerProvider = schedulerProvider;
        this.formattingUtils = formattingUtils;
        this.analyticsService = analyticsService;
        fleetsApp = brandService.getChargerSession().isFleetsApp();
        // Starts true so that the first refresh call after construction also resets the
        // selection to all contracts.
        pendingLoad = true;
        selectionSubject = PublishRelay.create();
        refreshSubject = PublishRelay.create();
        resumeSubject = PublishRelay.create();
        errorSubject = PublishRelay.create();

        // Resources.getSystem reflects the device configuration rather than the app's, so the tag
        // follows the first system locale.
        Resources system = Resources.getSystem();
        languageTag = ConfigurationCompat.getLocales(system.getConfiguration()).get(0).toString();

        // Makes a new user-info request on each refresh. A failure there is reported and yields no
        // account type for that refresh, while the resume subscription stays alive.
        accountTypeStream =
                resumeSubject
                        .flatMap(new Func1<Unit, Observable<? extends UserProfile.AccountType>>() {
                            @Override
                            public final Observable<? extends UserProfile.AccountType> call(final Unit unit) {
                                return accountTypes();
                            }
                        });

        // Each refresh loads the contracts, fetches each contract's tariff names, sorts them
        // newest valid-from first and emits them as one ContractTariff list. replay(1).refCount()
        // lets the select-all and selection paths share one request and see the last list while
        // any subscriber is connected.
        contractsStream =
                resumeSubject
                        .flatMap(new Func1<Unit, Observable<? extends List<ContractTariff>>>() {
                            @Override
                            public final Observable<? extends List<ContractTariff>> call(final Unit unit) {
                                return billingService
                                        .getTariffs()
                                        .toObservable()
                                        .filter(NonNullListFilter.INSTANCE)
                                        .flatMapIterable(ContractListFlattener.INSTANCE)
                                        .flatMap(new Func1<Contract, Observable<? extends Contract>>() {
                                            @Override
                                            public final Observable<? extends Contract> call(final Contract contract) {
                                                return requestTariff(contract);
                                            }
                                        })
                                        .sorted(ContractDateComparator.INSTANCE)
                                        .map(ContractItemMapper.INSTANCE)
                                        .toList()
                                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ContractTariff>>>() {
                                            @Override
                                            public final Observable<? extends List<ContractTariff>> call(final Throwable error) {
                                                errorSubject.call(error);
                                                return Observable.empty();
                                            }
                                        });
                            }
                        })
                        .replay(1)
                        .refCount();

        // Not tied to refresh. The request starts when the first state stream subscribes, and
        // replay(1).refCount() shares the newest-first list with every filter subscription. A
        // subscription made after all others have left fetches the records again.
        chargingRecords =
                OpenInformerService.OpenInformerServiceDefaults
                        .getChargingDataTransactionsDefaults(billingService, null, null, 3, null)
                        .toObservable()
                        .flatMapIterable(RecordListFlattener.INSTANCE)
                        .sorted(RecordComparator.INSTANCE)
                        .map(RecordToChargingDataMapper.INSTANCE)
                        .toList()
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ChargingDataFormatter>>>() {
                            @Override
                            public final Observable<? extends List<ChargingDataFormatter>> call(final Throwable error) {
                                errorSubject.call(error);
                                return Observable.empty();
                            }
                        })
                        .replay(1)
                        .refCount();

        // Once both sides have a value, this emits on every select-all and on every new contracts
        // list, marking every contract selected. A list reloaded by refresh therefore resets the
        // selection to all contracts.
        allSelectedContractsStream =
                Observable.combineLatest(
                        refreshSubject,
                        contractsStream,
                        SelectAllCombiner.INSTANCE);

        // A pick takes effect only after a contracts list exists, because withLatestFrom drops
        // earlier picks. The result is the same list instance, with only the matching contracts
        // selected.
        selectionChangesStream =
                selectionSubject
                        .withLatestFrom(
                                contractsStream,
                                new Func2<ContractTariff, List<ContractTariff>, List<ContractTariff>>() {
                                    public final List<ContractTariff> applySelection(ContractTariff selectedContract,
                                                                                     List<ContractTariff> contractsList) {
                                        // Clearing first makes a pick exclusive. For example,
                                        // after select-all on [A, B], picking B leaves only B
                                        // selected.
                                        clearSelections(contractsList);
                                        selectMatchingContracts(selectedContract, contractsList);
                                        return contractsList;
                                    }

                                    @Override
                                    public List<ContractTariff> call(ContractTariff selectedContract,
                                                                     List<ContractTariff> contractsList) {
                                        return applySelection(selectedContract, contractsList);
                                    }
                                });

        // Both selection paths emit the shared, flag-mutated list, so the filter reads the flags
        // as they are when each value arrives.
        filteredChargingData =
                filterChargingData(
                        Observable.merge(
                                selectionChangesStream,
                                allSelectedContractsStream));

        // Emits once per account-type result, and only after the view mode has emitted at least
        // once; account types that arrive earlier are dropped.
        stateStream =
                accountTypeStream.withLatestFrom(pricingService.observeViewMode(),
                        new Func2<UserProfile.AccountType, DisplayMode, ChargingRecordState>() {
                            @Override
                            public final ChargingRecordState call(final UserProfile.AccountType accountType, final DisplayMode displayMode) {
                                final boolean pricesHidden;
                                // Prices show only for LOGIN, PDF and LIST, while HIDDEN or a null
                                // mode hides them. A mode not listed here throws, which ends the
                                // merged stream with an error.
                                if (displayMode != null) {
                                    switch (displayMode) {
                                        case HIDDEN:
                                            pricesHidden = true;
                                            break;
                                        case LOGIN:
                                        case PDF:
                                        case LIST:
                                            pricesHidden = false;
                                            break;
                                        default:
                                            throw new NoWhenBranchMatchedException();
                                    }
                                } else {
                                    pricesHidden = true;
                                }

                                // A null account type, or one with no case here, falls back to
                                // Idle.
                                if (accountType != null) {
                                    switch (accountType) {
                                        case BUSINESS:
                                            return new ChargingRecordState.ShowBusinessAccountTypeView(pricesHidden, fleetsApp);
                                        case PRIVATE:
                                            return new ChargingRecordState.ShowPrivateAccountTypeView(pricesHidden, fleetsApp);
                                    }
                                }

                                return ChargingRecordState.Idle.INSTANCE;
                            }
                        });;

        summaryStream =
                filteredChargingData
                        .map(new Func1<List<ChargingDataFormatter>, ChargingRecordState.UpdateChargingDataStatistics>() {
                            @Override
                            public final ChargingRecordState.UpdateChargingDataStatistics call(
                                    final List<ChargingDataFormatter> chargingDataViewModels) {
                                // Sums over the filtered records only. For example, durations 30
                                // and 45 give 75, and gross amounts 4.5 and 6.0 give 10.5. An
                                // empty selection gives zeros.
                                double totalKwh = 0.0;

                                double totalAmount = 0.0;
                                int totalDuration = 0;
                                for (ChargingDataFormatter chargingDataViewModel : chargingDataViewModels) {
                                    totalDuration += chargingDataViewModel.getChargingData().getDuration();
                                    totalKwh += chargingDataViewModel.getChargingData().getKWh();
                                    totalAmount += chargingDataViewModel.getChargingData().getGrossAmount();
                                }

                                // The month label is the current month in the default locale, not
                                // a month taken from the records. March has value 3, so it reads
                                // index 2 of the months array.
                                String[] months = (new DateFormatSymbols()).getMonths();
                                LocalDate today = LocalDate.now();
                                Month currentMonth = today.getMonth();
                                String month = months[currentMonth.getValue() - 1];
                                // Currency of the first record, or the default currency when there are no records
                                Lazy<String> currencySymbolLazy = LazyKt.lazy(
                                        () -> {
                                            Collection collection = chargingDataViewModels;
                                            if (!collection.isEmpty()) {
                                                return formattingUtils.fetchCurrencySymbol(chargingDataViewModels.get(0).getChargingData().getCurrency());
                                            }
                                            return QuantityFormatter.FormatDefaults.getCurrencySymbol(formattingUtils, null, 1, null);
                                        }
                                );

                                String value = currencySymbolLazy.getValue();

                                return new ChargingRecordState.UpdateChargingDataStatistics(
                                        totalDuration,
                                        totalKwh,
                                        totalAmount,
                                        month,
                                        value);
                            }
                        });

        // Shows the contracts with their current flags after every pick or select-all, even when
        // the charging records have not loaded or have failed.
        contractsLoadedStream =
                Observable.merge(
                        selectionChangesStream,
                        allSelectedContractsStream)
                        .map(ContractsLoadedMapper.INSTANCE);

        listStream =
                filteredChargingData
                        .map(ChargingListMapper.INSTANCE);

        // True when the selection matches no records, which includes the case where nothing is
        // selected.
        emptyStateStream =
                filteredChargingData
                        .map(EmptyStateMapper.INSTANCE);

        // Every reported error maps to the same message, whatever caused it.
        errorStateStream =
                errorSubject
                        .map(ErrorStateMapper.INSTANCE);


        // These streams emit independently, so one action can give the view several states. A
        // pick, for instance, yields a contracts list, a record list, totals and an empty-state
        // flag.
        sources = CollectionsKt.listOf(
                errorStateStream,
                contractsLoadedStream,
                listStream,
                summaryStream,
                stateStream,
                emptyStateStream);

    }

    private final void clearSelections(List<ContractTariff> list) {
        Iterator<ContractTariff> contractTariffIterator = list.iterator();

        while (contractTariffIterator.hasNext()) {
            ContractTariff contractTariff = contractTariffIterator.next();
            contractTariff.setSelected(false);
        }
    }

    /**
     * Errors are reported on the error relay and replaced by an empty result, so a failed request
     * ends only this refresh's inner stream.
     */
    private final Observable<UserProfile.AccountType> accountTypes() {
        Observable<UserProfile.AccountType> accountTypeObservable = this.billingService.getUserInfo()
                .toObservable()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserProfile.AccountType>>() {
                    @Override
                    public final Observable<? extends UserProfile.AccountType> call(final Throwable error) {
                        errorSubject.call(error);
                        return Observable.empty();
                    }
                });

        return accountTypeObservable;
    }

    /**
     * Keeps only the records whose contract id is among the identifiers of the selected contracts,
     * and keeps their newest-first order. For example, with selected [A] and records A, B, A, the
     * two A records are kept. A selection that arrives before the records load is applied once
     * they arrive.
     */
    private final Observable<List<ChargingDataFormatter>> filterChargingData(Observable<List<ContractTariff>> selectedContractsStream) {
        Observable chargingDataStream = Observable.
                combineLatest(
                        selectedContractsStream,
                        this.chargingRecords,
                        new Func2<List<ContractTariff>, List<ChargingDataFormatter>, List<ChargingDataFormatter>>() {
                            public final List<ChargingDataFormatter> filterBySelection(List<ContractTariff> contractTariffList,
                                                                                       List<ChargingDataFormatter> chargingDataList) {
                                List<String> selectNames2 = collectSelectedNames(contractTariffList);
                                List<ChargingDataFormatter> chargeDataFormatters = CollectionsKt.emptyList();

                                Iterator<ChargingDataFormatter> dataIterator = chargingDataList.iterator();

                                while (dataIterator.hasNext()) {
                                    ChargingDataFormatter chargingDataViewModel = dataIterator.next();

                                    if (CollectionsKt.contains(selectNames2, chargingDataViewModel.getChargingData().getContractId())) {
                                        chargeDataFormatters = CollectionsKt.plus(chargeDataFormatters, chargingDataViewModel);
                                    }
                                }

                                return chargeDataFormatters;
                            }

                            @Override
                            public List<ChargingDataFormatter> call(List<ContractTariff> contractTariffList,
                                                                    List<ChargingDataFormatter> chargingDataList) {
                                return filterBySelection(contractTariffList,
                                        chargingDataList);
                            }
                        });

        return chargingDataStream;
    }

    /**
     * Collects the identifiers of selected contracts in list order, keeping duplicates. A null
     * list gives an empty result, which filters out every record.
     */
    private final List<String> collectSelectedNames(List<ContractTariff> contractTariffList) {
        List<String> names = CollectionsKt.emptyList();

        if (contractTariffList != null) {
            Iterator<ContractTariff> contractTariffListIterator = contractTariffList.iterator();

            while (contractTariffListIterator.hasNext()) {
                ContractTariff contractTariff = contractTariffListIterator.next();

                if (contractTariff.isSelected()) {
                    names = CollectionsKt.plus(names, contractTariff.getIdentifier());
                }            }
        }

        return names;
    }

    /**
     * Fetches the tariff names in languageTag and writes them into the contract. An HTTP error
     * uses the tariff id as both names. Any other error yields null, which the filter drops, so
     * that contract is left out rather than failing the whole load.
     */
    private final Observable<Contract> requestTariff(final Contract contract) {
        Observable<Contract> observable = this.billingService
                .getTariffDetails(contract.getTariffId(), this.languageTag)
                .map(new Func1<TariffLabel, Contract>() {
                    @Override
                    public final Contract call(final TariffLabel tariff) {
                        return applyTariffLabel(tariff, contract);
                    }
                })
                .onErrorReturn(new Func1<Throwable, Contract>() {
                    @Override
                    public final Contract call(final Throwable error) {
                        if (error instanceof HttpException) {
                            String message = " Could not fetch tariff name for tariff_id: "
                                    + contract.getTariffId() +
                                    " -> using id as tariff name instead";

                            return applyTariffLabel(
                                    new TariffLabel(contract.getTariffId(), contract.getTariffId()),
                                    contract);
                        }

                        return null;
                    }
                })
                .toObservable()
                .filter(new Func1<Contract, Boolean>() {
                    @Override
                    public final Boolean call(final Contract result) {
                        return result != null;
                    }
                });

        return observable;
    }

    /**
     * Mutates the contract and returns that same instance, so the chain passes it on.
     */
    private final Contract applyTariffLabel(TariffLabel tariffLabel, Contract contract) {
        contract.setTariffName(tariffLabel.getFullName());
        contract.setTariffShortName(tariffLabel.getShortName());
        return contract;
    }


    /**
     * Selects every contract whose identifier equals the pick's, so contracts with the same
     * identifier are all selected. areEqual also treats two null identifiers as equal.
     */
    private final void selectMatchingContracts(ContractTariff selected, List<ContractTariff> contracts) {
        Iterator<ContractTariff> contractTariffIterator = contracts.iterator();

        while (contractTariffIterator.hasNext()) {
            ContractTariff contractTariff = contractTariffIterator.next();

            if (Intrinsics.areEqual(selected.getIdentifier(), contractTariff.getIdentifier())) {
                contractTariff.setSelected(true);
            }
        }
    }



    /**
     * Each call builds a fresh merge of all sources and delivers on the main scheduler. The relays
     * and the replayed contract and record lists are shared across calls.
     */
    @NotNull
    @Override
    public Observable<ChargingRecordState> observeEvents() {
        Observable<ChargingRecordState> observable =
                Observable.<ChargingRecordState>merge(this.sources)
                        .observeOn(this.schedulerProvider.getMainScheduler());

        return observable;
    }

    @Override
    public void loadContracts() {
        // Only removes the dashboard-click analytics event; it starts no request itself.
        this.analyticsService.untrackEvent(AnalyticsEvent.ClickOnDashboard.INSTANCE);
    }

    @Override
    public void showContract(@NotNull ContractTariff selection) {
        this.selectionSubject.call(selection);
    }

    @Override
    public void selectAllContracts() {
        // Lost if nothing has subscribed to observeEvents yet. If no contracts list has arrived,
        // combineLatest holds this value until one does.
        this.refreshSubject.call(Unit.INSTANCE);
    }

    @Override
    public void refresh() {
        // The resume signal goes out before the select-all, so the select-all pairs with whatever
        // list is latest at that moment. The reloaded list resets to all again through
        // combineLatest when it arrives.
        this.resumeSubject.call(Unit.INSTANCE);
        if (this.pendingLoad) {
            this.pendingLoad = false;
            selectAllContracts();
        }
    }

    @Override
    public void onPause() {
        // Makes the next refresh call also reset the selection.
        this.pendingLoad = true;

    }
}
