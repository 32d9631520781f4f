/*
 * Declares the OEM sign-in side of authorization. A Single reports whether a user is logged in,
 * and login and logout come back as AuthAction objects that do nothing until execute is called. An
 * OEM access token and subscription key are exposed, which OemDcsTokenSource pairs with DCS
 * tokens.
 */
package com.torvatec.chargenow.authorization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Single;
import rx.SingleEmitter;

public interface OemAuthenticationService {
  public final class AuthActionSingleton {
        static final OemAuthenticationService.AuthActionSingleton INSTANCE = new OemAuthenticationService.AuthActionSingleton();

        private AuthActionSingleton() {
        }
    }

  @NotNull
  Single<Boolean> checkLoggedIn();

  @NotNull
  OemAuthenticationService.AuthAction loginFromActivity(@NotNull Activity activity);

  @NotNull
  OemAuthenticationService.AuthAction loginFromIntent(@NotNull Intent intent, @Nullable SingleEmitter<Boolean> resultEmitter, @NotNull Context context);

    @NotNull
    OemAuthenticationService.AuthAction getLogoutAction();

    @NotNull
    Single<String> getOemAccessToken();

    @NotNull
    String getOemSubscriptionKey();


    public interface AuthAction {
        void execute();
    }

    /**
     * Interface fields are implicitly public static final, so initialize runs once when the
     * interface is initialized, and this value is always true.
     */
    boolean initialized = initialize();

    static boolean initialize(){
      OemAuthenticationService.AuthActionSingleton singleton = OemAuthenticationService.AuthActionSingleton.INSTANCE;
      return true;
    }
}
