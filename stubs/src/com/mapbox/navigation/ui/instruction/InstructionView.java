// Stand-in for the Mapbox Navigation UI SDK (not served on Maven Central; a renderer is not
// rebuilt here): a text view that shows the current banner's primary text.
package com.mapbox.navigation.ui.instruction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mapbox.api.directions.v5.models.BannerInstructions;
import com.mapbox.navigation.base.trip.model.RouteProgress;

public class InstructionView extends TextView {
    private InstructionListListener listener;

    public InstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no instruction list to close, so back is never consumed here. */
    public boolean handleBackPressed() {
        return false;
    }

    public void updateBannerInstructionsWith(BannerInstructions instructions) {
        if (instructions != null && instructions.primary() != null) {
            setText(instructions.primary().text());
        }
    }

    public void updateDistanceWith(RouteProgress routeProgress) {
    }

    public void setInstructionListListener(InstructionListListener listener) {
        this.listener = listener;
    }

    public interface InstructionListListener {
        void onInstructionListVisibilityChanged(boolean visible);
    }
}
