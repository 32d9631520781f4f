/*
 * Holds one of the user's ratings of a pool, filled by Gson or built through the constructor, and
 * flattens it into a Parcel. writeToParcel writes two strings, an int and the date as epoch
 * milliseconds. CREATOR reads them back in the same order and rebuilds the value with a new Date.
 */
package com.torvatec.chargenow.data.privaterating;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/** Gson model of one of the user's own ratings; it travels to the edit screen in an intent. */
public final class PrivateRating implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<PrivateRating> CREATOR = new Parcelable.Creator<PrivateRating>() {
        @Override
        public PrivateRating createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads match the write order: poolId,
            // ratingId, rating, then the milliseconds turned back into a Date.
            return new PrivateRating(in.readString(), in.readString(), in.readInt(), new Date(in.readLong()));
        }

        @Override
        public PrivateRating[] newArray(int size) {
            return new PrivateRating[size];
        }
    };

    @SerializedName("poolId")
    private final String poolId;
    @SerializedName("ratingId")
    private final String ratingId;
    @SerializedName("rating")
    private final int rating;
    @SerializedName("reviewDate")
    private final Date reviewDate;

    public PrivateRating(@NotNull String poolId, @NotNull String ratingId, int rating, @NotNull Date reviewDate) {
        this.poolId = poolId;
        this.ratingId = ratingId;
        this.rating = rating;
        this.reviewDate = reviewDate;
    }

    @NotNull
    public String getPoolId() {
        return poolId;
    }

    @NotNull
    public String getRatingId() {
        return ratingId;
    }

    public int getRating() {
        return rating;
    }

    @NotNull
    public Date getReviewDate() {
        // Returns the stored Date object itself, so a caller that changes it also changes this
        // rating.
        return reviewDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(poolId);
        out.writeString(ratingId);
        out.writeInt(rating);
        // Keeps only getTime, the milliseconds since the epoch, so the date survives a round trip
        // to the millisecond.
        out.writeLong(reviewDate.getTime());
    }
}
