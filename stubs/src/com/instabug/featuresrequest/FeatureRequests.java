// Stand-in for Instabug's feature-request screen (not served here): showing it does nothing.
package com.instabug.featuresrequest;

public final class FeatureRequests {
    private FeatureRequests() {}

    public static void show() {
    }
}
