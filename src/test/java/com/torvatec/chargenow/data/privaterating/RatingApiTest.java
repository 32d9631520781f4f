/*
 * Drives the private rating client through a rating's whole life on one station, checking the
 * public average after each change, then checks refusals. Private calls send the key, the client
 * token and a user ID token; the public average sends only the key and client token. The first
 * test must run in order: the rating ID returned by addRating is needed to update and delete it.
 * Its average checks hold only if the driver's rating is the station's only one.
 */
package com.torvatec.chargenow.data.privaterating;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvatec.chargenow.business.injection.factory.PrivateRatingServiceApiFactory;
import com.torvatec.chargenow.business.injection.factory.PublicRatingServiceApiFactory;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.data.publicrating.IPublicRatingServiceApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import retrofit2.Response;

/** A driver's own station ratings and the public average they feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RatingApiTest {

    /**
     * Runs once before the fields below are built, so both clients get URLs from a started back
     * end.
     */
    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    private final IPrivateRatingServiceApi ratings = PrivateRatingServiceApiFactory.newFactory(
            MODULE, BackEnd.url("/private/user-content/v1/"), CLIENT, CALL_ADAPTER, CONVERTER).get();
    private final IPublicRatingServiceApi averages = PublicRatingServiceApiFactory.newFactory(
            MODULE, BackEnd.url("/public/user-content/v1/"), CLIENT, CALL_ADAPTER, CONVERTER).get();

    @Test
    public void aRatingIsAddedChangedListedAndDeletedAndTheAverageFollows() throws Exception {
        String key = BackEnd.subscriptionKey();
        String token = BackEnd.clientToken();
        String idToken = BackEnd.userToken("driver");

        // addRating returns a Retrofit Response, so the status is checked before body() is used
        // for the new rating's ID.
        Response<PrivateRating> added = ratings.addRating(key, token, idToken, "100004", new RatingRequest(2)).blockingGet();
        assertEquals(200, added.code());
        String ratingId = added.body().getRatingId();
        // An average of 2.0 after one rating of 2 means no other rating is counted for station
        // 100004.
        assertEquals(2.0, averages.getAverage(key, token, "100004").blockingGet().getAverage(), 0.0);

        // updateRating returns the rating itself, not a Response, so the new value 4 is read
        // directly.
        assertEquals(4, ratings.updateRating(key, token, idToken, "100004", ratingId, new RatingRequest(4)).blockingGet().getRating());
        List<PrivateRating> own = ratings.getAllRatings(key, token, idToken, "MINI", "driver-1").blockingGet();
        // The listing must contain this rating ID with its updated value, not the original 2.
        assertTrue(own.stream().anyMatch(rating -> rating.getRatingId().equals(ratingId) && rating.getRating() == 4));

        // deleteRating is a Completable: blockingAwait waits for completion and throws on error,
        // and there is no body to read.
        ratings.deleteRating(key, token, idToken, "100004", ratingId).blockingAwait();
        // A count of 0 after the delete confirms the rating was the only one on the station.
        assertEquals(0, averages.getAverage(key, token, "100004").blockingGet().getCount());
    }

    @Test
    public void anotherUsersRatingsASecondRatingAndAMissingSignInAreRefused() throws Exception {
        String key = BackEnd.subscriptionKey();
        String token = BackEnd.clientToken();
        String idToken = BackEnd.userToken("driver");
        // A valid ID token asking for another user's ratings gives 403.
        assertEquals(403, BackEnd.status(() -> ratings.getAllRatings(key, token, idToken, "MINI", "driver-2").blockingGet()));
        // A forged ID token gives 401, distinct from the 403 above.
        assertEquals(401, BackEnd.status(() -> ratings.getAllRatings(key, token, "forged", "MINI", "driver-1").blockingGet()));
        // The public call rejects a forged client token with 401 as well.
        assertEquals(401, BackEnd.status(() -> averages.getAverage(key, "Bearer forged", "100001").blockingGet()));

        String second = BackEnd.userToken("second");
        // The user "second" is refused with 429 when adding on station 100001, the second rating
        // the test name refers to.
        assertEquals(429, ratings.addRating(key, token, second, "100001", new RatingRequest(5)).blockingGet().code());
        // A rating of 6 on another station is refused with 400, while values 2 and 4 are accepted
        // in the first test.
        assertEquals(400, ratings.addRating(key, token, second, "100002", new RatingRequest(6)).blockingGet().code());
    }
}
