package com.talnenix.vehicle.businessModel;

public class NaviMapVo {
	
	/**
	 * Defaults: no navigation, but a waypoint is expected.
	 */
	public boolean needNavi = false;
	public boolean needMiddle = true;
	
	/**显示：起点名称*/
	public String Show_Start_City_Name = "";
	/**显示：途经点名称*/
	public String Show_Middle_City_Name = "";
	/**显示：终点名称*/
	public String Show_End_City_Name = "";
	
	/**起点类型：1路由 2关键字 3市中心*/
	public int Start_Type = 0;
	/**起点类型：1县类型 2市类型 3省类型*/
	public int Start_Type_2 = 0;
	/**起点名称*/
	public String Start_Name = "";
	public String Start_Lat = "";
	public String Start_Lng = "";
	/**起点关键字*/
	public String Start_Keyword = "";
	public String Start_City = "";
	public String Start_District = "";
	
	/**途经点类型：1路由 2关键字 3市中心*/
	public int Middle_Type = 0;
	/**途经点类型：1县类型 2市类型 3省类型*/
	public int Middle_Type_2 = 0;
	/**途经点名称*/
	public String Middle_Name = "";
	/**
	 * The waypoint defaults to "0.0" while start and end default to "". Double.parseDouble returns
	 * 0.0 for an unset waypoint but throws NumberFormatException for an unset start or end.
	 */
	public String Middle_Lat = "0.0";
	public String Middle_Lng = "0.0";
	/**途经点关键字*/
	public String Middle_Keyword = "";
	public String Middle_City = "";
	public String Middle_District = "";
	
	/**终点类型：1路由 2关键字 3市中心*/
	public int End_Type = 0;
	/**终点类型：1县类型 2市类型 3省类型*/
	public int End_Type_2 = 0;
	/**终点名称*/
	public String End_Name = "";
	public String End_Lat = "";
	public String End_Lng = "";
	/**终点关键字*/
	public String End_Keyword = "";
	public String End_City = "";
	public String End_District = "";
}
