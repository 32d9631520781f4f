/*
 * Joins a pool list with the user's ratings into a Loaded state. Each rating is matched to the
 * first pool with an equal pool id; a match gives the rating a display name and a formatted
 * address taken from a pool location, and a rating with no match gets its pool id as name and the
 * unavailable text as address. The result splits the ratings into two lists, matched and
 * unmatched, each keeping the ratings' original order.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.poolquery.Pool;
import com.torvatec.chargenow.data.poolquery.PoolStub;
import com.torvatec.chargenow.data.privaterating.PrivateRating;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.extensions.ChargePointExtensionsKt;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func2;

final class RatingListsCombiner implements Func2<List<Pool>, List<PrivateRating>, OwnRatingsState.Loaded> {
    public static final RatingListsCombiner INSTANCE = new RatingListsCombiner();

    RatingListsCombiner() {
    }

    @Override
    public final OwnRatingsState.Loaded call(List<Pool> list, List<PrivateRating> list2) {
        Object obj;
        // One OwnRating is built per rating, so duplicate ratings give duplicate entries.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        for (PrivateRating privateRating : list2) {
            // Find the first pool that belongs to this rating.
            Iterator<Pool> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Reaching the end without a match leaves obj null, which selects the
                    // unavailable branch below.
                    obj = null;
                    break;
                }
                obj = it.next();
                // Intrinsics.areEqual treats two null ids as equal and is a plain equals
                // otherwise.
                if (Intrinsics.areEqual(((Pool) obj).getPoolId(), privateRating.getPoolId())) {
                    break;
                }
            }
            Pool pool = (Pool) obj;
            OwnRating ownRating;
            if (pool != null) {
                // The location is built only to feed getDisplayName and toAddress; its stub holds
                // the pool id with zeros for the other fields.
                ChargeLocation.PoolLocation poolLocation = new ChargeLocation.PoolLocation(new PoolStub(pool.getPoolId(), 0.0d, 0.0d, 0), pool);
                ownRating = new OwnRating(ChargePointExtensionsKt.getDisplayName(poolLocation), ChargePointExtensionsKt.toAddress(poolLocation).format(), privateRating);
            } else {
                // With no matching pool, the pool id stands as the name, the address is the
                // unavailable text, and the flag is true.
                ownRating = new OwnRating(privateRating.getPoolId(), ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.pool_rating_past_reviews_address_unavailable, null, 2, null), privateRating, true);
            }
            arrayList.add(ownRating);
        }
        // Two passes over the same list, keeping entries with an address first and those without
        // second, so each rating lands in exactly one of the two lists.
        ArrayList arrayList2 = new ArrayList();
        for (Object item : arrayList) {
            if (!((OwnRating) item).isAddressUnavailable()) {
                arrayList2.add(item);
            }
        }
        ArrayList arrayList3 = new ArrayList();
        for (Object item2 : arrayList) {
            if (((OwnRating) item2).isAddressUnavailable()) {
                arrayList3.add(item2);
            }
        }
        // Example: ratings A, B and C with pools found only for A and C give a first list of A and
        // C and a second list holding only B.
        return new OwnRatingsState.Loaded(arrayList2, arrayList3);
    }
}
