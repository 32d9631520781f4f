package com.torvatec.chargenow.presentation.customviews.bottompanel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torvatec.chargenow.presentation.customviews.base.BaseFragment;
import com.torvatec.chargenow.presentation.customviews.panel.OverviewPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A bottom sheet that shows one fragment at a time in panelContent. Subclasses decide which
 * fragment to show and react to the sheet's state through the hooks below: shown and hidden,
 * expanded and collapsed, a drag starting, and the visible height changing.
 */
public abstract class BottomPanelView implements OverviewPanel {

    public interface Listener {
        void onPanelHeightChanged(int height);

        void onPanelStateChanged(@Nullable String prevFragment, @Nullable String newFragment);

        void onPanelExpandedChanged(boolean isExpanded);
    }

    public interface PanelCallback {
        void onPanelClosed(@Nullable String oldTag, @Nullable String newTag);
    }

    public interface HeaderListener {
        void onTagChanged(@Nullable String previousTag, @Nullable String nextTag);
    }

    private final LinearLayout panelContent;
    private final FragmentManager fragmentManager;
    private final BottomSheetBehavior<LinearLayout> behavior;
    @Nullable
    private Listener listener;
    @Nullable
    private PanelCallback panelCallback;
    @Nullable
    private HeaderListener headerListener;
    @Nullable
    private Function1<? super Boolean, Unit> visibleCallback;
    @Nullable
    private Fragment fragment;
    private boolean shown;
    /** True while the panel is being closed to make room for another one. */
    private boolean overlayPending;

    public BottomPanelView(@NotNull LinearLayout panelContent, @NotNull FragmentManager fragmentManager) {
        this.panelContent = panelContent;
        this.fragmentManager = fragmentManager;
        this.behavior = BottomSheetBehavior.from(panelContent);
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        onPanelExpanded();
                        if (listener != null) listener.onPanelExpandedChanged(true);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        onPanelCollapsed();
                        if (listener != null) listener.onPanelExpandedChanged(false);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        // A close already counted when it was asked for (see close()).
                        if (shown) onHidden();
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        onPanelSlideStart();
                        break;
                    default:
                        break;
                }
                onHeightChanged(getVisibleHeight());
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                onHeightChanged(getVisibleHeight());
            }
        });
    }

    public static void updateMapPadding$default(BottomPanelView panel, int padding, int mask, Object marker) {
        panel.updateMapPadding((mask & 1) != 0 ? panel.getVisibleHeight() : padding);
    }

    public static void showFragment$default(BottomPanelView panel, Fragment fragment, boolean animate, int mask, Object marker) {
        panel.showFragment(fragment, (mask & 2) == 0 && animate);
    }

    public static void addFragment$default(BottomPanelView panel, Fragment fragment, boolean animate, int mask, Object marker) {
        panel.addFragment(fragment, (mask & 2) == 0 && animate);
    }

    public static void removeFragment$default(BottomPanelView panel, int transition, int mask, Object marker) {
        panel.removeFragment((mask & 1) != 0 ? FragmentTransaction.TRANSIT_NONE : transition);
    }

    @NotNull
    public final BottomSheetBehavior<LinearLayout> getBehavior() {
        return behavior;
    }

    @NotNull
    public final BottomSheetBehavior<LinearLayout> getBottomSheet() {
        return behavior;
    }

    @Nullable
    public final Listener getListener() {
        return listener;
    }

    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Nullable
    public final PanelCallback getPanelCallback() {
        return panelCallback;
    }

    public final void setPanelCallback(@Nullable PanelCallback panelCallback) {
        this.panelCallback = panelCallback;
    }

    @Nullable
    public final HeaderListener getHeaderListener() {
        return headerListener;
    }

    public final void setHeaderListener(@Nullable HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /** Told on each close whether another panel takes this one's place. */
    public final void setVisibleCallback(@Nullable Function1<? super Boolean, Unit> visibleCallback) {
        this.visibleCallback = visibleCallback;
    }

    /** Lets the fragment reach this panel, to expand or collapse it. */
    public final void attachFragment(@NotNull BaseFragment fragment) {
        fragment.setBottomPanel(this);
    }

    /** Puts the fragment into the panel in place of the one shown. */
    public final void addFragment(@NotNull Fragment fragment, boolean animate) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        transaction.replace(panelContent.getId(), fragment).commitAllowingStateLoss();
        this.fragment = fragment;
    }

    public final void attachFragmentWithTransition(@NotNull Fragment fragment, boolean animate) {
        addFragment(fragment, animate);
    }

    /** Puts the fragment into the panel and shows the panel collapsed. */
    public final void showFragment(@NotNull Fragment fragment, boolean animate) {
        addFragment(fragment, animate);
        // The sheet may still be sliding away from the panel closed before this one.
        if (!shown || behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (!shown) {
            shown = true;
            onShown();
        }
    }

    public final void removeFragment(int transition) {
        if (fragment != null) {
            fragmentManager.beginTransaction().setTransition(transition).remove(fragment).commitAllowingStateLoss();
            fragment = null;
        }
    }

    @Override
    public void expand() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** A panel without a collapsed height closes instead. */
    @Override
    public void collapse() {
        if (getCollapsedHeight() == 0) {
            hide();
        } else {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /** Closes the panel; nothing takes its place. */
    public final void hide() {
        overlayPending = false;
        close();
    }

    /** Closes the panel to show another one after it. */
    public final void dismissPanel() {
        overlayPending = true;
        close();
    }

    private void close() {
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            if (shown) {
                onHidden();
            }
        } else {
            behavior.setHideable(true);
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            // The sheet slides away in later frames; the panel is closed now, so a panel shown
            // right after this one is not closed when the slide ends.
            if (shown) {
                onHidden();
            }
        }
    }

    /** Back collapses an expanded panel and closes a collapsed one; true when nothing is open. */
    public final boolean handleBackPressed() {
        int state = behavior.getState();
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return false;
        }
        if (state != BottomSheetBehavior.STATE_HIDDEN) {
            hide();
            return false;
        }
        return true;
    }

    public final void updateMapPadding(int padding) {
        if (listener != null) {
            listener.onPanelHeightChanged(padding);
        }
    }

    private int getVisibleHeight() {
        View parent = (View) panelContent.getParent();
        int parentHeight = parent != null ? parent.getHeight() : 0;
        return Math.max(0, parentHeight - panelContent.getTop());
    }

    public void onShown() {
        if (visibleCallback != null) {
            visibleCallback.invoke(true);
        }
        onPanelShown();
    }

    /** Whether another panel takes this one's place once it is hidden. */
    protected boolean isOverlayPending() {
        return overlayPending;
    }

    public void onHidden() {
        shown = false;
        if (visibleCallback != null) {
            visibleCallback.invoke(isOverlayPending());
        }
        overlayPending = false;
        onPanelHidden();
        onPanelClosed();
    }

    public void onHeightChanged(int height) {
        if (listener != null && shown) {
            listener.onPanelHeightChanged(height);
        }
    }

    public void onPanelShown() {
    }

    public void onPanelHidden() {
    }

    public void onPanelClosed() {
    }

    public void onPanelExpanded() {
    }

    public void onPanelCollapsed() {
    }

    public void onPanelSlideStart() {
    }

    /** Room kept free between the panel and the map controls. */
    public int getControlsMargin() {
        return 0;
    }

    public int getToolbarHeight() {
        return 0;
    }

    /** The height the panel keeps when it is collapsed; 0 closes it instead. */
    public int getCollapsedHeight() {
        return behavior.getPeekHeight();
    }

    public int getHeaderHeight() {
        return 0;
    }
}
