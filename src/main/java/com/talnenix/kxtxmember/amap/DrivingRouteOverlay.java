package com.talnenix.kxtxmember.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving path on a map: the line of its steps, a start and an end marker, a marker at
 * each through point and, when node icons are on, one at the start of each step. Subclasses change
 * the icons, the colour and the width. Nothing is drawn until addToMap; removeFromMap takes back
 * everything this overlay drew.
 */
public class DrivingRouteOverlay {

    private static final int ZOOM_PADDING = 100;

    protected final Context mContext;
    protected final AMap mAMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPointList;

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    /**
     * Every point drawn, kept for zoomToSpan.
     */
    private final List<LatLng> allPoints = new ArrayList<LatLng>();

    private float routeWidth = 18;
    private boolean nodeIconVisible = true;
    private boolean throughPointIconVisible = true;
    /**
     * With colourful lines each step takes its own shade of the drive colour; without, the whole
     * route takes getDriveColor.
     */
    private boolean isColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.mContext = context;
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return p == null ? null : new LatLng(p.getLatitude(), p.getLongitude());
    }

    public float getRouteWidth() {
        return routeWidth;
    }

    public void setRouteWidth(float width) {
        this.routeWidth = width;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setThroughPointIconVisibility(boolean visible) {
        this.throughPointIconVisible = visible;
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    protected BitmapDescriptor getThroughPointBitDes() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE);
    }

    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);
    }

    /**
     * Draws the route. Calling it again without removeFromMap draws a second copy.
     */
    public void addToMap() {
        if (mAMap == null || drivePath == null) {
            return;
        }
        List<DriveStep> steps = drivePath.getSteps();
        List<LatLng> line = new ArrayList<LatLng>();
        if (startPoint != null) {
            line.add(startPoint);
        }
        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {
                List<LatLonPoint> stepPoints = steps.get(i).getPolyline();
                if (stepPoints == null || stepPoints.isEmpty()) {
                    continue;
                }
                List<LatLng> stepLine = new ArrayList<LatLng>();
                for (LatLonPoint p : stepPoints) {
                    stepLine.add(toLatLng(p));
                }
                if (nodeIconVisible) {
                    addMarker(new MarkerOptions().position(stepLine.get(0)).anchor(0.5f, 0.5f)
                            .icon(getDriveBitmapDescriptor()));
                }
                if (isColorfulline) {
                    addLine(stepLine, stepColor(i));
                }
                line.addAll(stepLine);
            }
        }
        if (endPoint != null) {
            line.add(endPoint);
        }
        if (isColorfulline) {
            // The joins to the exact start and end are drawn in the route colour.
            if (startPoint != null && line.size() > 1) {
                List<LatLng> head = new ArrayList<LatLng>();
                head.add(line.get(0));
                head.add(line.get(1));
                addLine(head, getDriveColor());
            }
            if (endPoint != null && line.size() > 1) {
                List<LatLng> tail = new ArrayList<LatLng>();
                tail.add(line.get(line.size() - 2));
                tail.add(line.get(line.size() - 1));
                addLine(tail, getDriveColor());
            }
        } else {
            addLine(line, getDriveColor());
        }
        allPoints.addAll(line);

        if (startPoint != null) {
            addMarker(new MarkerOptions().position(startPoint).icon(getStartBitmapDescriptor()).title("起点"));
        }
        if (endPoint != null) {
            addMarker(new MarkerOptions().position(endPoint).icon(getEndBitmapDescriptor()).title("终点"));
        }
        if (throughPointList != null) {
            for (LatLonPoint p : throughPointList) {
                LatLng latLng = toLatLng(p);
                allPoints.add(latLng);
                if (throughPointIconVisible) {
                    addMarker(new MarkerOptions().position(latLng).icon(getThroughPointBitDes()).title("途经点"));
                }
            }
        }
    }

    /**
     * Alternates between the drive colour and a lighter shade so neighbouring steps can be told
     * apart.
     */
    private int stepColor(int index) {
        int c = getDriveColor();
        if (index % 2 == 0) {
            return c;
        }
        int r = Math.min(255, Color.red(c) + 40);
        int g = Math.min(255, Color.green(c) + 40);
        int b = Math.min(255, Color.blue(c) + 40);
        return Color.argb(Color.alpha(c), r, g, b);
    }

    private void addLine(List<LatLng> points, int color) {
        if (points.size() < 2) {
            return;
        }
        Polyline polyline = mAMap.addPolyline(new PolylineOptions().addAll(points)
                .color(color).width(getRouteWidth()));
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    private void addMarker(MarkerOptions options) {
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
        allPoints.clear();
    }

    /**
     * Moves the camera so the whole drawn route fits the map.
     */
    public void zoomToSpan() {
        if (mAMap == null || allPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng p : allPoints) {
            builder.include(p);
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ZOOM_PADDING));
    }
}
