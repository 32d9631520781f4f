/*
 * Turns authorization results handed back to the login screen into a stream of LoginState values.
 * handleAuthResponse pushes each result into one of two relays. Intents carrying an authorization
 * response go to loginRequests, and everything else goes to errorSubject. A request emits
 * LoginInProgressState at once, then passes through the facade's activity-result handling and, if
 * that succeeds, through user verification with the locale captured at construction; it ends as
 * success, idle or a mapped error. Failed chains and error intents both go through toLoginState,
 * and getStates merges the three derived streams for the screen.
 */
package com.torvatec.chargenow.presentation.views.login;

import android.app.Activity;
import android.content.Intent;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.error.InvalidArgumentException;
import com.torvatec.chargenow.account2.AuthenticationFacade;
import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class LoginPresenterImpl implements LoginPresenter {
    private final RequestContext brandService;
    private final Observable<LoginState> errors;
    private final com.jakewharton.rxrelay.PublishRelay<Throwable> errorSubject;
    private final Observable<LoginState> loginResults;
    private final com.jakewharton.rxrelay.PublishRelay<Pair<Intent, Activity>> loginRequests;
    private final Observable<LoginState.LoginInProgressState> loginStarted;
    private final String locale;
    private final SchedulerProvider schedulerProvider;
    private final List<Observable<? extends LoginState>> sources;
    private final AuthenticationFacade userAuthenticationService;
    private final UserRepository userService;

    /**
     * Chooses the state for a failure in three steps. First, for brands whose session supports
     * password reset, an error whose message is exactly the state-mismatch text returns
     * PasswordResetState. Next, an InvalidArgumentException becomes a NoContractsError whose text
     * and button depend on the brand. Anything else, including a null error, returns IdleState.
     */
    private final LoginState toLoginState(Throwable error) {
        String str = null;
        if (this.brandService.getChargerSession().getSupportsPasswordReset()) {
            if (error != null) {
                str = error.getMessage();
            }
            if (Intrinsics.areEqual(str, "Response state param did not match request state")) {
                return LoginState.PasswordResetState.INSTANCE;
            }
        }
        LoginState loginState;
        // For example, an IOException, or a null error from an intent that carried no response,
        // ends here as IdleState.
        if (error == null || !(error instanceof InvalidArgumentException)) {
            loginState = LoginState.IdleState.INSTANCE;
        } else {
            String message;
            boolean showAddContractButton;
            switch (this.brandService.getChargerSession()) {
                case BMW_CHARGING:
                case E_CHARGE:
                case MINI:
                case HYUNDAI:
                case KIA:
                case FCA:
                case CHARGE_NOW_B2C:
                    // These seven brands get the general no-contract text and the add-contract
                    // button.
                    message = ResourceHelper.getString$default(ResourceHelper.INSTANCE,
                            com.digitalchargingsolutions.chargenow.mini.R.string.dialog_text_no_contract_linked, null, 2, null);
                    showAddContractButton = true;
                    break;
                case CHARGE_AND_FUEL:
                case ROUTING:
                case CHARGENOW_FOR_BUSINESS:
                case SIEMENS:
                    // These four brands get the dialog_text_no_contract_linked_fleets text and no
                    // add-contract button.
                    message = ResourceHelper.getString$default(ResourceHelper.INSTANCE,
                            com.digitalchargingsolutions.chargenow.mini.R.string.dialog_text_no_contract_linked_fleets, null, 2, null);
                    showAddContractButton = false;
                    break;
                default:
                    // Reached only by a brand constant not listed above, so adding a brand without
                    // extending this switch makes the error path throw.
                    throw new NoWhenBranchMatchedException();
            }
            loginState = new LoginState.NoContractsError(message, showAddContractButton);
        }
        return loginState;
    }

    @Override
    @NotNull
    public Observable<LoginState> getStates() {
        // Builds a new merged stream on every call. All three sources are delivered on the main
        // thread.
        Observable observeOn = Observable.merge(this.sources).observeOn(this.schedulerProvider.getMainScheduler());
        Intrinsics.checkNotNullExpressionValue(observeOn, "Observable.merge(sources\u2026er.getMainScheduler())");
        return observeOn;
    }

    @Override
    public void logout(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            this.userAuthenticationService.login(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void handleAuthResponse(@NotNull Intent intent, @NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both are read from the intent's extras. When no response is present, the exception,
        // which may be null, is routed to the error path.
        AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
        AuthorizationException error = AuthorizationException.fromIntent(intent);
        if (response != null) {
            // The intent and activity are paired so the flatMap in the constructor can pass both
            // to handleActivityResult.
            this.loginRequests.call(new Pair<>(intent, activity));
        } else {
            this.errorSubject.call(error);
        }
    }

    public LoginPresenterImpl(@NotNull UserRepository userService, @NotNull SchedulerProvider schedulerProvider, @NotNull RequestContext brandService, @NotNull AuthenticationFacade userAuthenticationService) {
        Intrinsics.checkNotNullParameter(userService, "userService");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(brandService, "brandService");
        Intrinsics.checkNotNullParameter(userAuthenticationService, "userAuthenticationService");
        this.userService = userService;
        this.schedulerProvider = schedulerProvider;
        this.brandService = brandService;
        this.userAuthenticationService = userAuthenticationService;
        // The default locale is read once here. verifyUser therefore sees the same string, such as
        // "en_US" for Locale.US, for the life of this presenter, even if the device locale changes
        // later.
        String locale = Locale.getDefault().toString();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault().toString()");
        this.locale = locale;
        // A PublishRelay cannot be terminated by onError or onCompleted, so these input streams
        // stay open across repeated login attempts.
        this.loginRequests = com.jakewharton.rxrelay.PublishRelay.create();
        this.errorSubject = com.jakewharton.rxrelay.PublishRelay.create();
        // Each request flows through this chain. The facade's Boolean result decides the next
        // step: true triggers verifyUser, and false skips it and emits false directly. Because
        // flatMap runs overlapping requests concurrently, results can arrive in a different order
        // from the requests.
        Observable subscribeOn = this.loginRequests.flatMap(new Func1<Pair<? extends Intent, ? extends Activity>, Observable<? extends Boolean>>() {
            @Override
            public final Observable<? extends Boolean> call(Pair<? extends Intent, ? extends Activity> request) {
                return LoginPresenterImpl.this.userAuthenticationService.handleActivityResult(request.getFirst(), request.getSecond()).toObservable();
            }
        }).flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
            @Override
            public final Observable<? extends Boolean> call(Boolean success) {
                Intrinsics.checkNotNullExpressionValue(success, "success");
                // Verification only runs after the activity result succeeded; its Boolean then
                // decides success or idle through LoginResultMapper.
                return success.booleanValue() ? LoginPresenterImpl.this.userService.verifyUser(LoginPresenterImpl.this.locale).toObservable()
                        : Observable.just(Boolean.FALSE);
            }
        }).map(LoginResultMapper.INSTANCE).onErrorReturn(new Func1<Throwable, LoginState>() {
            @Override
            public final LoginState call(Throwable error) {
                return toLoginState(error);
            }
        });
        // Subscribed at once: the screen hands its answer on right after subscribing, and a
        // subscription deferred to another thread could miss it.
        this.loginResults = subscribeOn;
        // Each request also yields LoginInProgressState straight away, without waiting for the
        // asynchronous chain above.
        Observable observable = this.loginRequests.map(LoginStartMapper.INSTANCE);
        this.loginStarted = observable;
        // Error intents skip the facade and go straight to toLoginState, so a state-mismatch
        // message here can also produce PasswordResetState.
        observable = this.errorSubject.map(new Func1<Throwable, LoginState>() {
            @Override
            public final LoginState call(Throwable error) {
                return toLoginState(error);
            }
        });
        this.errors = observable;
        // The list is built once, and every getStates call merges these same three streams.
        this.sources = CollectionsKt.listOf(new Observable[]{this.loginResults, this.loginStarted, this.errors});
    }
}
