// Stand-in for AMap's Polyline: a line kept in the map's memory.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final Runnable onRemove;
    private final List<LatLng> points;

    public Polyline(Runnable onRemove, List<LatLng> points) {
        this.onRemove = onRemove;
        this.points = points;
    }

    /** The points of the line, in drawing order. */
    public List<LatLng> getPoints() {
        return points;
    }

    /** Takes the line off its map. */
    public void remove() {
        onRemove.run();
    }
}
