/*
 * Wraps the list of charge point availabilities read from the "DCSChargePointDynStatusResponse"
 * key and derives from it per-state counts and one overall ChargePointStatus. Each count method
 * walks the whole list on every call and nothing is cached, so getStatus and toString re-iterate
 * the list several times. The list is kept by reference exactly as handed to the constructor.
 */
package com.torvatec.chargenow.data.dynamicdata;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ChargePointsStatus {

    @SerializedName("DCSChargePointDynStatusResponse")
    @NotNull
    private final List<ChargePointAvailability> availabilities;

    public ChargePointsStatus(@NotNull List<ChargePointAvailability> availabilities) {
        // A null list is rejected here with an exception, so later methods can iterate without a
        // null check.
        Intrinsics.checkNotNullParameter(availabilities, "availabilities");
        this.availabilities = availabilities;
    }

    @NotNull
    public final List<ChargePointAvailability> getAvailabilities() {
        return this.availabilities;
    }

    public final int countAvailable() {
        List<ChargePointAvailability> list = this.availabilities;
        int count = 0;
        // A List is always a Collection, so this only skips the loop when the list is empty, and
        // the method then returns 0.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<ChargePointAvailability> iterator = list.iterator();
            while (iterator.hasNext()) {
                ChargePointAvailability availability = iterator.next();
                boolean matches = true;
                if (availability.getOperationalState() != OperationalState.AVAILABLE) {
                    matches = false;
                }
                // The count grows only for matching entries, and a negative value after the
                // increment means the int wrapped past Integer.MAX_VALUE, which is reported
                // through CollectionsKt.throwCountOverflow instead of returning a wrong count.
                if (matches && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return count;
    }

    public final int countCharging() {
        List<ChargePointAvailability> list = this.availabilities;
        int count = 0;
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<ChargePointAvailability> iterator = list.iterator();
            while (iterator.hasNext()) {
                ChargePointAvailability availability = iterator.next();
                boolean matches = true;
                // Same counting loop as countAvailable, but it matches CHARGING.
                if (availability.getOperationalState() != OperationalState.CHARGING) {
                    matches = false;
                }
                if (matches && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return count;
    }

    public final int countOffline() {
        List<ChargePointAvailability> list = this.availabilities;
        int count = 0;
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<ChargePointAvailability> iterator = list.iterator();
            while (iterator.hasNext()) {
                ChargePointAvailability availability = iterator.next();
                boolean matches = true;
                // Same counting loop, matching OFFLINE; getStatus compares this count with the
                // total to detect OUT_OF_ORDER.
                if (availability.getOperationalState() != OperationalState.OFFLINE) {
                    matches = false;
                }
                if (matches && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return count;
    }

    public final int countReserved() {
        List<ChargePointAvailability> list = this.availabilities;
        int count = 0;
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<ChargePointAvailability> iterator = list.iterator();
            while (iterator.hasNext()) {
                ChargePointAvailability availability = iterator.next();
                boolean matches = true;
                // Same counting loop, matching RESERVED; getStatus never reads this count.
                if (availability.getOperationalState() != OperationalState.RESERVED) {
                    matches = false;
                }
                if (matches && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return count;
    }

    public final int countUnknown() {
        List<ChargePointAvailability> list = this.availabilities;
        int count = 0;
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<ChargePointAvailability> iterator = list.iterator();
            while (iterator.hasNext()) {
                ChargePointAvailability availability = iterator.next();
                boolean matches = true;
                // Same counting loop, matching UNKNOWN; getStatus compares it with the total.
                if (availability.getOperationalState() != OperationalState.UNKNOWN) {
                    matches = false;
                }
                if (matches && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return count;
    }

    @NotNull
    public final ChargePointStatus getStatus() {
        // Checked in order: any AVAILABLE point gives AVAILABLE, all UNKNOWN gives UNKNOWN, all
        // OFFLINE gives OUT_OF_ORDER, and anything else gives OCCUPIED. For [OFFLINE, UNKNOWN],
        // available is 0, unknown is 1 of 2 and offline is 1 of 2, so the result is OCCUPIED even
        // though nothing is charging. An empty list gives 0 == 0 for unknown and total, so it
        // yields UNKNOWN.
        return countAvailable() > 0 ? ChargePointStatus.AVAILABLE : countUnknown() == getTotal() ? ChargePointStatus.UNKNOWN : countOffline() == getTotal() ? ChargePointStatus.OUT_OF_ORDER : ChargePointStatus.OCCUPIED;
    }


    public final int getTotal() {
        // Counts every entry. An entry whose state matches none of the five constants, such as
        // null, appears only here, so the five counts can sum to less than this.
        return this.availabilities.size();
    }

    @Override
    @NotNull
    public String toString() {
        // Every value is recomputed at the moment of the call, and getStatus makes its own extra
        // passes over the list.
        return "ChargePointsStatus(state=" + getStatus() + ", total=" + getTotal() + ", available=" + countAvailable() + ", unknown=" + countUnknown() + ", offline=" + countOffline() + ", charging=" + countCharging() + ", reserved=" + countReserved() + ")";
    }
}
