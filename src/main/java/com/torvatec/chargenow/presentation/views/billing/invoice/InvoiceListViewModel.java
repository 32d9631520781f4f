/*
 * Drives the invoice list screen as reactive streams that end in one merged stream of InvoiceState
 * values. A reload signal triggers a fetch whose result is grouped by period and split into Empty,
 * RecentInvoices and PastInvoices states. An invoice id triggers a PDF download into the cache
 * directory, which becomes a DownloadedFile state. Failures on either path become error texts in a
 * relay that feeds ErrorMessage states. Callers must subscribe to getStates before sending reloads
 * or ids, because the publish relays drop values nobody is listening to.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import android.content.Context;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.error.CancelledException;
import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.account.OpenInformerService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.ui.openinformer.model.Invoice;
import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class InvoiceListViewModel implements InvoiceView {
    private final OpenInformerService billingService;
    private final AnalyticsService analyticsService;
    private final SchedulerProvider schedulerProvider;
    private final File cacheDir;
    /**
     * Behavior relay, so a new subscriber to the states receives the most recent error text
     * immediately.
     */
    private final BehaviorRelay<String> errorMessages;
    private final PublishRelay<String> invoiceIds;
    private final PublishRelay<Unit> reloads;

    private final Observable<InvoiceState.ErrorMessage> errorStates;
    private final Observable<List<Invoice>> invoices;
    private final Observable<List<InvoiceList>> invoiceGroups;
    private final Observable<InvoiceState.Empty> emptyStates;
    private final Observable<InvoiceState.RecentInvoices> loadedStates;
    private final Observable<InvoiceState.PastInvoices> contentStates;
    private final Observable<File> downloadedFiles;
    private final Observable<InvoiceState.DownloadedFile> downloadStates;
    private final List<Observable<? extends InvoiceState>> sources;


    public InvoiceListViewModel(@NotNull OpenInformerService billingService, @NotNull AnalyticsService analyticsService, @NotNull SchedulerProvider schedulerProvider, @NotNull Context context) {
        this.billingService = billingService;
        this.analyticsService = analyticsService;
        this.schedulerProvider = schedulerProvider;
        this.cacheDir = context.getCacheDir();


        this.errorMessages = BehaviorRelay.create();
        this.invoiceIds = PublishRelay.create();
        this.reloads = PublishRelay.create();

        this.errorStates = this.errorMessages.map(ErrorMessageMapper.INSTANCE);


        // Each reload starts a fresh fetch. A failed fetch is reported and replaced by an empty
        // list, so the chain keeps running and the Empty state is shown.
        this.invoices = this.reloads.flatMap(new Func1<Unit, Observable<List<Invoice>>>() {

            @Override
            public final Observable<List<Invoice>> call(Unit unit) {
                return InvoiceListViewModel.this.fetchInvoices().onErrorReturn(new Func1<Throwable, List<Invoice>>() {

                    @Override
                    public final List<Invoice> call(Throwable throwable) {
                        InvoiceListViewModel.this.reportError(new CancelledException("Failed to fetch invoices."));
                        return CollectionsKt.emptyList();
                    }
                });
            }
        }).replay(1).refCount();
        this.invoiceGroups = this.invoices.map(InvoiceGroupper.INSTANCE);
        // A non-empty result passes both the loaded and content filters, so it yields a
        // RecentInvoices state and a PastInvoices state; an empty one yields only Empty.
        this.emptyStates = this.invoiceGroups.filter(EmptyGroupsFilter.INSTANCE).map(EmptyStateMapper.INSTANCE);
        this.loadedStates = this.invoiceGroups.filter(LoadedGroupsFilter.INSTANCE).map(LatestGroupMapper.INSTANCE);
        this.contentStates = this.invoiceGroups.filter(NonEmptyGroupsFilter.INSTANCE).map(GroupsStateMapper.INSTANCE);


        this.downloadedFiles = this.invoiceIds.flatMap(new Func1<String, Observable<? extends File>>() {

            @Override
            public final Observable<? extends File> call(String invoiceId) {

                // The file goes into the app cache directory, named from the invoice list title
                // string plus .pdf.
                return InvoiceListViewModel.this.billingService.downloadInvoice(invoiceId, InvoiceListViewModel.this.cacheDir, ResourceHelper.INSTANCE.getString(R.string.activity_invoice_list_title) + ".pdf").toObservable();
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {

            @Override
            public final Observable<? extends File> call(Throwable throwable) {
                // Download failures are reported with their own exception, which reportError turns
                // into the generic message unless it is a CancelledException.
                InvoiceListViewModel invoiceListViewModel = InvoiceListViewModel.this;
                invoiceListViewModel.reportError(throwable);
                return Observable.empty();
            }
        });

        this.downloadStates = this.downloadedFiles.map(DownloadedStateMapper.INSTANCE);

        this.sources = CollectionsKt.listOf(new Observable[]{this.errorStates, this.downloadStates, this.emptyStates, this.loadedStates, this.contentStates});
    }

    private final void showError(int messageId) {
        this.errorMessages.call(ResourceHelper.INSTANCE.getString(messageId));
    }

    private final Observable<List<Invoice>> fetchInvoices() {
        // Emits the pending items one by one, converts each into the UI invoice model and collects
        // them back into a single list.
        Observable<List<Invoice>> list = this.billingService.getPendingItems().toObservable().flatMapIterable(InvoiceListFlattener.INSTANCE).map(InvoiceMapper.INSTANCE).toList();
        return list;
    }

    private final void reportError(Throwable throwable) {
        String message = throwable.getMessage();
        // Fetch failures are wrapped in CancelledException, so they get the fetching-failed
        // message; other errors get the generic one.
        if (throwable instanceof CancelledException) {
            showError(R.string.invoices_fetching_data_failed_error);
        } else {
            showError(R.string.generic_error);
        }
    }

    @Override
    @NotNull
    public Observable<InvoiceState> getStates() {
        // Each call builds a new merge of the five sources and delivers on the main scheduler.
        Observable<InvoiceState> observeOn = Observable.merge(this.sources).observeOn(this.schedulerProvider.getMainScheduler());
        return observeOn;
    }

    @Override
    public void showLoading() {
        // Only untracks the invoices click analytics event.
        this.analyticsService.untrackEvent(AnalyticsEvent.ClickOnInvoices.INSTANCE);
    }

    @Override
    public void hideLoading() {
        // Triggers a fetch through the reloads relay.
        this.reloads.call(Unit.INSTANCE);
    }

    @Override
    public void showMessage(@NotNull String invoiceId) {
        // Feeds the id into the download path; the resulting file arrives later as a
        // DownloadedFile state.
        this.invoiceIds.call(invoiceId);
    }
}
