/*
 * Converts a route step to a Mapbox point. fromLngLat takes the longitude first.
 */
package com.torvatec.chargenow.extensions

import com.mapbox.geojson.Point
import com.torvatec.chargenow.data.abrp.AbrpRoute

fun AbrpRoute.AbrpRouteStep.toPoint(): Point = Point.fromLngLat(longitude, latitude)
