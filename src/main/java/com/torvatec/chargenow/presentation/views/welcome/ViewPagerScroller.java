package com.torvatec.chargenow.presentation.views.welcome;

import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Scroller that, once installed into a ViewPager, makes every page scroll take scrollDuration
 * milliseconds, whatever duration the pager asks for.
 */
public final class ViewPagerScroller extends Scroller {
    private final int scrollDuration;

    public ViewPagerScroller(@NotNull final ViewPager pager, final int scrollDuration) {
        super(pager.getContext());
        Intrinsics.checkNotNullParameter(pager, "pager");
        this.scrollDuration = scrollDuration;
        // Field "n" must exist on ViewPager and accept a Scroller; any failure is swallowed, so a
        // mismatch shows only as normal-speed paging.
        try {
            // Change the mScroller in ViewPager
            final Field scroller = ViewPager.class.getDeclaredField("n"); //"n" is field name
            Intrinsics.checkNotNullExpressionValue(scroller, "ViewPager::class.java.ge…eclaredField(\"mScroller\")");
            scroller.setAccessible(true);
            //Set your wanted scroller to ViewPager's mScroller
            scroller.set(pager, this);
        } catch (final Exception e) {
            // Reflection failed; the default scroller stays in place
        }
    }


    // Ignore the given duration and use scrollDuration
    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    // Use scrollDuration instead of the default duration
    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
