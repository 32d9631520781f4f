/*
 * Turns a list of favorite models into a view state. An empty list becomes Empty; otherwise it
 * becomes ShowFavorites with the list, a count suffix for the title and a flag that is true when
 * any favorite is unselected.
 */
package com.torvatec.chargenow.favoritelist;

import com.torvatec.chargenow.address.FavoriteModel;

import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

final class FavoriteStateMapper<T, R> implements Func1<List<? extends FavoriteModel>, FavoritesViewState> {

    public static final FavoriteStateMapper INSTANCE = new FavoriteStateMapper();

    @Override
    public final FavoritesViewState call(List<? extends FavoriteModel> favoriteModels) {
        if (!favoriteModels.isEmpty()) {
            // For three favorites the suffix is " (3)".
            String titleExtension = " (" + favoriteModels.size() + ")";
            boolean activateComplete = isActivateComplete(favoriteModels);
            return new FavoritesViewState.ShowFavorites(favoriteModels, titleExtension, activateComplete);
        } else {
            return FavoritesViewState.Empty.INSTANCE;
        }
    }

    // true when at least one favorite is not selected
    private boolean isActivateComplete(List<? extends FavoriteModel> favoriteModels) {
        boolean activateComplete;
        Object obj;

        Iterator iterator = favoriteModels.iterator();

        // The loop stops at the first unselected model. If the iterator runs out first, obj is set
        // to null, so a list where every model is selected yields false.
        do {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }

            obj = iterator.next();
        } while (((FavoriteModel) obj).isSelected());

        if (obj == null) {
            activateComplete = false;
        } else {
            activateComplete = true;
        }
        return activateComplete;
    }
}
