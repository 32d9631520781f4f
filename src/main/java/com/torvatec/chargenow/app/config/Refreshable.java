/*
 * Declares one no-argument refresh operation for implementers to run on demand.
 */
package com.torvatec.chargenow.app.config;

public interface Refreshable {

    void refresh();
}
