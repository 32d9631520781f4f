/*
 * Requests card information for a card number in three steps: it loads the current user, reads the
 * stored contract tariff from user preferences, and submits a card activation request to the
 * OpenInformer API with both. The result is a Single of the raw Retrofit response, so callers must
 * check the HTTP status themselves.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.CardActivationRequest;
import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService;
import com.torvatec.chargenow.account2.User;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.account2.UserRepository;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import rx.Single;
import rx.functions.Func1;

public final class CardRepositoryImpl implements CardRepository {
    private final OpenInformerApiAccessService apiAccessService;
    private final UserPreferences userPreferencesService;
    private final UserRepository userService;

    public CardRepositoryImpl(
            @NotNull OpenInformerApiAccessService openInformerApiAccessService,
            @NotNull UserPreferences userPreferencesService,
            @NotNull UserRepository userService) {
        super();
        this.apiAccessService = openInformerApiAccessService;
        this.userPreferencesService = userPreferencesService;
        this.userService = userService;
    }

    @Override
    @NotNull
    public Single<Response<Contract>> fetchCardInfo(@NotNull final String cardNumber) {
        // The user is loaded first because the request needs the user's OEM id. No scheduler is
        // applied here, so the work runs on whatever threads the user Single and the API call use.
        Single single = this.userService.getUser()
                .flatMap(new Func1<User, Single<? extends Response<Contract>>>() {
                    @Override
                    public final Single<? extends Response<Contract>> call(User user) {
                        // The contract is read when the user arrives, not when fetchCardInfo is
                        // called, so a contract stored in between is the one used.
                        ContractTariff contract = CardRepositoryImpl.this.userPreferencesService.getContract();
                        // The request uses the user's OEM id and the stored contract's identifier;
                        // when no contract is stored, no request is sent and the Single fails with an error.
                        return contract != null ? CardRepositoryImpl.this.apiAccessService.submitRequest(user.getOemId(), contract.getIdentifier(), new CardActivationRequest(cardNumber)) : Single.<Response<Contract>>error(new IllegalStateException("No contract stored"));
                    }
                });
        return single;
    }
}
