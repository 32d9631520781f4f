// Stand-in for the feedback-report SDK (not served): it keeps what the app configures and reports nothing.
package com.feedback.sdk.core;

import android.app.Application;

import com.feedback.sdk.invocation.InvocationEvent;

import java.util.Locale;

public final class FeedbackReporter {
    private static Locale locale = Locale.getDefault();

    private FeedbackReporter() {}

    public static void setLocale(Locale value) {
        locale = value;
    }

    public static final class Builder {
        private InvocationEvent[] events = new InvocationEvent[0];

        public Builder(Application application, String key) {
        }

        public Builder setInvocationEvents(InvocationEvent... invocationEvents) {
            events = invocationEvents;
            return this;
        }

        public FeedbackReporter build() {
            return new FeedbackReporter();
        }
    }
}
