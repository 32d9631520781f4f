/*
 * Holds the settings for one trip-planning request and moves them between three forms: Gson JSON
 * through the SerializedName keys, an Android Parcel through writeToParcel and ParcelCreator, and
 * Java objects through the constructors and copy. Every path that creates an instance ends in the
 * full constructor: the masked constructor, the no-argument constructor, copy, copy$default and
 * ParcelCreator all call into it. The masked forms test one bit per parameter, in declaration
 * order, to choose between the passed value and a fallback. writeToParcel and createFromParcel
 * share a fixed field order that must stay in step, and a few setters change instances after
 * creation.
 */
package com.torvatec.chargenow.tripplanning;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvatec.chargenow.data.abrp.AbrpPreference;
import com.torvatec.chargenow.data.abrp.ChargingNetwork;
import com.torvatec.chargenow.data.abrp.PlugType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TripPlanningOptions implements Parcelable {

   /**
    * SerializedName keys are the names Gson writes and matches in JSON, and
    * TripPlanningOptionsStore persists that JSON, so changing a key leaves any value saved under
    * the old key unread on the next load.
    */
   @SerializedName("accessPreferences")
   @Nullable
   private String accessPreferences;
   @SerializedName("acceptedPlugTypes")
   @Nullable
   private List<? extends PlugType> acceptedPlugTypes;
   @SerializedName("adjustSpeed")
   private boolean adjustSpeed;
   @SerializedName("allowFerry")
   private boolean allowFerry;
   @SerializedName("allowMotorway")
   private boolean allowMotorway;
   @SerializedName("allowToll")
   private boolean allowToll;
   @SerializedName("allowedDBs")
   @Nullable
   private List<Integer> allowedDBs;
   @SerializedName("allowedNetworkIDs")
   @Nullable
   private List<Integer> allowedNetworkIDs;
   @SerializedName("amenityMaxDistance")
   @Nullable
   private Integer amenityMaxDistance;
   @SerializedName("amenitySearch")
   @Nullable
   private AmenitySearch amenitySearch;
   @SerializedName("arrivalSoc")
   private float arrivalSoc;
   @SerializedName("considerChargingAvailabilityForecast")
   private boolean considerChargingAvailabilityForecast;
   @SerializedName("considerWeather")
   private boolean considerWeather;
   @SerializedName("excludeIds")
   @Nullable
   private List<Integer> excludeIds;
   @SerializedName("findAlts")
   private boolean findAlts;
   @SerializedName("findNextChargerAlts")
   @Nullable
   private Boolean findNextChargerAlts;
   @SerializedName("groupPreferences")
   @Nullable
   private String groupPreferences;
   /**
    * The JSON key is initialSoC with a capital C while the field is initialSoc; Gson matches the
    * key text exactly, so the key, not the field name, must agree with stored data.
    */
   @SerializedName("initialSoC")
   private float initialSoc;
   @SerializedName("networkPreferences")
   @Nullable
   private Map<ChargingNetwork, ? extends AbrpPreference> networkPreferences;
   @SerializedName("preferredNetworkIDs")
   @Nullable
   private List<Integer> preferredNetworkIDs;
   @SerializedName("stationSoc")
   private float stationSoc;
   /**
    * Android finds the unparceling factory through this public static field named CREATOR, so the
    * field must keep that name; ParcelCreator rebuilds instances from the layout writeToParcel
    * produces.
    */
   public static final Parcelable.Creator CREATOR = new TripPlanningOptions.ParcelCreator();

   /**
    * This and the other setters change the instance in place, so its equals and hashCode results
    * change afterwards; an instance changed while it is a key in a hash-based collection is no
    * longer found under its new hash.
    */
   public final void setAllowFerry(boolean allowFerry) {
      this.allowFerry = allowFerry;
   }

   public final void setAllowMotorway(boolean allowMotorway) {
      this.allowMotorway = allowMotorway;
   }

   public final void setAllowToll(boolean allowToll) {
      this.allowToll = allowToll;
   }

   public final void setAmenityMaxDistance(@Nullable Integer amenityMaxDistance) {
      this.amenityMaxDistance = amenityMaxDistance;
   }

   public final void setAmenitySearch(@Nullable AmenitySearch amenitySearch) {
      this.amenitySearch = amenitySearch;
   }

   public final void setArrivalSoc(float arrivalSoc) {
      this.arrivalSoc = arrivalSoc;
   }

   public final void setConsiderChargingAvailabilityForecast(boolean considerChargingAvailabilityForecast) {
      this.considerChargingAvailabilityForecast = considerChargingAvailabilityForecast;
   }

   public final void setConsiderWeather(boolean considerWeather) {
      this.considerWeather = considerWeather;
   }

   public final void setExcludeIds(@Nullable List<Integer> excludeIds) {
      this.excludeIds = excludeIds;
   }

   public final void setInitialSoc(float initialSoc) {
      this.initialSoc = initialSoc;
   }

   public final void setNetworkPreferences(@Nullable Map<ChargingNetwork, ? extends AbrpPreference> networkPreferences) {
      this.networkPreferences = networkPreferences;
   }

   public final void setStationSoc(float stationSoc) {
      this.stationSoc = stationSoc;
   }

   @Nullable
   public final Map<ChargingNetwork, AbrpPreference> getNetworkPreferences() {
      // The cast only drops the wildcard from the value type; the stored map itself is returned,
      // so changes made through it change these options.
      return (Map)this.networkPreferences;
   }

   @Nullable
   public final List<Integer> getPreferredNetworkIds() {
      return this.preferredNetworkIDs;
   }

   public final float getStationSoc() {
      return this.stationSoc;
   }

   /**
    * Stores every argument as given: the lists, the map and AmenitySearch are kept by reference
    * rather than copied, and the three state-of-charge floats get no range check.
    */
   public TripPlanningOptions(float initialSoc, float arrivalSoc, float stationSoc, boolean findAlts, boolean considerWeather, boolean considerChargingAvailabilityForecast, boolean allowFerry, boolean allowMotorway, boolean allowToll, boolean adjustSpeed, @Nullable List<? extends PlugType> acceptedPlugTypes, @Nullable List<Integer> allowedNetworkIDs, @Nullable Boolean findNextChargerAlts, @Nullable List<Integer> preferredNetworkIDs, @Nullable List<Integer> allowedDBs, @Nullable Map<ChargingNetwork, ? extends AbrpPreference> networkPreferences, @Nullable String groupPreferences, @Nullable String accessPreferences, @Nullable AmenitySearch amenitySearch, @Nullable Integer amenityMaxDistance, @Nullable List<Integer> excludeIds) {
      this.initialSoc = initialSoc;
      this.arrivalSoc = arrivalSoc;
      this.stationSoc = stationSoc;
      this.findAlts = findAlts;
      this.considerWeather = considerWeather;
      this.considerChargingAvailabilityForecast = considerChargingAvailabilityForecast;
      this.allowFerry = allowFerry;
      this.allowMotorway = allowMotorway;
      this.allowToll = allowToll;
      this.adjustSpeed = adjustSpeed;
      this.acceptedPlugTypes = acceptedPlugTypes;
      this.allowedNetworkIDs = allowedNetworkIDs;
      this.findNextChargerAlts = findNextChargerAlts;
      this.preferredNetworkIDs = preferredNetworkIDs;
      this.allowedDBs = allowedDBs;
      this.networkPreferences = networkPreferences;
      this.groupPreferences = groupPreferences;
      this.accessPreferences = accessPreferences;
      this.amenitySearch = amenitySearch;
      this.amenityMaxDistance = amenityMaxDistance;
      this.excludeIds = excludeIds;
   }

   // Uses the default value for every parameter whose bit is set in the mask.
   public TripPlanningOptions(float initialSoc, float arrivalSoc, float stationSoc, boolean findAlts, boolean considerWeather, boolean considerChargingAvailabilityForecast, boolean allowFerry, boolean allowMotorway, boolean allowToll, boolean adjustSpeed, List acceptedPlugTypes, List allowedNetworkIDs, Boolean findNextChargerAlts, List preferredNetworkIDs, List allowedDBs, Map networkPreferences, String groupPreferences, String accessPreferences, AmenitySearch amenitySearch, Integer amenityMaxDistance, List excludeIds, int mask, DefaultConstructorMarker marker) {
      // Bit n of the mask selects parameter n in declaration order, from 1 for initialSoc up to
      // 0x100000 for excludeIds. With mask 3, for example, initialSoc becomes 90 and arrivalSoc
      // becomes 10, while stationSoc and every later parameter take the passed argument. The
      // marker parameter is not read.
      this((mask & 1) != 0 ? 90.0F : initialSoc,
            (mask & 2) != 0 ? 10.0F : arrivalSoc,
            (mask & 4) != 0 ? 20.0F : stationSoc,
            (mask & 8) != 0 ? true : findAlts,
            (mask & 0x10) != 0 ? true : considerWeather,
            (mask & 0x20) != 0 ? true : considerChargingAvailabilityForecast,
            (mask & 0x40) != 0 ? true : allowFerry,
            (mask & 0x80) != 0 ? true : allowMotorway,
            (mask & 0x100) != 0 ? true : allowToll,
            (mask & 0x200) == 0 ? adjustSpeed : true,
            (mask & 0x400) != 0 ? null : acceptedPlugTypes,
            (mask & 0x800) != 0 ? null : allowedNetworkIDs,
            (mask & 0x1000) != 0 ? null : findNextChargerAlts,
            (mask & 0x2000) != 0 ? null : preferredNetworkIDs,
            (mask & 0x4000) != 0 ? null : allowedDBs,
            (mask & 0x8000) != 0 ? null : networkPreferences,
            (mask & 0x10000) != 0 ? null : groupPreferences,
            (mask & 0x20000) != 0 ? null : accessPreferences,
            (mask & 0x40000) != 0 ? null : amenitySearch,
            (mask & 0x80000) != 0 ? null : amenityMaxDistance,
            (mask & 0x100000) != 0 ? null : excludeIds);
   }

   /**
    * Mask 2097151 is 0x1FFFFF, with all 21 low bits set, so every placeholder argument here is
    * replaced: the result has initialSoc 90, arrivalSoc 10, stationSoc 20, all seven booleans true
    * and all nullable fields null. Gson builds instances through this no-argument constructor, so
    * any key missing from stored JSON keeps these values.
    */
   public TripPlanningOptions() {
      this(0.0F, 0.0F, 0.0F, false, false, false, false, false, false, false, (List)null, (List)null, (Boolean)null, (List)null, (List)null, (Map)null, (String)null, (String)null, (AmenitySearch)null, (Integer)null, (List)null, 2097151, (DefaultConstructorMarker)null);
   }

   @Nullable
   public final List<PlugType> getAcceptedPlugTypes() {
      // As with the map getter, the cast drops the wildcard and the stored list itself is
      // returned, not a copy.
      return (List)this.acceptedPlugTypes;
   }

   @Nullable
   public final String getAccessPreferences() {
      return this.accessPreferences;
   }

   public final boolean getAdjustSpeed() {
      return this.adjustSpeed;
   }

   public final boolean getAllowFerry() {
      return this.allowFerry;
   }

   public final boolean getAllowMotorway() {
      return this.allowMotorway;
   }

   public final boolean getAllowToll() {
      return this.allowToll;
   }

   @Nullable
   public final List<Integer> getAllowedDBs() {
      return this.allowedDBs;
   }

   @Nullable
   public final List<Integer> getAllowedNetworkIds() {
      return this.allowedNetworkIDs;
   }

   @Nullable
   public final Integer getAmenityMaxDistance() {
      return this.amenityMaxDistance;
   }

   @Nullable
   public final AmenitySearch getAmenitySearch() {
      return this.amenitySearch;
   }

   public final float getArrivalSoc() {
      return this.arrivalSoc;
   }

   public final boolean getConsiderChargingAvailabilityForecast() {
      return this.considerChargingAvailabilityForecast;
   }

   public final boolean getConsiderWeather() {
      return this.considerWeather;
   }

   @Nullable
   public final List<Integer> getExcludeIds() {
      return this.excludeIds;
   }

   public final boolean getFindAlts() {
      return this.findAlts;
   }

   @Nullable
   public final Boolean getFindNextChargerAlts() {
      return this.findNextChargerAlts;
   }

   @Nullable
   public final String getGroupPreferences() {
      return this.groupPreferences;
   }

   public final float getInitialSoc() {
      return this.initialSoc;
   }

   @NotNull
   public final TripPlanningOptions copy(float initialSoc, float arrivalSoc, float stationSoc, boolean findAlts, boolean considerWeather, boolean considerChargingAvailabilityForecast, boolean allowFerry, boolean allowMotorway, boolean allowToll, boolean adjustSpeed, @Nullable List<? extends PlugType> acceptedPlugTypes, @Nullable List<Integer> allowedNetworkIDs, @Nullable Boolean findNextChargerAlts, @Nullable List<Integer> preferredNetworkIDs, @Nullable List<Integer> allowedDBs, @Nullable Map<ChargingNetwork, ? extends AbrpPreference> networkPreferences, @Nullable String groupPreferences, @Nullable String accessPreferences, @Nullable AmenitySearch amenitySearch, @Nullable Integer amenityMaxDistance, @Nullable List<Integer> excludeIds) {
      // The new instance shares the list, map and AmenitySearch references passed in; when those
      // come from this instance, changing a collection affects both objects.
      return new TripPlanningOptions(initialSoc, arrivalSoc, stationSoc, findAlts, considerWeather, considerChargingAvailabilityForecast, allowFerry, allowMotorway, allowToll, adjustSpeed, acceptedPlugTypes, allowedNetworkIDs, findNextChargerAlts, preferredNetworkIDs, allowedDBs, networkPreferences, groupPreferences, accessPreferences, amenitySearch, amenityMaxDistance, excludeIds);
   }

   // Keeps the current value of every parameter whose bit is set in the mask.
   public static TripPlanningOptions copy$default(TripPlanningOptions options, float initialSoc, float arrivalSoc, float stationSoc, boolean findAlts, boolean considerWeather, boolean considerChargingAvailabilityForecast, boolean allowFerry, boolean allowMotorway, boolean allowToll, boolean adjustSpeed, List acceptedPlugTypes, List allowedNetworkIDs, Boolean findNextChargerAlts, List preferredNetworkIDs, List allowedDBs, Map networkPreferences, String groupPreferences, String accessPreferences, AmenitySearch amenitySearch, Integer amenityMaxDistance, List excludeIds, int mask, Object marker) {
      // Mask bit n covers parameter n in the same order as the masked constructor. A mask of
      // 0x1FFFFE, for example, keeps every current value except initialSoc, which takes the passed
      // argument; a mask of 0 ignores the source options entirely. The marker argument is not
      // read.
      if ((mask & 1) != 0) {
         initialSoc = options.initialSoc;
      }

      if ((mask & 2) != 0) {
         arrivalSoc = options.arrivalSoc;
      }

      if ((mask & 4) != 0) {
         stationSoc = options.stationSoc;
      }

      if ((mask & 8) != 0) {
         findAlts = options.findAlts;
      }

      if ((mask & 16) != 0) {
         considerWeather = options.considerWeather;
      }

      if ((mask & 32) != 0) {
         considerChargingAvailabilityForecast = options.considerChargingAvailabilityForecast;
      }

      if ((mask & 64) != 0) {
         allowFerry = options.allowFerry;
      }

      if ((mask & 128) != 0) {
         allowMotorway = options.allowMotorway;
      }

      if ((mask & 256) != 0) {
         allowToll = options.allowToll;
      }

      if ((mask & 512) != 0) {
         adjustSpeed = options.adjustSpeed;
      }

      if ((mask & 1024) != 0) {
         acceptedPlugTypes = options.acceptedPlugTypes;
      }

      if ((mask & 2048) != 0) {
         allowedNetworkIDs = options.allowedNetworkIDs;
      }

      if ((mask & 4096) != 0) {
         findNextChargerAlts = options.findNextChargerAlts;
      }

      if ((mask & 8192) != 0) {
         preferredNetworkIDs = options.preferredNetworkIDs;
      }

      if ((mask & 16384) != 0) {
         allowedDBs = options.allowedDBs;
      }

      if ((mask & 0x8000) != 0) {
         networkPreferences = options.networkPreferences;
      }

      if ((mask & 65536) != 0) {
         groupPreferences = options.groupPreferences;
      }

      if ((mask & 131072) != 0) {
         accessPreferences = options.accessPreferences;
      }

      if ((mask & 262144) != 0) {
         amenitySearch = options.amenitySearch;
      }

      if ((mask & 524288) != 0) {
         amenityMaxDistance = options.amenityMaxDistance;
      }

      if ((mask & 1048576) != 0) {
         excludeIds = options.excludeIds;
      }

      // Kept values are read straight from the source fields, so the result shares its collections
      // with options instead of holding copies of them.
      return options.copy(initialSoc, arrivalSoc, stationSoc, findAlts, considerWeather, considerChargingAvailabilityForecast, allowFerry, allowMotorway, allowToll, adjustSpeed, acceptedPlugTypes, allowedNetworkIDs, findNextChargerAlts, preferredNetworkIDs, allowedDBs, networkPreferences, groupPreferences, accessPreferences, amenitySearch, amenityMaxDistance, excludeIds);
   }

   @Override
   public int describeContents() {
      // Zero declares no special parcel content, such as file descriptors.
      return 0;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // The identity test skips comparing all 21 fields when both references point to the same
      // object.
      if (this != other) {
         if (other instanceof TripPlanningOptions) {
            TripPlanningOptions that = (TripPlanningOptions)other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // agrees with the floatToIntBits values hashCode uses, so equal objects hash alike.
            // Intrinsics.areEqual is null-safe, and lists compare element by element in order, so
            // the same IDs in a different order make two objects unequal.
            if (Float.compare(this.initialSoc, that.initialSoc) == 0 && Float.compare(this.arrivalSoc, that.arrivalSoc) == 0 && Float.compare(this.stationSoc, that.stationSoc) == 0 && this.findAlts == that.findAlts && this.considerWeather == that.considerWeather && this.considerChargingAvailabilityForecast == that.considerChargingAvailabilityForecast && this.allowFerry == that.allowFerry && this.allowMotorway == that.allowMotorway && this.allowToll == that.allowToll && this.adjustSpeed == that.adjustSpeed && Intrinsics.areEqual(this.acceptedPlugTypes, that.acceptedPlugTypes) && Intrinsics.areEqual(this.allowedNetworkIDs, that.allowedNetworkIDs) && Intrinsics.areEqual(this.findNextChargerAlts, that.findNextChargerAlts) && Intrinsics.areEqual(this.preferredNetworkIDs, that.preferredNetworkIDs) && Intrinsics.areEqual(this.allowedDBs, that.allowedDBs) && Intrinsics.areEqual(this.networkPreferences, that.networkPreferences) && Intrinsics.areEqual(this.groupPreferences, that.groupPreferences) && Intrinsics.areEqual(this.accessPreferences, that.accessPreferences) && Intrinsics.areEqual(this.amenitySearch, that.amenitySearch) && Intrinsics.areEqual(this.amenityMaxDistance, that.amenityMaxDistance) && Intrinsics.areEqual(this.excludeIds, that.excludeIds)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Each field is folded in as result * 31 plus that field's hash, with booleans counting 1 or
      // 0 and null references 0. hashCode must use only fields that equals also compares, so a
      // field added here must be added to equals too.
      int result = ((Float.floatToIntBits(this.initialSoc) * 31 + Float.floatToIntBits(this.arrivalSoc)) * 31 + Float.floatToIntBits(this.stationSoc)) * 31;
      result = (result + (this.findAlts ? 1 : 0)) * 31;
      result = (result + (this.considerWeather ? 1 : 0)) * 31;
      result = (result + (this.considerChargingAvailabilityForecast ? 1 : 0)) * 31;
      result = (result + (this.allowFerry ? 1 : 0)) * 31;
      result = (result + (this.allowMotorway ? 1 : 0)) * 31;
      result = (result + (this.allowToll ? 1 : 0)) * 31;
      result = (result + (this.adjustSpeed ? 1 : 0)) * 31;
      result = (result + (this.acceptedPlugTypes != null ? this.acceptedPlugTypes.hashCode() : 0)) * 31;
      result = (result + (this.allowedNetworkIDs != null ? this.allowedNetworkIDs.hashCode() : 0)) * 31;
      result = (result + (this.findNextChargerAlts != null ? this.findNextChargerAlts.hashCode() : 0)) * 31;
      result = (result + (this.preferredNetworkIDs != null ? this.preferredNetworkIDs.hashCode() : 0)) * 31;
      result = (result + (this.allowedDBs != null ? this.allowedDBs.hashCode() : 0)) * 31;
      result = (result + (this.networkPreferences != null ? this.networkPreferences.hashCode() : 0)) * 31;
      result = (result + (this.groupPreferences != null ? this.groupPreferences.hashCode() : 0)) * 31;
      result = (result + (this.accessPreferences != null ? this.accessPreferences.hashCode() : 0)) * 31;
      result = (result + (this.amenitySearch != null ? this.amenitySearch.hashCode() : 0)) * 31;
      result = (result + (this.amenityMaxDistance != null ? this.amenityMaxDistance.hashCode() : 0)) * 31;
      return result + (this.excludeIds != null ? this.excludeIds.hashCode() : 0);
   }

   @Override
   @NotNull
   public String toString() {
      // The label for initialSoc is printed as initialSoC, the same spelling as its JSON key.
      return "TripPlanningOptions(initialSoC=" + this.initialSoc + ", " + "arrivalSoc=" + this.arrivalSoc + ", " + "stationSoc=" + this.stationSoc + ", " + "findAlts=" + this.findAlts + ", " + "considerWeather=" + this.considerWeather + ", " + "considerChargingAvailabilityForecast=" + this.considerChargingAvailabilityForecast + ", " + "allowFerry=" + this.allowFerry + ", " + "allowMotorway=" + this.allowMotorway + ", " + "allowToll=" + this.allowToll + ", " + "adjustSpeed=" + this.adjustSpeed + ", " + "acceptedPlugTypes=" + this.acceptedPlugTypes + ", " + "allowedNetworkIDs=" + this.allowedNetworkIDs + ", " + "findNextChargerAlts=" + this.findNextChargerAlts + ", " + "preferredNetworkIDs=" + this.preferredNetworkIDs + ", " + "allowedDBs=" + this.allowedDBs + ", " + "networkPreferences=" + this.networkPreferences + ", " + "groupPreferences=" + this.groupPreferences + ", " + "accessPreferences=" + this.accessPreferences + ", " + "amenitySearch=" + this.amenitySearch + ", " + "amenityMaxDistance=" + this.amenityMaxDistance + ", " + "excludeIds=" + this.excludeIds + ")";
   }

   @Override
   public void writeToParcel(@NotNull Parcel parcel, int flags) {
      // Throws NullPointerException for a null parcel before anything is written.
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // The write order here is a contract with ParcelCreator.createFromParcel, which reads the
      // same values in the same sequence with no field tags. A field added, removed or moved must
      // change both methods at the same position, or every later value is read into the wrong
      // field. Booleans are written as int 1 or 0.
      parcel.writeFloat(this.initialSoc);
      parcel.writeFloat(this.arrivalSoc);
      parcel.writeFloat(this.stationSoc);
      parcel.writeInt(this.findAlts ? 1 : 0);
      parcel.writeInt(this.considerWeather ? 1 : 0);
      parcel.writeInt(this.considerChargingAvailabilityForecast ? 1 : 0);
      parcel.writeInt(this.allowFerry ? 1 : 0);
      parcel.writeInt(this.allowMotorway ? 1 : 0);
      parcel.writeInt(this.allowToll ? 1 : 0);
      parcel.writeInt(this.adjustSpeed ? 1 : 0);

      // Each nullable value is preceded by a 1/0 presence flag.
      List<? extends PlugType> plugTypes = this.acceptedPlugTypes;
      // Lists use the layout of presence flag, then element count, then one entry per element.
      if (plugTypes != null) {
         parcel.writeInt(1);
         parcel.writeInt(plugTypes.size());
         for (PlugType plugType : plugTypes) {
            // Enums are written by constant name and read back with Enum.valueOf, which throws
            // IllegalArgumentException for a name the enum does not have, so renaming a PlugType
            // constant breaks reading a parcel written with the old name.
            parcel.writeString(plugType.name());
         }
      } else {
         parcel.writeInt(0);
      }

      List<Integer> networkIds = this.allowedNetworkIDs;
      if (networkIds != null) {
         parcel.writeInt(1);
         parcel.writeInt(networkIds.size());
         for (Integer id : networkIds) {
            // Each element is unboxed, so a null entry in the list throws NullPointerException
            // here.
            parcel.writeInt(id);
         }
      } else {
         parcel.writeInt(0);
      }

      Boolean nextChargerAlts = this.findNextChargerAlts;
      if (nextChargerAlts != null) {
         parcel.writeInt(1);
         // Unlike a plain boolean, a present Boolean takes two ints: the presence flag 1, then 1
         // or 0 for the value.
         parcel.writeInt(nextChargerAlts ? 1 : 0);
      } else {
         parcel.writeInt(0);
      }

      List<Integer> preferredIds = this.preferredNetworkIDs;
      if (preferredIds != null) {
         parcel.writeInt(1);
         parcel.writeInt(preferredIds.size());
         for (Integer id : preferredIds) {
            parcel.writeInt(id);
         }
      } else {
         parcel.writeInt(0);
      }

      List<Integer> dbs = this.allowedDBs;
      if (dbs != null) {
         parcel.writeInt(1);
         parcel.writeInt(dbs.size());
         for (Integer id : dbs) {
            parcel.writeInt(id);
         }
      } else {
         parcel.writeInt(0);
      }

      Map<ChargingNetwork, ? extends AbrpPreference> preferences = this.networkPreferences;
      if (preferences != null) {
         parcel.writeInt(1);
         parcel.writeInt(preferences.size());
         for (Map.Entry<ChargingNetwork, ? extends AbrpPreference> entry : preferences.entrySet()) {
            // Each entry is written as key name then value name, in the map's iteration order; the
            // reader puts them into a LinkedHashMap, which keeps that order.
            parcel.writeString(entry.getKey().name());
            parcel.writeString(entry.getValue().name());
         }
      } else {
         parcel.writeInt(0);
      }

      // These two strings get no presence flag because Parcel.writeString encodes null itself and
      // readString returns null for it.
      parcel.writeString(this.groupPreferences);
      parcel.writeString(this.accessPreferences);
      Parcelable search = (Parcelable)this.amenitySearch;
      if (search != null) {
         parcel.writeInt(1);
         // The nested object writes its own fields inline, with flags 0. The reader passes the
         // parcel to AmenitySearch.CREATOR at the same point, so the nested object's layout
         // becomes part of this one.
         search.writeToParcel(parcel, 0);
      } else {
         parcel.writeInt(0);
      }

      Integer maxDistance = this.amenityMaxDistance;
      if (maxDistance != null) {
         parcel.writeInt(1);
         parcel.writeInt(maxDistance);
      } else {
         parcel.writeInt(0);
      }

      List<Integer> excluded = this.excludeIds;
      if (excluded != null) {
         parcel.writeInt(1);
         parcel.writeInt(excluded.size());
         for (Integer id : excluded) {
            parcel.writeInt(id);
         }
      } else {
         parcel.writeInt(0);
      }

   }

   /**
    * Reads values in exactly the order writeToParcel wrote them; each nullable value starts with
    * an int that is zero when the value was null.
    */
   public static final class ParcelCreator implements Parcelable.Creator {
      @Override
      @NotNull
      public final Object createFromParcel(@NotNull Parcel in) {
         Intrinsics.checkNotNullParameter(in, "in");
         float initialSoC = in.readFloat();
         float arrivalSoC = in.readFloat();
         float stationSoC = in.readFloat();
         // Any nonzero int counts as true, mirroring the 1 or 0 written for booleans.
         boolean findAlts = in.readInt() != 0;
         boolean considerWeather = in.readInt() != 0;
         boolean considerChargingAvailabilityForecast = in.readInt() != 0;
         boolean allowFerry = in.readInt() != 0;
         boolean allowMotorway = in.readInt() != 0;
         boolean allowToll = in.readInt() != 0;
         boolean adjustSpeed = in.readInt() != 0;

         ArrayList<PlugType> acceptedPlugTypes;
         if (in.readInt() != 0) {
            // The element count follows the presence flag; the loop counts it down to zero,
            // reading one enum name per element.
            int size = in.readInt();
            acceptedPlugTypes = new ArrayList<>(size);
            for (; size != 0; size--) {
               acceptedPlugTypes.add(Enum.valueOf(PlugType.class, in.readString()));
            }
         } else {
            acceptedPlugTypes = null;
         }

         ArrayList<Integer> allowedNetworkIds;
         if (in.readInt() != 0) {
            int size = in.readInt();
            allowedNetworkIds = new ArrayList<>(size);
            for (; size != 0; size--) {
               allowedNetworkIds.add(Integer.valueOf(in.readInt()));
            }
         } else {
            allowedNetworkIds = null;
         }

         // Reads the presence flag first and, only if it is nonzero, a second int for the value.
         // For example, the pair 1, 0 gives Boolean false, while a single 0 gives null.
         Boolean findNextChargerAlts = in.readInt() != 0 ? Boolean.valueOf(in.readInt() != 0) : null;

         ArrayList<Integer> preferredNetworkIds;
         if (in.readInt() != 0) {
            int size = in.readInt();
            preferredNetworkIds = new ArrayList<>(size);
            for (; size != 0; size--) {
               preferredNetworkIds.add(Integer.valueOf(in.readInt()));
            }
         } else {
            preferredNetworkIds = null;
         }

         ArrayList<Integer> allowedDbs;
         if (in.readInt() != 0) {
            int size = in.readInt();
            allowedDbs = new ArrayList<>(size);
            for (; size != 0; size--) {
               allowedDbs.add(Integer.valueOf(in.readInt()));
            }
         } else {
            allowedDbs = null;
         }

         LinkedHashMap<ChargingNetwork, AbrpPreference> networkPreferences;
         if (in.readInt() != 0) {
            int size = in.readInt();
            networkPreferences = new LinkedHashMap<>(size);
            for (; size != 0; size--) {
               // The key name is read before the value name, matching the write order; an unknown
               // name in either one makes Enum.valueOf throw IllegalArgumentException.
               networkPreferences.put(Enum.valueOf(ChargingNetwork.class, in.readString()),
                     Enum.valueOf(AbrpPreference.class, in.readString()));
            }
         } else {
            networkPreferences = null;
         }

         // Read without a presence flag, matching the two plain writeString calls; a null written
         // there comes back as null.
         String groupPreferences = in.readString();
         String accessPreferences = in.readString();
         AmenitySearch amenitySearch;
         if (in.readInt() != 0) {
            amenitySearch = (AmenitySearch)AmenitySearch.CREATOR.createFromParcel(in);
         } else {
            amenitySearch = null;
         }

         // Uses the same two-int scheme as findNextChargerAlts: flag 1 and then the distance, or a
         // lone 0 for null.
         Integer amenityMaxDistance = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;

         ArrayList<Integer> excludeIds;
         if (in.readInt() != 0) {
            int size = in.readInt();
            excludeIds = new ArrayList<>(size);
            for (; size != 0; size--) {
               excludeIds.add(Integer.valueOf(in.readInt()));
            }
         } else {
            excludeIds = null;
         }

         // Uses the full constructor, so no default values apply: every field takes exactly what
         // was read, including nulls.
         return new TripPlanningOptions(initialSoC, arrivalSoC, stationSoC, findAlts, considerWeather, considerChargingAvailabilityForecast, allowFerry, allowMotorway, allowToll, adjustSpeed, acceptedPlugTypes, allowedNetworkIds, findNextChargerAlts, preferredNetworkIds, allowedDbs, networkPreferences, groupPreferences, accessPreferences, amenitySearch, amenityMaxDistance, excludeIds);
      }

      @Override
      @NotNull
      public final Object[] newArray(int size) {
         // Supplies a typed array of the requested size; its elements start as null.
         return new TripPlanningOptions[size];
      }
   }
}
