package com.torvatec.chargenow.authorization;

import org.jetbrains.annotations.NotNull;

import rx.Single;

public interface DcsAuthorizationService {

    /**
     * Provides an access token for authorization.
     *
     * @return Single&lt;String&gt; containing the access token
     */
    @NotNull
    Single<String> getAccessToken();

  /**
   * Returned synchronously, unlike getAccessToken.
   */
  @NotNull
    String getSubscriptionKey();

    /**
     * Clears currently stored access token
     */
    void clearAuthorization();
}
