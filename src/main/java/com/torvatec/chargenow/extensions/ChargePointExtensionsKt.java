package com.torvatec.chargenow.extensions;

import com.torvatec.chargenow.data.dynamicdata.ChargePointStatus;
import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatus;
import com.torvatec.chargenow.data.poolquery.PoiLocation;
import com.torvatec.chargenow.data.poolquery.Pool;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.ui.model.address.Address;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class ChargePointExtensionsKt {

    @NotNull
    public static final Address toAddress(@NotNull ChargeLocation chargeLocation) {
        if (chargeLocation instanceof ChargeLocation.PoolLocation) {
            ChargeLocation.PoolLocation poolLocation = (ChargeLocation.PoolLocation) chargeLocation;
            PoiLocation poiLocation;
            Pool pool = poolLocation.getPool();
            String countryCode = (pool == null || (poiLocation = pool.getPoiLocation()) == null) ? null : poiLocation.getCountryCode();
            Pool pool2 = poolLocation.getPool();
            String city = (pool2 == null || (poiLocation = pool2.getPoiLocation()) == null) ? null : poiLocation.getCity();
            Pool pool3 = poolLocation.getPool();
            String zipCode = (pool3 == null || (poiLocation = pool3.getPoiLocation()) == null) ? null : poiLocation.getZipCode();
            Pool pool4 = poolLocation.getPool();
            String street = (pool4 == null || (poiLocation = pool4.getPoiLocation()) == null) ? null : poiLocation.getStreet();
            Pool pool5 = poolLocation.getPool();
            String state = (pool5 == null || (poiLocation = pool5.getPoiLocation()) == null) ? null : poiLocation.getState();
            Pool pool6 = poolLocation.getPool();
            String houseNumber = (pool6 == null || (poiLocation = pool6.getPoiLocation()) == null) ? null : poiLocation.getHouseNumber();
            return new Address(countryCode, city, zipCode, street, state, houseNumber);
        } else if (chargeLocation instanceof ChargeLocation.GasStationLocation) {
            ChargeLocation.GasStationLocation gasStationLocation = (ChargeLocation.GasStationLocation) chargeLocation;
            // Gas stations supply no state or house number, so those stay null.
            return new Address(gasStationLocation.getGasStation().getCountryCode(), gasStationLocation.getGasStation().getCity(), gasStationLocation.getGasStation().getZipCode(), gasStationLocation.getGasStation().getStreet(), null, null, 48, null);
        } else {
            // Only pool and gas station locations are handled; any other ChargeLocation throws.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Each pool status has a highlighted and a plain icon. Gas stations have one pair regardless
     * of status.
     */
    public static final int getMarkerIconId(@NotNull ChargeLocation chargeLocation) {
        int iconId;
        if (chargeLocation instanceof ChargeLocation.PoolLocation) {
            switch (((ChargeLocation.PoolLocation) chargeLocation).getStatus()) {
                case UNKNOWN:
                    if (chargeLocation.isHighlighted()) {
                        iconId = 2131231012;
                    } else {
                        iconId = 2131231011;
                    }
                    return iconId;
                case AVAILABLE:
                    if (chargeLocation.isHighlighted()) {
                        iconId = 2131231006;
                    } else {
                        iconId = 2131231005;
                    }
                    return iconId;
                case OCCUPIED:
                    if (chargeLocation.isHighlighted()) {
                        iconId = 2131231008;
                    } else {
                        iconId = 2131231007;
                    }
                    return iconId;
                case OUT_OF_ORDER:
                    if (chargeLocation.isHighlighted()) {
                        iconId = 2131231010;
                    } else {
                        iconId = 2131231009;
                    }
                    return iconId;
                // A status outside these four throws, so a new ChargePointStatus value needs its
                // own case.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else if (chargeLocation instanceof ChargeLocation.GasStationLocation) {
            if (chargeLocation.isHighlighted()) {
                return 2131230957;
            }
            return 2131230956;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public static final String getMarkerText(@NotNull ChargeLocation chargeLocation) {
        if (chargeLocation instanceof ChargeLocation.PoolLocation) {
            ChargeLocation.PoolLocation poolLocation = (ChargeLocation.PoolLocation) chargeLocation;
            if (poolLocation.getStatus() == ChargePointStatus.OUT_OF_ORDER) {
                return "";
            }
            Object countAvailable;
            if (poolLocation.getStatus() == ChargePointStatus.UNKNOWN) {
                countAvailable = "?";
            } else {
                ChargePointsStatus availableData = poolLocation.getDynamicData();
                // Without dynamic data the available count falls back to 0.
                countAvailable = availableData != null ? availableData.getAvailable() : 0;
            }
            ChargePointsStatus dynamicData = poolLocation.getDynamicData();
            // The total prefers dynamic data and falls back to the pool stub, even when the status
            // is UNKNOWN.
            int total = dynamicData != null ? dynamicData.getTotal() : poolLocation.getPoolStub().getTotal();
            return "" + countAvailable + "/" + total;
        } else if (chargeLocation instanceof ChargeLocation.GasStationLocation) {
            return "";
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public static final String getDisplayName(@NotNull ChargeLocation chargeLocation) {
        String str;
        if (chargeLocation instanceof ChargeLocation.PoolLocation) {
            ChargeLocation.PoolLocation poolLocation = (ChargeLocation.PoolLocation) chargeLocation;
            Pool pool = poolLocation.getPool();
            PoiLocation poiLocation;
            String localizedName;
            if (!(pool == null || (poiLocation = pool.getPoiLocation()) == null || (localizedName = poiLocation.getLocalizedName()) == null)) {
                return localizedName;
            }
            str = "-";
        } else if (chargeLocation instanceof ChargeLocation.GasStationLocation) {
            ChargeLocation.GasStationLocation gasStationLocation = (ChargeLocation.GasStationLocation) chargeLocation;
            return gasStationLocation.getGasStation().getName() + " - " + gasStationLocation.getGasStation().getCity();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return str;
    }
}
