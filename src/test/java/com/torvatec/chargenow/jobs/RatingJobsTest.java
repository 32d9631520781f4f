package com.torvatec.chargenow.jobs;

import androidx.recyclerview.widget.RecyclerView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRatingsActivity;
import com.torvatec.chargenow.presentation.views.settings.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Ratings: the signed-in driver's own ratings, listed from the settings hub. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RatingJobsTest {

    @Test
    public void theDriversOwnRatingsAreListed() throws Exception {
        Screens.startApp();
        Screens.signIn("second");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.own_reviews).performClick();
        OwnRatingsActivity ratings = Screens.next(settings, OwnRatingsActivity.class);
        RecyclerView list = ratings.findViewById(R.id.ratings_recycler);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
