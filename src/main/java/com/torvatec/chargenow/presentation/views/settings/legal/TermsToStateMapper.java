/*
 * Wraps the loaded terms HTML string in a ShowTerms state; LegalPresenter maps each terms result
 * through this shared INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.settings.legal;

import rx.functions.Func1;

final class TermsToStateMapper implements Func1<String, LegalState.ShowTerms> {
    static final TermsToStateMapper INSTANCE = new TermsToStateMapper();

    @Override
    public LegalState.ShowTerms call(String it) {
        return new LegalState.ShowTerms(it);
    }
}
