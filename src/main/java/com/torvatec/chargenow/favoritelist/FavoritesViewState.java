/*
 * Models the two screens the favorites fragment can show: the Empty singleton, or ShowFavorites
 * carrying the list, a title suffix and a filter flag. ShowFavorites compares and hashes by all
 * three fields, so two states built from equal data are equal.
 */
package com.torvatec.chargenow.favoritelist;

import java.util.List;

import com.torvatec.chargenow.address.FavoriteModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FavoritesViewState {
  /**
   * Private, so subclasses come in through the marker constructor; the nested classes call it with
   * null.
   */
  private FavoritesViewState() {
  }

  public FavoritesViewState(DefaultConstructorMarker marker) {
    this();
  }

  public static final class Empty extends FavoritesViewState {
    /**
     * Single shared instance; the fragment recognises it with instanceof.
     */
    public static final Empty INSTANCE = new Empty();

    private Empty() {
      super((DefaultConstructorMarker)null);
    }
  }

  public static final class ShowFavorites extends FavoritesViewState {
    @NotNull
    private final List<FavoriteModel> favorites;
    @NotNull
    private final String titleExtension;

    /**
     * Has no getter; it is used only in equals, hashCode and toString.
     */
    private final boolean showFilterInfo;

    @NotNull
    public final List<FavoriteModel> getFavorites() {
      return this.favorites;
    }

    @NotNull
    public final String getTitleExtension() {
      return this.titleExtension;
    }

    @Override
    @NotNull
    public String toString() {
      return "ShowFavorites(favorites=" + this.favorites + ", titleExtension=" + this.titleExtension + ", showFilterInfo=" + this.showFilterInfo + ")";
    }

    @Override
    public int hashCode() {
      List favoriteList = this.favorites;
      // Combines the field hashes as ((favorites * 31) + titleExtension) * 31 + flag, where the
      // flag adds 1 when true and 0 when false. For hashes 10 and 20 with true that gives (310 +
      // 20) * 31 + 1 = 10231.
      int result = (favoriteList != null ? favoriteList.hashCode() : 0) * 31;
      String extension = this.titleExtension;
      result = (result + (extension != null ? extension.hashCode() : 0)) * 31;
      int filterInfo = this.showFilterInfo ? 1 : 0;
      return result + (filterInfo != 0 ? 1 : filterInfo);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      // The same reference is equal at once; otherwise the other object must be a ShowFavorites
      // with an equal list, an equal extension and the same flag.
      if (this != other) {
        if (other instanceof ShowFavorites) {
          FavoritesViewState.ShowFavorites state = (FavoritesViewState.ShowFavorites)other;
          if (Intrinsics.areEqual(this.favorites, state.favorites) && Intrinsics.areEqual(this.titleExtension, state.titleExtension) && this.showFilterInfo == state.showFilterInfo) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    public ShowFavorites(@NotNull List<? extends FavoriteModel> favorites, @NotNull String titleExtension, boolean showFilterInfo) {
      super((DefaultConstructorMarker)null);
      // Null arguments are rejected here, so the @NotNull getters never return null; the list is
      // stored as passed, not copied.
      Intrinsics.checkNotNullParameter(favorites, "favorites");
      Intrinsics.checkNotNullParameter(titleExtension, "titleExtension");
      this.favorites = (List)favorites;
      this.titleExtension = titleExtension;
      this.showFilterInfo = showFilterInfo;
    }
  }
}
