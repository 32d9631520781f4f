/*
 * Turns each Unit result of a finished rating deletion into the shared DeleteSucceeded singleton;
 * the presenter maps its delete result stream through the one INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.rating.poolratingedit;

import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditState.DeleteSucceeded;

import kotlin.Unit;

import rx.functions.Func1;

final class DeleteSuccessMapper<T, R> implements Func1<Unit, DeleteSucceeded> {
    public static final DeleteSuccessMapper INSTANCE = new DeleteSuccessMapper();

    @Override
    public final DeleteSucceeded call(Unit it) {
        return DeleteSucceeded.INSTANCE;
    }
}
