// Stand-in for AMap's Polyline: a line kept in the map's memory.
package com.amap.api.maps.model;

public final class Polyline {
    private final Runnable onRemove;

    public Polyline(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    /** Takes the line off its map. */
    public void remove() {
        onRemove.run();
    }
}
