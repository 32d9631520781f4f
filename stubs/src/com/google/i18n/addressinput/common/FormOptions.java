// Stand-in for libaddressinput's common part (not served on Maven Central): form options, here
// always the defaults.
package com.google.i18n.addressinput.common;

public final class FormOptions {
    public Snapshot createSnapshot() {
        return new Snapshot();
    }

    public static final class Snapshot {
    }
}
