/*
 * Wraps the list of car models the planning API returns under result, together with its status
 * string.
 */
package com.torvatec.chargenow.data.abrp;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Gson model of the get_carmodels response. */
public final class CarModelsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private List<CarModel> carModels;

    @Nullable
    public String getStatus() {
        return status;
    }

    @NotNull
    public List<CarModel> getCarModels() {
        // Returns an empty list instead of null when result was missing, so callers can iterate
        // without a check.
        return carModels != null ? carModels : Collections.emptyList();
    }
}
