/*
 * Shows one onboarding page. The arguments from Companion.newInstance give the page index and a
 * last-page flag. onCreateView looks up that index in the injected brandService's onboarding keys
 * to fill the header and body texts, and the prev and next views forward clicks to the host
 * Context when it implements Listener. brandService must be set by the Dagger call in onCreate
 * before onCreateView runs, or onCreateView throws.
 */
package com.torvatec.chargenow.presentation.views.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.app.config.AppBrand;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonOnboarding;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WelcomeFragment extends Fragment {
    public static final WelcomeFragment.Companion companion = new WelcomeFragment.Companion((DefaultConstructorMarker) null);
    /**
     * Public so the package's injector can assign it; read only in onCreateView.
     */
    @NotNull
    public RequestContext brandService;
    /**
     * Comes from the arguments key "lastWelcomePage"; it is false when there are no arguments.
     */
    private boolean lastPage;
    /**
     * Index into the onboarding key list; it stays 0 when there are no arguments.
     */
    private int pageIndex;
    private WelcomeFragment.Listener listener;
    private HashMap viewCache;
    /**
     * Static accessor the click handlers use to read the listener field when a click happens.
     */
    public static final Listener getListener(WelcomeFragment listener){
        return listener.listener;
    }
    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // A host that does not implement Listener is tolerated: the cast failure is swallowed,
        // listener stays as it was, and clicks then do nothing if it is null.
        try {
            this.listener = (WelcomeFragment.Listener) context;
        } catch (ClassCastException e) {
        }

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so that brandService is filled before onCreateView reads it.
        DaggerInjector.Companion.getInstance().getAppComponent().injectWelcomeFragment(this);
    }

    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing key yields 0 or false, so a bundle without these keys shows the first page
            // as a page that is not the last.
            this.pageIndex = arguments.getInt("welcomePageIndex");
            this.lastPage = arguments.getBoolean("lastWelcomePage");
        }

        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        TextView headerText = (TextView) view.findViewById(R.id.welcome_header_text);
        TextView bodyText = (TextView) view.findViewById(R.id.welcome_body_text);
        DCSButtonOnboarding completeButtonPlaceholder = (DCSButtonOnboarding) view.findViewById(R.id.complete_btn_placeholder);
        // INVISIBLE keeps the placeholder's space on the last page. WelcomePageTransformer checks
        // for exactly that visibility (4) before it reports the button's position. GONE on other
        // pages removes the space.
        if (this.lastPage) {
            completeButtonPlaceholder.setVisibility(View.INVISIBLE);
        } else {
            completeButtonPlaceholder.setVisibility(View.GONE);
        }

        RequestContext brandService = this.brandService;
        if (brandService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("brandService");
            throw null;
        }
        // getOrNull returns null when the index is out of range; with 3 keys and pageIndex 3 the
        // texts keep their layout defaults.
        AppBrand.OnboardingPair localOnboardingPair = CollectionsKt.getOrNull(brandService.getChargerSession().getOnboardingKeys(), this.pageIndex);
        if (localOnboardingPair != null) {


            headerText.setText(localOnboardingPair.getTitleId());
            bodyText.setText(localOnboardingPair.getContentId());
        }

        View prevPage = (View) view.findViewById(R.id.prev_page);
        View nextPage = (View) view.findViewById(R.id.next_page);
        prevPage.setOnClickListener( new View.OnClickListener(){
            public final void onClick(View it){
                // The listener is read at click time, so clicks only reach a host that implements
                // Listener.
                Listener listener = WelcomeFragment.getListener(WelcomeFragment.this);
                if (listener != null) {
                    listener.onPreviousPage();
                }
            }
        } );
        nextPage.setOnClickListener(new View.OnClickListener(){
         public final  void onClick(View it){
             Listener listener = WelcomeFragment.getListener(WelcomeFragment.this);
             if (listener != null) {
                 listener.onNextPage();
             }

            }

        });

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }


    /**
     * Empties viewCache only if it exists; called from onDestroyView.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * The host Activity implements this to move the pager back or forward.
     */
    public interface Listener {
        void onPreviousPage();

        void onNextPage();
    }

    public static final class Companion {
        @NotNull
        public final WelcomeFragment newInstance(int pageIndex, boolean lastPage) {
            Bundle bundle = new Bundle();
            bundle.putInt("welcomePageIndex", pageIndex);
            bundle.putBoolean("lastWelcomePage", lastPage);
            WelcomeFragment fragment = new WelcomeFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        /**
         * Only exists so the static companion field can be built from outside the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
