package com.torvatec.chargenow.extension;

public final class IdentityKt {
    /**
     * Returns the same reference unchanged, null included. No copy is made.
     */
    public static final <T> T passThrough(T $receiver) {
        return $receiver;
    }
}
