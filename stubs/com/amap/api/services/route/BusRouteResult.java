// Stand-in for AMap's BusRouteResult: the stand-in route service answers only drive routes, so this is never filled.
package com.amap.api.services.route;

public class BusRouteResult {
}
