// Stand-in for AMap's RideRouteResult: the stand-in route service answers only drive routes, so this is never filled.
package com.amap.api.services.route;

public class RideRouteResult {
}
