package com.torvatec.chargenow.data.error;

import android.content.ActivityNotFoundException;

/**
 * Thrown if an action couldn't be executed, because the targeted app is not installed on the device.
 */
public final class AppNotFoundException extends ActivityNotFoundException {}
