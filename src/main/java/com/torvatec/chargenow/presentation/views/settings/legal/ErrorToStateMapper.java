/*
 * Wraps a throwable in a ShowError state; LegalPresenter maps every error sent to its error relay
 * through this shared INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.settings.legal;

import rx.functions.Func1;

final class ErrorToStateMapper implements Func1<Throwable, LegalState.ShowError> {
    static final ErrorToStateMapper INSTANCE = new ErrorToStateMapper();

    @Override
    public LegalState.ShowError call(Throwable it) {
        return new LegalState.ShowError(it);
    }
}
