/*
 * Adapts a one-argument lambda to TextWatcher, forwarding the full current text on every
 * onTextChanged call and ignoring which range changed. The before and after callbacks only reject
 * null input.
 */
package com.torvatec.chargenow.business.helper;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Passes any updates of the watched text to the provided update handler lambda.
 */

public final class TextUpdateWatcher implements TextWatcher {

    private final Function1<CharSequence, Unit> onTextUpdated;

    public TextUpdateWatcher(@NotNull Function1<? super CharSequence, Unit> onTextUpdated) {
        Intrinsics.checkNotNullParameter(onTextUpdated, "onTextUpdated");
        // The cast narrows the stored type to a Function1 of CharSequence, which holds because the
        // lambda accepts CharSequence or any supertype of it.
        this.onTextUpdated = (Function1)onTextUpdated;
    }

    @Override
    public void onTextChanged(@NotNull CharSequence text, int i, int i1, int i2) {
        // The null-check message names the parameter s, the name TextWatcher declares, not the
        // local name.
        Intrinsics.checkNotNullParameter(text, "s");
        // Runs once per edit with the whole text, not just the range that the ignored int
        // arguments describe.
        this.onTextUpdated.invoke(text);
    }

    @Override
    public void afterTextChanged(@NotNull Editable new_number) {
        Intrinsics.checkNotNullParameter(new_number, "s");
    }

    @Override
    public void beforeTextChanged(@NotNull CharSequence old_number, int i, int i1, int i2) {
        Intrinsics.checkNotNullParameter(old_number, "s");
    }
}
