/*
 * Lists the states published on DongleTelemetryService's connection-state stream.
 */
package com.torvatec.chargenow.dongle.model;

public enum ConnectionState {
  Active, Inactive, NotEstablished, NotSupported
}
