/*
 * Events that the e-route view model emits to ERouteFragment, each carrying the Route it concerns.
 * The fragment's dispatchState tells them apart by type. ShowERoute binds the route and reports
 * the overview height. ShowERouteUpdate binds it without that report, and StartNavigation hands
 * the route to the navigation launcher. Each event compares and hashes by its route value, so two
 * events of the same type around equal routes are equal.
 */
package com.torvatec.chargenow.eroute.stops;

import com.torvatec.chargenow.searchitems.Route;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ERouteEvent {
    /**
     * Subclasses reach this private constructor through the public overload below, which ignores
     * its marker argument; each nested event passes null to it.
     */
    private ERouteEvent() {}

    public ERouteEvent(DefaultConstructorMarker marker) {
        this();
    }

    public static final class ShowERoute extends ERouteEvent {
        @NotNull
        private final Route eRoute;

        public ShowERoute(@NotNull Route eRoute) {
            super(null);
            this.eRoute = eRoute;
        }

        @NotNull
        public final Route getERoute() {
            return eRoute;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                // Two ShowERoute events are equal when their routes are equal, with areEqual
                // treating two nulls as equal; an event of another type is never equal, even when
                // it holds the same route.
                if (o instanceof ERouteEvent.ShowERoute) {
                    ERouteEvent.ShowERoute other = (ERouteEvent.ShowERoute) o;
                    if (Intrinsics.areEqual(eRoute, other.eRoute)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Route route = eRoute;
            // Matches equals: equal routes give equal hash codes, and a null route gives 0.
            return route != null ? route.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowERoute(eRoute=" + eRoute + ")";
        }
    }

    /**
     * Same shape as ShowERoute; only the distinct type makes the fragment bind the route without
     * reporting the overview height.
     */
    public static final class ShowERouteUpdate extends ERouteEvent {
        @NotNull
        private final Route eRoute;

        public ShowERouteUpdate(@NotNull Route eRoute) {
            super(null);
            this.eRoute = eRoute;
        }

        @NotNull
        public final Route getERoute() {
            return eRoute;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof ERouteEvent.ShowERouteUpdate) {
                    ERouteEvent.ShowERouteUpdate other = (ERouteEvent.ShowERouteUpdate) o;
                    if (Intrinsics.areEqual(eRoute, other.eRoute)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Route route = eRoute;
            return route != null ? route.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowERouteUpdate(eRoute=" + eRoute + ")";
        }
    }

    /**
     * Asks the fragment to open external navigation with this route's start, stops and
     * destination.
     */
    public static final class StartNavigation extends ERouteEvent {
        @NotNull
        private final Route eRoute;

        public StartNavigation(@NotNull Route eRoute) {
            super(null);
            this.eRoute = eRoute;
        }

        @NotNull
        public final Route getERoute() {
            return eRoute;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof ERouteEvent.StartNavigation) {
                    ERouteEvent.StartNavigation other = (ERouteEvent.StartNavigation) o;
                    if (Intrinsics.areEqual(eRoute, other.eRoute)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Route route = eRoute;
            return route != null ? route.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "StartNavigation(eRoute=" + eRoute + ")";
        }
    }
}
