/*
 * Maps each login-state emission to a display mode for content: LIST, LOGIN or HIDDEN. The choice
 * depends on whether the user is logged in and on the current brand from the request context. For
 * the business brand it also depends on the company code of the stored session. Brand and session
 * are read inside the mapping function, so changes to them show up on the next login-state
 * emission, not when the stream is built.
 */
package com.torvatec.chargenow.account;

import org.jetbrains.annotations.NotNull;

import com.torvatec.chargenow.data.openinformer.TariffStore;
import com.torvatec.chargenow.data.openinformer.UserParameters;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.account2.AuthenticationFacade;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

public final class ContentVisibilityProvider implements ViewModeStream {

   private final AuthenticationFacade authService;
   /**
    * Only read for the business brand, to find the company code of the stored session.
    */
   private final TariffStore userContractsPersistence;
   /**
    * Queried once per emission for the active brand that selects the switch branch.
    */
   private final RequestContext brandService;

   /**
    * Each argument is checked first, so a null dependency throws at construction instead of later
    * inside the stream.
    */
   public ContentVisibilityProvider(@NotNull AuthenticationFacade userAuthenticationService, @NotNull TariffStore userContractsPersistence, @NotNull RequestContext brandService) {
      Intrinsics.checkNotNullParameter(userAuthenticationService, "userAuthenticationService");
      Intrinsics.checkNotNullParameter(userContractsPersistence, "userContractsPersistence");
      Intrinsics.checkNotNullParameter(brandService, "brandService");
      this.authService = userAuthenticationService;
      this.userContractsPersistence = userContractsPersistence;
      this.brandService = brandService;
   }

   @Override
   @NotNull
    public Observable<DisplayMode> observeViewMode() {
        // One DisplayMode is produced per authentication emission, with no de-duplication, so
        // repeated identical login states yield repeated identical modes.
        Observable observable = this.authService.observeAuthenticated().map((Func1)(new Func1<Boolean, DisplayMode>() {

           @Override
           public final DisplayMode call(Boolean isLoggedIn) {
              DisplayMode displayMode;
              if (isLoggedIn) {
                 switch(ContentVisibilityProvider.this.brandService.getChargerSession()) {
                 // These ten brands show the list whenever the user is logged in, with no further
                 // lookup.
                 case BMW_CHARGING:
                 case E_CHARGE:
                 case ROUTING:
                 case CHARGE_AND_FUEL:
                case MINI:
                case SIEMENS:
                case HYUNDAI:
                 case FCA:
                 case KIA:
                 case CHARGE_NOW_B2C:
                    displayMode = DisplayMode.LIST;
                    break;
                  // Unlike the other brands, the business brand needs a stored session whose
                  // company code is in an allowed set before the list is shown.
                  case CHARGENOW_FOR_BUSINESS:
                     // Business users only see the list for these company codes
                     String companyCodeId = null;
                     // The session may be absent; a null session leaves companyCodeId null and the
                     // code below ends at HIDDEN.
                     UserParameters userParameters = ContentVisibilityProvider.this.userContractsPersistence.getSession();

                      if (userParameters != null) {
                          companyCodeId = userParameters.getCompanyCodeId();
                      }
                     if (companyCodeId != null)
                         switch (companyCodeId.hashCode()) {
                             case 2461655:
                                 if (companyCodeId.equals("POME")) {
                                     displayMode = DisplayMode.LIST;
                                     return displayMode;
                                 }
                             case -1012982323:
                                 if (companyCodeId.equals("ALPHABET_DE")) {
                                     displayMode = DisplayMode.LIST;
                                     return displayMode;
                                 }
                         }
                     // Reached for a null session, a null company code, or any code other than the
                     // two accepted ones.
                     displayMode = DisplayMode.HIDDEN;
                     break;
                 // Brands not listed above throw here; inside RxJava's map the exception becomes
                 // an onError and ends the stream.
                 default:
                     throw new NoWhenBranchMatchedException();
                 }
              } else {
                  // Logged-out path: consumer brands get LOGIN, the business brand gets HIDDEN.
                  switch (brandService.getChargerSession()) {
                      case BMW_CHARGING:
                      case E_CHARGE:
                      case ROUTING:
                      case CHARGE_AND_FUEL:
                     case MINI:
                     case SIEMENS:
                     case HYUNDAI:
                      case FCA:
                      case KIA:
                      case CHARGE_NOW_B2C:
                    displayMode = DisplayMode.LOGIN;
                    return displayMode;
                  case CHARGENOW_FOR_BUSINESS:
                     // The business brand hides content while logged out, whatever the session
                     // holds.
                     displayMode = DisplayMode.HIDDEN;
                     return displayMode;
                 default:
                     throw new NoWhenBranchMatchedException();


                  }
                  }

              // Reached only through the breaks of the logged-in branch, carrying LIST or HIDDEN.
              return displayMode;
           }
        }));
        // Throws if map returned null; the string is only the failure message.
        Intrinsics.checkNotNullExpressionValue(observable, "userAuthenticationServic…}\n            }\n        }");
        return observable;
    }

}
