/*
 * Shows the tracking history of one shipment: a list of trace events under a header that holds
 * order details, a map with the driving route, and horizontal strips of sign-for and receipt
 * photos. The caller passes a LogisticstrackingBean.Request through startActivity. setup copies
 * its fields into the views and fields, and params and api turn it into the list request.
 * onListApiResponse fills the photo strips and, when the response carries map data, plans routes.
 * With no current location one search runs from sender to consignee and lands in this activity's
 * onDriveRouteSearched; with one, two searches split the trip at the vehicle and each draws its
 * own leg.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.DrivingRouteOverlay;
import com.talnenix.kxtxmember.clz.Image;
import com.talnenix.kxtxmember.huozhu.YunDanDetail;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.PhotosPreviewActivity;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.appModel.LogisticsMapVo;
import com.talnenix.tms.vo.LogisticstrackingBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流跟踪
 */

public class LogisticsTraceForZcActivity_V4 extends ActivityWithTitleAndList_NoRefresh<LogisticstrackingBean.Response.FieldListitem>
        implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * Display density cached in setup; the list adapter multiplies it to turn dp dot sizes into
     * pixels, so it must be set before rows are bound.
     */
    private static float density;
    /**
     * Intent extra key under which startActivity stores the request and initData reads it back;
     * both sides must use this same key.
     */
    private static final String LOGISTBEAN = "LOGISTBEAN";
    private static final String TYPE = "TYPE";
    private static final String COM_NAME = "COM_NAME";
    private static final String BILL_ID = "BILL_ID";
    private static final String STATUS = "STATUS";
    private static final String LEVEL = "LEVEL";
    private static final String ORDER_NO = "ORDER_NO";

    /**
     * Distinct request codes handed to PhotosPreviewActivity, one for the sign-for strip and one
     * for the receipt strip.
     */
    private static final int SIGNCODE = 10001;
    private static final int RECEIPTCODE = 10002;

    /**
     * Bill id from the incoming request; the right title button passes it as the "id" extra to
     * YunDanDetail.
     */
    private String billId;
    private String status;
    private String level;
    private String type;
    /**
     * Copied from the request in initData; api() uses it to pick the endpoint, where both null and
     * "1" change the result.
     */
    private String yiwuOrOld;
    private String orderNo;
    private String orderType;
    private String comName;
    /**
     * Request received through the intent and the source for header text, empty-page text, the
     * endpoint choice and the request parameters. Most uses assume it is non-null.
     */
    private LogisticstrackingBean.Request logisTBean;
    /**
     * Header view inflated in initView and added above the list rows; it owns the map, the
     * order-summary fields and both photo strips.
     */
    private View header;
    private RecyclerView rv_sign;
    private RecyclerView rv_receipt;
    private FrameLayout fl_mapview;
    private TextView tv_statu, tv_no, tv_number, tv_company_name, tv_waybno;
    private LinearLayout ll_waybno;
    private ImageView iv_back_onmap;
    /**
     * URL lists from the latest response and the Image lists built from them.
     * MySignRecyclerViewAdapter reads the URL lists directly, so they must stay in step with the
     * adapters showing them.
     */
    ArrayList<String> signUrls;
    ArrayList<Image> signImgs;
    ArrayList<String> receiptUrls;
    ArrayList<Image> receiptImgs;
    private LinearLayout ll_sign;// 签收
    private LinearLayout ll_receipt;// 回单

    /**
     * These _e views come from the activity layout, not the header, and are filled only when the
     * list shows no rows.
     */
    private TextView tv_statu_e, tv_no_e, tv_company_name_e, tv_waybno_e;// 空页面
    private LinearLayout ll_1_e, ll_waybno_e;
    private RelativeLayout titleBar;// 标题
    private MyMapView map;// 地图
    private AMap aMap;// 地图
    /**
     * Map data from the last response; whether it is null alone decides if the map header or the
     * normal title bar is shown.
     */
    private LogisticsMapVo mapVo;
    private int time;
    private LatLonPoint startPoint;// 起点
    /**
     * Vehicle position; when set, the trip is split into two legs at this point and it is also
     * used as the waypoint.
     */
    private LatLonPoint currentPoint;// 中点
    private LatLonPoint endPoint;// 终点
    private DriveRouteResult driveRouteResult;
    private RouteSearch routeSearch;
    /**
     * Waypoint list for the single start-to-end search; holds the current point when one is known,
     * otherwise it is empty.
     */
    private ArrayList<LatLonPoint> points;// 途经点
    private Picasso picasso;
    /**
     * Display metrics fetched at the end of setup and read in onCreate to size the full-screen
     * map.
     */
    private DisplayMetrics dm;
    /**
     * Usable screen size in pixels; screenHeight excludes the status bar and is the height the map
     * grows to when tapped.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Callback the photo strips use to report which thumbnail was tapped.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    // 跳转
    public static void startActivity(Activity act, LogisticstrackingBean.Request logisBean) {
        Intent intent = new Intent(act, LogisticsTraceForZcActivity_V4.class);
        intent.putExtra(LOGISTBEAN, logisBean);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        map.onCreate(savedInstanceState);
        lv.setDivider(null);
        picasso = Picasso.with(this);
        // Example: a 1920 px tall display with a 72 px status bar gives screenHeight 1848.
        screenHeight = dm.heightPixels - Utils.getStatusBarHeight(LogisticsTraceForZcActivity_V4.this);
        screenWidth = dm.widthPixels;
    }

    @Override
    protected int getLayout() {
        return R.layout.logistics_trace_v4;
    }

    @Override
    protected String getTitleText() {
        return "物流跟踪";
    }

    @Override
    protected String getBtnRightText() {
        return "签收详情";
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        if (TextUtils.isEmpty(logisTBean.getCarNo()) && TextUtils.isEmpty(logisTBean.getConsigneeAddrOther())
                && TextUtils.isEmpty(logisTBean.getConsignerAddrOther()) && yiwuOrOld == null
                || (yiwuOrOld != null && "1".equals(yiwuOrOld))) {
            return "order/api/logistics/getLogisticsInfo";
        } else {
            return "order/api/member/queryWaybillOrderTracking";
        }
    }

    // 请求参数
    @Override
    protected Object params() {
        LogisticstrackingBean.Request req = new LogisticstrackingBean.Request();
        if (logisTBean != null) {
            req.setOrderNo(logisTBean.getOrderNo());
            req.setBillType(logisTBean.getBillType());
            req.setQueryLevel(logisTBean.getQueryLevel());
            req.setPageSize(logisTBean.getPageSize());
            req.setCurrentPage(logisTBean.getCurrentPage());
            req.setBillId(logisTBean.getBillId());
            req.setOrderType(logisTBean.getOrderType());
            // Order status is copied only when non-empty, so otherwise the new request keeps the
            // bean's own default.
            if (!TextUtils.isEmpty(logisTBean.getOrderStatus())) {
                req.setOrderStatus(logisTBean.getOrderStatus());
            }
            // Building the request also refreshes the orderType field as a side effect.
            orderType = logisTBean.getOrderType();
            req.setCarNo(logisTBean.getCarNo());
            req.setConsigneeAddrOther(logisTBean.getConsigneeAddrOther());
            req.setConsignerAddrOther(logisTBean.getConsignerAddrOther());
        }
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    protected void onBtnRightClick(View btn) {
        Intent i = new Intent();
        i.putExtra("id", billId);
        i.setClass(this, YunDanDetail.class);
        startActivity(i);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_back_onmap:
            onBack();
            break;
        default:
            super.onClick(view);
        }
    }

    /**
     * Reply envelope: header carries the status, body carries the tracking data, including the
     * trace list, photo URLs and map data.
     */
    public static class ResponseExt implements IResponse {
        public ResponseHeader header;
        public Body body;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Adapts the tracking response to IObjWithList so the list base class can pull the entries
         * through getFieldList.
         */
        public class Body extends LogisticstrackingBean.Response implements IObjWithList<LogisticstrackingBean.Response.FieldListitem> {
            @Override
            public List<FieldListitem> getList() {
                return getFieldList();
            }

        }
    }

    @Override
    protected void onListApiResponse(IResponse response) {
        super.onListApiResponse(response);

        ResponseExt r = (ResponseExt) response;
        ResponseExt.Body b = (ResponseExt.Body) r.getData();
        // The casts assume the body's lists are ArrayLists; the strip adapters below read these
        // fields directly.
        signUrls = (ArrayList<String>) b.getSignUrls();
        receiptUrls = (ArrayList<String>) b.getReceiptUrls();

        if (signUrls.size() > 0) {
            ll_sign.setVisibility(View.VISIBLE);
            // Thumbnails are laid out in a horizontal strip.
            rv_sign.setLayoutManager(new LinearLayoutManager(LogisticsTraceForZcActivity_V4.this, LinearLayoutManager.HORIZONTAL, false));
            signImgs = new ArrayList<Image>();
            for (int i = 0; i < signUrls.size(); i++) {
                // Each URL is wrapped as a network image so the preview screen can page through
                // all of them, starting at the tapped one.
                Image image = new Image(signUrls.get(i), "FROM_NETWORK", null);
                signImgs.add(image);
            }
            // true makes the adapter read signUrls; the receipt strip passes false so it reads
            // receiptUrls.
            MySignRecyclerViewAdapter signAdapter = new MySignRecyclerViewAdapter(true);
            signAdapter.setmOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the preview at the tapped position, tagged with SIGNCODE.
                    PhotosPreviewActivity
                            .startActivityForResult(LogisticsTraceForZcActivity_V4.this, signImgs, position, false, SIGNCODE);
                }


            });

            rv_sign.setAdapter(signAdapter);

        } else {
            ll_sign.setVisibility(View.GONE);
        }

        if (receiptUrls.size() > 0) {
            ll_receipt.setVisibility(View.VISIBLE);
            rv_receipt.setLayoutManager(new LinearLayoutManager(LogisticsTraceForZcActivity_V4.this, LinearLayoutManager.HORIZONTAL, false));
            receiptImgs = new ArrayList<Image>();
            for (int i = 0; i < receiptUrls.size(); i++) {
                Image image = new Image(receiptUrls.get(i), "FROM_NETWORK", null);
                receiptImgs.add(image);
            }
            MySignRecyclerViewAdapter receiptAdapter = new MySignRecyclerViewAdapter(false);
            receiptAdapter.setmOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    PhotosPreviewActivity.startActivityForResult(LogisticsTraceForZcActivity_V4.this, receiptImgs, position, false,
                            RECEIPTCODE);
                }


            });
            rv_receipt.setAdapter(receiptAdapter);
        } else {
            ll_receipt.setVisibility(View.GONE);
        }

        // mapVo is stored before isHasMapView is asked, and the empty-view methods read it later
        // as well.
        mapVo = b.getOrderMap();
        // With map data the title bar is hidden and the map header takes its place, with its own
        // back arrow wired to onClick.
        if (isHasMapView()) {// 有地图数据
            titleBar.setVisibility(View.GONE);
            fl_mapview.setVisibility(View.VISIBLE);
            iv_back_onmap.setVisibility(View.VISIBLE);
            iv_back_onmap.setOnClickListener(this);
        } else {// 无地图数据
            titleBar.setVisibility(View.VISIBLE);
            map.setVisibility(View.GONE);
            fl_mapview.setVisibility(View.GONE);
            iv_back_onmap.setVisibility(View.GONE);
            // Without map data there is nothing to plan, so the method returns here.
            return;
        }

        // An address counts as blank only when both its street and city are empty; a blank side on
        // either end skips routing.
        if (mapVo == null || isCosigneeAddrEmpty(mapVo) || isCosignerAddrEmpty(mapVo)) {
            return;// 地址栏数据没有直接不走
        }

        // Coordinates arrive as strings, with Y used as latitude and X as longitude. A blank or
        // malformed value throws NumberFormatException and a null one NullPointerException; both
        // are caught and printed, and no route is drawn.
        try {
            startPoint = new LatLonPoint(Double.parseDouble(mapVo.cosignerAddrY), Double.parseDouble(mapVo.cosignerAddrX));
            endPoint = new LatLonPoint(Double.parseDouble(mapVo.cosigneeAddrY), Double.parseDouble(mapVo.cosigneeAddrX));
            points = new ArrayList<LatLonPoint>();
            // A current point is taken only when X is non-empty and Y parses to a value other than
            // zero. Example: X "120.15", Y "0" does not set currentPoint here; X "120.15", Y
            // "30.28" sets it and adds it as the waypoint.
            if (!TextUtils.isEmpty(mapVo.currentLocationX) && Double.parseDouble(mapVo.currentLocationY) != 0) {
                currentPoint = new LatLonPoint(Double.parseDouble(mapVo.currentLocationY), Double.parseDouble(mapVo.currentLocationX));
                points.add(currentPoint);
            }
            // With a known vehicle position the camera zooms to it at level 10 over 500 ms, a
            // truck marker is added, and two independent searches draw the start-to-vehicle and
            // vehicle-to-end legs.
            if (currentPoint != null) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude()), 10), 500,
                        null);
                addMarker(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude()));
                oneRouteSearch();
                twoRouteSearch();
            } else {
                // The shared RouteSearch is created on first need and reports to this activity's
                // onDriveRouteSearched.
                if (routeSearch == null) {
                    routeSearch = new RouteSearch(this);
                    routeSearch.setRouteSearchListener(this);
                }
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startPoint.getLatitude(),
                        startPoint.getLongitude()), new LatLonPoint(endPoint.getLatitude(), endPoint.getLongitude()));// 出发点目的地
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, points, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Plans the leg from startPoint to currentPoint with its own RouteSearch and listener, so its
     * result does not pass through the activity's onDriveRouteSearched. Both points must be set;
     * in the shown code it is called only from onListApiResponse once currentPoint is known.
     */
    private void oneRouteSearch() {
        RouteSearch oneRouteSearch = new RouteSearch(this);
        oneRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // 1000 is handled as success; 27 and 32 get specific toasts, and any other code is
                // shown appended to the network-error text.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                        driveRouteResult = result;
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        driveRouteResult.getStartPos();
                        driveRouteResult.getTargetPos();
                        // This leg starts at the origin icon and ends at a plain dot at the
                        // vehicle, drawn in the darker blue; the vehicle-to-end leg uses a lighter
                        // blue.
                        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(LogisticsTraceForZcActivity_V4.this, aMap, drivePath,
                                startPoint, currentPoint, null) {
                            @Override
                            protected BitmapDescriptor getStartBitmapDescriptor() {
                                BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
                                return bdf.fromResource(R.drawable.qidian);
                            }

                            @Override
                            protected BitmapDescriptor getEndBitmapDescriptor() {
                                BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
                                return bdf.fromResource(R.drawable.dot_not_v3);
                            }

                            @Override
                            protected BitmapDescriptor getThroughPointBitDes() {
                                BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
                                return bdf.fromResource(R.drawable.dot_not_v3);
                            }

                            @Override
                            public float getRouteWidth() {
                                return 13;
                            }

                            @Override
                            protected int getDriveColor() {
                                return Color.parseColor("#0e79ff");
                            }
                        };

                        drivingRouteOverlay.setNodeIconVisibility(false);
                        drivingRouteOverlay.setThroughPointIconVisibility(true);
                        drivingRouteOverlay.setIsColorfulline(false);// 设置路线为单一颜色
                        // The overlay is removed, re-added, then the camera zooms to fit the whole
                        // leg.
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();

                        // One second later the camera recenters on the vehicle while keeping the
                        // zoom that zoomToSpan chose; currentPoint is read when the runnable runs.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude()), aMap.getCameraPosition().zoom), 500,
                                        null);
                            }
                        }, 1000);

                    } else {
                        toast("没有结果");
                    }
                } else if (errorCode == 27) {
                    toast("网络错误");
                } else if (errorCode == 32) {
                    toast("KEY错误");
                } else {
                    toast("网络错误" + errorCode);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startPoint.getLatitude(), startPoint.getLongitude()),
                new LatLonPoint(currentPoint.getLatitude(), currentPoint.getLongitude()));// 出发点目的地
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        oneRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Mirror of oneRouteSearch for the leg from currentPoint to endPoint, drawn in a lighter blue
     * with the destination icon at the end. Both legs and the single search write
     * driveRouteResult, so it holds whichever search answered last.
     */
    private void twoRouteSearch() {
        RouteSearch twoRouteSearch = new RouteSearch(this);
        twoRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                        driveRouteResult = result;
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        driveRouteResult.getStartPos();
                        driveRouteResult.getTargetPos();
                        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(LogisticsTraceForZcActivity_V4.this, aMap, drivePath,
                                currentPoint, endPoint, null) {
                            @Override
                            protected BitmapDescriptor getStartBitmapDescriptor() {
                                BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
                                return bdf.fromResource(R.drawable.dot_not_v3);
                            }

                            @Override
                            protected BitmapDescriptor getEndBitmapDescriptor() {
                                BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
                                return bdf.fromResource(R.drawable.zhongdian);
                            }

                            @Override
                            protected BitmapDescriptor getThroughPointBitDes() {
                                BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
                                return bdf.fromResource(R.drawable.dot_not_v3);
                            }

                            @Override
                            public float getRouteWidth() {
                                return 13;
                            }

                            @Override
                            protected int getDriveColor() {
                                return Color.parseColor("#99c6ff");
                            }
                        };

                        drivingRouteOverlay.setNodeIconVisibility(false);
                        drivingRouteOverlay.setThroughPointIconVisibility(true);
                        drivingRouteOverlay.setIsColorfulline(false);// 设置路线为单一颜色
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude()), aMap.getCameraPosition().zoom), 500,
                                        null);
                            }
                        }, 1000);
                    } else {
                        toast("没有结果");
                    }
                } else if (errorCode == 27) {
                    toast("网络错误");
                } else if (errorCode == 32) {
                    toast("KEY错误");
                } else {
                    toast("网络错误" + errorCode);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(currentPoint.getLatitude(), currentPoint.getLongitude()),
                new LatLonPoint(endPoint.getLatitude(), endPoint.getLongitude()));// 出发点目的地
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        twoRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * True only when both street address and city of the consignee are empty; either one alone is
     * enough to keep routing.
     */
    protected boolean isCosigneeAddrEmpty(LogisticsMapVo mapVo) {
        return TextUtils.isEmpty(mapVo.consigneeAddr) && TextUtils.isEmpty(mapVo.consigneeCity);
    }

    /**
     * Same test for the sender side: both street address and city must be empty.
     */
    protected boolean isCosignerAddrEmpty(LogisticsMapVo mapVo) {
        return TextUtils.isEmpty(mapVo.consignerAddr) && TextUtils.isEmpty(mapVo.consignerCity);
    }

    @Override
    protected void setup() {
        super.setup();

        initView();
        initData();

        density = this.getResources().getDisplayMetrics().density;
        // The signing-detail button appears only for type "5" with status 待评价 or 已完成.
        if ("5".equals(type) && (("待评价".equals(status) || "已完成".equals(status)))) {
            btnRight.setTextSize(14);
            btnRight.setVisibility(View.VISIBLE);
        }
        // Types "2" and "3" relabel the number field as a waybill number.
        if ("2".equals(type) || "3".equals(type)) {
            tv_number.setText("运单号：");
        }
        aMap = map.getMap();
        // Tapping the map toggles between a 200 dp strip and the full usable screen height.
        // Example: density 3 and screenHeight 1848 give 600 px collapsed; a tap at 600 expands to
        // 1848, and the next tap, seeing a height of at least 1848, collapses it back.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) map.getLayoutParams();
                if (lp.height >= screenHeight) {// 地图已铺满屏幕时收起
                    lp.height = Utils.dip2px(LogisticsTraceForZcActivity_V4.this, 200f);
                    lp.width = screenWidth;
                } else {
                    lp.height = screenHeight;
                    lp.width = screenWidth;
                }
                map.setLayoutParams(lp);
            }
        });

        dm = getResources().getDisplayMetrics();
    }

    /**
     * Reads the request from the intent, fills the header's summary fields, then copies the values
     * later used by api, setup and the right button. With no extra nothing is filled and
     * logisTBean stays null.
     */
    private void initData() {
        if (getIntent() != null && getIntent().getSerializableExtra(LOGISTBEAN) != null) {
            logisTBean = (LogisticstrackingBean.Request) getIntent().getSerializableExtra(LOGISTBEAN);
        }
        if (logisTBean != null) {
            // Empty strings replace missing values, so setText is never handed null.
            tv_statu.setText(TextUtils.isEmpty(logisTBean.getStatu()) ? "" : logisTBean.getStatu());
            tv_no.setText(TextUtils.isEmpty(logisTBean.getOrderNo()) ? "" : logisTBean.getOrderNo());
            tv_company_name.setText(TextUtils.isEmpty(logisTBean.getCompName()) ? "" : logisTBean.getCompName());
            // The waybill row is shown for order type "1" with status "3", or for order type "7",
            // and in both cases only when a waybill number exists.
            if (("1".equals(logisTBean.getOrderType()) && "3".equals(logisTBean.getStatu()) && !TextUtils
                    .isEmpty(logisTBean.getWaybillNo())) || ("7".equals(logisTBean.getOrderType())
                    && !TextUtils.isEmpty(logisTBean.getWaybillNo()))) {
                ll_waybno.setVisibility(View.VISIBLE);
                tv_waybno.setText(logisTBean.getWaybillNo());
            }

            billId = logisTBean.getBillId();
            status = logisTBean.getStatu();
            level = logisTBean.getQueryLevel();
            type = logisTBean.getBillType();
            orderType = logisTBean.getOrderType();
            orderNo = logisTBean.getOrderNo();
            comName = logisTBean.getCompName();
            yiwuOrOld = logisTBean.getYiwuOrOld();
        }
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        btnRight.setVisibility(View.INVISIBLE);
        header = inflater.inflate(R.layout.logisticstraceheader, null);

        // These are looked up before the header is attached at the end of this method, so the
        // lookup cannot return the header's views with the same ids.
        ll_1_e = (LinearLayout) findViewById(R.id.ll_1);
        tv_statu_e = (TextView) findViewById(R.id.tv_statu);
        tv_no_e = (TextView) findViewById(R.id.tv_no);
        tv_company_name_e = (TextView) findViewById(R.id.tv_company_name);
        tv_waybno_e = (TextView) findViewById(R.id.tv_waybno);
        ll_waybno_e = (LinearLayout) findViewById(R.id.ll_waybno);
        initHeaderView();
        lv.addHeaderView(header);
    }

    /**
     * Binds the header's views; header must already be inflated.
     */
    private void initHeaderView() {
        fl_mapview = (FrameLayout) header.findViewById(R.id.fl_mapview);
        map = (MyMapView) header.findViewById(R.id.map_track);
        iv_back_onmap = (ImageView) header.findViewById(R.id.iv_back_onmap);
        tv_statu = (TextView) header.findViewById(R.id.tv_statu);
        tv_no = (TextView) header.findViewById(R.id.tv_no);
        tv_number = (TextView) header.findViewById(R.id.tv_number);
        tv_company_name = (TextView) header.findViewById(R.id.tv_company_name);
        tv_waybno = (TextView) header.findViewById(R.id.tv_waybno);
        ll_waybno = (LinearLayout) header.findViewById(R.id.ll_waybno);
        ll_sign = (LinearLayout) header.findViewById(R.id.ll_sign);
        rv_sign = (RecyclerView) header.findViewById(R.id.rv_sign);
        rv_receipt = (RecyclerView) header.findViewById(R.id.rv_receipt);
        ll_receipt = (LinearLayout) header.findViewById(R.id.ll_receipt);
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        super.setEmptyViewOnSuccess();
        ((TextView) findViewById(R.id.empty_text)).setText("暂无物流跟踪信息");
        if (isHasMapView()) {// 有地图数据
            titleBar.setVisibility(View.GONE);
            fl_mapview.setVisibility(View.VISIBLE);
            iv_back_onmap.setVisibility(View.VISIBLE);
        } else {// 无地图数据
            titleBar.setVisibility(View.VISIBLE);
        }

        // getChildCount counts the child views the list currently holds, so the summary copy
        // appears only while it holds none.
        if (lv.getChildCount() == 0) {
            ll_1_e.setVisibility(View.VISIBLE);
            tv_statu_e.setText(TextUtils.isEmpty(logisTBean.getStatu()) ? "" : logisTBean.getStatu());
            tv_no_e.setText(TextUtils.isEmpty(logisTBean.getOrderNo()) ? "" : logisTBean.getOrderNo());
            tv_company_name_e.setText(TextUtils.isEmpty(logisTBean.getCompName()) ? "" : logisTBean.getCompName());
            if (("1".equals(logisTBean.getOrderType()) && "3".equals(logisTBean.getStatu()) && !TextUtils
                    .isEmpty(logisTBean.getWaybillNo())) || ("7".equals(logisTBean.getOrderType())
                    && !TextUtils.isEmpty(logisTBean.getWaybillNo()))) {
                ll_waybno_e.setVisibility(View.VISIBLE);
                tv_waybno_e.setText(logisTBean.getWaybillNo());
            }
        } else {
            ll_1_e.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEmptyViewOnFail() {
        super.setEmptyViewOnFail();
        if (isHasMapView()) {// 有地图数据
            titleBar.setVisibility(View.GONE);
            fl_mapview.setVisibility(View.VISIBLE);
            iv_back_onmap.setVisibility(View.VISIBLE);
        } else {// 无地图数据
            titleBar.setVisibility(View.VISIBLE);
        }

        if (lv.getChildCount() == 0) {
            ll_1_e.setVisibility(View.VISIBLE);
            tv_statu_e.setText(TextUtils.isEmpty(logisTBean.getStatu()) ? "" : logisTBean.getStatu());
            tv_no_e.setText(TextUtils.isEmpty(logisTBean.getOrderNo()) ? "" : logisTBean.getOrderNo());
            tv_company_name_e.setText(TextUtils.isEmpty(logisTBean.getCompName()) ? "" : logisTBean.getCompName());
            if (("1".equals(logisTBean.getOrderType()) && "3".equals(logisTBean.getStatu()) && !TextUtils
                    .isEmpty(logisTBean.getWaybillNo())) || ("7".equals(logisTBean.getOrderType())
                    && !TextUtils.isEmpty(logisTBean.getWaybillNo()))) {
                ll_waybno_e.setVisibility(View.VISIBLE);
                tv_waybno_e.setText(logisTBean.getWaybillNo());
            }
        } else {
            ll_1_e.setVisibility(View.GONE);
        }
    }

    /**
     * The presence of map data is the only test.
     */
    protected boolean isHasMapView() {
        return mapVo != null;
    }

    @Override
    protected boolean isSecondEmptyTvVisibilityOnSuccess() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                driveRouteResult = result;
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                driveRouteResult.getStartPos();
                driveRouteResult.getTargetPos();
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(LogisticsTraceForZcActivity_V4.this, aMap, drivePath, startPoint,
                        endPoint, points) {
                    @Override
                    protected BitmapDescriptor getStartBitmapDescriptor() {
                        BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
                        // Start and end icons are chosen by getStartDrawable and getEndDrawable
                        // from time and currentPoint.
                        return bdf.fromResource(getStartDrawable(time, currentPoint));
                    }

                    @Override
                    protected BitmapDescriptor getEndBitmapDescriptor() {
                        BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
                        return bdf.fromResource(getEndDrawable(time, currentPoint));
                    }

                    @Override
                    protected BitmapDescriptor getThroughPointBitDes() {
                        BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
                        return bdf.fromResource(R.drawable.currentloc);
                    }

                    @Override
                    public float getRouteWidth() {
                        return 13;
                    }

                    @Override
                    protected int getDriveColor() {
                        return Color.parseColor("#0e79ff");
                    }
                };

                drivingRouteOverlay.setNodeIconVisibility(false);
                drivingRouteOverlay.setThroughPointIconVisibility(true);
                drivingRouteOverlay.setIsColorfulline(false);// 设置路线为单一颜色
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            } else {
                toast("没有结果");
            }
        } else if (errorCode == 27) {
            toast("网络错误");
        } else if (errorCode == 32) {
            toast("KEY错误");
        } else {
            toast("网络错误" + errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Returns 0 only when time is 2 and a current point exists; every other case gives the origin
     * icon. Example: time 0 gives the origin icon whatever currentPoint is.
     */
    private int getStartDrawable(int time, LatLonPoint currentPoint) {
        return (time == 1 && currentPoint != null) ? R.drawable.qidian : (time == 2 && currentPoint != null) ? 0 : R.drawable.qidian;
    }

    /**
     * Returns 0 only when time is 1 and a current point exists; otherwise the destination icon.
     */
    private int getEndDrawable(int time, LatLonPoint currentPoint) {
        return (time == 1 && currentPoint != null) ? 0 : R.drawable.zhongdian;
    }

    /**
     * Drops the truck marker at the vehicle position with the location name as snippet, and opens
     * its info window only when that name is non-empty. Reads mapVo, so it must be non-null.
     */
    private void addMarker(com.amap.api.maps.model.LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptorFactory bdf = new BitmapDescriptorFactory();
        BitmapDescriptor icon = bdf.fromResource(R.drawable.huochev4);
        markerOptions.icon(icon);
        markerOptions.position(latLng);
        markerOptions.snippet(mapVo.currentLocationName);
        markerOptions.title("当前位置:");
        markerOptions.draggable(true);
        Marker m = aMap.addMarker(markerOptions);
        if (!TextUtils.isEmpty(m.getSnippet())) {// currentlocname
            m.showInfoWindow();
        }
    }

    /**
     * Renders trace entries as a vertical timeline.
     */
    private class MyAdapter extends ActivityWithTitleAndList_NoRefresh.MyAdapter<LogisticstrackingBean.Response.FieldListitem> {
        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.logistics_trace_item_v4, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LogisticstrackingBean.Response.FieldListitem item = data.get(position);
            holder.content.setClickable(true);
            // Phone numbers in the message become links in #59acff, and the movement method makes
            // those links respond to taps.
            holder.content.setText(StringUtils.setPhoneSpan(context, item.getMessage(), Color.parseColor("#59acff")));
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());

            // The time shown is the first non-empty of input, accept and create time; if all are
            // empty the text view is left unchanged.
            if (!TextUtils.isEmpty(item.getInputTime())) {
                holder.time.setText(item.getInputTime());
            } else if (!TextUtils.isEmpty(item.getAcceptTime())) {
                holder.time.setText(item.getAcceptTime());
            } else if (!TextUtils.isEmpty(item.getCreateTime())) {
                holder.time.setText(item.getCreateTime());
            }

            // The first row has no line above, a 15 dp dot and dark text; its lines below show
            // only when more rows follow. Example: with density 2 its dot is 30 px, while the
            // other rows get 20 px.
            if (position == 0) {
                holder.topLine.setVisibility(View.INVISIBLE);
                if (getCount() > 1) {
                    holder.splitLine.setVisibility(View.VISIBLE);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                } else {
                    holder.splitLine.setVisibility(View.INVISIBLE);
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                }
                holder.content.setTextColor(context.getResources().getColor(R.color.color0));
                holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (density * 15), (int) (density * 15)));
                holder.dot.setImageResource(R.drawable.trace_dot);
                holder.time.setTextColor(context.getResources().getColor(R.color.color0));
            } else if (position == (getCount() - 1)) {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.INVISIBLE);
                holder.splitLine.setVisibility(View.INVISIBLE);
                holder.content.setTextColor(context.getResources().getColor(R.color.color2));
                holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (density * 10), (int) (density * 10)));
                holder.dot.setImageResource(R.drawable.trace_gray_dot);
                holder.time.setTextColor(context.getResources().getColor(R.color.color2));
            } else {
                // Middle rows show both connecting lines and the split line.
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.splitLine.setVisibility(View.VISIBLE);
                holder.content.setTextColor(context.getResources().getColor(R.color.color2));
                holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (density * 10), (int) (density * 10)));
                holder.dot.setImageResource(R.drawable.trace_gray_dot);
                holder.time.setTextColor(context.getResources().getColor(R.color.color2));
            }
            return convertView;
        }

        private class ViewHolder {
            ViewHolder(View view) {
                topLine = view.findViewById(R.id.top_line);
                bottomLine = view.findViewById(R.id.bottom_line);
                splitLine = view.findViewById(R.id.split_line);
                content = (TextView) view.findViewById(R.id.tv_content);
                time = (TextView) view.findViewById(R.id.tv_time);
                dot = (ImageView) view.findViewById(R.id.dot);
            }

            View topLine;
            View bottomLine;
            View splitLine;
            TextView content;
            TextView time;
            ImageView dot;
        }
    }

    /**
     * Thumbnail strip adapter that reads signUrls or receiptUrls from the enclosing activity on
     * every call, so replacing those fields changes what it shows.
     */
    public class MySignRecyclerViewAdapter extends RecyclerView.Adapter<MySignRecyclerViewAdapter.MyViewHold> {
        private OnItemClickLitener mOnItemClickLitener;

        public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        private boolean sign;

        public MySignRecyclerViewAdapter(boolean sign) {
            super();
            this.sign = sign;

        }

        @Override
        public int getItemCount() {
            // The count comes from the live URL list each time it is asked.
            int count = sign ? signUrls.size() : receiptUrls.size();
            return count;
        }

        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHold v = new MyViewHold(inflater.inflate(R.layout.logisticstrace_recycleitem, null));
            return v;
        }

        /**
         * The click listener is attached only if one was set before binding. The position is read
         * at click time with getLayoutPosition rather than captured here, so it matches where the
         * holder currently sits.
         */
        @Override
        public void onBindViewHolder(final MyViewHold holder, int position) {
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }
            // Picasso loads the URL for this position into the thumbnail.
            picasso.load(sign ? signUrls.get(position) : receiptUrls.get(position)).into(holder.iv_view);
        }

        class MyViewHold extends RecyclerView.ViewHolder {

            ImageView iv_view;

            public MyViewHold(View itemView) {
                super(itemView);
                iv_view = (ImageView) itemView.findViewById(R.id.iv_view);
            }
        }
    }

}
