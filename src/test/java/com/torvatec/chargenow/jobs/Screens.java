package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.SoftwareKeyStore;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.presentation.views.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Drives the app's screens as a driver would: the app with its back end, the next screen, waiting for answers. */
final class Screens {

    private Screens() {
    }

    /** The app with the replacement back end up; called before the app is first used. */
    static void startApp() throws Exception {
        SoftwareKeyStore.install();
        BackEnd.start();
    }

    /** Runs the main thread until the condition holds, while the back end answers on other threads. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(true, condition.getAsBoolean());
    }

    /** Opens the screen that the given one starts next, once it has started it, with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        return open(from, screen).get();
    }

    /** The same, keeping the screen's controller to pause and resume it. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The view of a list's row, made and bound by the list's adapter as the list would. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Signs the seeded driver in: the sign-in page's answer reaches LoginActivity, which closes once the driver is verified. */
    static void signIn(String login) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, BackEnd.signInAnswer(login)).setup().get();
        waitUntil(screen::isFinishing);
    }
}
