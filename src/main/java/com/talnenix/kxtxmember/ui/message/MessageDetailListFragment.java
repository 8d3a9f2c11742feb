/*
 * Shows one category of push messages as a paged list and opens a matching screen when a message
 * is tapped. The category comes from the fragment arguments and goes into every page request,
 * together with the stored user id and a page size of 20. Each reply is read through ResponseExt,
 * whose body exposes the infos list as the rows. A tap splits the message type on dashes and picks
 * a target from its third and second parts, passing messagePara or fields of the content
 * parameters. A long press opens a popup whose remove action deletes the message on the server and
 * then from the adapter.
 */
package com.talnenix.kxtxmember.ui.message;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.MessageCenterDetailAdapter;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.chengyuan.WaybillOrderQuery;
import com.talnenix.kxtxmember.chezhu.MyTask;
import com.talnenix.kxtxmember.chezhu.YunDanDetail;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.intra_city.TaskDetail;
import com.talnenix.kxtxmember.huozhu.MyOrder.BuKuan;
import com.talnenix.kxtxmember.huozhu.MyOrder.OrderDetail_Kaifa_V4;
import com.talnenix.kxtxmember.huozhu.OrderDetail;
import com.talnenix.kxtxmember.huozhu.intra_city.IntraCityOrderDetail;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformTiDetailActivity;
import com.talnenix.kxtxmember.ui.openplatform.ProductQueryActivity;
import com.talnenix.kxtxmember.ui.pay.BillActivity;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.TiPeiDan;
import com.talnenix.kxtxmember.v35.YunDanDetailHuoZhuFaHuo;
import com.talnenix.kxtxmember.v35.YunDanDetailHuoZhuShouHuo;
import com.talnenix.kxtxmember.v35h.Pickup_Self;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.vo.messagePush.MessagePushContentPara;
import com.talnenix.vo.messagePush.MessagePushVo;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MessageDetailListFragment extends FragWithList<MessagePushVo> implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Intent extra keys under which a bill message's messagePara and bill type are passed to
     * BillActivity.
     */
    public static final String BILLTYPE = "billType";
    public static final String MESSAGEPARA = "messagePara";
    /**
     * The popup and its layout are built on the first long press and then reused for every later
     * one, so their listeners are attached only once.
     */
    private PopupWindow popupWindow;
    private LinearLayout popupLayout;
    /**
     * Dimming view found in the host activity's layout, not in this fragment's view; it is shown
     * while the popup is open and hidden again when the popup closes.
     */
    private ImageView ivOverlay;
    /**
     * Adapter index of the row last long-pressed; the remove listener, created once, reads this
     * field when tapped, so it acts on the row the popup was most recently opened for.
     */
    private int popupPosition;
    /**
     * Message category sent as the request type; it stays empty until onActivityCreated reads the
     * "type" argument.
     */
    private String type = "";

    @Override
    protected void setEmptyViewOnSuccess() {
        // Runs the base empty-state handling first, then overwrites the empty view's text with a
        // fixed string.
        super.setEmptyViewOnSuccess();
        ((TextView) view.findViewById(R.id.empty_text)).setText("数据为空");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reply shape exposing messagePushList through IResponseWithList; size() requires that list to
     * be non-null. getResponseClz returns ResponseExt, not this class.
     */
    public static class Res extends ResNew implements IResponseWithList {
        public List<MessagePushVo> messagePushList;

        @Override
        public int size() {
            return messagePushList.size();
        }

        @Override
        public Object data() {
            return messagePushList;
        }
    }

    /**
     * Class that each page reply is parsed into; its Body supplies the rows through getList.
     */
    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The overlay belongs to the host activity's layout rather than the fragment's, so it is
        // looked up through getActivity().
        ivOverlay = (ImageView) getActivity().findViewById(R.id.ivOverlay);
        // A divider height of 0 draws the message rows without separator lines.
        lv.setDividerHeight(0);
        return v;
    }

    @Override
    protected MyAdapter<MessagePushVo> newAdapter() {
        // Rows are drawn by MessageCenterDetailAdapter, which is given this fragment.
        return new MessageCenterDetailAdapter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The type is read before the superclass call, so any request that params() builds from
        // that call onward already carries it. getArguments() must be non-null;
        // MessageListActivity supplies it.
        type = getArguments().getString("type");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The content parameters are fetched up front because several branches below read
        // billType, orderNo or orderId from them, and those branches treat a null result as
        // absent.
        MessagePushVo vo = (MessagePushVo) adapter.getItem(position);
        MessagePushContentPara msgContPara = vo.getContentParaObj();
        if (vo != null) {
            // message type format: xx-role-category
            String[] parts = vo.getMessageType().split("-");
            // Only types with exactly three dash parts are routed; parts[2] picks the kind of
            // target and parts[1] narrows it for some kinds. Any other combination starts nothing.
            // For example, "01-02-02" has kind 02 and role 02, so it opens YunDanDetailHuoZhuFaHuo
            // with messagePara as the "id" extra.
            if (parts != null && 3 == parts.length) {
                Intent intent = new Intent();
                // Kind 00: messagePara is parsed as JSON. Only a non-empty "url" field opens a
                // page, shown in the HTML container under a fixed title; anything else starts
                // nothing.
                if (parts[2].equals("00")) {
                    //跳转到详情
                    String messagePara = vo.getMessagePara();
                    if (!TextUtils.isEmpty(messagePara)) {
                        JSONObject jsonObject = JSON.parseObject(messagePara);
                        if (jsonObject.containsKey("url")) {
                            String url = jsonObject.getString("url");
                            if (!TextUtils.isEmpty(url)) {
                                intent.setClass(getActivity(), CommonHtmlContainerActivity.class);
                                intent.putExtra("plugin_url", url);
                                intent.putExtra("plugin_name", "消息");
                                startActivity(intent);
                            }
                        }
                    }
                } else if (parts[2].equals("01") && !StringUtils.IsEmptyOrNullString(vo.getMessagePara())) {
                    Intent detailIntent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
                    // For example, a para of 42 gives the server address followed by
                    // order/api/autonomousDeal/getAutonomousDealInfo?id=42.
                    String url = new HttpConstant().getAppNewSvrAddr() + "order/api/autonomousDeal/getAutonomousDealInfo?id=" + vo.getMessagePara();
                    detailIntent.putExtra("plugin_url", url);
                    detailIntent.putExtra("plugin_name", "自主交易");
                    startActivity(detailIntent);
                } else if (parts[2].equals("02")) {
                    if (parts[1].equals("02")) {
                        //跳转到发货
                        Intent detailIntent = new Intent(getActivity(), YunDanDetailHuoZhuFaHuo.class);
                        detailIntent.putExtra("id", vo.getMessagePara());
                        startActivity(detailIntent);
                    } else if (parts[1].equals("03")) {
                        //跳转到收货
                        Intent detailIntent = new Intent(getActivity(), YunDanDetailHuoZhuShouHuo.class);
                        detailIntent.putExtra("id", vo.getMessagePara());
                        startActivity(detailIntent);
                    }
                } else if (parts[2].equals("03")) {
                    if (parts[1].equals("04")) {
                        //跳转到提配
                        Intent detailIntent = new Intent(getActivity(), TiPeiDan.class);
                        detailIntent.putExtra("id", vo.getMessagePara());
                        startActivity(detailIntent);
                    } else if (parts[1].equals("05") && !StringUtils.IsEmptyOrNullString(vo.getMessagePara())) {
                        //跳转原到拼车提单的详情
                        Intent detailIntent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
                        String url = new HttpConstant().getAppNewSvrAddr() + "/order/api/task/getOwnerTaskInfo?id=" + vo.getMessagePara();
                        detailIntent.putExtra("plugin_url", url);
                        detailIntent.putExtra("plugin_name", "提配详情");
                        startActivity(detailIntent);
                    }
                } else if (parts[2].equals("04") && !StringUtils.IsEmptyOrNullString(vo.getMessagePara())) {
                    if (parts[1].equals("04")) {
                        //跳转原到拼车装车单详情
                        Intent detailIntent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
                        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/packingInfo?isShow=0&isShowDetail=0&id=" + vo.getMessagePara();
                        detailIntent.putExtra("plugin_url", url);
                        detailIntent.putExtra("plugin_name", "装车单详情");
                        startActivity(detailIntent);
                    } else if (parts[1].equals("05")) {
                        //跳转原到拼车仓库装车单详情
                        Intent detailIntent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
                        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/packingInfo?id="
                                + vo.getMessagePara();
                        detailIntent.putExtra("plugin_url", url);
                        detailIntent.putExtra("plugin_name", "装车单详情");
                        startActivity(detailIntent);
                    }
                } else if (parts[2].equals("05")) {
                    //跳转到自助提货页面
                    Intent detailIntent = new Intent(getActivity(), Pickup_Self.class);
                    detailIntent.putExtra(Pickup_Self.PICKUP_ID, vo.getMessagePara());
                    startActivity(detailIntent);
                } else if (parts[2].equals("06")) {
                    if (parts[1].equals("04") && !StringUtils.IsEmptyOrNullString(vo.getMessagePara())) {
                        Intent detailIntent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
                        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/agentDelivery/getDeliveryInfo" + vo.getMessagePara();
                        detailIntent.putExtra("plugin_url", url);
                        detailIntent.putExtra("plugin_name", "");
                        startActivity(detailIntent);
                    }
                } else if ("08".equals(parts[2])) {
                    if ("04".equals(parts[1]) || "05".equals(parts[1])) {
                        Intent detailIntent = new Intent(getActivity(), TaskDetail.class);
                        detailIntent.putExtra("id", vo.getMessagePara());
                        detailIntent.putExtra("role", "04".equals(parts[1]) ? "2" : "3");
                        startActivity(detailIntent);
                    }
                } else if ("07".equals(parts[2])) {
                    if ("02".equals(parts[1])) {
                        Intent detailIntent = new Intent(getActivity(), IntraCityOrderDetail.class);
                        detailIntent.putExtra("orderID", vo.getMessagePara());
                        startActivity(detailIntent);
                    }
                } else if("09".equals(parts[2])) {
                    Intent detailIntent = new Intent(getActivity(), BillActivity.class);
                    String msgPara = vo.getMessagePara();
                    String billType = msgContPara!=null?msgContPara.getBillType():"";
                    detailIntent.putExtra(MESSAGEPARA,msgPara);
                    detailIntent.putExtra(BILLTYPE,billType);
                    startActivity(detailIntent);
                }else if("10".equals(parts[2])){

                }else if ("11".equals(parts[2])){

                    // Kind 11, role 05: the content parameters' orderNo goes under "vehicleNo" and
                    // their orderId under "id", each an empty string when the parameters are null.
                    if("05".equals(parts[1])){
                        Intent detailIntent = new Intent(getActivity(), YunDanDetail.class);
                        detailIntent.putExtra("vehicleNo", msgContPara!=null?msgContPara.getOrderNo():"");
                        detailIntent.putExtra("id", msgContPara!=null?msgContPara.getOrderId():"");
                        startActivity(detailIntent);
                    }
                }else if ("12".equals(parts[2])){//发单
                        // Kind 12 opens OrderDetail from the content parameters' order number and
                        // id, and starts nothing when the parameters are null.
                        if(msgContPara!=null)
                        {
                            Intent detailIntent = new Intent(getActivity(), OrderDetail.class);
                            detailIntent.putExtra("no", msgContPara.getOrderNo());
                            detailIntent.putExtra("id", msgContPara.getOrderId());
                            startActivity(detailIntent);
                        }
                }else if ("13".equals(parts[2])){//我的任务
                    // Kind 13 opens MyTask with no extras.
                    Intent detailIntent = new Intent(getActivity(), MyTask.class);
                    startActivity(detailIntent);
                }else if ("14".equals(parts[2])|| "16".equals(parts[2])){//运营日报
                    //我的日发单
                    Intent detailIntent = new Intent(getActivity(), OrderDetail_Kaifa_V4.class);
                    // Kinds 14 and 16 build an order value with messagePara as both order number
                    // and order id and an order type of "7", passed as the "orderdetail" extra.
                    MyOrderModel.MyOrderVo myOrderVo = new MyOrderModel.MyOrderVo();
                    myOrderVo.setOrderNo(vo.getMessagePara());
                    myOrderVo.setOrderType("7");
                    myOrderVo.setOrderId(vo.getMessagePara());
                    detailIntent.putExtra("orderdetail", myOrderVo);
                    startActivity(detailIntent);
                }else if ("15".equals(parts[2])){
                    //开放平台订单详情
                    Intent detailIntent = new Intent(getActivity(), ProductQueryActivity.class);
                    startActivity(detailIntent);
                }
                else if ("17".equals(parts[2])){
                    // Kind 17 passes the para as "orderNo".
                    Intent detailIntent = new Intent(getActivity(), BuKuan.class);
                    detailIntent.putExtra("orderNo", vo.getMessagePara());
                    startActivity(detailIntent);
                }
                else if ("19".equals(parts[2])){

                    // Kind 19 passes the para as "id".
                    Intent detailIntent = new Intent(getActivity(), OpenPlatformTiDetailActivity.class);
                    detailIntent.putExtra("id", vo.getMessagePara());
                    startActivity(detailIntent);
                }
                else if ("20".equals(parts[2])){

                    // Kind 20 passes the para as "orderNo".
                    Intent detailIntent = new Intent(getActivity(), WaybillOrderQuery.class);
                    detailIntent.putExtra("orderNo", vo.getMessagePara());
                    startActivity(detailIntent);
                }
            }
        }
    }

    /**
     * Path of the paged message query whose request params() builds.
     */
    @Override
    protected String api() {
        return "/sysoper/api/getMsgInfos";
    }

    @Override
    protected Object params() {
        // Each call builds a fresh request for the next page: the category, the stored user id
        // (empty when none is saved), the base list's nextPageIndex() and 20 rows per page.
        MessageTypeExt.Request request = new MessageTypeExt.Request();
        // Concatenating with "" turns a null type into the string "null".
        request.setType("" + type);
        request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
        request.setCurrentPage(nextPageIndex());
        request.setPageSize(20);
        return request;
    }

    @Override
    protected void onPageLoaded(List<MessagePushVo> list) {
        super.onPageLoaded(list);
    }

    /**
     * Tells the base list to load by page, which params() matches with nextPageIndex() and a fixed
     * page size of 20.
     */
    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; it forwards to the host activity's back handling.
        switch (v.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Returning true consumes the long press, so a regular item click does not also fire for the
     * same touch.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        showPopUpwindows(view, position);
        return true;
    }

    private void showPopUpwindows(View view, final int position) {
        WindowManager wm = getActivity().getWindowManager();
        // The display width sets both the popup width and its horizontal offset below.
        int monitorWidth = wm.getDefaultDisplay().getWidth();

        // Saved on every press because the remove listener is created only once and reads this
        // field rather than capturing position.
        popupPosition = position;
        if (popupLayout == null) {
            popupLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.popup_item_layout, null);
            // The view action is hidden, so the popup offers only remove and cancel.
            popupLayout.findViewById(R.id.tvView).setVisibility(View.GONE);
            popupLayout.findViewById(R.id.tvRemove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemoveObj.Request request = new RemoveObj.Request();
                    // The item is resolved from popupPosition at tap time and held as final, so
                    // the success callback removes that same object even if rows shift while the
                    // call runs.
                    final MessagePushVo item = (MessagePushVo) adapter.getItem(popupPosition);
                    request.setId(Integer.valueOf(item.getId()));
                    String url = "/sysoper/api/delById";
                    // The row is removed from the adapter only in onSuccess, after the base
                    // handler has run; the popup is closed straight away without waiting for the
                    // reply.
                    ApiCaller.call(getActivity(), url, request, false, false, new ApiCaller.AHandler(getActivity(), RemoveExt.class, false, null, null) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            String str = new String(bytes);
                            super.onSuccess(statusCode, headers, bytes);
                            adapter.remove(item);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    closePopupWindows();
                }
            });
            popupLayout.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindows();
                }
            });
        }

        // Built once; later presses reuse it and change only the anchor row.
        if (popupWindow == null) {
            // Half the display width; for example, a 1080 px display gives a 540 px popup.
            popupWindow = new PopupWindow(popupLayout, monitorWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            // Being focusable with a background drawable lets a touch outside or the back key
            // dismiss the popup, which fires the listener below that hides the overlay.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivOverlay.setVisibility(View.GONE);
                }
            });
        }
        // Dropped below the pressed row and shifted right by a quarter of the width, which centres
        // it under a row spanning the display; for example, 270 px on a 1080 px display.
        popupWindow.showAsDropDown(view, monitorWidth / 4, 0);
        ivOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the popup was never built or is already closed; otherwise it dismisses the
     * popup and hides the overlay.
     */
    private void closePopupWindows() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            ivOverlay.setVisibility(View.GONE);
        }
    }


    /**
     * Parsed reply of the delete call; the body type declares no fields, so only the header
     * carries data.
     */
    public static class RemoveExt implements IResponse {
        public ResponseHeader header;
        public RemoveObj.Response body;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Parsed reply of the message query: a header plus a Body that serves as the row source for
     * the base list.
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
         * Body meets IObjWithList through the inherited getList, which returns the infos field.
         */
        public class Body extends MessageTypeExt.Response implements IObjWithList<MessagePushVo> {
        }
    }

    //region Model

    public static class RemoveObj {
        /**
         * Delete request carrying only the numeric message id.
         */
        public static class Request {
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        public static class Response {

        }
    }

    public static class MessageTypeExt {
        /**
         * Message query body: category, user id, page number and rows per page.
         */
        public static class Request {
            private String type;
            private String userId;
            private int currentPage;
            private int pageSize;

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }


            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }


        /**
         * The rows arrive in infos. getList copies infos into list and returns it, so anything
         * stored through setList is replaced on the next getList call.
         */
        public static class Response {

            private List<MessagePushVo> list;
            private List<MessagePushVo> infos;

            public List<MessagePushVo> getList(){
                list = infos;
                return list;
            }



            public void setList(List<MessagePushVo> list) {
                this.list = list;
            }

            public List<MessagePushVo> getInfos() {
                return infos;
            }

            public void setInfos(List<MessagePushVo> infos) {
                this.infos = infos;
            }
        }
    }
    //endregion

}
