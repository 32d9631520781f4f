/*
 * Carries the filters and language settings sent as the "filterCriteria" object of a pool search,
 * next to the pool ids held by PoolSearchRequest. All fields are final and nullable except
 * fallbackLanguage, which the main constructor checks for null. The mask constructor substitutes
 * "en" for fallbackLanguage, so the no-argument constructor gives every other field null and
 * fallbackLanguage "en". Unlike FilterCriteria, it adds language and fallbackLanguage and has no
 * excludedPoolIds, so the two classes do not map field for field. equals, hashCode and toString
 * cover all twelve fields.
 */
package com.torvatec.chargenow.data.poolquerynext;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PoolFilterCriteria {
    @SerializedName("authenticationMethods")
    @Nullable
    private final List<Object> authenticationMethods;
    @SerializedName("cableAttachedTypes")
    @Nullable
    private final List<Object> cableAttachedTypes;
    /**
     * Nothing in this class chooses between language and fallbackLanguage; both are sent as given.
     */
    @SerializedName("language")
    @Nullable
    private final String language;
    @SerializedName("fallbackLanguage")
    @NotNull
    private final String fallbackLanguage;
    /**
     * The field order here differs from FilterCriteria, and the constructor, equals and hashCode
     * follow this order. Positional argument lists therefore cannot be carried over between the
     * two classes.
     */
    @SerializedName("minPowerLevel")
    @Nullable
    private final Integer minPowerLevel;
    @SerializedName("maxPowerLevel")
    @Nullable
    private final Integer maxPowerLevel;
    @SerializedName("open24Hours")
    @Nullable
    private final Boolean open24Hours;
    @SerializedName("paymentMethods")
    @Nullable
    private final List<Object> paymentMethods;
    @SerializedName("plugTypes")
    @Nullable
    private final List<Object> plugTypes;
    @SerializedName("poolLocationTypes")
    @Nullable
    private final List<Object> poolLocationTypes;
    @SerializedName("valueAddedServices")
    @Nullable
    private final List<Object> valueAddedServices;
    /**
     * toString labels this field dcsOperatorIds, while FilterCriteria labels its field with the
     * same JSON key operatorIds.
     */
    @SerializedName("dcsTcpoIds")
    @Nullable
    private final List<String> dcsTcpoIds;

    /**
     * Only fallbackLanguage is checked, via Intrinsics.checkNotNullParameter, so passing null
     * there fails at once. Every list is stored by reference after an unchecked cast that only
     * widens its element type.
     */
    public PoolFilterCriteria(@Nullable List<? extends Object> authenticationMethods, @Nullable List<? extends Object> cableAttachedTypes, @Nullable String language, @NotNull String fallbackLanguage, @Nullable Integer minPowerLevel, @Nullable Integer maxPowerLevel, @Nullable Boolean open24Hours, @Nullable List<? extends Object> paymentMethods, @Nullable List<? extends Object> plugTypes, @Nullable List<? extends Object> poolLocationTypes, @Nullable List<? extends Object> valueAddedServices, @Nullable List<String> dcsTcpoIds) {
        Intrinsics.checkNotNullParameter(fallbackLanguage, "fallbackLanguage");
        this.authenticationMethods = (List<Object>) authenticationMethods;
        this.cableAttachedTypes = (List<Object>) cableAttachedTypes;
        this.language = language;
        this.fallbackLanguage = fallbackLanguage;
        this.minPowerLevel = minPowerLevel;
        this.maxPowerLevel = maxPowerLevel;
        this.open24Hours = open24Hours;
        this.paymentMethods = (List<Object>) paymentMethods;
        this.plugTypes = (List<Object>) plugTypes;
        this.poolLocationTypes = (List<Object>) poolLocationTypes;
        this.valueAddedServices = (List<Object>) valueAddedServices;
        this.dcsTcpoIds = dcsTcpoIds;
    }

    // Default-arguments constructor: every set bit in the mask replaces that argument with its default
    // (null, or "en" for the fallback language).
    public PoolFilterCriteria(List authenticationMethods, List cableAttachedTypes, String language, String fallbackLanguage, Integer minPowerLevel, Integer maxPowerLevel, Boolean open24Hours, List paymentMethods, List plugTypes, List poolLocationTypes, List valueAddedServices, List dcsTcpoIds, int mask, DefaultConstructorMarker marker) {
        // Bit 3 (value 8) is the only bit with a non-null default. Example: mask 12 sets the
        // values 4 and 8, so language becomes null and fallbackLanguage becomes "en" whatever was
        // passed, while the other ten arguments are kept.
        this((mask & 1) != 0 ? null : authenticationMethods, (mask & 2) != 0 ? null : cableAttachedTypes, (mask & 4) != 0 ? null : language, (mask & 8) != 0 ? "en" : fallbackLanguage, (mask & 16) != 0 ? null : minPowerLevel, (mask & 32) != 0 ? null : maxPowerLevel, (mask & 64) != 0 ? null : open24Hours, (mask & 128) != 0 ? null : paymentMethods, (mask & 256) != 0 ? null : plugTypes, (mask & 512) != 0 ? null : poolLocationTypes, (mask & 1024) != 0 ? null : valueAddedServices, (mask & 2048) != 0 ? null : dcsTcpoIds);
    }

    public PoolFilterCriteria() {
        // 4095 is 0xFFF, all twelve bits. The null passed for fallbackLanguage is replaced by "en"
        // before the main constructor's null check runs, so this call does not fail.
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Checks identity first, then compares field by field with Intrinsics.areEqual, which
        // counts two nulls as equal. A null language and a language of "en" differ, even when
        // fallbackLanguage is "en".
        if (this != obj) {
            if (obj instanceof PoolFilterCriteria) {
                PoolFilterCriteria poolFilterCriteria = (PoolFilterCriteria) obj;
                if (Intrinsics.areEqual(this.authenticationMethods, poolFilterCriteria.authenticationMethods) && Intrinsics.areEqual(this.cableAttachedTypes, poolFilterCriteria.cableAttachedTypes) && Intrinsics.areEqual(this.language, poolFilterCriteria.language) && Intrinsics.areEqual(this.fallbackLanguage, poolFilterCriteria.fallbackLanguage) && Intrinsics.areEqual(this.minPowerLevel, poolFilterCriteria.minPowerLevel) && Intrinsics.areEqual(this.maxPowerLevel, poolFilterCriteria.maxPowerLevel) && Intrinsics.areEqual(this.open24Hours, poolFilterCriteria.open24Hours) && Intrinsics.areEqual(this.paymentMethods, poolFilterCriteria.paymentMethods) && Intrinsics.areEqual(this.plugTypes, poolFilterCriteria.plugTypes) && Intrinsics.areEqual(this.poolLocationTypes, poolFilterCriteria.poolLocationTypes) && Intrinsics.areEqual(this.valueAddedServices, poolFilterCriteria.valueAddedServices) && Intrinsics.areEqual(this.dcsTcpoIds, poolFilterCriteria.dcsTcpoIds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Object> list = this.authenticationMethods;
        int i = 0;
        // Uses the same h*31 + fieldHash fold in declaration order, with null as 0. For a default
        // instance only fallbackLanguage is non-null, so the result is "en".hashCode() * 31^8,
        // wrapped.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<Object> list2 = this.cableAttachedTypes;
        int hashCode2 = (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
        String str = this.language;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.fallbackLanguage;
        int hashCode4 = (hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        Integer num = this.minPowerLevel;
        int hashCode5 = (hashCode4 + (num != null ? num.hashCode() : 0)) * 31;
        Integer num2 = this.maxPowerLevel;
        int hashCode6 = (hashCode5 + (num2 != null ? num2.hashCode() : 0)) * 31;
        Boolean bool = this.open24Hours;
        int hashCode7 = (hashCode6 + (bool != null ? bool.hashCode() : 0)) * 31;
        List<Object> list3 = this.paymentMethods;
        int hashCode8 = (hashCode7 + (list3 != null ? list3.hashCode() : 0)) * 31;
        List<Object> list4 = this.plugTypes;
        int hashCode9 = (hashCode8 + (list4 != null ? list4.hashCode() : 0)) * 31;
        List<Object> list5 = this.poolLocationTypes;
        int hashCode10 = (hashCode9 + (list5 != null ? list5.hashCode() : 0)) * 31;
        List<Object> list6 = this.valueAddedServices;
        int hashCode11 = (hashCode10 + (list6 != null ? list6.hashCode() : 0)) * 31;
        List<String> list7 = this.dcsTcpoIds;
        return hashCode11 + (list7 != null ? list7.hashCode() : i);
    }

    @Override
    @NotNull
    public String toString() {
        // The power fields print as minPowerInKw and maxPowerInKw rather than under their JSON
        // keys.
        return "PoolFilterCriteria(authenticationMethods=" + this.authenticationMethods + ", cableAttachedTypes=" + this.cableAttachedTypes + ", language=" + this.language + ", fallbackLanguage=" + this.fallbackLanguage + ", minPowerInKw=" + this.minPowerLevel + ", maxPowerInKw=" + this.maxPowerLevel + ", open24Hours=" + this.open24Hours + ", paymentMethods=" + this.paymentMethods + ", plugTypes=" + this.plugTypes + ", poolLocationTypes=" + this.poolLocationTypes + ", valueAddedServices=" + this.valueAddedServices + ", dcsOperatorIds=" + this.dcsTcpoIds + ")";
    }
}
