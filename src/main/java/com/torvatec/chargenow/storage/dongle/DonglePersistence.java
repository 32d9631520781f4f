package com.torvatec.chargenow.storage.dongle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Keeps the registered telemetry dongle: its id from the service and the barcode it was registered with. */
public interface DonglePersistence {
    @Nullable
    String getDongleId();

    void saveDongleId(@NotNull String dongleId);

    void saveBarcode(@NotNull String barcode);

    /** The session token for telemetry requests: the registered dongle id, or null. */
    @Nullable
    String getSession();

    void clear();
}
