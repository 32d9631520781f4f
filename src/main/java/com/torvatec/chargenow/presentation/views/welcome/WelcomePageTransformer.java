/*
 * Animates welcome pages as the ViewPager scrolls. Each visible page is held in place against the
 * swipe and faded out, and its header, body and button placeholder are pushed down by growing
 * amounts so they trail one another. On a page whose placeholder is INVISIBLE (WelcomeFragment's
 * last page), the page alpha and the button's vertical midpoint on screen go to the optional
 * PositionListener, if one is set.
 */
package com.torvatec.chargenow.presentation.views.welcome;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonOnboarding;
import com.digitalchargingsolutions.chargenow.mini.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WelcomePageTransformer implements ViewPager.PageTransformer {
    @Nullable
    private PositionListener listener;

    @Override
    public void transformPage(@NotNull View view, float position) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView headerText = (TextView) view.findViewById(R.id.welcome_header_text);
        TextView contentText = (TextView) view.findViewById(R.id.welcome_body_text);
        DCSButtonOnboarding completeButtonPlaceholder = (DCSButtonOnboarding) view.findViewById(R.id.complete_btn_placeholder);
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // A page more than one width to the left is fully hidden.
        if (position < (float) -1) {
            view.setAlpha(0.0F);
        } else if (position <= (float) 1) {
            // Worked example: position 0.5, width 1000, height 2000 gives scaleFactor 0.5,
            // vertMargin 1000 and xPos -500. The header then moves 100, the body 125 and the
            // button about 167 pixels, and the alpha is max(0, 1 - 1) = 0.
            float scaleFactor = 1.0F - Math.abs(position);
            float vertMargin = (float) pageHeight * (1.0F - scaleFactor);
            // Shifting by -position × width cancels the pager's own sideways offset, so the page
            // stays still while it fades.
            float xPos = (float) pageWidth * -position;
            view.setTranslationX(xPos);
            Intrinsics.checkNotNullExpressionValue(headerText, "headerText");
            headerText.setTranslationY(vertMargin / 10.0F);
            Intrinsics.checkNotNullExpressionValue(contentText, "contentText");
            contentText.setTranslationY(vertMargin / 8.0F);
            Intrinsics.checkNotNullExpressionValue(completeButtonPlaceholder, "completeButtonPlaceholder");
            completeButtonPlaceholder.setTranslationY(vertMargin / 6.0F);

            // Alpha falls to 0 at |position| 0.5, so at most one page is partly visible at a time.
            view.setAlpha(Math.max(0.0F, 1.0F - Math.abs(position * (float) 2)));
            // 4 is View.INVISIBLE, the state WelcomeFragment gives the placeholder only on the
            // last page.
            if (completeButtonPlaceholder.getVisibility() == 4) {
                int[] loc = new int[2];
                completeButtonPlaceholder.getLocationOnScreen(loc);
                // loc[1] is the placeholder's top on screen; adding half its height gives its
                // vertical centre.
                int midY = loc[1] + completeButtonPlaceholder.getHeight() / 2;
                PositionListener positionListener = this.listener;
                if (positionListener != null) {
                    positionListener.onButtonPositioned(view.getAlpha(), midY);
                }
            }
        } else {
            // Pages more than one width to the right are also hidden.
            view.setAlpha(0.0F);
        }
    }

    public final void setListener(@Nullable PositionListener listener) {
        this.listener = listener;
    }
    public interface PositionListener {
        void onButtonPositioned(float alpha, int yPos);
    }

}
