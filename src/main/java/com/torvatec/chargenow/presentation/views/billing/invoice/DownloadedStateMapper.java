/*
 * Wraps a downloaded File in an InvoiceState.DownloadedFile; the view model maps its download
 * stream through the shared INSTANCE to produce download states.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import java.io.File;

import rx.functions.Func1;

final class DownloadedStateMapper<T, R> implements Func1<File, InvoiceState.DownloadedFile> {
    public static final DownloadedStateMapper INSTANCE = new DownloadedStateMapper();

    DownloadedStateMapper() {
    }

    @Override
    public final InvoiceState.DownloadedFile call(File file) {
        return new InvoiceState.DownloadedFile(file);
    }
}
