/*
 * Static setters that write the fragment's three public dependency fields from outside the class.
 * They assign whatever is passed, including null, and a null makes the fragment's getters and
 * lifecycle methods throw on later access.
 */
package com.torvatec.chargenow.favoritelist;

import com.torvatec.chargenow.business.helper.VibrationHelper;

import rx.subscriptions.CompositeSubscription;

public final class FragmentFieldSetter {

    public static void setHapticFeedbackGenerator(FavoriteStationsFragment fragment, VibrationHelper hapticFeedbackGenerator) {
        fragment.hapticFeedbackGenerator = hapticFeedbackGenerator;
    }

    public static void setViewModel(FavoriteStationsFragment fragment, FavoritesStore viewModel) {
        fragment.viewModel = viewModel;
    }

    public static void setCompositeSubscription(FavoriteStationsFragment fragment, CompositeSubscription compositeSubscription) {
        fragment.compositeSubscription = compositeSubscription;
    }

}
