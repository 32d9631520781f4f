/*
 * Resolves the signed-in user's identity, profile and charging contract as RxJava Singles, and
 * caches the results in a TariffStore. getUserId reads a user id from a claim in the OEM auth
 * token, and the other public calls start from it. verifyUser turns that id into user parameters
 * for the brand, saves them as the session, picks one contract, adds tariff labels, saves the
 * tariff and stores a display name. getUser and getUserInfo read that saved session and fail when
 * it is absent, so they depend on an earlier successful verifyUser. Most error paths call
 * clearUser, which runs the logout action and wipes the store.
 */
package com.torvatec.chargenow.account2

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.torvatec.chargenow.app.config.AppBrand
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.authorization.OemAuthenticationService
import com.torvatec.chargenow.authorization.TokenSource
import com.torvatec.chargenow.data.error.GenericRuntimeException
import com.torvatec.chargenow.data.error.InvalidArgumentException
import com.torvatec.chargenow.data.openinformer.Contract
import com.torvatec.chargenow.data.openinformer.ContractTariff
import com.torvatec.chargenow.data.openinformer.TariffLabel
import com.torvatec.chargenow.data.openinformer.TariffStore
import com.torvatec.chargenow.data.openinformer.UserParameters
import com.torvatec.chargenow.data.openinformer.UserProfile
import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService
import retrofit2.HttpException
import rx.Single
import rx.functions.Func1

/**
 * userIdClaim is the name of the JWT claim that getUserId reads, and brandService's charger
 * session decides how verifyUser loads user parameters.
 */
class UserContractRepository(
    private val accessService: TokenSource,
    private val oemAuthenticationService: OemAuthenticationService,
    private val openInformerService: OpenInformerApiAccessService,
    private val userContractsPersistence: TariffStore,
    private val brandService: RequestContext,
    private val userIdClaim: String
    ) : UserRepository {

    override fun clearUser() {
        oemAuthenticationService.getLogoutAction().execute()
        userContractsPersistence.clear()
    }

    override fun getUserInfo(): Single<UserInfo> {
        return getUser().flatMap { user ->
            openInformerService.getAccount(user.oemId, user.userId).map { userProfile ->
                val tariff = userContractsPersistence.getTariff()
                // Uses the trimmed first and last name from the account address, or the cached
                // tariff's identifier when no usable name exists; any non-null result is saved
                // through setTariffId.
                val name = formatDisplayName(userProfile.getAddress(), tariff?.getIdentifier())
                if (name != null) {
                    userContractsPersistence.setTariffId(name)
                }
                UserInfo(
                    user,
                    userProfile.getAccountType(),
                    name
                )
            }.doOnError { throwable ->
                if ((throwable is HttpException) && ((throwable as HttpException).code())  ==  401) {
                    // Only an HTTP 401 logs the user out and wipes the store; doOnError does not
                    // consume the error, so the subscriber still receives it.
                    clearUser()
                }
            }
        }
    }

    override fun verifyUser(currentLocale: String): Single<Boolean> {
        return getUserId()
            .flatMap { userId ->
                when(brandService.getChargerSession()) {
                    // BMW and MINI build parameters from the account address, with the brand
                    // string as oemId; every other listed brand fetches the profile directly. The
                    // when has no else branch, so each brand value must appear here for it to
                    // compile.
                    AppBrand.BMW_CHARGING -> loadUserParametersForBrand(userId, "BMW")
                    AppBrand.MINI -> loadUserParametersForBrand(userId, "MINI")
                    AppBrand.CHARGE_NOW_B2C,
                    AppBrand.CHARGENOW_FOR_BUSINESS,
                    AppBrand.E_CHARGE,
                    AppBrand.ROUTING,
                    AppBrand.CHARGE_AND_FUEL,
                    AppBrand.SIEMENS,
                    AppBrand.HYUNDAI,
                    AppBrand.KIA,
                    AppBrand.FCA -> loadUserParameters(userId)
                }
            }.doOnSuccess { userParameters ->
                userContractsPersistence.setSession(userParameters)
            }.flatMap { userParameters ->
                loadContract(userParameters, currentLocale).flatMap { contractInfo ->
                    refreshContractToken(userParameters, contractInfo).map(ConstantContractMapper(contractInfo))
                }
            }.map(NonNullContractFilter)
            .doOnError {
            // Any failure in the chain clears the user, so a failed getUserId clears twice. On
            // success the stream emits true, because the final filter maps the non-null tariff to
            // true.
            clearUser()
        }
    }

    /**
     * Returns logged in user, may be executed only if there is a logged in user (otherwise throws)
     */
    override fun getUser(): Single<User> {
        // The session comes only from the store and is never fetched here, so a store without a
        // session yields IllegalStateException.
        return getUserId().flatMap { userId ->
            val userParameters = userContractsPersistence.getSession()

            if (userParameters != null) {
                Single.just(userParameters)
            } else {
                Single.error<UserParameters>(IllegalStateException("No contract information."))
            }
        }.map(UserParametersToUserInfoMapper).doOnError { throwable ->
            if ((throwable is HttpException) && throwable.code() == 401) {
                clearUser()
            }
        }
    }

    /**
     * Copies userId, oemId and companyCodeId, in that order, into the User constructor.
     */
    private object UserParametersToUserInfoMapper : Func1<UserParameters, User> {
        override fun call(t: UserParameters): User {
            return User(t.userId, t.oemId, t.companyCodeId)
        }
    }

    private fun loadUserParameters(userId: String): Single<UserParameters> {
        return openInformerService.getProfile(userId)
    }

    private object ContractToTariffMapper : Func1<Contract, ContractTariff> {
        override fun call(t: Contract): ContractTariff {
            return ContractTariff(t)
        }
    }

    /**
     * Drops the Unit from refreshContractToken and re-emits the already loaded tariff, so
     * verifyUser continues only after the display name has been stored.
     */
    private class ConstantContractMapper(val contract: ContractTariff) : Func1<Unit, ContractTariff> {
        override fun call(t: Unit): ContractTariff {
            return contract
        }

    }

    /**
     * Turns the tariff into the Boolean result of verifyUser: true for any non-null value.
     */
    private object NonNullContractFilter : Func1<ContractTariff?, Boolean> {
        override fun call(t: ContractTariff?): Boolean {
            return t != null
        }
    }

    // Keeps the contract without tariff labels when loading the tariff fails
    private class FallbackTariffOnError(val contract: Contract): Func1<kotlin.Throwable, Single<out Contract>> {
        override fun call(exception: kotlin.Throwable?): Single<out Contract> {
            if (exception is HttpException) {
                exception.code()
            }
            return Single.just(contract)
        }
    }


    /**
     * Puts ACTIVE contracts first, then orders by ascending validFrom. For example, inactive A
     * (validFrom 1), active B (5) and active C (3) sort to C, B, A, so C is chosen. An empty list
     * throws InvalidArgumentException, which fails the calling Single.
     */
    private fun selectActiveContract(candidates: List<Contract>): Contract {
        // The sort works on a copy, so the caller's list keeps its order.
        val contracts = candidates.toMutableList()
        if (candidates.isEmpty()) {
            throw InvalidArgumentException()
        }

        contracts.sortWith(compareBy({
            if (it.contractState == Contract.ContractState.ACTIVE) { 0 } else { 1 }
        }, { it.validFrom }))

        return contracts.get(0)
    }

    private class CountryCodeUserParametersMapper(private val oemId: String,
                                                  private val userId: String) : Func1<UserProfile, UserParameters> {

        /**
         * companyCodeId is oemId, an underscore and the address country code, so brand "MINI" with
         * country "DE" gives "MINI_DE". A null profile, address or country code throws, which
         * fails the Single.
         */
        override fun call(userProfile: UserProfile?): UserParameters {
            val companyCode = userProfile?.getAddress()?.getCountryCode() ?: throw Exception("No country code found.")
            return UserParameters(oemId + "_" + companyCode,
                oemId,
                userId
                )
        }
    }

    private fun loadUserParametersForBrand(userId: String, brand: String): Single<UserParameters> {
        return openInformerService.getAccount(brand, userId).map(CountryCodeUserParametersMapper(brand, userId))
    }

    /**
     * Lists the user's contracts, selects one, attaches tariff labels, wraps it as a
     * ContractTariff and saves it before emitting.
     */
    private fun loadContract(userParameters: UserParameters, locale: String): Single<ContractTariff> {
        val userInfo = User(userParameters.userId, userParameters.oemId, userParameters.companyCodeId)
        return openInformerService
            .listVehicles(userInfo)
            .map { contracts ->
                selectActiveContract(contracts)
            }.flatMap { contract: Contract ->
                loadTariffForContract(userInfo, contract, locale)
            }.map(ContractToTariffMapper)
            .doOnSuccess { tariff ->
                userContractsPersistence.setTariff(tariff)
            }
    }

    /**
     * Fetches the account again only to compute and store the display name; the emitted value is
     * Unit.
     */
    private fun refreshContractToken(userParameters: UserParameters, tariff: ContractTariff?): Single<Unit> {
        return openInformerService.getAccount(userParameters.oemId, userParameters.userId).map { userProfile ->
            val name = formatDisplayName(userProfile.getAddress(), tariff?.getIdentifier())
            if (name != null) {
                userContractsPersistence.setTariffId(name)
            }
        }
    }

    /**
     * The error fallback returns the unlabelled contract, so a failed tariff lookup never fails
     * verifyUser.
     */
    private fun loadTariffForContract(user: User, contract: Contract, locale: String): Single<Contract> {
        return openInformerService.fetchDetails(user, contract.tariffId, locale)
            .map { tariffLabel ->
                applyTariffToContract(tariffLabel, contract)
            }
            .onErrorResumeNext(FallbackTariffOnError(contract))
    }

    /**
     * Changes the given contract in place and returns the same instance.
     */
    private fun applyTariffToContract(label : TariffLabel, result: Contract) : Contract {
        result.setTariffName(label.getFullName())
        result.setTariffShortName(label.getShortName())
        return result
    }

    /**
     * For first name " Ann " and last name null the result is "Ann". When both names are null or
     * blank the fallback is returned, and it may be null.
     */
    fun formatDisplayName(address: UserProfile.Address?, fallback: String?) : String? {
        val name = listOfNotNull(address?.getFirstName(), address?.getLastName()).map{ it.trim() }.filterNot { it.isBlank() }.joinToString(" ")
        if (!name.isBlank()) {
            return name
        }
        return fallback
    }

    /**
     * Will always return a valid userId or produce onError event
     */
    fun getUserId(): Single<String> {
        // Decodes the OEM auth token and reads the configured claim as a string. A missing claim
        // or a malformed token becomes GenericRuntimeException, and any error, including one from
        // getOemTokens, clears the user.
        return accessService.getOemTokens()
                .flatMap { tokenInfo ->
                    try {
                        val jwt = JWT(tokenInfo.oemAuthToken).getClaim(userIdClaim).asString()

                        if (jwt != null) {
                            Single.just(jwt)
                        } else  {
                            Single.error(GenericRuntimeException("Unable to extract userId from accessToken."))
                        }
                    } catch (e: DecodeException) {
                        Single.error(GenericRuntimeException(e))
                    }
                }.doOnError { throwable ->
                    clearUser()
                }
    }
}
