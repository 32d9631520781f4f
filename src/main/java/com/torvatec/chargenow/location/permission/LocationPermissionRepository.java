/*
 * Tracks location permission in two Rx relays: granted, which comes from the checker, and denied,
 * which callers set. refresh() reads the checker again and pushes a new granted value only when it
 * changes, and a grant also clears denied. Observers of either stream get the latest value when
 * they subscribe.
 */
package com.torvatec.chargenow.location.permission;

import com.jakewharton.rxrelay.BehaviorRelay;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class LocationPermissionRepository implements LocationPermissionStatus {

    private final PermissionChecker permissionChecker;

    /**
     * Keeps track of permission that are granted.
     * Also replays the last value to all observers.
     */
    private final BehaviorRelay<Boolean> grantedRelay = BehaviorRelay.create();

    /**
     * Keeps track of permissions that have been rejected.
     * Also replays the last value to all observers.
     */
    private final BehaviorRelay<Boolean> deniedRelay = BehaviorRelay.create(Boolean.FALSE);

    public LocationPermissionRepository(@NotNull PermissionChecker permissionChecker) {
        super();
        this.permissionChecker = permissionChecker;
        // Seeds grantedRelay, which starts empty; without this isGranted() would unbox a null
        // value.
        refresh();
    }

    private final boolean hasLocationPermission() {
        PermissionChecker checker = this.permissionChecker;
        // Either fine or coarse location is enough to count as granted.
        return checker.isGranted("android.permission.ACCESS_FINE_LOCATION") || checker.isGranted("android.permission.ACCESS_COARSE_LOCATION");
    }

    @Override
    public boolean isGranted() {
        BehaviorRelay<Boolean> relay = this.grantedRelay;
        Object value = relay.getValue();
        return (Boolean) value;
    }

    @Override
    @NotNull
    public Observable<Boolean> deniedChanges() {
        BehaviorRelay<Boolean> relay = this.deniedRelay;
        return relay;
    }

    @Override
    public void refresh() {
        BehaviorRelay<Boolean> relay = this.grantedRelay;
        Boolean current = relay.getValue();
        boolean granted = this.hasLocationPermission();
        // Emits only on a change, so subscribers never see a repeated value; the first call always
        // emits because current starts null.
        if (!Intrinsics.areEqual(granted, current)) {
            this.grantedRelay.call(granted);
        }

        // A grant clears the denied flag, but refresh never sets it to true; only setDenied(true)
        // does.
        if (granted) {
            this.setDenied(false);
        }

    }

    @Override
    @NotNull
    public Observable<Boolean> grantedChanges() {
        BehaviorRelay<Boolean> relay = this.grantedRelay;
        return relay;
    }

    @Override
    public void setDenied(boolean denied) {
        BehaviorRelay<Boolean> relay = this.deniedRelay;
        // Skips the emission when the value is unchanged.
        if (!Intrinsics.areEqual(relay.getValue(), denied)) {
            this.deniedRelay.call(denied);
        }
    }
}
