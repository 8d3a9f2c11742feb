// Stand-in for AMap's AMapOptions: options a MapView is created with (none are read by the stand-in).
package com.amap.api.maps;

public class AMapOptions {
}
