/*
 * Carries the optional filters sent as the "filterCriteria" object of a cluster request: a power
 * range, 24-hour opening, excluded pool ids, operator ids and six lists of untyped entries. Every
 * field is nullable and final and is set once by a constructor. The no-argument constructor goes
 * through the mask constructor with all eleven bits set, so it yields an instance with every field
 * null. equals, hashCode and toString treat the object as a value over all eleven fields, so two
 * criteria built from equal lists compare and hash alike.
 */
package com.torvatec.chargenow.data.poolquerynext;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilterCriteria {
    @SerializedName("minPowerLevel")
    @Nullable
    private final Integer minPowerLevel;
    @SerializedName("maxPowerLevel")
    @Nullable
    private final Integer maxPowerLevel;
    @SerializedName("open24Hours")
    @Nullable
    private final Boolean open24Hours;
    @SerializedName("excludedPoolIds")
    @Nullable
    private final List<String> excludedPoolIds;
    /**
     * The six List<Object> fields carry no element type, so whatever objects the caller puts in
     * are serialized and compared by their own equals.
     */
    @SerializedName("authenticationMethods")
    @Nullable
    private final List<Object> authenticationMethods;
    @SerializedName("cableAttachedTypes")
    @Nullable
    private final List<Object> cableAttachedTypes;
    @SerializedName("valueAddedServices")
    @Nullable
    private final List<Object> valueAddedServices;
    @SerializedName("poolLocationTypes")
    @Nullable
    private final List<Object> poolLocationTypes;
    @SerializedName("plugTypes")
    @Nullable
    private final List<Object> plugTypes;
    @SerializedName("paymentMethods")
    @Nullable
    private final List<Object> paymentMethods;
    /**
     * toString prints this field as operatorIds, not under its JSON key.
     */
    @SerializedName("dcsTcpoIds")
    @Nullable
    private final List<String> dcsTcpoIds;

    /**
     * Stores each argument by reference, without copying or checking it. The unchecked casts only
     * widen List<? extends Object> to List<Object>. If the caller keeps changing its list, this
     * object's equals, hashCode and JSON change with it.
     */
    public FilterCriteria(@Nullable Integer minPowerLevel, @Nullable Integer maxPowerLevel, @Nullable Boolean open24Hours, @Nullable List<String> excludedPoolIds, @Nullable List<? extends Object> authenticationMethods, @Nullable List<? extends Object> cableAttachedTypes, @Nullable List<? extends Object> valueAddedServices, @Nullable List<? extends Object> poolLocationTypes, @Nullable List<? extends Object> plugTypes, @Nullable List<? extends Object> paymentMethods, @Nullable List<String> dcsTcpoIds) {
        this.minPowerLevel = minPowerLevel;
        this.maxPowerLevel = maxPowerLevel;
        this.open24Hours = open24Hours;
        this.excludedPoolIds = excludedPoolIds;
        this.authenticationMethods = (List<Object>) authenticationMethods;
        this.cableAttachedTypes = (List<Object>) cableAttachedTypes;
        this.valueAddedServices = (List<Object>) valueAddedServices;
        this.poolLocationTypes = (List<Object>) poolLocationTypes;
        this.plugTypes = (List<Object>) plugTypes;
        this.paymentMethods = (List<Object>) paymentMethods;
        this.dcsTcpoIds = dcsTcpoIds;
    }

    // Default-arguments constructor: every set bit in the mask replaces that argument with null.
    public FilterCriteria(Integer minPowerLevel, Integer maxPowerLevel, Boolean open24Hours, List excludedPoolIds, List authenticationMethods, List cableAttachedTypes, List valueAddedServices, List poolLocationTypes, List plugTypes, List paymentMethods, List dcsTcpoIds, int mask, DefaultConstructorMarker marker) {
        // Bit n of the mask matches argument n+1 in order. For example, mask 5 (values 1 and 4)
        // nulls minPowerLevel and open24Hours and keeps the other nine arguments. The marker
        // argument is not read.
        this((mask & 1) != 0 ? null : minPowerLevel, (mask & 2) != 0 ? null : maxPowerLevel, (mask & 4) != 0 ? null : open24Hours, (mask & 8) != 0 ? null : excludedPoolIds, (mask & 16) != 0 ? null : authenticationMethods, (mask & 32) != 0 ? null : cableAttachedTypes, (mask & 64) != 0 ? null : valueAddedServices, (mask & 128) != 0 ? null : poolLocationTypes, (mask & 256) != 0 ? null : plugTypes, (mask & 512) != 0 ? null : paymentMethods, (mask & 1024) != 0 ? null : dcsTcpoIds);
    }

    public FilterCriteria() {
        // 2047 is 0x7FF, the low eleven bits, one per field, so every argument is replaced by null
        // whatever is passed.
        this(null, null, null, null, null, null, null, null, null, null, null, 2047, null);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity returns true at once. Otherwise the other object must be a FilterCriteria whose
        // every field matches by Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise calls equals. Lists therefore match only with the same elements in the same
        // order.
        if (this != obj) {
            if (obj instanceof FilterCriteria) {
                FilterCriteria filterCriteria = (FilterCriteria) obj;
                if (Intrinsics.areEqual(this.minPowerLevel, filterCriteria.minPowerLevel) && Intrinsics.areEqual(this.maxPowerLevel, filterCriteria.maxPowerLevel) && Intrinsics.areEqual(this.open24Hours, filterCriteria.open24Hours) && Intrinsics.areEqual(this.excludedPoolIds, filterCriteria.excludedPoolIds) && Intrinsics.areEqual(this.authenticationMethods, filterCriteria.authenticationMethods) && Intrinsics.areEqual(this.cableAttachedTypes, filterCriteria.cableAttachedTypes) && Intrinsics.areEqual(this.valueAddedServices, filterCriteria.valueAddedServices) && Intrinsics.areEqual(this.poolLocationTypes, filterCriteria.poolLocationTypes) && Intrinsics.areEqual(this.plugTypes, filterCriteria.plugTypes) && Intrinsics.areEqual(this.paymentMethods, filterCriteria.paymentMethods) && Intrinsics.areEqual(this.dcsTcpoIds, filterCriteria.dcsTcpoIds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.minPowerLevel;
        int i = 0;
        // Folds the fields in declaration order as h = h*31 + fieldHash, with null counted as 0
        // and int overflow wrapping. Example: with only minPowerLevel = 50 set, the result is 50 *
        // 31^10 (wrapped); all-null criteria hash to 0.
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        Integer num2 = this.maxPowerLevel;
        int hashCode2 = (hashCode + (num2 != null ? num2.hashCode() : 0)) * 31;
        Boolean bool = this.open24Hours;
        int hashCode3 = (hashCode2 + (bool != null ? bool.hashCode() : 0)) * 31;
        List<String> list = this.excludedPoolIds;
        int hashCode4 = (hashCode3 + (list != null ? list.hashCode() : 0)) * 31;
        List<Object> list2 = this.authenticationMethods;
        int hashCode5 = (hashCode4 + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<Object> list3 = this.cableAttachedTypes;
        int hashCode6 = (hashCode5 + (list3 != null ? list3.hashCode() : 0)) * 31;
        List<Object> list4 = this.valueAddedServices;
        int hashCode7 = (hashCode6 + (list4 != null ? list4.hashCode() : 0)) * 31;
        List<Object> list5 = this.poolLocationTypes;
        int hashCode8 = (hashCode7 + (list5 != null ? list5.hashCode() : 0)) * 31;
        List<Object> list6 = this.plugTypes;
        int hashCode9 = (hashCode8 + (list6 != null ? list6.hashCode() : 0)) * 31;
        List<Object> list7 = this.paymentMethods;
        int hashCode10 = (hashCode9 + (list7 != null ? list7.hashCode() : 0)) * 31;
        List<String> list8 = this.dcsTcpoIds;
        return hashCode10 + (list8 != null ? list8.hashCode() : i);
    }

    @Override
    @NotNull
    public String toString() {
        // The labels minPowerInKw, maxPowerInKw and operatorIds differ from the JSON keys, so log
        // output cannot be matched to the wire format by name.
        return "FilterCriteria(minPowerInKw=" + this.minPowerLevel + ", maxPowerInKw=" + this.maxPowerLevel + ", open24Hours=" + this.open24Hours + ", excludedPoolIds=" + this.excludedPoolIds + ", authenticationMethods=" + this.authenticationMethods + ", cableAttachedTypes=" + this.cableAttachedTypes + ", valueAddedServices=" + this.valueAddedServices + ", poolLocationTypes=" + this.poolLocationTypes + ", plugTypes=" + this.plugTypes + ", paymentMethods=" + this.paymentMethods + ", operatorIds=" + this.dcsTcpoIds + ")";
    }
}
