// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): turns a route geometry (polyline, precision 6) into replay events.
package com.mapbox.navigation.core.replay.route;

import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplayRouteMapper {
    public List<ReplayEventBase> mapGeometry(String geometry) {
        List<ReplayEventBase> events = new ArrayList<>();
        for (Point point : PolylineUtils.decode(geometry, 6)) {
            events.add(new ReplayEventBase(point.latitude(), point.longitude()));
        }
        return events;
    }
}
