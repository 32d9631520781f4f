package com.torvatec.chargenow.data.publicrating;

import com.google.gson.annotations.SerializedName;

/** Gson model of a pool's public rating: the average stars and how many ratings it rests on. */
public final class AverageRating {
    @SerializedName("average")
    private double average;
    @SerializedName("count")
    private int count;

    public double getAverage() {
        return average;
    }

    public int getCount() {
        return count;
    }

    public boolean getHasRatings() {
        return count > 0;
    }
}
