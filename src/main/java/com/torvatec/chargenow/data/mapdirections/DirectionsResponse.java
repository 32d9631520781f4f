/*
 * Holds a parsed directions reply as an immutable pair of its route list and status, which Gson
 * binds from the routes and status JSON keys. Equality and hashing cover both fields, and the
 * nested status enum maps each status string to a constant through its serialized name.
 */
package com.torvatec.chargenow.data.mapdirections;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DirectionsResponse {
    @SerializedName("routes")
    @NotNull
    private final List<Route> routes;
    @SerializedName("status")
    @Nullable
    private final DirectionsStatus status;

    public DirectionsResponse(@NotNull List<Route> routes, @Nullable DirectionsStatus status) {
        this.routes = routes;
        this.status = status;
    }

    /**
     * The no-argument form gives an empty mutable route list and a null status, so a response
     * built without data reports no routes instead of a null list.
     */
    public DirectionsResponse() {
        this(new ArrayList<>(), null);
    }

    @NotNull
    public final List<Route> getRoutes() {
        return routes;
    }

    @Nullable
    public final DirectionsStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof DirectionsResponse) {
                DirectionsResponse other = (DirectionsResponse) o;
                if (Objects.equals(routes, other.routes) && Objects.equals(status, other.status)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as routes*31 + status, with null counting as 0; an empty route
        // list and a null status give 1*31 + 0 = 31.
        int result = (routes != null ? routes.hashCode() : 0) * 31;
        return result + (status != null ? status.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "DirectionsResponse(routes=" + routes + ", status=" + status + ")";
    }

    /**
     * Gson picks the constant whose serialized name equals the status string; a string that
     * matches none of them is read as null, which getStatus then returns.
     */
    public enum DirectionsStatus {
        @SerializedName("OK") OK,
        @SerializedName("NOT_FOUND") NOT_FOUND,
        @SerializedName("ZERO_RESULTS") ZERO_RESULTS,
        @SerializedName("MAX_WAYPOINTS_EXCEEDED") MAX_WAYPOINTS_EXCEEDED,
        @SerializedName("MAX_ROUTE_LENGTH_EXCEEDED") MAX_ROUTE_LENGTH_EXCEEDED,
        @SerializedName("INVALID_REQUEST") INVALID_REQUEST,
        @SerializedName("OVER_DAILY_LIMIT") OVER_DAILY_LIMIT,
        @SerializedName("OVER_QUERY_LIMIT") OVER_QUERY_LIMIT,
        @SerializedName("REQUEST_DENIED") REQUEST_DENIED,
        @SerializedName("UNKNOWN_ERROR") UNKNOWN_ERROR
    }
}
