package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.views.filter.FilterActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterPlugTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The filter hub: a plug type chosen on its screen is kept and shown on the hub, and reset clears it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FilterJobsTest {

    @Test
    public void aChosenPlugTypeIsKeptShownOnTheHubAndReset() throws Exception {
        Screens.startApp();
        ActivityController<FilterActivity> hub = Robolectric.buildActivity(FilterActivity.class).setup();
        View plugTypes = hub.get().findViewById(R.id.filter_plug_type);
        assertEquals(View.GONE, hub.get().findViewById(R.id.left_text).getVisibility());

        plugTypes.performClick();
        ActivityController<FilterPlugTypeActivity> plugs = Robolectric.buildActivity(FilterPlugTypeActivity.class,
                shadowOf(hub.get()).getNextStartedActivity()).setup();
        plugs.get().findViewById(R.id.plug_type_ccs).performClick();
        plugs.pause().stop().destroy();

        hub.pause().resume();
        Screens.waitUntil(() -> "Combo type 2 plug type".contentEquals(((TextView) plugTypes.findViewById(R.id.filter_group_selection_text)).getText()));
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.left_text).getVisibility());

        hub.get().findViewById(R.id.left_text).performClick();
        Screens.waitUntil(() -> ((TextView) plugTypes.findViewById(R.id.filter_group_selection_text)).getText().length() == 0);
        Screens.waitUntil(() -> hub.get().findViewById(R.id.left_text).getVisibility() == View.GONE);
    }
}
