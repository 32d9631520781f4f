// Stand-in for libaddressinput's common part (not served on Maven Central): lays an address out
// as envelope lines. North American and Australian addresses put the city before the region and
// postal code; elsewhere the postal code comes before the city, with the region on its own line.
package com.google.i18n.addressinput.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FormatInterpreter {
    private static final List<String> CITY_FIRST = Arrays.asList("US", "CA", "AU");

    public FormatInterpreter(FormOptions.Snapshot options) {
    }

    public List<String> getEnvelopeAddress(AddressData data) {
        List<String> lines = new ArrayList<>();
        add(lines, data.address);
        if (data.country != null && CITY_FIRST.contains(data.country.toUpperCase())) {
            String city = data.locality == null ? "" : data.locality;
            String tail = join(" ", data.adminArea, data.postalCode);
            add(lines, city.isEmpty() || tail.isEmpty() ? city + tail : city + ", " + tail);
        } else {
            add(lines, join(" ", data.postalCode, data.locality));
            add(lines, data.adminArea);
        }
        return lines;
    }

    private static String join(String separator, String first, String second) {
        List<String> parts = new ArrayList<>();
        if (first != null && !first.trim().isEmpty()) parts.add(first.trim());
        if (second != null && !second.trim().isEmpty()) parts.add(second.trim());
        return String.join(separator, parts);
    }

    private static void add(List<String> lines, String line) {
        if (line != null && !line.trim().isEmpty()) lines.add(line.trim());
    }
}
