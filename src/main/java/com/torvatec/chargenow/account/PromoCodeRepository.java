/*
 * Fetches and validates promo codes for the current user's contract through the OpenInformer API.
 * Both methods first load the user, then read the contract from preferences at that moment.
 * Without a contract they answer with an empty list or false instead of calling the API. Any error
 * in the chain, whether from loading the user or from the API, is swallowed into that same empty
 * list or false, so callers cannot tell failure from absence.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.data.openinformer.PromoCode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService;
import com.torvatec.chargenow.account2.User;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.account2.UserRepository;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.Single;
import rx.functions.Func1;

public final class PromoCodeRepository implements PromoCodeService {

   private final OpenInformerApiAccessService openInformerApiAccessService;
   private final UserPreferences userPreferencesService;
   private final UserRepository userService;

   public PromoCodeRepository(@NotNull OpenInformerApiAccessService openInformerApiAccessService, @NotNull UserPreferences userPreferencesService, @NotNull UserRepository userService) {
      Intrinsics.checkNotNullParameter(openInformerApiAccessService, "openInformerApiAccessService");
      Intrinsics.checkNotNullParameter(userPreferencesService, "userPreferencesService");
      Intrinsics.checkNotNullParameter(userService, "userService");
      this.openInformerApiAccessService = openInformerApiAccessService;
      this.userPreferencesService = userPreferencesService;
      this.userService = userService;
   }

   /**
     * fetch from backend
     */
   @Override
   @NotNull
    public Single<List<PromoCode>> getPromoCodes() {
        // The user supplies the OEM id and the preferences supply the contract identifier; both
        // are needed for the API call.
        Single single = this.userService.getUser().flatMap((Func1)(new Func1<User, Single<? extends List<? extends PromoCode>>>() {

           @Override
           public final Single<List<PromoCode>> call(User it) {
              ContractTariff contract = PromoCodeRepository.this.userPreferencesService.getContract();
              Single result;
              if (contract != null) {
                 // Only codes whose status is VALID survive the filter, so expired or otherwise
                 // flagged codes never reach the caller.
                 result = PromoCodeRepository.this.openInformerApiAccessService.getPromoCodes(it.getOemId(), contract.getIdentifier()).map((Func1)PromoCodeValidFilter.INSTANCE);
                 // If the API returned no Single, control falls through to the empty-list result
                 // below.
                 if (result != null) {
                    return result;
                 }
              }

              // Used when there is no contract, so no request is made.
              result = Observable.just(CollectionsKt.emptyList()).toSingle();
              return result;
           }
        })).onErrorReturn((Func1)EmptyListOnErrorFunc.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(single, "userService.getUser()\n  …istOf()\n                }");
        return single;
    }

   @Override
   @NotNull
    public Single<Boolean> validatePromoCodes(@NotNull final List<String> promoCodes) {
        // Throws at call time on a null list, before any stream is built.
        Intrinsics.checkNotNullParameter(promoCodes, "promoCodes");
        Single single = this.userService.getUser().flatMap((Func1)(new Func1<User, Single<? extends Boolean>>() {

           @Override
           public final Single<Boolean> call(User it) {
              ContractTariff contract = PromoCodeRepository.this.userPreferencesService.getContract();
              Single result;
              if (contract != null) {
                 // The whole list is sent in one request unchanged, and the Boolean that comes
                 // back is passed through as is.
                 result = PromoCodeRepository.this.openInformerApiAccessService.checkStatus(it.getOemId(), contract.getIdentifier(), promoCodes);
                 if (result != null) {
                    return result;
                 }
              }

              // Without a contract the answer is false, the same value an error produces.
              result = Observable.just(Boolean.valueOf(false)).toSingle();
              return result;
           }
        })).onErrorReturn((Func1)FalseOnErrorFunc.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(single, "userService.getUser()\n  …  false\n                }");
        return single;
    }
}
