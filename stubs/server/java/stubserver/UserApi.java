/*
 * Stand-in back end (see ReplacementServer): the signed-in user's data: ratings, remote charging
 * sessions, customer data (profile, contracts, tariffs, charging records, invoices, terms), promo
 * codes and card activation, all kept in memory and changed by the calls.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class UserApi {

    private final Store store;
    private final Auth auth;

    UserApi(Store store, Auth auth) {
        this.store = store;
        this.auth = auth;
    }

    /** GET pools/{id}/ratings/average. */
    Reply publicRatings(ReplacementServer.Call call) {
        auth.requireClient(call);
        if (!call.is("GET", "pools/([^/]+)/ratings/average")) {
            throw Reply.fail(404, "Unknown rating call " + call.path);
        }
        String poolId = pool(call.group(1));
        List<JsonObject> ratings = store.where("ratings", rating -> poolId.equals(Store.text(rating, "poolId")));
        JsonObject average = new JsonObject();
        average.addProperty("average", ratings.stream().mapToInt(rating -> rating.get("rating").getAsInt()).average().orElse(0));
        average.addProperty("count", ratings.size());
        return Reply.json(average);
    }

    /** The user's own ratings: add (one a pool), change, delete and list. */
    Reply privateRatings(ReplacementServer.Call call) {
        JsonObject user = auth.requireUser(call);
        String userId = Store.text(user, "userId");
        if (call.is("GET", "oems/([^/]+)/users/([^/]+)/ratings")) {
            requireSelf(user, call.group(2));
            List<JsonObject> own = new ArrayList<>();
            store.where("ratings", rating -> userId.equals(Store.text(rating, "userId"))).forEach(rating -> own.add(Store.copyWithout(rating, "userId")));
            return Reply.json(own);
        }
        if (call.is("POST", "pools/([^/]+)/ratings/?")) {
            String poolId = pool(call.group(1));
            if (!store.where("ratings", rating -> poolId.equals(Store.text(rating, "poolId")) && userId.equals(Store.text(rating, "userId"))).isEmpty()) {
                throw Reply.fail(429, "The pool is already rated by this user.");
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("poolId", poolId);
            rating.addProperty("ratingId", UUID.randomUUID().toString());
            rating.addProperty("rating", stars(call));
            rating.addProperty("reviewDate", Instant.now().toString());
            rating.addProperty("userId", userId);
            store.add("ratings", rating);
            return Reply.json(200, Store.copyWithout(rating, "userId"));
        }
        boolean update = call.is("PUT", "pools/([^/]+)/ratings/([^/]+)");
        if (update || call.is("DELETE", "pools/([^/]+)/ratings/([^/]+)")) {
            String poolId = call.group(1);
            String ratingId = call.group(2);
            List<JsonObject> found = store.where("ratings", rating -> ratingId.equals(Store.text(rating, "ratingId"))
                    && poolId.equals(Store.text(rating, "poolId")) && userId.equals(Store.text(rating, "userId")));
            if (found.isEmpty()) {
                throw Reply.fail(404, "No rating " + ratingId + " of this user for pool " + poolId);
            }
            JsonObject rating = found.get(0);
            if (!update) {
                store.remove("ratings", rating);
                return Reply.empty(204);
            }
            rating.addProperty("rating", stars(call));
            rating.addProperty("reviewDate", Instant.now().toString());
            return Reply.json(Store.copyWithout(rating, "userId"));
        }
        throw Reply.fail(404, "Unknown rating call " + call.path);
    }

    /**
     * Start (POST), stop (DELETE) and status (GET) of remote charging sessions. A start or stop is
     * IN_PROGRESS until the next status call, which finds the charge point AUTHORIZED or STOPPED.
     */
    Reply remoteCharging(ReplacementServer.Call call) {
        JsonObject user = auth.requireUser(call);
        String base = "contracts/([^/]+)/charging-authentications";
        if (call.is("POST", base)) {
            JsonObject contract = ownContract(user, call.group(1));
            if (contract == null) {
                return charging(404, "ERROR", "EVCO_ID_UNKNOWN", null);
            }
            if (!"ACTIVE".equals(Store.text(contract, "state")) || contract.get("accountLocked").getAsBoolean()) {
                return charging(400, "ERROR", "EXPIRED".equals(Store.text(contract, "state")) ? "EVCO_ID_EXPIRED" : "EVCO_ID_LOCKED", null);
            }
            String evseId = Store.text(call.json(), "evseId");
            JsonObject[] found = chargePoint(evseId);
            if (found == null) {
                return charging(400, "ERROR", "EVSE_ID_UNKNOWN", null);
            }
            if (!Store.texts(found[1].get("chargingStationAuthMethods")).contains("REMOTE")) {
                return charging(400, "ERROR", "NOT_SUPPORTED", null);
            }
            if (!"INSERVICE".equals(Store.text(found[2], "administrativeState"))) {
                return charging(200, "CPO_ERROR", "EVSE_OUT_OF_SERVICE", null);
            }
            String chargePointId = Store.text(found[2], "dcsCpId");
            if (!"AVAILABLE".equals(availability(chargePointId))) {
                return charging(400, "ERROR", "EVSE_ALREADY_IN_USE", null);
            }
            JsonObject session = new JsonObject();
            session.addProperty("dcsSessionId", UUID.randomUUID().toString());
            session.addProperty("contractId", Store.text(contract, "id"));
            session.addProperty("evseId", evseId);
            session.addProperty("poolId", Store.text(found[0], "dcsPoolId"));
            session.addProperty("chargePointId", chargePointId);
            session.addProperty("started", System.currentTimeMillis());
            session.addProperty("state", "STARTING");
            store.add("sessions", session);
            setAvailability(chargePointId, "CHARGING");
            return charging(200, "IN_PROGRESS", null, Store.text(session, "dcsSessionId"));
        }
        boolean stop = call.is("DELETE", base + "/([^/]+)");
        if (stop || call.is("GET", base + "/([^/]+)/status")) {
            JsonObject contract = ownContract(user, call.group(1));
            String sessionId = call.group(2);
            JsonObject session = store.first("sessions", "dcsSessionId", sessionId);
            if (contract == null || session == null || !Store.text(contract, "id").equals(Store.text(session, "contractId"))
                    || (stop && Store.text(session, "state").matches("STOPPING|STOPPED"))) {
                return charging(404, "ERROR", "SESSION_NOT_FOUND", null);
            }
            if (stop) {
                session.addProperty("state", "STOPPING");
                setAvailability(Store.text(session, "chargePointId"), "AVAILABLE");
                store.add("chargingData", record(user, contract, session));
                return charging(200, "IN_PROGRESS", null, sessionId);
            }
            String state = Store.text(session, "state");
            String status = state.equals("STARTING") || state.equals("AUTHORIZED") ? "AUTHORIZED" : "STOPPED";
            session.addProperty("state", status);
            return charging(200, status, null, sessionId);
        }
        throw Reply.fail(404, "Unknown remote charging call " + call.path);
    }

    /** Customer data v2: user parameters, profile, contracts, tariffs, records, invoices, terms. */
    Reply customerData(ReplacementServer.Call call) {
        JsonObject user = auth.requireUser(call);
        String userId = Store.text(user, "userId");
        if (call.is("GET", "customers/byuserid/([^/]+)")) {
            requireSelf(user, call.group(1));
            JsonObject parameters = new JsonObject();
            parameters.addProperty("companyCodeId", Store.text(user, "companyCodeId"));
            parameters.addProperty("oemId", Store.text(user, "oemId"));
            parameters.addProperty("userId", userId);
            return Reply.json(parameters);
        }
        if (call.is("GET", "oems/([^/]+)/customers/([^/]+)/contracts")) {
            requireOem(user, call.group(1));
            requireSelf(user, call.group(2));
            List<JsonObject> contracts = new ArrayList<>();
            store.where("contracts", contract -> userId.equals(Store.text(contract, "userId")))
                    .forEach(contract -> contracts.add(Store.copyWithout(contract, "userId", "appliedPromoCodes")));
            return Reply.json(contracts);
        }
        if (call.is("GET", "oems/([^/]+)/customers/([^/]+)")) {
            requireOem(user, call.group(1));
            requireSelf(user, call.group(2));
            return Reply.json(user.getAsJsonObject("profile"));
        }
        if (call.is("POST", "oems/([^/]+)/contracts/([^/]+)/ocpi-tariff-request")) {
            requireOem(user, call.group(1));
            JsonObject contract = requireContract(user, call.group(2));
            List<String> asked = Store.texts(Store.GSON.fromJson(call.body, JsonArray.class));
            List<JsonObject> tariffs = new ArrayList<>();
            for (JsonObject tariff : store.where("ocpiTariffs", tariff -> Store.text(contract, "tariffId").equals(Store.text(tariff, "contractTariffId")))) {
                if (Store.texts(tariff.get("charge_points")).stream().anyMatch(asked::contains)) {
                    tariffs.add(Store.copyWithout(tariff, "contractTariffId"));
                }
            }
            return Reply.json(tariffs);
        }
        if (call.is("GET", "companycodes/([^/]+)/tariffs/([^/]+)/name")) {
            JsonObject tariff = tariff(user, call.group(1), call.group(2));
            String language = language(call);
            JsonObject label = new JsonObject();
            label.addProperty("name", localized(tariff.getAsJsonObject("name"), language));
            label.addProperty("shortName", localized(tariff.getAsJsonObject("shortName"), language));
            return Reply.json(label);
        }
        if (call.is("GET", "companycodes/([^/]+)/tariffs/pdf")) {
            requireCompany(user, call.group(1));
            List<String> lines = new ArrayList<>();
            lines.add("Prices");
            for (JsonObject tariff : store.where("tariffs", tariff -> call.group(1).equals(Store.text(tariff, "companyCodeId")))) {
                lines.add(localized(tariff.getAsJsonObject("name"), language(call)) + ": "
                        + tariff.get("pricePerKwh").getAsDouble() + " " + Store.text(tariff, "currency") + "/kWh");
            }
            return Reply.bytes("application/pdf", Store.pdf(lines));
        }
        if (call.is("GET", "companycodes/([^/]+)/terms")) {
            JsonObject company = requireCompany(user, call.group(1));
            return Reply.bytes("text/html; charset=utf-8", localized(company.getAsJsonObject("terms"), language(call)).getBytes(StandardCharsets.UTF_8));
        }
        if (call.is("GET", "companycodes/([^/]+)/customers/([^/]+)/chargingdata/transactions")) {
            requireCompany(user, call.group(1));
            requireSelf(user, call.group(2));
            String year = call.query.get("year");
            String month = call.query.get("month");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : store.where("chargingData", record -> userId.equals(Store.text(record, "userId")))) {
                ZonedDateTime time = Instant.ofEpochMilli(record.get("timestamp").getAsLong()).atZone(ZoneOffset.UTC);
                if ((year == null || time.getYear() == Integer.parseInt(year)) && (month == null || time.getMonthValue() == Integer.parseInt(month))) {
                    records.add(Store.copyWithout(record, "userId"));
                }
            }
            return Reply.json(records);
        }
        if (call.is("GET", "companycodes/([^/]+)/customers/([^/]+)/invoices")) {
            requireCompany(user, call.group(1));
            requireSelf(user, call.group(2));
            List<JsonObject> invoices = new ArrayList<>();
            store.where("invoices", invoice -> userId.equals(Store.text(invoice, "userId"))).forEach(invoice -> invoices.add(Store.copyWithout(invoice, "userId")));
            return Reply.json(invoices);
        }
        if (call.is("GET", "companycodes/([^/]+)/customers/([^/]+)/invoices/([^/]+)/export")) {
            requireCompany(user, call.group(1));
            requireSelf(user, call.group(2));
            JsonObject invoice = store.first("invoices", "id", call.group(3));
            if (invoice == null || !userId.equals(Store.text(invoice, "userId"))) {
                throw Reply.fail(404, "No invoice " + call.group(3));
            }
            List<String> lines = new ArrayList<>();
            lines.add(Store.text(invoice, "type") + " " + Store.text(invoice, "id"));
            lines.add("Issued: " + Instant.ofEpochMilli(invoice.get("dateIssued").getAsLong()));
            lines.add("Net: " + Store.text(invoice, "netAmount") + " " + Store.text(invoice, "currencyCode"));
            lines.add("VAT: " + Store.text(invoice, "vatAmount") + " " + Store.text(invoice, "currencyCode"));
            lines.add("Total: " + Store.text(invoice, "grossAmount") + " " + Store.text(invoice, "currencyCode"));
            return Reply.bytes("application/pdf", Store.pdf(lines));
        }
        throw Reply.fail(404, "Unknown customer data call " + call.path);
    }

    /** Customer data v3: apply and list promo codes, activate a charging card. */
    Reply customerDataV3(ReplacementServer.Call call) {
        JsonObject user = auth.requireUser(call);
        if (call.is("PUT", "oems/([^/]+)/contracts/([^/]+)/promotion")) {
            requireOem(user, call.group(1));
            JsonObject contract = requireContract(user, call.group(2));
            List<String> codes = Store.texts(call.json().get("promoCodes"));
            JsonArray applied = contract.getAsJsonArray("appliedPromoCodes");
            for (String code : codes) {
                JsonObject promoCode = store.first("promoCodes", "code", code);
                if (promoCode == null || !"VALID".equals(Store.text(promoCode, "status")) || Store.texts(applied).contains(code)) {
                    throw Reply.fail(400, "Promo code " + code + " is unknown, expired or already applied.");
                }
            }
            codes.forEach(applied::add);
            return Reply.empty(204);
        }
        if (call.is("GET", "oems/([^/]+)/contracts/([^/]+)/promocodes")) {
            requireOem(user, call.group(1));
            JsonObject contract = requireContract(user, call.group(2));
            List<JsonObject> promoCodes = new ArrayList<>();
            Store.texts(contract.get("appliedPromoCodes")).forEach(code -> promoCodes.add(store.first("promoCodes", "code", code)));
            return Reply.json(promoCodes);
        }
        if (call.is("POST", "oems/([^/]+)/contracts/([^/]+)/card")) {
            requireOem(user, call.group(1));
            JsonObject contract = requireContract(user, call.group(2));
            JsonObject card = store.first("cards", "cardNumber", Store.text(call.json(), "cardNumber"));
            if (card == null) {
                throw Reply.fail(404, "Unknown card.");
            }
            if (card.has("contractId")) {
                throw Reply.fail(409, "The card is already activated.");
            }
            card.addProperty("contractId", Store.text(contract, "id"));
            contract.addProperty("cardNumber", Store.text(card, "cardNumber"));
            return Reply.json(Store.copyWithout(contract, "userId", "appliedPromoCodes"));
        }
        throw Reply.fail(404, "Unknown customer data call " + call.path);
    }

    /** GET companycodes/{id}: the company's name and hotline. */
    Reply customerService(ReplacementServer.Call call) {
        auth.requireClient(call);
        if (!call.is("GET", "companycodes/([^/]+)")) {
            throw Reply.fail(404, "Unknown customer service call " + call.path);
        }
        JsonObject company = store.first("companyCodes", "id", call.group(1));
        if (company == null) {
            throw Reply.fail(404, "Unknown company code " + call.group(1));
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", Store.text(company, "name"));
        data.addProperty("phone", Store.text(company, "phone"));
        return Reply.json(data);
    }

    private JsonObject record(JsonObject user, JsonObject contract, JsonObject session) {
        JsonObject pool = store.first("pools", "dcsPoolId", Store.text(session, "poolId"));
        JsonObject connector = chargePoint(Store.text(session, "evseId"))[2].getAsJsonArray("connectors").get(0).getAsJsonObject();
        JsonObject tariff = store.first("tariffs", "id", Store.text(contract, "tariffId"));
        long started = session.get("started").getAsLong();
        int seconds = (int) ((System.currentTimeMillis() - started) / 1000);
        double energy = Math.round(connector.get("powerLevel").getAsDouble() * seconds / 3600.0 * 1000) / 1000.0;
        double net = Math.round(energy * tariff.get("pricePerKwh").getAsDouble() * 100) / 100.0;
        double vatRate = tariff.get("vatRate").getAsDouble();
        double vat = Math.round(net * vatRate) / 100.0;
        JsonObject location = pool.getAsJsonArray("poolLocations").get(0).getAsJsonObject();
        JsonObject record = new JsonObject();
        record.addProperty("userId", Store.text(user, "userId"));
        record.addProperty("contractId", Store.text(contract, "id"));
        record.addProperty("contractName", Store.text(contract, "name"));
        record.addProperty("timestamp", started);
        record.addProperty("duration", Math.round(seconds / 60f));
        record.addProperty("kWh", energy);
        record.addProperty("typeOfCurrent", "DC".equals(Store.text(connector, "phaseType")) ? "DC" : "AC");
        record.addProperty("location", Store.text(location, "street") + " " + Store.text(location, "houseNumber") + ", " + Store.text(location, "city"));
        record.addProperty("netAmount", net);
        record.addProperty("grossAmount", net + vat);
        record.addProperty("varAmount", vat);
        record.addProperty("varRate", vatRate);
        record.addProperty("currency", Store.text(tariff, "currency"));
        record.addProperty("evseId", Store.text(session, "evseId"));
        return record;
    }

    private static Reply charging(int status, String statusCode, String errorCode, String sessionId) {
        JsonObject responseStatus = new JsonObject();
        responseStatus.addProperty("status", statusCode);
        responseStatus.addProperty("errorCode", errorCode);
        JsonObject chargingStatus = new JsonObject();
        chargingStatus.add("responseStatus", responseStatus);
        if (sessionId != null) {
            JsonObject responseData = new JsonObject();
            responseData.addProperty("dcsSessionId", sessionId);
            chargingStatus.add("responseData", responseData);
        }
        return Reply.json(status, chargingStatus);
    }

    /** The pool, station and charge point with this EVSE id, or null. */
    private JsonObject[] chargePoint(String evseId) {
        for (JsonObject pool : store.all("pools")) {
            for (JsonElement station : pool.getAsJsonArray("chargingStations")) {
                for (JsonElement chargePoint : station.getAsJsonObject().getAsJsonArray("chargePoints")) {
                    if (Store.text(chargePoint.getAsJsonObject(), "incomingCpId").equals(evseId)) {
                        return new JsonObject[]{pool, station.getAsJsonObject(), chargePoint.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private String availability(String chargePointId) {
        JsonObject state = store.data.getAsJsonObject("availability").getAsJsonObject(chargePointId);
        return state == null ? "UNKNOWN" : Store.text(state, "state");
    }

    private void setAvailability(String chargePointId, String state) {
        JsonObject availability = new JsonObject();
        availability.addProperty("state", state);
        availability.addProperty("since", System.currentTimeMillis());
        store.data.getAsJsonObject("availability").add(chargePointId, availability);
    }

    private String pool(String poolId) {
        if (store.first("pools", "dcsPoolId", poolId) == null) {
            throw Reply.fail(404, "Unknown pool " + poolId);
        }
        return poolId;
    }

    private static int stars(ReplacementServer.Call call) {
        int stars = call.json().get("rating").getAsInt();
        if (stars < 1 || stars > 5) {
            throw Reply.fail(400, "A rating is 1 to 5 stars.");
        }
        return stars;
    }

    private JsonObject ownContract(JsonObject user, String contractId) {
        JsonObject contract = store.first("contracts", "id", contractId);
        return contract != null && Store.text(user, "userId").equals(Store.text(contract, "userId")) ? contract : null;
    }

    private JsonObject requireContract(JsonObject user, String contractId) {
        JsonObject contract = ownContract(user, contractId);
        if (contract == null) {
            throw Reply.fail(404, "No contract " + contractId + " of this user.");
        }
        return contract;
    }

    private JsonObject requireCompany(JsonObject user, String companyCodeId) {
        if (!companyCodeId.equals(Store.text(user, "companyCodeId"))) {
            throw Reply.fail(403, "The user is not a customer of " + companyCodeId);
        }
        return store.first("companyCodes", "id", companyCodeId);
    }

    private JsonObject tariff(JsonObject user, String companyCodeId, String tariffId) {
        requireCompany(user, companyCodeId);
        JsonObject tariff = store.first("tariffs", "id", tariffId);
        if (tariff == null || !companyCodeId.equals(Store.text(tariff, "companyCodeId"))) {
            throw Reply.fail(404, "Unknown tariff " + tariffId);
        }
        return tariff;
    }

    private static void requireSelf(JsonObject user, String userId) {
        if (!userId.equals(Store.text(user, "userId"))) {
            throw Reply.fail(403, "The id token belongs to another user.");
        }
    }

    private static void requireOem(JsonObject user, String oemId) {
        if (!oemId.equals(Store.text(user, "oemId"))) {
            throw Reply.fail(404, "Unknown customer of " + oemId);
        }
    }

    private static String language(ReplacementServer.Call call) {
        return call.query("locale", "en").split("[_-]")[0].toLowerCase(Locale.ROOT);
    }

    private static String localized(JsonObject texts, String language) {
        return Store.text(texts, texts.has(language) ? language : "en");
    }
}
