/*
 * Stand-in back end (see ReplacementServer): road directions and electric trip plans, worked out
 * along straight lines between the requested points (a road factor on the distance, a speed per
 * travel mode), with charge stops picked from the seeded stations by the car's battery and
 * consumption; places by name or address; car models, chargers with amenities nearby, and the telemetry dongles.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class RoutingApi {

    /**
     * Every distance here is the straight-line length scaled by this factor. A real directions or
     * trip-planning service measures along roads. Legs, durations and charge use all come from
     * this figure.
     */
    private static final double ROAD_FACTOR = 1.2;
    private static final double MAX_CHARGE_PERCENT = 80;
    /**
     * Travel time is distance divided by a fixed speed for each mode. A real directions service
     * allows for roads, traffic and timetables. A mode not in this map makes directions answer
     * INVALID_REQUEST.
     */
    private static final Map<String, Double> SPEEDS_KMH = Map.of("driving", 80.0, "walking", 5.0, "bicycling", 15.0, "transit", 40.0);

    private final Store store;
    private final Auth auth;
    private final Map<String, JsonObject> plans = new HashMap<>();

    RoutingApi(Store store, Auth auth) {
        this.store = store;
        this.auth = auth;
    }

    /**
     * GET place/autocomplete/json: the seeded places whose name or address holds every word of
     * the input; GET place/details/json: the place of the given id.
     */
    Reply places(ReplacementServer.Call call) {
        JsonObject response = new JsonObject();
        try {
            auth.requireApiKey(call.query.get("key"));
        } catch (Reply.Failure denied) {
            response.addProperty("status", "REQUEST_DENIED");
            return Reply.json(response);
        }
        if (call.is("GET", "autocomplete/json")) {
            String[] words = call.query("input", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
            JsonArray predictions = new JsonArray();
            for (JsonObject place : store.all("places")) {
                String name = Store.text(place, "name"), address = Store.text(place, "formatted_address");
                // Matching keeps only seeded places whose name and address contain every input
                // word as plain lowercase text. A misspelt or differently ordered name that a real
                // place search would still find gives ZERO_RESULTS here.
                if (Arrays.stream(words).allMatch(word -> (name + " " + address).toLowerCase(Locale.ROOT).contains(word))) {
                    JsonObject formatting = new JsonObject();
                    formatting.addProperty("main_text", name);
                    formatting.addProperty("secondary_text", address);
                    JsonObject prediction = new JsonObject();
                    prediction.addProperty("place_id", Store.text(place, "place_id"));
                    prediction.addProperty("description", name + ", " + address);
                    prediction.add("structured_formatting", formatting);
                    predictions.add(prediction);
                }
            }
            response.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
            response.add("predictions", predictions);
            return Reply.json(response);
        }
        if (call.is("GET", "details/json")) {
            JsonObject place = store.first("places", "place_id", call.query.get("place_id"));
            response.addProperty("status", place == null ? "NOT_FOUND" : "OK");
            if (place != null) response.add("result", place);
            return Reply.json(response);
        }
        throw Reply.fail(404, "Unknown places call " + call.path);
    }

    /** GET directions/json: one route through the points, a faster motorway one on request. */
    Reply directions(ReplacementServer.Call call) {
        if (!call.is("GET", "directions/json")) {
            throw Reply.fail(404, "Unknown directions call " + call.path);
        }
        JsonObject response = new JsonObject();
        JsonArray routes = new JsonArray();
        response.add("routes", routes);
        try {
            auth.requireApiKey(call.query.get("key"));
        } catch (Reply.Failure denied) {
            response.addProperty("status", "REQUEST_DENIED");
            return Reply.json(response);
        }
        Double speed = SPEEDS_KMH.get(call.query("mode", "driving"));
        List<double[]> stops = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        try {
            // Origin, waypoints and destination must each be a "lat,lng" pair. A real directions
            // service would geocode a place name or address, but here point() throws on one and
            // the reply is INVALID_REQUEST.
            stops.add(point(call.query.get("origin")));
            String waypoints = call.query("waypoints", "");
            boolean optimize = waypoints.startsWith("optimize:true|");
            for (String waypoint : waypoints.replace("optimize:true|", "").split("\\|")) {
                if (!waypoint.isEmpty()) {
                    stops.add(point(waypoint));
                }
            }
            stops.add(point(call.query.get("destination")));
            for (int i = 0; i < stops.size() - 2; i++) {
                order.add(i);
            }
            if (optimize) {
                order = shortestOrder(stops);
                List<double[]> ordered = new ArrayList<>();
                ordered.add(stops.get(0));
                order.forEach(index -> ordered.add(stops.get(index + 1)));
                ordered.add(stops.get(stops.size() - 1));
                stops.clear();
                stops.addAll(ordered);
            }
        } catch (RuntimeException invalid) {
            response.addProperty("status", "INVALID_REQUEST");
            return Reply.json(response);
        }
        if (speed == null) {
            response.addProperty("status", "INVALID_REQUEST");
            return Reply.json(response);
        }
        routes.add(route(stops, order, speed));
        // This alternative is not a second road route. A detour point is set off the first leg's
        // midpoint by 15% of the leg's latitude and longitude spans, turned sideways. That route
        // is driven at 120 km/h, and its first two legs are merged back into one.
        if (Boolean.parseBoolean(call.query("alternatives", "false")) && call.query("mode", "driving").equals("driving")) {
            List<double[]> motorway = new ArrayList<>(stops);
            double[] from = stops.get(0);
            double[] to = stops.get(1);
            double offset = 0.15;
            motorway.add(1, new double[]{(from[0] + to[0]) / 2 - (to[1] - from[1]) * offset, (from[1] + to[1]) / 2 + (to[0] - from[0]) * offset});
            JsonObject route = route(motorway, order, 120.0);
            mergeFirstTwoLegs(route);
            routes.add(route);
        }
        response.addProperty("status", "OK");
        return Reply.json(response);
    }

    /** The trip-planning API: car models, outlet types, chargers, plans, refreshes, dongles. */
    Reply tripPlanning(ReplacementServer.Call call) {
        auth.requireApiKey(call.header("Authorization"));
        if (call.is("GET", "get_carmodels")) {
            return ok(Store.array(store.all("carModels")));
        }
        if (call.is("GET", "get_outlet_types")) {
            Set<String> types = new LinkedHashSet<>();
            store.all("pools").forEach(pool -> types.addAll(outletTypes(pool)));
            JsonArray result = new JsonArray();
            types.forEach(result::add);
            return ok(result);
        }
        if (call.is("GET", "get_chargers")) {
            JsonArray chargers = new JsonArray();
            if (call.query.containsKey("ids")) {
                int maxDistance = Integer.parseInt(call.query("amenity_maxdist", "500"));
                List<String> categories = Arrays.asList(call.query("amenity_categories", "").split(","));
                for (String id : call.query.get("ids").split(",")) {
                    JsonObject pool = store.first("pools", "dcsPoolId", id.replace("dcs_", ""));
                    if (pool != null) {
                        chargers.add(charger(pool, maxDistance, categories));
                    }
                }
            } else {
                double latitude = Double.parseDouble(call.query.get("lat"));
                double longitude = Double.parseDouble(call.query.get("lon"));
                double meters = Double.parseDouble(call.query.get("radius")) * 1000;
                List<String> types = call.query.containsKey("types") ? Arrays.asList(call.query.get("types").split(",")) : null;
                for (JsonObject pool : store.all("pools")) {
                    if (Store.distance(latitude, longitude, PoiApi.latitude(pool), PoiApi.longitude(pool)) <= meters
                            && (types == null || outletTypes(pool).stream().anyMatch(types::contains))) {
                        chargers.add(charger(pool, 0, List.of()));
                    }
                }
            }
            return ok(chargers);
        }
        if (call.is("GET", "plan")) {
            return plan(call);
        }
        if (call.is("POST", "refresh_plan")) {
            return refresh(call);
        }
        if (call.is("POST", "tlm/register_device")) {
            JsonObject dongle = store.first("dongles", "serial", call.query.get("serial"));
            if (dongle == null) {
                return failed("error", "unknown_device");
            }
            if (Boolean.parseBoolean(call.query("clear_previous_tokens", "false"))) {
                dongle.add("tokens", new JsonArray());
            }
            String token = UUID.randomUUID().toString();
            dongle.getAsJsonArray("tokens").add(token);
            JsonObject result = new JsonObject();
            result.addProperty("token", token);
            return ok(result);
        }
        if (call.is("POST", "tlm/get_telemetry")) {
            for (JsonObject dongle : store.all("dongles")) {
                if (Store.texts(dongle.get("tokens")).contains(call.query.get("token"))) {
                    JsonObject telemetry = new JsonObject();
                    telemetry.addProperty("soc", dongle.get("soc").getAsFloat());
                    JsonObject result = new JsonObject();
                    result.addProperty("connected", dongle.get("connected").getAsBoolean());
                    result.add("telemetry", telemetry);
                    return ok(result);
                }
            }
            return failed("error", "unknown_token");
        }
        throw Reply.fail(404, "Unknown trip-planning call " + call.path);
    }

    private Reply plan(ReplacementServer.Call call) {
        JsonArray destinations = Store.GSON.fromJson(call.query.get("destinations"), JsonArray.class);
        JsonObject car = store.first("carModels", "typecode", call.query.get("car_model"));
        if (car == null) {
            return failed("error", "unknown_car_model");
        }
        List<JsonObject> stops = new ArrayList<>();
        for (JsonElement element : destinations) {
            JsonObject destination = element.getAsJsonObject();
            JsonObject stop = new JsonObject();
            if (destination.has("id") && !destination.get("id").isJsonNull()) {
                JsonObject pool = store.first("pools", "dcsPoolId", Store.text(destination, "id"));
                if (pool == null) {
                    return failed("address_not_found", null);
                }
                chargerStop(stop, pool);
                if (destination.has("charge_to_perc")) {
                    stop.addProperty("charge_to_perc", destination.get("charge_to_perc").getAsDouble());
                }
            } else if (destination.has("lat") && destination.has("lon")) {
                stop.addProperty("name", Store.text(destination, "address"));
                stop.addProperty("lat", destination.get("lat").getAsDouble());
                stop.addProperty("lon", destination.get("lon").getAsDouble());
            } else {
                return failed("address_not_found", null);
            }
            if (destination.has("departure_time") && !destination.get("departure_time").isJsonNull()) {
                stop.addProperty("departure_time", destination.get("departure_time").getAsLong());
            }
            stop.addProperty("waypoint_idx", stops.size());
            stops.add(stop);
        }
        if (stops.size() < 2) {
            return failed("invalid", null);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("id", UUID.randomUUID().toString());
        plan.addProperty("trip", UUID.randomUUID().toString());
        plan.addProperty("batteryKwh", car.get("battery_kwh").getAsDouble());
        plan.addProperty("whPerKm", Double.parseDouble(call.query("ref_consumption", car.get("ref_consumption").getAsString())));
        plan.addProperty("speed", Double.parseDouble(call.query("max_speed", car.get("default_speed").getAsString())));
        plan.addProperty("maxPower", car.get("max_power_kw").getAsDouble());
        plan.addProperty("arrival", Double.parseDouble(call.query("arrival_soc_perc", "10")));
        plan.addProperty("atCharger", Double.parseDouble(call.query("charger_soc_perc", "10")));
        plan.add("types", Store.GSON.toJsonTree(Arrays.asList(call.query("fast_chargers", String.join(",", Store.texts(car.get("plug_types")))).split(","))));
        plan.add("excluded", Store.GSON.toJsonTree(Arrays.asList(call.query("exclude_ids", "").split(","))));
        double initialSoc = Double.parseDouble(call.query("initial_soc_perc", "90"));
        List<JsonObject> route = withChargeStops(plan, stops, initialSoc);
        if (route == null) {
            return failed("notfound", "outside_region");
        }
        String event = route.size() == stops.size() ? "charging_not_needed" : null;
        if (call.query.containsKey("amenity_search")) {
            String late = withBreak(plan, route, Store.GSON.fromJson(call.query.get("amenity_search"), JsonObject.class), initialSoc);
            event = late != null ? late : event;
        }
        plan.add("stops", Store.array(route));
        plans.put(Store.text(plan, "id"), plan);
        return planned(plan, route, event);
    }

    /**
     * Makes the asked amenity break at the pool with an amenity of the asked category within the
     * walking distance whose time on the road lies nearest the asked time (seconds after departure,
     * or the wanted moment), adding it as a stop where it is not one; the car stays there the
     * break's time at least, charging meanwhile. A break asked for after the trip's end leaves the
     * trip as it is and gives "amenity_break_after_end"; no such pool on the way leaves it too, with no event.
     */
    private String withBreak(JsonObject plan, List<JsonObject> route, JsonObject search, double initialSoc) {
        double speed = plan.get("speed").getAsDouble() / 3.6;
        long wanted = search.has("departure_time") ? (search.get("departure_time").getAsLong() - System.currentTimeMillis()) / 1000
                : search.has("arrival_after") ? search.get("arrival_after").getAsLong() : 0;
        double[] times = new double[route.size()];
        for (int i = 1; i < route.size(); i++) {
            times[i] = times[i - 1] + route.get(i - 1).get("charge_duration").getAsInt() + distance(route.get(i - 1), route.get(i)) / speed;
        }
        if (wanted > times[route.size() - 1]) {
            return "amenity_break_after_end";
        }
        String category = Store.text(search, "category");
        int walking = search.get("max_walking_distance").getAsInt();
        JsonObject best = null;
        int bestLeg = 0;
        double bestGap = Double.MAX_VALUE;
        for (JsonObject pool : store.all("pools")) {
            if (!usable(plan, pool) || charger(pool, walking, List.of(category)).getAsJsonArray("amenities").size() == 0) {
                continue;
            }
            JsonObject candidate = chargerStop(new JsonObject(), pool);
            for (int i = 0; i + 1 < route.size(); i++) {
                JsonObject from = route.get(i);
                JsonObject to = route.get(i + 1);
                double gap = Math.abs(times[i] + from.get("charge_duration").getAsInt() + distance(from, candidate) / speed - wanted);
                if (distance(from, candidate) + distance(candidate, to) <= distance(from, to) * 1.2 && gap < bestGap) {
                    best = candidate;
                    bestLeg = i;
                    bestGap = gap;
                }
            }
        }
        if (best == null) {
            return null;
        }
        JsonObject chosen = best;
        JsonObject stop = route.stream().filter(planned -> Store.text(chosen, "id").equals(Store.text(planned, "id"))).findFirst().orElse(chosen);
        if (stop == chosen) {
            route.add(bestLeg + 1, stop);
        }
        stop.addProperty("break_duration", search.get("duration").getAsInt());
        stop.addProperty("amenity_category", category);
        stop.addProperty("amenity_distance", walking);
        simulate(plan, route, initialSoc);
        return null;
    }

    /** Plans again from where the car is now (by the distance left) through the steps left. */
    private Reply refresh(ReplacementServer.Call call) {
        JsonObject plan = plans.get(call.query.get("plan_uuid"));
        if (plan == null) {
            return failed("error", "unknown_plan");
        }
        List<JsonObject> planned = new ArrayList<>();
        plan.getAsJsonArray("stops").forEach(stop -> planned.add(stop.getAsJsonObject()));
        List<JsonObject> left = new ArrayList<>();
        for (JsonElement element : Store.GSON.fromJson(call.query.get("route_steps"), JsonArray.class)) {
            JsonObject step = element.getAsJsonObject();
            for (JsonObject stop : planned) {
                if ((step.has("id") && step.get("id").getAsString().equals(Store.text(stop, "id")))
                        || (step.has("waypoint_idx") && stop.has("waypoint_idx") && step.get("waypoint_idx").getAsInt() == stop.get("waypoint_idx").getAsInt())) {
                    left.add(stop);
                    break;
                }
            }
        }
        if (left.isEmpty()) {
            return failed("invalid", null);
        }
        JsonObject here = new JsonObject();
        here.addProperty("name", "");
        double[] position = alongRoute(planned, call.json().get("distance_remaining").getAsDouble());
        here.addProperty("lat", position[0]);
        here.addProperty("lon", position[1]);
        left.add(0, here);
        double soc = call.query.containsKey("current_soc_perc") ? Double.parseDouble(call.query.get("current_soc_perc")) : left.get(1).get("arrival").getAsDouble();
        List<JsonObject> route = new ArrayList<>();
        for (JsonObject stop : left) {
            route.add(stop.deepCopy());
        }
        simulate(plan, route, soc);
        return planned(plan, route, null);
    }

    /**
     * The stops with charge stops added wherever the battery would fall below the allowed level
     * before the next stop: the reachable station that brings the car nearest to that stop.
     */
    private List<JsonObject> withChargeStops(JsonObject plan, List<JsonObject> stops, double initialSoc) {
        List<JsonObject> route = new ArrayList<>();
        route.add(stops.get(0));
        double soc = initialSoc;
        Set<String> used = new LinkedHashSet<>();
        for (int i = 1; i < stops.size(); i++) {
            JsonObject from = route.get(route.size() - 1);
            JsonObject to = stops.get(i);
            double floor = i == stops.size() - 1 ? plan.get("arrival").getAsDouble() : plan.get("atCharger").getAsDouble();
            soc = departure(from, soc);
            while (soc - percent(plan, distance(from, to)) < floor) {
                JsonObject best = null;
                for (JsonObject pool : store.all("pools")) {
                    JsonObject candidate = chargerStop(new JsonObject(), pool);
                    if (!used.contains(Store.text(candidate, "id")) && usable(plan, pool)
                            && soc - percent(plan, distance(from, candidate)) >= plan.get("atCharger").getAsDouble()
                            && distance(candidate, to) < distance(from, to) - 1000
                            && (best == null || distance(candidate, to) < distance(best, to))) {
                        best = candidate;
                    }
                }
                if (best == null) {
                    return null;
                }
                used.add(Store.text(best, "id"));
                double arrival = soc - percent(plan, distance(from, best));
                best.addProperty("charge_to_perc", Math.max(arrival, Math.min(MAX_CHARGE_PERCENT, floor + percent(plan, distance(best, to)) + 5)));
                route.add(best);
                from = best;
                soc = best.get("charge_to_perc").getAsDouble();
            }
            route.add(to);
            soc -= percent(plan, distance(from, to));
        }
        simulate(plan, route, initialSoc);
        return route;
    }

    /** Writes arrival and departure charge, charge and drive times onto each stop of the route. */
    private void simulate(JsonObject plan, List<JsonObject> route, double initialSoc) {
        double soc = initialSoc;
        for (int i = 0; i < route.size(); i++) {
            JsonObject stop = route.get(i);
            if (i > 0) {
                soc -= percent(plan, distance(route.get(i - 1), stop));
            }
            double power = stop.has("power") ? Math.min(stop.get("power").getAsDouble(), plan.get("maxPower").getAsDouble()) : 0;
            int pause = stop.has("break_duration") ? stop.get("break_duration").getAsInt() : 0;
            double departure = i == route.size() - 1 ? soc
                    : Math.max(departure(stop, soc), Math.min(MAX_CHARGE_PERCENT, soc + pause / 3600.0 * power / plan.get("batteryKwh").getAsDouble() * 100));
            stop.addProperty("arrival", soc);
            stop.addProperty("departure", departure);
            stop.addProperty("charge_duration", Math.max(pause, power == 0 ? 0 : (int) Math.round((departure - soc) / 100 * plan.get("batteryKwh").getAsDouble() / power * 3600)));
            soc = departure;
        }
    }

    private static double departure(JsonObject stop, double soc) {
        return stop.has("charge_to_perc") && stop.has("power") ? Math.max(soc, stop.get("charge_to_perc").getAsDouble()) : soc;
    }

    private Reply planned(JsonObject plan, List<JsonObject> route, String event) {
        double speed = plan.get("speed").getAsDouble() / 3.6;
        JsonArray steps = new JsonArray();
        int remainingDistance = 0;
        int remainingDuration = 0;
        int[] distances = new int[route.size()];
        int[] durations = new int[route.size()];
        for (int i = route.size() - 2; i >= 0; i--) {
            distances[i] = (int) Math.round(distance(route.get(i), route.get(i + 1)));
            durations[i] = (int) Math.round(distances[i] / speed);
        }
        int totalCharge = 0;
        for (int i = route.size() - 1; i >= 0; i--) {
            remainingDistance += distances[i];
            remainingDuration += durations[i] + route.get(i).get("charge_duration").getAsInt();
            totalCharge += route.get(i).get("charge_duration").getAsInt();
            JsonObject stop = route.get(i);
            JsonObject step = new JsonObject();
            if (stop.has("id")) {
                step.addProperty("id", Store.text(stop, "id"));
                step.add("charger", charger(store.first("pools", "dcsPoolId", Store.text(stop, "id")), stop.has("amenity_category") ? stop.get("amenity_distance").getAsInt() : 0,
                        stop.has("amenity_category") ? List.of(Store.text(stop, "amenity_category")) : List.of()));
            }
            step.addProperty("is_amenity_break", stop.has("break_duration"));
            if (stop.has("break_duration")) {
                step.addProperty("break_duration", stop.get("break_duration").getAsInt());
            }
            step.addProperty("name", Store.text(stop, "name"));
            step.addProperty("lat", stop.get("lat").getAsDouble());
            step.addProperty("lon", stop.get("lon").getAsDouble());
            step.addProperty("dist", remainingDistance);
            step.addProperty("duration", remainingDuration);
            step.addProperty("drive_duration", durations[i]);
            step.addProperty("drive_dist", distances[i]);
            step.addProperty("charge_duration", stop.get("charge_duration").getAsInt());
            step.addProperty("is_charger", stop.has("power"));
            if (stop.has("departure_time")) {
                step.addProperty("departure_time", stop.get("departure_time").getAsLong());
            }
            if (stop.has("waypoint_idx")) {
                step.addProperty("waypoint_idx", stop.get("waypoint_idx").getAsInt());
            }
            step.addProperty("arrival_perc", (float) stop.get("arrival").getAsDouble());
            step.addProperty("departure_perc", (float) stop.get("departure").getAsDouble());
            step.addProperty("speed", i < route.size() - 1 ? speed : 0);
            JsonArray path = new JsonArray();
            if (i < route.size() - 1) {
                // The step's path is a straight line between the two stops, and the charge falls
                // evenly from departure to the next arrival. A real trip planner's path and charge
                // curve follow the road.
                List<double[]> line = Store.line(point(stop), point(route.get(i + 1)));
                double fall = stop.get("departure").getAsDouble() - route.get(i + 1).get("arrival").getAsDouble();
                for (int p = 0; p < line.size(); p++) {
                    path.add(Store.GSON.toJsonTree(new double[]{line.get(p)[0], line.get(p)[1],
                            stop.get("departure").getAsDouble() - fall * p / Math.max(1, line.size() - 1)}));
                }
            }
            step.add("path", path);
            JsonArray ordered = new JsonArray();
            ordered.add(step);
            ordered.addAll(steps);
            steps = ordered;
        }
        JsonObject info = new JsonObject();
        info.add("steps", steps);
        info.addProperty("total_dist", remainingDistance);
        info.addProperty("total_drive_duration", remainingDuration - totalCharge);
        info.addProperty("total_charge_duration", totalCharge);
        info.addProperty("is_recommended", true);
        info.addProperty("completion", 100);
        JsonObject result = new JsonObject();
        result.add("routes", Store.array(List.of(info)));
        result.addProperty("route_id", UUID.randomUUID().toString());
        if (event != null) {
            result.addProperty("last_event_id", event);
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", "ok");
        response.add("result", result);
        response.add("plan", reference(Store.text(plan, "id")));
        response.add("trip", reference(Store.text(plan, "trip")));
        return Reply.json(response);
    }

    private JsonObject chargerStop(JsonObject stop, JsonObject pool) {
        JsonObject location = pool.getAsJsonArray("poolLocations").get(0).getAsJsonObject();
        stop.addProperty("id", Store.text(pool, "dcsPoolId"));
        stop.addProperty("name", location.getAsJsonArray("locationNames").get(0).getAsJsonObject().get("name").getAsString());
        stop.addProperty("lat", PoiApi.latitude(pool));
        stop.addProperty("lon", PoiApi.longitude(pool));
        double power = 0;
        for (JsonObject chargePoint : PoiApi.chargePoints(pool)) {
            for (JsonElement connector : chargePoint.getAsJsonArray("connectors")) {
                power = Math.max(power, connector.getAsJsonObject().get("powerLevel").getAsDouble());
            }
        }
        stop.addProperty("power", power);
        return stop;
    }

    private boolean usable(JsonObject plan, JsonObject pool) {
        List<String> types = Store.texts(plan.get("types"));
        return !Store.texts(plan.get("excluded")).contains(Store.text(pool, "dcsPoolId"))
                && outletTypes(pool).stream().anyMatch(types::contains);
    }

    private JsonObject charger(JsonObject pool, int amenityDistance, List<String> categories) {
        JsonObject location = pool.getAsJsonArray("poolLocations").get(0).getAsJsonObject();
        JsonObject charger = new JsonObject();
        charger.addProperty("id", "dcs_" + Store.text(pool, "dcsPoolId"));
        charger.addProperty("name", location.getAsJsonArray("locationNames").get(0).getAsJsonObject().get("name").getAsString());
        charger.addProperty("address", Store.text(location, "street") + " " + Store.text(location, "houseNumber") + ", " + Store.text(location, "zipCode") + " " + Store.text(location, "city"));
        charger.addProperty("lat", PoiApi.latitude(pool));
        charger.addProperty("lon", PoiApi.longitude(pool));
        JsonArray outlets = new JsonArray();
        for (String type : outletTypes(pool)) {
            JsonObject outlet = new JsonObject();
            outlet.addProperty("type", type);
            outlet.addProperty("count", (int) PoiApi.chargePoints(pool).stream().filter(chargePoint -> outletTypes(chargePoint).contains(type)).count());
            outlets.add(outlet);
        }
        charger.add("outlets", outlets);
        Set<String> found = new LinkedHashSet<>();
        JsonArray amenities = new JsonArray();
        for (JsonObject amenity : store.all("amenities")) {
            List<String> matching = new ArrayList<>(Store.texts(amenity.get("categories")));
            matching.retainAll(categories);
            if (!matching.isEmpty() && Store.distance(PoiApi.latitude(pool), PoiApi.longitude(pool),
                    amenity.get("lat").getAsDouble(), amenity.get("lon").getAsDouble()) <= amenityDistance) {
                amenities.add(amenity);
                found.addAll(matching);
            }
        }
        charger.add("amenity_categories", Store.GSON.toJsonTree(found));
        charger.add("amenities", amenities);
        return charger;
    }

    /** The trip-planning outlet types of a pool's or charge point's connectors. */
    private static Set<String> outletTypes(JsonObject poolOrChargePoint) {
        Set<String> types = new LinkedHashSet<>();
        List<JsonObject> chargePoints = poolOrChargePoint.has("connectors") ? List.of(poolOrChargePoint) : PoiApi.chargePoints(poolOrChargePoint);
        for (JsonObject chargePoint : chargePoints) {
            for (JsonElement connector : chargePoint.getAsJsonArray("connectors")) {
                String plug = connector.getAsJsonObject().get("plugType").getAsString();
                types.add(plug.endsWith("COMBO") ? "ccs" : plug.equals("CHADEMO") ? "chademo" : plug.equals("TESLA_SPECIFIC") ? "type2_tesla"
                        : plug.contains("_T_2_") ? "type2" : plug.contains("_T_1_") ? "type1" : plug.startsWith("DOMESTIC") ? "schuko" : plug.toLowerCase(Locale.ROOT));
            }
        }
        return types;
    }

    /** The point on the planned route that lies the given road distance before its end. */
    private static double[] alongRoute(List<JsonObject> planned, double remaining) {
        double fromEnd = 0;
        for (int i = planned.size() - 1; i > 0; i--) {
            double leg = distance(planned.get(i - 1), planned.get(i));
            if (fromEnd + leg >= remaining) {
                double share = leg == 0 ? 0 : Math.max(0, Math.min(1, (remaining - fromEnd) / leg));
                double[] from = point(planned.get(i - 1));
                double[] to = point(planned.get(i));
                return new double[]{to[0] + (from[0] - to[0]) * share, to[1] + (from[1] - to[1]) * share};
            }
            fromEnd += leg;
        }
        return point(planned.get(0));
    }

    private JsonObject route(List<double[]> stops, List<Integer> order, double speedKmh) {
        JsonArray legs = new JsonArray();
        List<double[]> overview = new ArrayList<>();
        for (int i = 0; i < stops.size() - 1; i++) {
            // Each leg gets exactly one step, with no turn instructions, and its polyline is a
            // straight line between the two points. A real directions answer follows the roads
            // turn by turn.
            List<double[]> line = Store.line(stops.get(i), stops.get(i + 1));
            overview.addAll(i == 0 ? line : line.subList(1, line.size()));
            int meters = (int) Math.round(Store.distance(stops.get(i)[0], stops.get(i)[1], stops.get(i + 1)[0], stops.get(i + 1)[1]) * ROAD_FACTOR);
            JsonObject step = new JsonObject();
            step.add("distance", measure(meters, String.format(Locale.US, "%.1f km", meters / 1000.0)));
            int seconds = (int) Math.round(meters / (speedKmh / 3.6));
            step.add("duration", measure(seconds, seconds >= 3600 ? seconds / 3600 + " h " + seconds % 3600 / 60 + " min" : Math.max(1, seconds / 60) + " min"));
            step.add("start_location", location(stops.get(i)));
            step.add("end_location", location(stops.get(i + 1)));
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", Store.encodePolyline(line));
            step.add("polyline", polyline);
            JsonObject leg = step.deepCopy();
            leg.remove("polyline");
            leg.addProperty("start_address", String.format(Locale.US, "%.6f,%.6f", stops.get(i)[0], stops.get(i)[1]));
            leg.addProperty("end_address", String.format(Locale.US, "%.6f,%.6f", stops.get(i + 1)[0], stops.get(i + 1)[1]));
            leg.add("steps", Store.array(List.of(step)));
            legs.add(leg);
        }
        JsonObject route = new JsonObject();
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", Store.encodePolyline(overview));
        route.add("overview_polyline", polyline);
        route.add("waypoint_order", Store.GSON.toJsonTree(order));
        route.add("legs", legs);
        return route;
    }

    /** The detour point of the motorway route belongs to the first leg, not to a stop of its own. */
    private static void mergeFirstTwoLegs(JsonObject route) {
        JsonArray legs = route.getAsJsonArray("legs");
        JsonObject first = legs.get(0).getAsJsonObject();
        JsonObject second = legs.remove(1).getAsJsonObject();
        for (String field : new String[]{"distance", "duration"}) {
            int value = first.getAsJsonObject(field).get("value").getAsInt() + second.getAsJsonObject(field).get("value").getAsInt();
            first.getAsJsonObject(field).addProperty("value", value);
            first.getAsJsonObject(field).addProperty("text", field.equals("distance") ? String.format(Locale.US, "%.1f km", value / 1000.0)
                    : value >= 3600 ? value / 3600 + " h " + value % 3600 / 60 + " min" : Math.max(1, value / 60) + " min");
        }
        first.add("end_location", second.get("end_location"));
        first.add("end_address", second.get("end_address"));
        first.getAsJsonArray("steps").addAll(second.getAsJsonArray("steps"));
    }

    /** The waypoint order (indices of the middle stops) with the shortest total distance. */
    private static List<Integer> shortestOrder(List<double[]> stops) {
        List<Integer> middle = new ArrayList<>();
        for (int i = 0; i < stops.size() - 2; i++) {
            middle.add(i);
        }
        List<Integer> best = new ArrayList<>(middle);
        double[] bestLength = {Double.MAX_VALUE};
        permute(middle, 0, stops, best, bestLength);
        return best;
    }

    private static void permute(List<Integer> order, int from, List<double[]> stops, List<Integer> best, double[] bestLength) {
        if (from >= order.size()) {
            double length = 0;
            double[] previous = stops.get(0);
            for (int index : order) {
                length += Store.distance(previous[0], previous[1], stops.get(index + 1)[0], stops.get(index + 1)[1]);
                previous = stops.get(index + 1);
            }
            double[] last = stops.get(stops.size() - 1);
            length += Store.distance(previous[0], previous[1], last[0], last[1]);
            if (length < bestLength[0]) {
                bestLength[0] = length;
                best.clear();
                best.addAll(order);
            }
            return;
        }
        for (int i = from; i < order.size(); i++) {
            java.util.Collections.swap(order, from, i);
            permute(order, from + 1, stops, best, bestLength);
            java.util.Collections.swap(order, from, i);
        }
    }

    private static double percent(JsonObject plan, double meters) {
        return meters / 1000 * plan.get("whPerKm").getAsDouble() / (plan.get("batteryKwh").getAsDouble() * 1000) * 100;
    }

    private static double distance(JsonObject from, JsonObject to) {
        return Store.distance(from.get("lat").getAsDouble(), from.get("lon").getAsDouble(), to.get("lat").getAsDouble(), to.get("lon").getAsDouble()) * ROAD_FACTOR;
    }

    private static double[] point(JsonObject stop) {
        return new double[]{stop.get("lat").getAsDouble(), stop.get("lon").getAsDouble()};
    }

    private static double[] point(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static JsonObject location(double[] point) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", point[0]);
        location.addProperty("lng", point[1]);
        return location;
    }

    private static JsonObject measure(int value, String text) {
        JsonObject measure = new JsonObject();
        measure.addProperty("text", text);
        measure.addProperty("value", value);
        return measure;
    }

    private static JsonObject reference(String id) {
        JsonObject reference = new JsonObject();
        reference.addProperty("id", id);
        return reference;
    }

    private static Reply ok(JsonElement result) {
        JsonObject response = new JsonObject();
        response.addProperty("status", "ok");
        response.add("result", result);
        return Reply.json(response);
    }

    private static Reply failed(String status, String reason) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("fail_reason", reason);
        response.add("trip", reference(UUID.randomUUID().toString()));
        return Reply.json(response);
    }
}
