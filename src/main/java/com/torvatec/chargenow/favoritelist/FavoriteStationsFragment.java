/*
 * Shows the user's favorite stations in a list, with an edit mode for selecting, deleting and
 * reordering them. onResume subscribes to the store's view-state stream, and applyViewState
 * switches between the empty layout and the list; onPause clears that subscription. Control also
 * flows the other way: toolbar and button clicks and the adapter's FavoriteItemListener callbacks
 * change the visible controls and call the store to remove, reorder, save or show favorites. All
 * view lookups go through getCachedView, whose cache is emptied in onDestroyView. The three public
 * fields must be non-null before onResume, or the getters and lifecycle methods throw.
 */
package com.torvatec.chargenow.favoritelist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;


import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.business.helper.VibrationHelper;
import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.address.FavoriteModel;
import com.torvatec.chargenow.presentation.customviews.base.BaseFragment;
import com.torvatec.chargenow.presentation.customviews.bottompanel.BottomPanelView;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButton;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonCustom;
import com.torvatec.chargenow.presentation.customviews.divider.ListItemDecoration;
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class FavoriteStationsFragment extends BaseFragment {

  /**
   * Singleton built through the marker constructor; it gives static-style access to the request
   * code and the factory.
   */
  public static final Companion Companion = new Companion(null);
  /**
   * Computed once at class load by converting 244 dp to pixels with ResourceHelper, so the value
   * is a pixel count derived from 244 rather than a fixed literal; getRequestCode returns it
   * unchanged.
   */
  private static final int REQUEST_CODE = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 244, null, 2, null);

  /**
   * Public so it can be assigned from outside; FragmentFieldSetter writes it. It is read through
   * getHapticFeedbackGenerator to vibrate when a drag starts or the list is reordered.
   */
  @NotNull
  public VibrationHelper hapticFeedbackGenerator;

  /**
   * Store that emits view states and receives removals, reorders, saves and show-on-map requests.
   */
  @NotNull
  public FavoritesStore viewModel;

  /**
   * Holds the view-state subscription between onResume and onPause.
   */
  @NotNull
  public CompositeSubscription compositeSubscription;
  /**
   * Created in setupAdapter around SwipeToDeleteCallback; onStartDrag uses it to begin a drag on a
   * given row.
   */
  private ItemTouchHelper touchHelper;
  /**
   * Rebuilt on every setupAdapter call; holds the list data and the current selection.
   */
  private FavoriteListAdapter favoriteListViewAdapter;
  /**
   * Map from view id to View, filled lazily by getCachedView and null until the first lookup.
   */
  private HashMap viewCache;

  @NotNull
  public final VibrationHelper getHapticFeedbackGenerator() {
    VibrationHelper vibrationHelper = this.hapticFeedbackGenerator;
    if (vibrationHelper == null) {
      Intrinsics.throwUninitializedPropertyAccessException("hapticFeedbackGenerator");
      throw null;
    }
    return vibrationHelper;
  }

  @NotNull
  public final FavoritesStore getViewModel() {
    FavoritesStore favoritesStore = viewModel;
    if (favoritesStore == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    return favoritesStore;
  }


  /**
   * Builds the adapter first and then wires the controls. The toolbar's left button starts in
   * enter-selection mode; enterSelectionMode and exitSelectionMode rebind it so each tap toggles
   * the mode.
   */
  private void setupListeners() {
    setupAdapter();
    ((CustomToolbar) getCachedView(R.id.favorite_stations_toolbar)).setOnLeftButtonClickListener(
        new Function0<Unit>() {
          @Override
          public Unit invoke() {
            FavoriteStationsFragment.this.enterSelectionMode();
            return Unit.INSTANCE;
          }
        });
    ((TextView) getCachedView(R.id.favorite_stations_select_all_button))
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            selectAll();
          }
        });
    ((TextView) getCachedView(R.id.favorite_stations_deselect_all_button))
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            clearSelection();
          }
        });
    ((DCSButtonCustom) getCachedView(R.id.favorite_stations_delete_fav_stations_button))
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            deleteSelectedFavorites();
          }
        });
    ((CustomToolbar) getCachedView(R.id.favorite_stations_toolbar)).setOnRightButtonClickListener(
        new Function0<Unit>() {
          @Override
          public Unit invoke() {
            close();
            return Unit.INSTANCE;
          }
        });
  }

  /**
   * Called on every onResume. Because onPause clears the composite, each resume holds exactly one
   * view-state subscription instead of stacking them. Errors go to NoOpErrorAction and are
   * dropped, which also ends the stream until the next resume.
   */
  private void subscribeToViewState() {
    CompositeSubscription subscription = compositeSubscription;
    if (subscription == null) {
      Intrinsics.throwUninitializedPropertyAccessException("compositeSubscription");
      throw null;
    }
    FavoritesStore favoritesStore = viewModel;
    if (favoritesStore != null) {
      subscription.addAll(new Subscription[] {
              favoritesStore.observeFavorites().subscribe(new Action1<FavoritesViewState>() {
                @Override
                public final void call(FavoritesViewState it) {
                  Intrinsics.checkNotNullExpressionValue(it, "it");
                  applyViewState(it);
                }
              } , NoOpErrorAction.INSTANCE)
      });
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  /**
   * Deletes every favorite selected in the adapter with a single store call. The selection map is
   * keyed by favorite id, so only the keys are collected: a selection of ids a and b sends [a, b]
   * to removeFavorites. An empty selection sends an empty list.
   */
  private void deleteSelectedFavorites() {
    FavoritesStore favoritesStore = viewModel;
    if (favoritesStore == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    FavoriteListAdapter adapter = favoriteListViewAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("favoriteListViewAdapter");
      throw null;
    }
    Map<String, FavoriteModel> selectedFavorites = adapter.getSelectedFavorites();
    ArrayList<String> selectedIds = new ArrayList<>(selectedFavorites.size());
    for (Map.Entry<String, FavoriteModel> entry : selectedFavorites.entrySet()) {
      selectedIds.add(entry.getKey());
    }
    favoritesStore.removeFavorites(selectedIds);
    // Clearing the selection and disabling the button after the store call keeps the same ids from
    // being submitted twice.
    adapter.clearSelection();
    ((DCSButtonCustom) getCachedView(R.id.favorite_stations_delete_fav_stations_button)).setEnabled(false);
  }

  /**
   * Swaps the deselect-all button for select-all and then drops the adapter's selection; edit mode
   * itself stays on.
   */
  private void clearSelection() {
    TextView textView = (TextView) getCachedView(R.id.favorite_stations_deselect_all_button);
    Intrinsics.checkNotNullExpressionValue(textView, "favorite_stations_deselect_all_button");
    textView.setVisibility(View.GONE);
    TextView textView2 = (TextView) getCachedView(R.id.favorite_stations_select_all_button);
    Intrinsics.checkNotNullExpressionValue(textView2, "favorite_stations_select_all_button");
    textView2.setVisibility(View.VISIBLE);
    FavoriteListAdapter adapter = favoriteListViewAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("favoriteListViewAdapter");
      throw null;
    }
    adapter.clearSelection();
  }

  /**
   * Mirror of clearSelection: it shows deselect-all in place of select-all and asks the adapter to
   * refresh its selected favorites. onSelectionChanged may set the buttons again when the adapter
   * reports back.
   */
  private void selectAll() {
    TextView textView = (TextView) getCachedView(R.id.favorite_stations_select_all_button);
    Intrinsics.checkNotNullExpressionValue(textView, "favorite_stations_select_all_button");
    textView.setVisibility(View.GONE);
    TextView textView2 = (TextView) getCachedView(R.id.favorite_stations_deselect_all_button);
    Intrinsics.checkNotNullExpressionValue(textView2, "favorite_stations_deselect_all_button");
    textView2.setVisibility(View.VISIBLE);
    FavoriteListAdapter adapter = favoriteListViewAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("favoriteListViewAdapter");
      throw null;
    }
    adapter.refreshSelectedFavorites();
  }

  /**
   * Leaves edit mode. It resets the adapter, hides both selection buttons, the delete bar and the
   * empty-state layout, and rebinds the left toolbar button so its next tap re-enters edit mode.
   * showEmptyState relies on this running first and then shows the empty layout again.
   */
  private void exitSelectionMode() {
    FavoriteListAdapter adapter1 = favoriteListViewAdapter;
    if (adapter1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("favoriteListViewAdapter");
      throw null;
    }
    adapter1.setEditMode(false);
    FavoriteListAdapter adapter2 = favoriteListViewAdapter;
    if (adapter2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("favoriteListViewAdapter");
      throw null;
    }
    adapter2.clearSelection();
    TextView textView = (TextView) getCachedView(R.id.favorite_stations_select_all_button);
    Intrinsics.checkNotNullExpressionValue(textView, "favorite_stations_select_all_button");
    textView.setVisibility(View.GONE);
    TextView textView2 = (TextView) getCachedView(R.id.favorite_stations_deselect_all_button);
    Intrinsics.checkNotNullExpressionValue(textView2, "favorite_stations_deselect_all_button");
    textView2.setVisibility(View.GONE);
    LinearLayout linearLayout =
        (LinearLayout) getCachedView(R.id.favorite_stations_delete_button_layout);
    Intrinsics.checkNotNullExpressionValue(linearLayout, "favorite_stations_delete_button_layout");
    linearLayout.setVisibility(View.GONE);
    LinearLayout linearLayout2 =
        (LinearLayout) getCachedView(R.id.favorite_stations_empty_state_layout);
    Intrinsics.checkNotNullExpressionValue(linearLayout2, "favorite_stations_empty_state_layout");
    linearLayout2.setVisibility(View.GONE);
    ((CustomToolbar) getCachedView(R.id.favorite_stations_toolbar)).setLeftText(R.string.general_edit);
    ((CustomToolbar) getCachedView(R.id.favorite_stations_toolbar)).setOnLeftButtonClickListener(
        new Function0<Unit>() {
          @Override
          public Unit invoke() {
            FavoriteStationsFragment.this.enterSelectionMode();
            return Unit.INSTANCE;
          }
        });
  }

  /**
   * Turns on edit mode and expands the bottom panel when there is one. Select-all is shown, and
   * the delete bar appears with its button disabled until onSelectionChanged reports at least one
   * selection. The left toolbar button becomes Done, which calls exitSelectionMode.
   */
  private void enterSelectionMode() {
    FavoriteListAdapter adapter1 = favoriteListViewAdapter;
    if (adapter1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("favoriteListViewAdapter");
      throw null;
    }
    adapter1.setEditMode(true);
    BottomPanelView bottomPanel = getBottomPanel();
    if (bottomPanel != null) {
      bottomPanel.expand();
    }
    TextView textView = (TextView) getCachedView(R.id.favorite_stations_deselect_all_button);
    Intrinsics.checkNotNullExpressionValue(textView, "favorite_stations_deselect_all_button");
    textView.setVisibility(View.GONE);
    TextView textView2 = (TextView) getCachedView(R.id.favorite_stations_select_all_button);
    Intrinsics.checkNotNullExpressionValue(textView2, "favorite_stations_select_all_button");
    textView2.setVisibility(View.VISIBLE);
    ((CustomToolbar) getCachedView(R.id.favorite_stations_toolbar)).setLeftText(R.string.general_done);
    ((CustomToolbar) getCachedView(R.id.favorite_stations_toolbar)).setOnLeftButtonClickListener(
        new Function0<Unit>() {
          @Override
          public Unit invoke() {
            FavoriteStationsFragment.this.exitSelectionMode();
            return Unit.INSTANCE;
          }
        });
    LinearLayout linearLayout =
        (LinearLayout) getCachedView(R.id.favorite_stations_delete_button_layout);
    Intrinsics.checkNotNullExpressionValue(linearLayout, "favorite_stations_delete_button_layout");
    linearLayout.setVisibility(View.VISIBLE);
    DCSButtonCustom button = (DCSButtonCustom) getCachedView(R.id.favorite_stations_delete_fav_stations_button);
    Intrinsics.checkNotNullExpressionValue(button, "favorite_stations_delete_fav_stations_button");
    button.setEnabled(false);
  }

  /**
   * Order matters here: exitSelectionMode hides the empty-state layout, so this method shows that
   * layout only afterwards. The left button is hidden so edit mode cannot be entered with nothing
   * to edit, and the title is reset without any extension.
   */
  private void showEmptyState() {
    exitSelectionMode();
    BottomPanelView bottomPanel = getBottomPanel();
    if (bottomPanel != null) {
      bottomPanel.collapse();
    }
    ((CustomToolbar) getCachedView(R.id.favorite_stations_toolbar)).setLeftVisible(false);
    LinearLayout linearLayout =
        (LinearLayout) getCachedView(R.id.favorite_stations_list_content_layout);
    Intrinsics.checkNotNullExpressionValue(linearLayout, "favorite_stations_list_content_layout");
    linearLayout.setVisibility(View.GONE);
    LinearLayout linearLayout2 =
        (LinearLayout) getCachedView(R.id.favorite_stations_delete_button_layout);
    Intrinsics.checkNotNullExpressionValue(linearLayout2, "favorite_stations_delete_button_layout");
    linearLayout2.setVisibility(View.GONE);
    LinearLayout linearLayout3 =
        (LinearLayout) getCachedView(R.id.favorite_stations_empty_state_layout);
    Intrinsics.checkNotNullExpressionValue(linearLayout3, "favorite_stations_empty_state_layout");
    linearLayout3.setVisibility(View.VISIBLE);
    CustomToolbar customToolbar =
        (CustomToolbar) getCachedView(R.id.favorite_stations_toolbar);
    String string = getString(R.string.pool_favorites_list_title);
    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.pool_favorites_list_title)");
    customToolbar.setTitle(string);
  }

  /**
   * Dispatches on the concrete state; any other subclass is ignored and leaves the screen as it
   * was.
   */
  private void applyViewState(FavoritesViewState viewState) {
    if (viewState instanceof FavoritesViewState.Empty) {
      showEmptyState();
    } else if (viewState instanceof FavoritesViewState.ShowFavorites) {
      FavoritesViewState.ShowFavorites favoritesState = (FavoritesViewState.ShowFavorites)viewState;
      showFavorites(favoritesState.getFavorites(), favoritesState.getTitleExtension());
    }
  }

  /**
   * Builds a new adapter whose listener routes item events back to this fragment. It installs the
   * adapter, with a divider decoration, on the recycler view and attaches an ItemTouchHelper
   * driven by SwipeToDeleteCallback, which receives the same adapter.
   */
  private void setupAdapter() {
    FavoriteListAdapter.FavoriteItemListener favoriteItemListener =
        new FavoriteListAdapter.FavoriteItemListener() {
          @Override
          public void onFavoriteClicked(@NotNull FavoriteModel favorite) {
            Intrinsics.checkNotNullParameter(favorite, "favorite");
            // The fragment closes before the store is asked to show the favorite on the map.
            FavoriteStationsFragment.this.close();
            FavoriteStationsFragment.this.getViewModel().showFavoriteOnMap(favorite);
          }

          @Override
          public void onFavoriteRemoved(@NotNull String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            FavoriteStationsFragment.this.getViewModel().removeFavorite(id);
          }

          @Override
          public void onStartDrag(@NotNull RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            // Vibrates only while the fragment is attached to a context, then hands the holder to
            // touchHelper, which setupAdapter assigns after building this listener.
            Context context = FavoriteStationsFragment.this.getContext();
            if (context != null) {
              FavoriteStationsFragment.this.getHapticFeedbackGenerator().vibrate();
            }

            ItemTouchHelper helper = FavoriteStationsFragment.this.touchHelper;
            if (helper == null) {
              Intrinsics.throwUninitializedPropertyAccessException("touchHelper");
              throw null;
            }
            helper.startDrag(viewHolder);
          }

          @Override
          public void onFavoritesReordered(@NotNull List<? extends FavoriteModel> favorites) {
            Intrinsics.checkNotNullParameter(favorites, "favorites");
            // The haptic tick follows the same context check. The whole reordered list is then
            // persisted through saveFavorites, not the single move.
            Context context = FavoriteStationsFragment.this.getContext();
            if (context != null) {
              FavoriteStationsFragment.this.getHapticFeedbackGenerator().vibrate();
            }

            FavoriteStationsFragment.this.getViewModel().saveFavorites(favorites);
          }

          @Override
          public void onSelectionChanged(int selectedCount, boolean allSelected) {
            // Keeps the controls in step with the selection. Zero disables delete and shows
            // select-all. Otherwise delete is enabled and its label depends on the case:
            // allSelected shows deselect-all with the delete-all text, and it wins even when
            // selectedCount is 1, as in a one-item list. With 1 of 3 selected the single-selected
            // text appears, and with 2 of 3 the plural text, both with select-all shown.
            if (selectedCount == 0) {
              ((DCSButtonCustom) getCachedView(R.id.favorite_stations_delete_fav_stations_button)).setEnabled(false);
              TextView textView = (TextView) getCachedView(R.id.favorite_stations_deselect_all_button);
              Intrinsics.checkNotNullExpressionValue(textView, "favorite_stations_deselect_all_button");
              textView.setVisibility(View.GONE);
              TextView textView2 = (TextView) getCachedView(R.id.favorite_stations_select_all_button);
              Intrinsics.checkNotNullExpressionValue(textView2, "favorite_stations_select_all_button");
              textView2.setVisibility(View.VISIBLE);
            } else {
              ((DCSButtonCustom) getCachedView(R.id.favorite_stations_delete_fav_stations_button)).setEnabled(true);
              if (allSelected) {
                TextView selectButton = (TextView) getCachedView(R.id.favorite_stations_select_all_button);
                Intrinsics.checkNotNullExpressionValue(selectButton, "favorite_stations_select_all_button");
                selectButton.setVisibility(View.GONE);
                selectButton = (TextView) getCachedView(R.id.favorite_stations_deselect_all_button);
                Intrinsics.checkNotNullExpressionValue(selectButton, "favorite_stations_deselect_all_button");
                selectButton.setVisibility(View.VISIBLE);
                DCSButton deleteButton = (DCSButtonCustom) getCachedView(R.id.favorite_stations_delete_fav_stations_button);
                String text = getString(R.string.pool_favorites_delete_all_button);
                Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.pool_…orites_delete_all_button)");
                deleteButton.setText(text);
              } else {
                TextView selectButton = (TextView) getCachedView(R.id.favorite_stations_deselect_all_button);
                Intrinsics.checkNotNullExpressionValue(selectButton, "favorite_stations_deselect_all_button");
                selectButton.setVisibility(View.GONE);
                selectButton = (TextView) getCachedView(R.id.favorite_stations_select_all_button);
                Intrinsics.checkNotNullExpressionValue(selectButton, "favorite_stations_select_all_button");
                selectButton.setVisibility(View.VISIBLE);
                String text;
                if (selectedCount == 1) {
                  DCSButton deleteButton = (DCSButtonCustom) getCachedView(R.id.favorite_stations_delete_fav_stations_button);
                  text = getString(R.string.pool_favorites_delete_single_selected_button);
                  Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.pool_…e_single_selected_button)");
                  deleteButton.setText(text);
                } else {
                  DCSButton deleteButton = (DCSButtonCustom) getCachedView(R.id.favorite_stations_delete_fav_stations_button);
                  text = getString(R.string.pool_favorites_delete_selected_button);
                  Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.pool_…s_delete_selected_button)");
                  deleteButton.setText(text);
                }
              }
            }
          }

          @Override
          public void onSelectAllChanged(boolean selected) {
            // Shows the filter info text only while selected is true.
            TextView textView = (TextView) getCachedView(R.id.favorite_filter_info);
            Intrinsics.checkNotNullExpressionValue(textView, "favorite_filter_info");
            textView.setVisibility(selected ? View.VISIBLE : View.GONE);
          }
        };
    // Replaces any earlier adapter, so a recreated view starts with fresh selection state.
    FavoriteListAdapter adapter = new FavoriteListAdapter(favoriteItemListener);
    this.favoriteListViewAdapter = adapter;
    RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.favorite_stations_recycler_view);
    Intrinsics.checkNotNullExpressionValue(recyclerView, "favorite_stations_recycler_view");
    FavoriteListAdapter listAdapter = this.favoriteListViewAdapter;
    if (listAdapter != null) {
      recyclerView.setAdapter(listAdapter);
      ((RecyclerView) getCachedView(R.id.favorite_stations_recycler_view)).addItemDecoration(
          new ListItemDecoration(false));
      // The swipe callback gets the adapter directly, and the helper is attached to the same
      // recycler view, so swipes and drags act on the adapter's data.
      SwipeToDeleteCallback callback = new SwipeToDeleteCallback(this.getContext(), listAdapter);
      this.touchHelper = new ItemTouchHelper(callback);
      ItemTouchHelper helper = this.touchHelper;
      if (helper != null) {
        helper.attachToRecyclerView((RecyclerView)getCachedView(R.id.favorite_stations_recycler_view));
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("touchHelper");
        throw null;
      }

    } else {
      Intrinsics.throwUninitializedPropertyAccessException("favoriteListViewAdapter");
      throw null;
    }
  }

  /**
   * Shows the left button and the list again and hides the empty state, undoing showEmptyState.
   * titleExtension is appended to the title with no separator, and an empty extension leaves the
   * plain title.
   */
  private void showFavorites(List<? extends FavoriteModel> favorites, String titleExtension) {
    ((CustomToolbar) getCachedView(R.id.favorite_stations_toolbar)).setLeftVisible(true);
    ((CustomToolbar) getCachedView(R.id.favorite_stations_toolbar)).setTitle(getString(R.string.pool_favorites_list_title) + titleExtension);
    getCachedView(R.id.favorite_stations_list_content_layout).setVisibility(View.VISIBLE);
    getCachedView(R.id.favorite_stations_empty_state_layout).setVisibility(View.GONE);
    FavoriteListAdapter adapter = favoriteListViewAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("favoriteListViewAdapter");
      throw null;
    }
    adapter.setFavorites(favorites);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs the injector on this fragment before any view is created or resumed.
    DaggerInjector.Companion.getInstance().getAppComponent().injectFavoriteStationsFragment(this);
  }

  @Override
  @Nullable
  public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_favorite, container, false);
  }

  @Override
  public void onPause() {
    super.onPause();
    CompositeSubscription subscription = compositeSubscription;
    if (subscription == null) {
      Intrinsics.throwUninitializedPropertyAccessException("compositeSubscription");
      throw null;
    }
    // clear unsubscribes and removes the view-state subscription but leaves the composite usable,
    // so onResume can add to it again; unsubscribe would make later additions unsubscribe at once.
    subscription.clear();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with the clear in onPause, so the screen receives states only while it is resumed.
    subscribeToViewState();
  }

  @Override
  public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Wired here because getCachedView needs the inflated root, which exists from this callback
    // on.
    setupListeners();

    // Consume touches so they do not reach the views underneath
    ((RelativeLayout) getCachedView(R.id.favorite_stations_root)).setOnTouchListener(ConsumeTouchListener.INSTANCE);
  }


  @Override
  public void clearViewCache() {
    // Empties the map but keeps it, so lookups after a new view is created search the new
    // hierarchy.
    HashMap cache = viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * Returns the view with this id from the current root and caches it by id. When there is no root
   * view, yet or any longer, it returns null without caching. A failed findViewById stores null,
   * which reads as a miss, so the next call searches again.
   */
  public View getCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View)viewCache.get(id);
    if (view == null) {
      View rootView = getView();
      if (rootView == null) {
        return null;
      }
      view = rootView.findViewById(id);
      viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing after the view is destroyed keeps later lookups from returning views of the old
    // hierarchy.
    clearViewCache();
  }


  public static final class Companion {

    /**
     * Exposes the pixel value computed when the class was loaded.
     */
    public final int getRequestCode() {
      return REQUEST_CODE;
    }

    @NotNull
    public final FavoriteStationsFragment newFragment() {
      // Takes no arguments, so the new fragment carries no argument Bundle.
      return new FavoriteStationsFragment();
    }

    private Companion() {
    }

    /**
     * Public constructor with an unused marker; the Companion field calls it with null.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
