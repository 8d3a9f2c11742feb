// Stand-in for AMap's route-planning web service: a drive route is the straight legs from start through the waypoints to target.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** Answers on the main thread: code 1000 with one path, or 1101 when start or target is missing. */
public class RouteSearch {
    public static final int DrivingDefault = 0;

    /** Assumed average speed for the path's duration, metres per second (50 km/h). */
    private static final double SPEED_M_PER_S = 50000.0 / 3600.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery() {
            this(null, DrivingDefault, null, null, null);
        }

        /** Mode, avoided areas and avoided road are accepted and not used: the route is always the straight legs. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                FromAndTo ft = query == null ? null : query.getFromAndTo();
                if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
                    listener.onDriveRouteSearched(null, 1101);
                    return;
                }
                List<LatLonPoint> points = new ArrayList<>();
                points.add(ft.getFrom());
                if (query.getPassedByPoints() != null) {
                    points.addAll(query.getPassedByPoints());
                }
                points.add(ft.getTo());
                List<DriveStep> steps = new ArrayList<>();
                float total = 0;
                for (int i = 1; i < points.size(); i++) {
                    List<LatLonPoint> leg = new ArrayList<>();
                    leg.add(points.get(i - 1));
                    leg.add(points.get(i));
                    float d = distance(points.get(i - 1), points.get(i));
                    steps.add(new DriveStep(leg));
                    total += d;
                }
                List<DrivePath> paths = new ArrayList<>();
                paths.add(new DrivePath(steps, total, Math.round(total / SPEED_M_PER_S)));
                listener.onDriveRouteSearched(new DriveRouteResult(ft.getFrom(), ft.getTo(), paths),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
