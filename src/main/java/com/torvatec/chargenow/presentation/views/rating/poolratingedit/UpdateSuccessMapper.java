/*
 * Turns each Unit result of a finished rating update into the shared UpdateSucceeded singleton;
 * the presenter maps its update result stream through the one INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.rating.poolratingedit;

import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditState.UpdateSucceeded;

import kotlin.Unit;

import rx.functions.Func1;

final class UpdateSuccessMapper<T, R> implements Func1<Unit, UpdateSucceeded> {
    public static final UpdateSuccessMapper INSTANCE = new UpdateSuccessMapper();

    @Override
    public final UpdateSucceeded call(Unit it) {
        return UpdateSucceeded.INSTANCE;
    }
}
