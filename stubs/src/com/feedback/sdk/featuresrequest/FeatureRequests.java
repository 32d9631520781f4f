// Stand-in for the feedback-report SDK's feature-request screen (not served): showing it does nothing.
package com.feedback.sdk.featuresrequest;

public final class FeatureRequests {
    private FeatureRequests() {}

    public static void show() {
    }
}
