// Stand-in for AMap's DrivePath: a drive route as straight legs between its points, with length and time.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;

    DrivePath(List<DriveStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
