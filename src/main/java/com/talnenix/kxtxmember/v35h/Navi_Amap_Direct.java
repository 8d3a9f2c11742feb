package com.talnenix.kxtxmember.v35h;

/**
 * Route from the user's position straight to a place picked on the nearby map. The turn-by-turn
 * guidance that needNavi asks for is the map vendor's navigation engine, which the app does not
 * hold; the route is shown as Navi_Amap_new shows it.
 */
public class Navi_Amap_Direct extends Navi_Amap_new {

    @Override
    protected String defaultTitle() {
        return "导航";
    }
}
