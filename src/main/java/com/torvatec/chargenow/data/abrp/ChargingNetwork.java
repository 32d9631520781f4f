package com.torvatec.chargenow.data.abrp;

/** Charging networks a trip plan can prefer or avoid, with the id the planning API knows them by. */
public enum ChargingNetwork {
    IONITY(35);

    private final int serializedValue;

    ChargingNetwork(int serializedValue) {
        this.serializedValue = serializedValue;
    }

    public int getSerializedValue() {
        return serializedValue;
    }
}
