package com.torvatec.chargenow.data.privaterating;

import com.google.gson.annotations.SerializedName;

/** Body of adding or changing a rating: the stars, 1 to 5. */
public final class RatingRequest {
    @SerializedName("rating")
    private final int rating;

    public RatingRequest(int rating) {
        this.rating = rating;
    }
}
