// Stand-in for the feedback-report SDK (not served): the gestures that would open a report.
package com.feedback.sdk.invocation;

public enum InvocationEvent {
    SHAKE, SCREENSHOT
}
