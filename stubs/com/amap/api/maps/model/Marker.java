// Stand-in for AMap's Marker: a marker kept in the map's memory; its info window is built through the map's adapter.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;

public final class Marker {
    /** What a marker needs from the map that holds it. */
    public interface Owner {
        View infoWindowFor(Marker marker);

        void removeMarker(Marker marker);
    }

    private static int counter;

    private final String id;
    private final Owner owner;
    private final MarkerOptions options;
    private LatLng position;
    private ArrayList<BitmapDescriptor> icons;
    private int period = 20;
    private View infoWindow;
    private boolean infoWindowShown;

    public Marker(Owner owner, MarkerOptions options) {
        synchronized (Marker.class) {
            id = "Marker" + (++counter);
        }
        this.owner = owner;
        this.options = options;
        this.position = options.getPosition();
        this.icons = options.getIcons();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return new ArrayList<>(icons);
    }

    public void setIcon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        if (icon != null) {
            icons.add(icon);
        }
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons == null ? new ArrayList<BitmapDescriptor>() : new ArrayList<>(icons);
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void showInfoWindow() {
        infoWindow = owner.infoWindowFor(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindow = null;
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        hideInfoWindow();
        owner.removeMarker(this);
    }
}
