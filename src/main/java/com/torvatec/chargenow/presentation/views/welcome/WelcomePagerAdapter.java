/*
 * Supplies one WelcomeFragment per onboarding key from the injected brandService and marks the
 * final position as the last page. The constructor injects brandService through Dagger, so
 * getCount can be called as soon as the adapter exists; behaviour 1
 * (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) resumes only the page on screen.
 */
package com.torvatec.chargenow.presentation.views.welcome;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.app.config.RequestContext;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WelcomePagerAdapter extends FragmentStatePagerAdapter {
    @NotNull
    public RequestContext brandService;

    private final boolean isLastPage(int position) {
        // For example, with 4 keys only position 3 counts as the last page.
        return position == this.getCount() - 1;
    }

    @Override
    public int getCount() {
        RequestContext brandService = this.brandService;
        if (brandService == null) {
            // Throws if injection has not run.
            Intrinsics.throwUninitializedPropertyAccessException("brandService");
            throw null;
        }

        return brandService.getChargerSession().getOnboardingKeys().size();
    }

    @Override
    @NotNull
    public Fragment getItem(int position) {
        return WelcomeFragment.companion.newInstance(position, this.isLastPage(position));
    }

    public WelcomePagerAdapter(@NotNull FragmentManager fm) {
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        // Injection must happen here, before the pager first calls getCount.
        DaggerInjector.Companion.getInstance().getAppComponent().injectWelcomePagerAdapter(this);
    }
}
