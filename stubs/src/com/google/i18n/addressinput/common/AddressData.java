// Stand-in for libaddressinput's common part (not served on Maven Central): the address fields
// the app fills in.
package com.google.i18n.addressinput.common;

/**
 * Holds only the fields this stub's formatter reads.
 */
public final class AddressData {
    final String country;
    final String adminArea;
    final String postalCode;
    final String locality;
    final String address;

    private AddressData(Builder b) {
        country = b.country;
        adminArea = b.adminArea;
        postalCode = b.postalCode;
        locality = b.locality;
        address = b.address;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String country;
        private String languageCode;
        private String adminArea;
        private String postalCode;
        private String locality;
        private String address;

        public Builder setCountry(String value) { country = value; return this; }
        /**
         * The value is kept here but dropped by build, unlike libaddressinput, whose AddressData
         * keeps the language code.
         */
        public Builder setLanguageCode(String value) { languageCode = value; return this; }
        public Builder setAdminArea(String value) { adminArea = value; return this; }
        public Builder setPostalCode(String value) { postalCode = value; return this; }
        public Builder setLocality(String value) { locality = value; return this; }
        public Builder setAddress(String value) { address = value; return this; }

        public AddressData build() {
            return new AddressData(this);
        }
    }
}
