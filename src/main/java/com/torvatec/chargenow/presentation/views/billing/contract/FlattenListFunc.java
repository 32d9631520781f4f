/*
 * Lets flatMapIterable split the fetched contract list into single contracts: the untyped call
 * casts its argument to List and returns it unchanged as the Iterable.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.data.openinformer.Contract;

import java.util.List;

import rx.functions.Func1;

final class FlattenListFunc<T, R> implements Func1 {

    public static final FlattenListFunc INSTANCE = new FlattenListFunc();

    @Override
    public Object call(Object contracts) {
        List list = (List) contracts;
        call(list);
        return list;
    }

    public final Iterable<Contract> call(List<Contract> it) {
        return it;
    }
}
