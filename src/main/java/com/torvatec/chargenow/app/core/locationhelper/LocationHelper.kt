package com.torvatec.chargenow.app.core.locationhelper

import android.content.Context
import com.torvatec.chargenow.location.LocationProviderService

/** The location service as the location module hands it on; no screen asks for it yet. */
interface LocationHelper

class LocationHelperImpl(
    private val context: Context,
    private val locationProviderService: LocationProviderService
) : LocationHelper
