// Stand-in for Instabug (not served here): the gestures that would open a report.
package com.instabug.library.invocation;

public enum InstabugInvocationEvent {
    SHAKE, SCREENSHOT
}
