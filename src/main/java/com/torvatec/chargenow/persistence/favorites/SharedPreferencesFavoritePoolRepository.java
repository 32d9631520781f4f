/*
 * Every change loads the whole list through get, edits that copy in memory and writes it all back
 * through save. save turns each station into a StoredStation and stores the list as JSON with
 * apply, which writes to disk asynchronously. All public methods synchronize on the instance, and
 * removeById re-enters removeAllIds, so no two calls on this object interleave.
 */
package com.torvatec.chargenow.persistence.favorites;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.data.gasstationquery.GasStation;
import com.torvatec.chargenow.data.poolquery.Pool;
import com.torvatec.chargenow.data.poolquery.PoolStub;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the favourite pools and gas stations, in the driver's order, as one JSON list in
 * SharedPreferences. toggle adds or removes a station and returns whether it is a favourite
 * afterwards; removeById and removeAllIds drop entries by id and return whether any was dropped;
 * saveAll stores the given list as the new order.
 */
public final class SharedPreferencesFavoritePoolRepository implements FavoritePoolRepository {

    /**
     * Changing this key leaves favourites already stored under the old key unread.
     */
    private static final String FAVORITES_KEY = "FAVORITE_STATIONS";

    @NotNull
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SharedPreferencesFavoritePoolRepository(@NotNull SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    @NotNull
    @Override
    public synchronized List<FavoriteStation> get() {
        List<FavoriteStation> stations = new ArrayList<>();
        String json = preferences.getString(FAVORITES_KEY, null);
        if (json == null) {
            return stations;
        }
        // Gson fills StoredStation by field name, so renaming one of its fields stops older stored
        // lists from reading back.
        List<StoredStation> stored = gson.fromJson(json, new TypeToken<List<StoredStation>>() { }.getType());
        for (StoredStation entry : stored) {
            // An entry with a gas station becomes a gas station favourite. Any other entry becomes
            // a pool, even when its pool and stub fields are null.
            stations.add(entry.gasStation != null
                    ? new FavoriteStation.FavoriteGasStation(new ChargeLocation.GasStationLocation(entry.gasStation))
                    : new FavoriteStation.FavoritePool(new ChargeLocation.PoolLocation(entry.poolStub, entry.pool)));
        }
        return stations;
    }

    @Override
    public synchronized boolean toggle(@NotNull FavoriteStation favoriteStation) {
        List<FavoriteStation> stations = get();
        // remove relies on FavoriteStation.equals, matching class and id. For the list [A, B],
        // toggling B leaves [A] and returns false, while toggling C gives [A, C] and returns true.
        boolean favorite = !stations.remove(favoriteStation);
        if (favorite) {
            stations.add(favoriteStation);
        }
        save(stations);
        return favorite;
    }

    @Override
    public synchronized boolean removeById(@NotNull String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        return removeAllIds(ids);
    }

    @Override
    public synchronized boolean saveAll(@NotNull List<? extends FavoriteStation> stations) {
        save(stations);
        return true;
    }

    @Override
    public synchronized boolean removeAllIds(@NotNull List<String> ids) {
        List<FavoriteStation> stations = get();
        List<FavoriteStation> kept = new ArrayList<>();
        for (FavoriteStation station : stations) {
            if (!ids.contains(station.getId())) {
                kept.add(station);
            }
        }
        save(kept);
        // True when at least one stored id is in ids: three stored with one match gives 2 < 3. The
        // list is saved even when nothing was dropped.
        return kept.size() < stations.size();
    }

    private void save(List<? extends FavoriteStation> stations) {
        List<StoredStation> stored = new ArrayList<>(stations.size());
        for (FavoriteStation station : stations) {
            StoredStation entry = new StoredStation();
            // FavoriteStation's constructor is private, so only its two nested subclasses exist
            // and every other station here is a FavoritePool.
            if (station instanceof FavoriteStation.FavoriteGasStation) {
                entry.gasStation = ((FavoriteStation.FavoriteGasStation) station).getGasStation().getGasStation();
            } else {
                ChargeLocation.PoolLocation pool = ((FavoriteStation.FavoritePool) station).getPool();
                entry.poolStub = pool.getPoolStub();
                entry.pool = pool.getPool();
            }
            stored.add(entry);
        }
        preferences.edit().putString(FAVORITES_KEY, gson.toJson(stored)).apply();
    }

    /** One stored favourite: a pool with its stub, or a gas station. */
    private static final class StoredStation {
        PoolStub poolStub;
        Pool pool;
        GasStation gasStation;
    }
}
