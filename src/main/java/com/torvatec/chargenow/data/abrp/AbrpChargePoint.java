package com.torvatec.chargenow.data.abrp;

import com.google.gson.annotations.SerializedName;

/** Gson model of one outlet type at a charger: how many of it there are. */
public final class AbrpChargePoint {
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
