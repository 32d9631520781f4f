package com.torvatec.chargenow.storage.charging;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Remembers the remote charging session started at each EVSE until it is stopped. */
public interface ChargingPropertiesStore {
    /** timestamp is when the session started, in epoch milliseconds. */
    void saveSession(@NotNull String evseId, @NotNull String sessionId, long timestamp);

    void clearSession(@NotNull String evseId);

    @Nullable
    String getSessionId(@NotNull String evseId);

    boolean hasSessionFor(@NotNull String evseId);

    boolean hasActiveSession();

    final class DefaultImpls {
        private DefaultImpls() {}

        // Default-argument form: bit 4 of mask stamps the session with the current time.
        public static void saveSession$default(ChargingPropertiesStore store, String evseId, String sessionId, long timestamp, int mask, Object unused) {
            store.saveSession(evseId, sessionId, (mask & 4) != 0 ? System.currentTimeMillis() : timestamp);
        }
    }
}
