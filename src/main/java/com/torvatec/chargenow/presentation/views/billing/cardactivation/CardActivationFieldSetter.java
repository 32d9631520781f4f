/*
 * Static setters that assign a CompositeSubscription and a CardActivationController to a
 * CardActivationActivity's subscriptions and viewModel fields from outside the class.
 */
package com.torvatec.chargenow.presentation.views.billing.cardactivation;

import rx.subscriptions.CompositeSubscription;

public final class CardActivationFieldSetter {

    public static void setSubscription(CardActivationActivity instance, CompositeSubscription object){
        instance.subscriptions = object;
    }
    public static void setController(CardActivationActivity instance, CardActivationController object){
        instance.viewModel = object;
    }
}
