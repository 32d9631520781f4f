/*
 * Rates a pool twice and then manages the signed-in driver's own ratings, through activities built
 * with Robolectric once the app, its back end and a sign-in are up. Each screen that another
 * screen starts is taken with Screens.next, which waits for the recorded intent and checks that it
 * names the expected class. The rate helper builds the rating page directly from an intent that
 * carries the pool id, taps a star and submits. The caller then waits for the outcome.
 */
package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRatingAdapter;
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRatingsActivity;
import com.torvatec.chargenow.presentation.views.rating.poolrating.PoolRatingActivity;
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditActivity;
import com.torvatec.chargenow.presentation.views.rating.PoolRatingSuccessfulActivity;
import com.torvatec.chargenow.presentation.views.settings.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Ratings: a pool rated once (a second rating of a pool refused), and the signed-in driver's own ratings listed from the settings hub, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RatingJobsTest {

    @Test
    public void aRatedPoolJoinsTheOwnRatingsAndASecondRatingOfItIsRefused() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");
        // Success is proven by the rating page starting the success page.
        PoolRatingActivity rating = rate("100002", 4);
        Screens.next(rating, PoolRatingSuccessfulActivity.class);

        PoolRatingActivity again = rate("100002", 2);
        // The snackbar is looked up from the window's decor view, and polled because it appears
        // only after the back end answers.
        Screens.waitUntil(() -> again.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = again.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Compared with the app's string resource, so the check follows whatever text that
        // resource holds.
        assertEquals(again.getString(R.string.pool_rating_error_limit_reached), message.getText().toString());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.own_reviews).performClick();
        OwnRatingsActivity own = Screens.next(settings, OwnRatingsActivity.class);
        RecyclerView list = own.findViewById(R.id.ratings_recycler);
        // One entry only: the refused second rating added nothing.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // Edited to two stars, then deleted by a swipe in the list.
        Screens.row(list, 0).findViewById(R.id.own_rating_item_root_view).performClick();
        // The row comes from Screens.row, which binds a detached row view; its click starts the
        // edit screen, recorded on the own ratings screen.
        PoolRatingEditActivity edit = Screens.next(own, PoolRatingEditActivity.class);
        ((ViewGroup) edit.findViewById(R.id.star_container)).getChildAt(1).performClick();
        edit.findViewById(R.id.submit_changes_button).performClick();
        Screens.waitUntil(edit::isFinishing);
        // The edit screen must finish with result code 100.
        assertEquals(100, shadowOf(edit).getResultCode());
        ((OwnRatingAdapter) list.getAdapter()).onPositionSelected(0);
        // The empty-state view shows once the swiped rating is deleted.
        Screens.waitUntil(() -> own.findViewById(R.id.no_ratings).getVisibility() == View.VISIBLE);
    }

    /** The rating page of the pool, as the pool sheet opens it, with the given star tapped and the review sent. */
    private static PoolRatingActivity rate(String poolId, int stars) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoolRatingActivity.class).putExtra("poolIdKey", poolId);
        // setup() runs the page up to resume before any star is tapped.
        PoolRatingActivity screen = Robolectric.buildActivity(PoolRatingActivity.class, intent).setup().get();
        ViewGroup starRow = screen.findViewById(R.id.star_container);
        // stars counts from one, so stars 4 taps child index 3; getChildAt returns null for an
        // index outside the row, so 0 would fail on performClick.
        starRow.getChildAt(stars - 1).performClick();
        // Submitting returns at once and the answer comes later, so callers wait on its effect.
        screen.findViewById(R.id.submit_review_button).performClick();
        return screen;
    }
}
