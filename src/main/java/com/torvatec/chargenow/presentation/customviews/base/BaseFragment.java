package com.torvatec.chargenow.presentation.customviews.base;

import androidx.fragment.app.Fragment;

import com.torvatec.chargenow.presentation.customviews.bottompanel.BottomPanelView;
import com.torvatec.chargenow.presentation.customviews.panel.OverviewPanel;

import org.jetbrains.annotations.Nullable;

/** A fragment shown in a bottom panel, which it can expand or collapse. */
public abstract class BaseFragment extends Fragment {
    @Nullable
    private BottomPanelView bottomPanel;

    @Nullable
    public final BottomPanelView getBottomPanel() {
        return bottomPanel;
    }

    public final void setBottomPanel(@Nullable BottomPanelView bottomPanel) {
        this.bottomPanel = bottomPanel;
    }

    @Nullable
    public final OverviewPanel getOverviewPanel() {
        return bottomPanel;
    }

    /** Closes the panel this fragment is shown in. */
    public void close() {
        if (bottomPanel != null) {
            bottomPanel.hide();
        }
    }

    /** Fragments that cache their views drop the cache here. */
    public void clearFindViewByIdCache() {
    }

    public void clearViewCache() {
    }

    /** The panel the fragment is shown in was expanded or collapsed. */
    public void onPanelExpanded() {
    }

    public void onPanelCollapsed() {
    }

    /** Whether the fragment's content is shown in full, and dropping that state. */
    public boolean isExpanded() {
        return false;
    }

    public void resetExpanded() {
    }

    /** Whether the panel may be closed by a drag, and refusing it. */
    public boolean isDismissAllowed() {
        return true;
    }

    public void disallowDismiss() {
    }

    /** Whether the fragment has asked for a station's details. */
    public boolean isStationRequested() {
        return false;
    }

    public void clearViews() {
    }
}
