// Stand-in for Instabug, the feedback-report SDK (not served here): it keeps what the app configures and reports nothing.
package com.instabug.library;

import android.app.Application;

import com.instabug.library.invocation.InstabugInvocationEvent;

import java.util.Locale;

public final class Instabug {
    private static Locale locale = Locale.getDefault();

    private Instabug() {}

    public static void setLocale(Locale value) {
        locale = value;
    }

    public static final class Builder {
        private InstabugInvocationEvent[] events = new InstabugInvocationEvent[0];

        public Builder(Application application, String key) {
        }

        public Builder setInvocationEvents(InstabugInvocationEvent... invocationEvents) {
            events = invocationEvents;
            return this;
        }

        public Instabug build() {
            return new Instabug();
        }
    }
}
