/*
 * Supplies endpoint addresses and sign-in settings, all read from Android string resources.
 * Service URLs are getBaseUrl plus a fixed versioned path, so one resource entry moves every such
 * service at once, while a few standalone base URLs read their own entries. Methods without a
 * parameter read through the shared ResourceHelper instance; the others read from the Resources
 * the caller passes in. Two settings are comma-separated lists, parsed into a map and a list, and
 * entries that don't have the expected shape are dropped.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.res.Resources;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ApiConfig {
    /**
     * Reads the same resource that getClientCredentialsAuthorizationResourceUri returns, but
     * through ResourceHelper's shared instance rather than a caller's Resources, with
     * ResourceHelper's optional second argument left at its default.
     */
    private final String getBaseUrl() {
        return ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.CLIENT_CREDENTIALS_AUTHORIZATION_RESOURCE_URI, null, 2, null);
    }
    
    
    @NotNull
    public final String getPoiDataUrl() {
        // Plain concatenation with nothing trimmed at the joint, so a base resource that already
        // ends in a slash yields a double slash before public; the same holds for every path
        // appended to getBaseUrl below.
        return getBaseUrl() + "/public/poi-data/v2/";
    }
    
    @NotNull
    public final String getClientCredentialsAuthorizationResourceUri(@NotNull Resources resources) {
        String value = resources.getString(R.string.CLIENT_CREDENTIALS_AUTHORIZATION_RESOURCE_URI);
        return value;
    }
    
    @NotNull
    public final String getClientCredentialsGrantClientId(@NotNull Resources resources) {
        String value = resources.getString(R.string.CLIENT_CREDENTIALS_GRANT_CLIENTID);
        return value;
    }
    
    @NotNull
    public final String getClientCredentialsGrantClientSecret(@NotNull Resources resources) {
        String value = resources.getString(R.string.CLIENT_CREDENTIALS_GRANT_CLIENT_SECRET);
        return value;
    }
    
    @NotNull
    public final String getPoiAvailabilityUrl() {
        return getBaseUrl() + "/public/poi-availability/v2/";
    }
    
    @NotNull
    public final Map<String, String> getOpenIdAdditionalParameters(@NotNull Resources resources) {
        String value = resources.getString(R.string.OPENIDCONNECT_ADDITIONAL_PARAMETERS);
        // Splits on every comma with no trimming and no limit. An empty resource yields one empty
        // entry, which fails the two-part test and leaves the map empty.
        List entries = StringsKt.split(value, new String[]{","}, false, 0);
        Map map = (Map)(new HashMap());
        Iterable iterable = (Iterable)entries;
        String prefix = "Invalid open id connect additional param: ";
        Iterator iterator = iterable.iterator();
        while(iterator.hasNext()) {
            Object next = iterator.next();
            
            String entry = (String)next;
            // Each entry must hold exactly one colon. For example, prompt:login becomes key prompt
            // with value login, while a:b:c splits into three parts and is skipped, as is any
            // value that itself contains a colon. A space after a comma stays part of the key, and
            // a repeated key keeps the last value put.
            List parts = StringsKt.split(entry, new String[]{":"}, false, 0);
            if(parts.size() == 2) {
                map.put(parts.get(0), parts.get(1));
            }
            else {
                // The message is built but not reported; the entry is skipped.
                String message = prefix + entry;
            }
        }
        return map;
    }
    
    @NotNull
    public final String getOpenIdAuthorizationEndpoint(@NotNull Resources resources) {
        String value = resources.getString(R.string.OPENIDCONNECT_AUTHORIZATION_ENDPOINT);
        return value;
    }
    
    @NotNull
    public final String getOpenIdClientId(@NotNull Resources resources) {
        String value = resources.getString(R.string.OPENIDCONNECT_CLIENTID);
        return value;
    }
    
    @NotNull
    public final String getOpenIdIssuer(@NotNull Resources resources) {
        String value = resources.getString(R.string.OPENIDCONNECT_ISSUER);
        return value;
    }
    
    @NotNull
    public final List<String> getOpenIdScopes(@NotNull Resources resources) {
        String value = resources.getString(R.string.OPENIDCONNECT_SCOPE);
        // Scopes keep their resource order and any duplicates. Names are compared exactly, so a
        // leading space or a different letter case sends the entry to the default branch.
        List entries = StringsKt.split(value, new String[]{","}, false, 0);
        ArrayList scopes = new ArrayList();
        Iterable iterable = (Iterable)entries;
        String prefix = "Invalid open id connect scope: ";
        Iterator iterator = iterable.iterator();
        while(iterator.hasNext()) {
            Object next = iterator.next();
            
            String scope = (String)next;
            switch(scope) {
                // Placeholder entry, replaced by the client ID resource value:
                // openid,openIdConnectClientId,foo gives openid and then the client ID, with foo
                // dropped.
                case "openIdConnectClientId": {
                    String clientId = resources.getString(R.string.OPENIDCONNECT_CLIENTID);
                    scopes.add(clientId);
                    continue;
                }
                case "openid": {
                    scopes.add(scope);
                    continue;
                }
                case "profile": {
                    scopes.add(scope);
                    continue;
                }
                case "email": {
                    scopes.add(scope);
                    continue;
                }
                case "offline_access": {
                    scopes.add(scope);
                    continue;
                }
                case "address": {
                    scopes.add(scope);
                    continue;
                }
                case "phone": {
                    scopes.add(scope);
                    continue;
                }
                // Each recognised case ends in continue, so only unmatched entries reach the lines
                // after the switch.
                default:
                    break;
            }
            
            // The message is built but not reported; the scope is skipped.
            String message = prefix + scope;
        }
        // An empty resource gives an empty list, because its single empty entry matches no case.
        return ((List)scopes);
    }
    
    @NotNull
    public final String getOpenIdSecret(@NotNull Resources resources) {
        String value = resources.getString(R.string.OPENIDCONNECT_SECRET);
        return value;
    }
    
    @NotNull
    public final String getOpenIdTokenEndpoint(@NotNull Resources resources) {
        String value = resources.getString(R.string.OPENIDCONNECT_TOKEN_ENDPOINT);
        return value;
    }
    
    @NotNull
    public final String getOpenIdRedirectUrl(@NotNull Resources resources) {
        String value = resources.getString(R.string.OPENIDCONNECT_REDIRECTURL);
        return value;
    }
    
    @NotNull
    public final String getOpenIdUserIdClaim(@NotNull Resources resources) {
        String value = resources.getString(R.string.OPENIDCONNECT_USER_ID_CLAIM);
        return value;
    }
    
    @NotNull
    public final String getCustomerDataV2Url() {
        return getBaseUrl() + "/private/customer-data/v2/";
    }
    
    @NotNull
    public final String getCustomerDataV3Url() {
        return getBaseUrl() + "/private/customer-data/v3/";
    }
    
    @NotNull
    public final String getPoiStaticDataUrl() {
        return getBaseUrl() + "/public/poi-static-data/v1/";
    }
    
    @NotNull
    public final String getUserContentPrivateUrl() {
        return getBaseUrl() + "/private/user-content/v1/";
    }
    
    @NotNull
    public final String getCustomerServiceUrl() {
        return getBaseUrl() + "/public/customer-service/v3/";
    }
    
    @NotNull
    public final String getUserContentPublicUrl() {
        return getBaseUrl() + "/public/user-content/v1/";
    }
    
    @NotNull
    public final String getPoiRemoteControlUrl() {
        return getBaseUrl() + "/private/poi-remote-control/v3/";
    }
    
    /**
     * The private and public keys come from separate resources, and this class does not pair them
     * with the private or public service paths.
     */
    @NotNull
    public final String getSubscriptionKeyPrivate(@NotNull Resources resources) {
        String value = resources.getString(R.string.SUBSCRIPTION_KEY_PRIVATE);
        return value;
    }
    
    @NotNull
    public final String getSubscriptionKeyPublic(@NotNull Resources resources) {
        String value = resources.getString(R.string.SUBSCRIPTION_KEY_PUBLIC);
        return value;
    }
    
    /**
     * Unlike the service URLs above, this getter and the three after it read complete base URLs
     * from their own resources, with no path appended and no link to getBaseUrl.
     */
    @NotNull
    public final String getPoiApiBaseUrl() {
        return ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.POI_API_BASE_URL, null, 2, null);
    }
    
    @NotNull
    public final String getIternioUrl() {
        return ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.TRIP_PLANNING_BASE_URL, null, 2, null);
    }
    
    @NotNull
    public final String getGoogleMapsUrl() {
        return ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.MAP_DIRECTIONS_BASE_URL, null, 2, null);
    }
    
    @NotNull
    public final String getMicrosoftLoginUrl() {
        return ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.LOGIN_BASE_URL, null, 2, null);
    }
}
