// Stand-in helper (no AMap counterpart): the place the stand-in location client and searches report, read from settings.
package com.amap.api.location;

/**
 * System property "amap.location" = "lat,lng" is the device's position (default 39.908692,116.397477),
 * "amap.address" = "province,city,district,street,number" its address (default 北京市,北京市,东城区,东长安街,1号),
 * "amap.adcode" and "amap.citycode" the codes of that district and city (default 110101 and 010).
 */
public final class StandInPlace {
    private StandInPlace() {
    }

    public static double latitude() {
        return Double.parseDouble(point()[0].trim());
    }

    public static double longitude() {
        return Double.parseDouble(point()[1].trim());
    }

    public static String province() {
        return address(0);
    }

    public static String city() {
        return address(1);
    }

    public static String district() {
        return address(2);
    }

    public static String street() {
        return address(3);
    }

    public static String number() {
        return address(4);
    }

    public static String adCode() {
        return System.getProperty("amap.adcode", "110101");
    }

    public static String cityCode() {
        return System.getProperty("amap.citycode", "010");
    }

    private static String[] point() {
        return System.getProperty("amap.location", "39.908692,116.397477").split(",");
    }

    private static String address(int i) {
        String[] parts = System.getProperty("amap.address", "北京市,北京市,东城区,东长安街,1号").split(",", -1);
        return i < parts.length ? parts[i].trim() : "";
    }
}
