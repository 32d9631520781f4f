/*
 * Resolves the account's country from the private "Prefs" shared-preferences file and provides
 * per-country defaults for maps, currency and language. A single instance is created lazily from
 * the application context. getAccountCountry reads the stored code, which is "DE" when the key is
 * absent, and maps it through Country.fromString, falling back to GERMANY when no constant
 * matches. Country then derives each default from its constant with fixed tables, so callers get a
 * currency, start coordinate, zoom and language from one lookup.
 */
package com.torvatec.chargenow.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the {@link Country} of the account from the shared preferences.
 */
public final class AccountCountryPrefs {

    /**
     * Process-wide singleton, built on the first getInstance call and then returned unchanged
     * whatever context is passed later.
     */
    private static AccountCountryPrefs instance;
    private final SharedPreferences preferences;

    private AccountCountryPrefs(Context context) {
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public static AccountCountryPrefs getInstance(Context context) {
        // Switching to the application context keeps the singleton from holding an activity, and
        // gives every caller the same object to lock on below.
        context = context.getApplicationContext();
        synchronized (context) {
            if (instance == null) {
                instance = new AccountCountryPrefs(context);
            }
            return instance;
        }
    }

    /**
     * @return The {@link Country} of the account, {@link Country#GERMANY} if the stored code is unknown.
     */
    public Country getAccountCountry() {
        // Example: a stored "at" matches AUSTRIA because fromString ignores case, while a stored
        // "XX" matches nothing and yields null.
        Country c = Country.fromString(getAccountCountryCode());
        if (c == null) {
            c = Country.fromString( "DE");
        }
        return c;
    }

    public String getAccountCountryCode() {
        // The "DE" default applies only when the key is absent; any other stored text is returned
        // as is.
        return preferences.getString("AccountCountryCode", "DE");
    }

    private enum Language {
        German("de"),
        French("fr"),
        Dutch("nl"),
        Japanese("ja"),
        English("gb"),
        Italian("it"),
        Polish("pl"),
        Slovenian("sl");

        private final String language;

        Language(String language) {
            this.language = language;
        }

        @Override
        public String toString() {
            return language;
        }
    }

    public enum Country {

        // ISO 3166 Country Code
        GERMANY("DE"),
        AUSTRIA("AT"),
        BELGIUM("BE"),
        NETHERLANDS("NL"),
        JAPAN("JP"),
        UNITEDKINGDOM("GB"),
        FRANCE("FR"),
        SWITZERLAND("CH"),
        POLAND("PL"),
        ITALY("IT"),
        SLOVENIA("SI"),
        LUXEMBOURG("LU");

        private final String market;

        Country(String market) {
            this.market = market;
        }

        /**
         * Compares against each constant's toString, the two-letter code, ignoring case, and
         * returns the first match or null; a null value throws NullPointerException.
         */
        public static Country fromString(String value) {
            for (Country c : values()) {
                if (value.equalsIgnoreCase(c.toString())) {
                    return c;
                }
            }
            return null;
        }

        /**
         * ISO 4217 currency code
         */
        public String currencyCode() {
            // Only JAPAN, SWITZERLAND and UNITEDKINGDOM have their own currency here; every other
            // constant, POLAND included, returns "EUR".
            switch (this) {
                case JAPAN:
                    return "JPY";
                case SWITZERLAND:
                    return "CHF";
                case UNITEDKINGDOM:
                    return "GBP";
                default:
                    return "EUR";
            }
        }

        public LatLng defaultCoordinate() {
            // Fallback coordinate, used for GERMANY and LUXEMBOURG since neither has a map entry;
            // the map is rebuilt on every call.
            final LatLng middleOfGermany = new LatLng(51.006435, 10.037553);
            final Map<Country, LatLng> capitals = new HashMap<>();
            capitals.put(AUSTRIA, new LatLng(47.529255, 14.101366));
            capitals.put(BELGIUM, new LatLng(50.746397, 4.490960));
            capitals.put(FRANCE, new LatLng(48.856600, 2.352200));
            capitals.put(NETHERLANDS, new LatLng(52.374585, 4.898535));
            capitals.put(JAPAN, new LatLng(35.685593, 139.752272));
            capitals.put(UNITEDKINGDOM, new LatLng(51.507360, -0.127759));
            capitals.put(SWITZERLAND, new LatLng(46.948090, 7.447440));
            capitals.put(ITALY, new LatLng(41.9027835, 12.4963655));
            capitals.put(POLAND, new LatLng(52.229676, 21.012229));
            capitals.put(SLOVENIA, new LatLng(46.050000, 14.500000));
            return capitals.containsKey(this) ? capitals.get(this) : middleOfGermany;
        }

        public Language defaultLanguage() {
            final Language defaultLanguage = Language.German;
            final Map<Country, Language> languages = new HashMap<>();
            languages.put(BELGIUM, Language.French);
            languages.put(FRANCE, Language.French);
            languages.put(JAPAN, Language.Japanese);
            languages.put(NETHERLANDS, Language.Dutch);
            languages.put(SWITZERLAND, Language.German);
            languages.put(UNITEDKINGDOM, Language.English);
            languages.put(ITALY, Language.Italian);
            languages.put(POLAND, Language.Polish);
            // GERMANY, AUSTRIA, SLOVENIA and LUXEMBOURG have no entry and get German.
            return languages.containsKey(this) ? languages.get(this) : defaultLanguage;
        }

        public float defaultZoomLevel() {

            // BELGIUM, FRANCE, NETHERLANDS, JAPAN, SWITZERLAND and SLOVENIA zoom to 6.9; the rest,
            // such as GERMANY or POLAND, zoom to 5.65.
            switch (this) {
                case BELGIUM:
                    return 6.9f;
                case FRANCE:
                    return 6.9f;
                case NETHERLANDS:
                    return 6.9f;
                case JAPAN:
                    return 6.9f;
                case SWITZERLAND:
                    return 6.9f;
                case SLOVENIA:
                    return 6.9f;
                default:
                    return 5.65f;
            }
        }

        /**
         * @return ISO 3166 Country Code
         */
        @Override
        public String toString() {
            // fromString matches against this value, so changing it changes which stored codes are
            // recognised.
            return market;
        }
    }
}
