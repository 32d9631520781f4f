package com.torvatec.chargenow.data.abrp;

/** How strongly a trip plan leans towards a network, as the planning API counts it. */
public enum AbrpPreference {
    PREFER(1);

    private final int serializedValue;

    AbrpPreference(int serializedValue) {
        this.serializedValue = serializedValue;
    }

    public int getSerializedValue() {
        return serializedValue;
    }
}
