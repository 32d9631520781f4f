/*
 * Stand-in back end (see ReplacementServer): station data (pool stubs, pools, clusters), charge
 * point availability and gas stations, searched in the seeded stations with the app's filter
 * criteria.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PoiApi {

    private final Store store;
    private final Auth auth;

    PoiApi(Store store, Auth auth) {
        this.store = store;
        this.auth = auth;
    }

    /** POST pool-stubs/query (stations around a point) and POST pools/query (stations by id). */
    Reply poolQuery(ReplacementServer.Call call) {
        auth.requireClient(call);
        JsonObject request = call.json();
        JsonObject criteria = request.has("filterCriteria") ? request.getAsJsonObject("filterCriteria") : new JsonObject();
        JsonArray result = new JsonArray();
        if (call.is("POST", "pool-stubs/query")) {
            double latitude = request.get("latitude").getAsDouble();
            double longitude = request.get("longitude").getAsDouble();
            for (JsonObject pool : store.all("pools")) {
                JsonObject matching = narrow(pool, criteria);
                if (matching != null && Store.distance(latitude, longitude, latitude(pool), longitude(pool)) <= request.get("radius").getAsDouble()) {
                    JsonObject stub = new JsonObject();
                    stub.addProperty("id", Store.text(pool, "dcsPoolId"));
                    stub.addProperty("latitude", latitude(pool));
                    stub.addProperty("longitude", longitude(pool));
                    stub.addProperty("numberOfChargePoints", chargePoints(matching).size());
                    result.add(stub);
                }
            }
            return Reply.json(result);
        }
        if (call.is("POST", "pools/query")) {
            return Reply.json(poolsById(request.getAsJsonArray("dcsPoolIds"), criteria, null));
        }
        throw Reply.fail(404, "Unknown station call " + call.path);
    }

    /** POST poi-cluster-search (stations in a box, near ones grouped) and POST pool-search. */
    Reply staticData(ReplacementServer.Call call) {
        auth.requireClient(call);
        JsonObject request = call.json();
        JsonObject criteria = request.has("filterCriteria") ? request.getAsJsonObject("filterCriteria") : new JsonObject();
        if (call.is("POST", "pool-search")) {
            return Reply.json(poolsById(request.getAsJsonArray("dcsPoolIds"), criteria, criteria));
        }
        if (!call.is("POST", "poi-cluster-search")) {
            throw Reply.fail(404, "Unknown station call " + call.path);
        }
        JsonObject box = request.getAsJsonObject("searchCriteria");
        double north = box.get("latitudeNW").getAsDouble();
        double west = box.get("longitudeNW").getAsDouble();
        double south = box.get("latitudeSE").getAsDouble();
        double east = box.get("longitudeSE").getAsDouble();
        int cells = Math.max(1, box.get("precision").getAsInt());
        Map<String, List<JsonObject>> clusters = new LinkedHashMap<>();
        for (JsonObject pool : store.all("pools")) {
            JsonObject matching = narrow(pool, criteria);
            double latitude = latitude(pool);
            double longitude = longitude(pool);
            if (matching != null && latitude <= north && latitude >= south && longitude >= west && longitude <= east) {
                int row = (int) Math.min(cells - 1, (north - latitude) / (north - south) * cells);
                int column = (int) Math.min(cells - 1, (longitude - west) / (east - west) * cells);
                clusters.computeIfAbsent(row + ":" + column, cell -> new ArrayList<>()).add(matching);
            }
        }
        boolean unpackSingle = box.has("unpackClustersWithSinglePool") && box.get("unpackClustersWithSinglePool").getAsBoolean();
        boolean unpackSolitude = box.has("unpackSolitudeCluster") && box.get("unpackSolitudeCluster").getAsBoolean();
        JsonArray poolClusters = new JsonArray();
        JsonArray pools = new JsonArray();
        for (List<JsonObject> members : clusters.values()) {
            if ((members.size() == 1 && unpackSingle) || (clusters.size() == 1 && unpackSolitude)) {
                members.forEach(pool -> pools.add(poolStub(pool)));
                continue;
            }
            JsonObject cluster = new JsonObject();
            cluster.addProperty("latitude", members.stream().mapToDouble(PoiApi::latitude).average().orElse(0));
            cluster.addProperty("longitude", members.stream().mapToDouble(PoiApi::longitude).average().orElse(0));
            cluster.addProperty("poolCount", members.size());
            cluster.addProperty("chargePointCount", members.stream().mapToInt(pool -> chargePoints(pool).size()).sum());
            poolClusters.add(cluster);
        }
        JsonObject response = new JsonObject();
        response.add("poolClusters", poolClusters);
        response.add("pools", pools);
        return Reply.json(response);
    }

    /** POST charge-points/query: the operational state of each known charge point asked for. */
    Reply availability(ReplacementServer.Call call) {
        auth.requireClient(call);
        if (!call.is("POST", "charge-points/query")) {
            throw Reply.fail(404, "Unknown availability call " + call.path);
        }
        JsonObject states = store.data.getAsJsonObject("availability");
        JsonArray result = new JsonArray();
        for (JsonElement asked : call.json().getAsJsonArray("DCSChargePointDynStatusRequest")) {
            String id = Store.text(asked.getAsJsonObject(), "dcsChargePointId");
            if (states.has(id)) {
                JsonObject state = states.getAsJsonObject(id);
                JsonObject availability = new JsonObject();
                availability.addProperty("dcsChargePointId", id);
                availability.addProperty("OperationalStateCP", Store.text(state, "state"));
                availability.addProperty("Timestamp", Instant.ofEpochMilli(state.get("since").getAsLong()).toString());
                result.add(availability);
            }
        }
        JsonObject response = new JsonObject();
        response.add("DCSChargePointDynStatusResponse", result);
        return Reply.json(response);
    }

    /** GET lat/{lat}/lng/{lng}/distance/{km} (nearest first) and GET poiId/{id}. */
    Reply gasStations(ReplacementServer.Call call) {
        if (call.is("GET", "lat/([^/]+)/lng/([^/]+)/distance/([^/]+)")) {
            double latitude = Double.parseDouble(call.group(1));
            double longitude = Double.parseDouble(call.group(2));
            double meters = Double.parseDouble(call.group(3)) * 1000;
            Comparator<JsonObject> nearest = Comparator.comparingDouble(station -> Store.distance(latitude, longitude,
                    station.get("latitude").getAsDouble(), station.get("longitude").getAsDouble()));
            List<JsonObject> stations = store.where("gasStations", station -> Store.distance(latitude, longitude, station.get("latitude").getAsDouble(), station.get("longitude").getAsDouble()) <= meters);
            stations.sort(nearest);
            JsonObject list = new JsonObject();
            list.add("items", Store.array(stations));
            return Reply.json(list);
        }
        if (call.is("GET", "poiId/([^/]+)")) {
            JsonObject station = store.first("gasStations", "place_id", call.group(1));
            if (station == null) {
                throw Reply.fail(404, "No gas station " + call.group(1));
            }
            return Reply.json(station);
        }
        throw Reply.fail(404, "Unknown gas station call " + call.path);
    }

    private JsonArray poolsById(JsonArray ids, JsonObject criteria, JsonObject languages) {
        JsonArray result = new JsonArray();
        for (String id : Store.texts(ids)) {
            JsonObject pool = store.first("pools", "dcsPoolId", id);
            JsonObject matching = pool == null ? null : narrow(pool, criteria);
            if (matching != null) {
                if (languages != null && languages.has("language")) {
                    for (JsonElement location : matching.getAsJsonArray("poolLocations")) {
                        keepLanguage(location.getAsJsonObject(), Store.text(languages, "language"), Store.text(languages, "fallbackLanguage"));
                    }
                }
                matching.remove("dcsTcpoId");
                result.add(matching);
            }
        }
        return result;
    }

    private static void keepLanguage(JsonObject location, String language, String fallback) {
        for (String wanted : new String[]{language, fallback}) {
            JsonArray names = new JsonArray();
            for (JsonElement name : location.getAsJsonArray("locationNames")) {
                if (name.getAsJsonObject().get("language").getAsString().equals(wanted)) {
                    names.add(name);
                }
            }
            if (names.size() > 0) {
                location.add("locationNames", names);
                return;
            }
        }
    }

    /**
     * A copy of the pool holding only the charge points that pass the criteria, or null when none
     * does. A criterion that is absent, null or an empty list restricts nothing (no switch on);
     * a list allows what it names.
     */
    static JsonObject narrow(JsonObject pool, JsonObject criteria) {
        if (!allows(criteria, "poolLocationTypes", pool.get("poolLocationType"))
                || !allowsAny(criteria, "paymentMethods", pool.get("poolPaymentMethods"))
                || !allows(criteria, "dcsTcpoIds", pool.get("dcsTcpoId"))
                || (flag(criteria, "open24Hours") && !pool.get("open24h").getAsBoolean())
                || (has(criteria, "excludedPoolIds") && Store.texts(criteria.get("excludedPoolIds")).contains(Store.text(pool, "dcsPoolId")))) {
            return null;
        }
        JsonObject copy = pool.deepCopy();
        int kept = 0;
        for (JsonElement stationElement : copy.getAsJsonArray("chargingStations")) {
            JsonObject station = stationElement.getAsJsonObject();
            JsonArray chargePoints = new JsonArray();
            if (allowsAny(criteria, "authenticationMethods", station.get("chargingStationAuthMethods"))
                    && allowsAny(criteria, "valueAddedServices", station.get("chargingStationValueAddedServices"))) {
                for (JsonElement chargePoint : station.getAsJsonArray("chargePoints")) {
                    if (hasMatchingConnector(chargePoint.getAsJsonObject(), criteria)) {
                        chargePoints.add(chargePoint);
                    }
                }
            }
            station.add("chargePoints", chargePoints);
            kept += chargePoints.size();
        }
        return kept == 0 ? null : copy;
    }

    private static boolean hasMatchingConnector(JsonObject chargePoint, JsonObject criteria) {
        for (JsonElement element : chargePoint.getAsJsonArray("connectors")) {
            JsonObject connector = element.getAsJsonObject();
            int power = connector.has("powerLevel") ? connector.get("powerLevel").getAsInt() : 0;
            if (allows(criteria, "plugTypes", connector.get("plugType"))
                    && allows(criteria, "chargingSpeedTypes", connector.get("chargingSpeed"))
                    && allows(criteria, "cableAttachedTypes", connector.get("cableAttached"))
                    && (!has(criteria, "minPowerLevel") || power >= criteria.get("minPowerLevel").getAsInt())
                    && (!has(criteria, "maxPowerLevel") || power <= criteria.get("maxPowerLevel").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(JsonObject criteria, String name) {
        return criteria.has(name) && !criteria.get(name).isJsonNull()
                && !(criteria.get(name).isJsonArray() && criteria.getAsJsonArray(name).size() == 0);
    }

    private static boolean flag(JsonObject criteria, String name) {
        return has(criteria, name) && criteria.get(name).getAsBoolean();
    }

    private static boolean allows(JsonObject criteria, String name, JsonElement value) {
        return !has(criteria, name) || (value != null && criteria.getAsJsonArray(name).contains(value));
    }

    private static boolean allowsAny(JsonObject criteria, String name, JsonElement values) {
        if (!has(criteria, name)) {
            return true;
        }
        for (String value : Store.texts(values)) {
            if (Store.texts(criteria.get(name)).contains(value)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> chargePoints(JsonObject pool) {
        List<JsonObject> chargePoints = new ArrayList<>();
        for (JsonElement station : pool.getAsJsonArray("chargingStations")) {
            for (JsonElement chargePoint : station.getAsJsonObject().getAsJsonArray("chargePoints")) {
                chargePoints.add(chargePoint.getAsJsonObject());
            }
        }
        return chargePoints;
    }

    private static JsonObject poolStub(JsonObject pool) {
        JsonObject stub = new JsonObject();
        stub.addProperty("id", Store.text(pool, "dcsPoolId"));
        stub.addProperty("chargePointCount", chargePoints(pool).size());
        JsonArray ids = new JsonArray();
        chargePoints(pool).forEach(chargePoint -> ids.add(Store.copyWithout(chargePoint, "connectors", "modes")));
        stub.add("chargePoints", ids);
        stub.addProperty("latitude", latitude(pool));
        stub.addProperty("longitude", longitude(pool));
        return stub;
    }

    static double latitude(JsonObject pool) {
        return coordinates(pool).get("latitude").getAsDouble();
    }

    static double longitude(JsonObject pool) {
        return coordinates(pool).get("longitude").getAsDouble();
    }

    private static JsonObject coordinates(JsonObject pool) {
        return pool.getAsJsonArray("poolLocations").get(0).getAsJsonObject().getAsJsonObject("coordinates");
    }
}
