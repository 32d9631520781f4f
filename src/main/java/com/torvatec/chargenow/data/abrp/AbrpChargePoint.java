package com.torvatec.chargenow.data.abrp;

import com.google.gson.annotations.SerializedName;

/** Gson model of one outlet type at a charger and how many of it there are. */
public final class AbrpChargePoint {
    @SerializedName("type")
    private String type;
    @SerializedName("power")
    private double power;
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
