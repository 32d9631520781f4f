/*
 * Names the three build types an app build can report.
 */
package com.torvatec.chargenow.app.config;

public enum BuildType {
	RELEASE, BETA, DEBUG
}
