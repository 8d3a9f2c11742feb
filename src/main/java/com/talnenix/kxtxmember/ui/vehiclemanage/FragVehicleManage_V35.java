/*
 * Shows the member's vehicles as a paged list loaded from the searchTVehicleList endpoint,
 * filtered by transport state and vehicle model picked from two header spinners. Each load goes
 * through params(), which fills one shared request object from the current header texts, mapping
 * them to codes through the static label-to-code maps. A header tap opens a spiner_dialog, and
 * picking an item reloads only when the header text changed. The adapter draws each record's
 * audit, transport and work state and wires row buttons that call status, location and driver
 * endpoints, patching the record in place on success. A long press opens a bottom sheet for
 * delete, view and edit, and onResume clears the stored trailer number and refreshes.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35h.Spiner_Dialog;
import com.talnenix.vehicle.api.oper.DeleteTVehicle;
import com.talnenix.vehicle.api.oper.UpdateTVehicleState;
import com.talnenix.vehicle.appModel.GetTrack;
import com.talnenix.vehicle.appModel.SearchTVehicleList;
import com.talnenix.vehicle.appModel.VehicleSetWorkStatus;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for both filter headers, their copies inside the picker and the
 * picker's item rows, and as the long-click listener for the list, so every one of those views
 * ends up in onClick or onItemLongClick below.
 */
public class FragVehicleManage_V35 extends ActivityWithTitleAndList<SearchTVehicleList.Response.Records> implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The picker that is currently open or was opened last. Each header tap replaces it, and the
     * txt_content branch of onClick assumes this is the picker whose item was tapped.
     */
    private spiner_dialog dialog;
    /**
     * Header container for the transport-state filter. Its id also doubles as the value of
     * last_call and of the picker's linear_id.
     */
    @ViewInject(R.id.linear_car_status)
    LinearLayout linear_car_status;

    @ViewInject(R.id.linear_car_type)
    LinearLayout linear_car_type;

    /**
     * Holds the selected status label. params() reads it on every load, and onClick compares it
     * before and after a pick to decide whether to reload.
     */
    @ViewInject(R.id.car_status)
    private TextView car_status;

    @ViewInject(R.id.car_type)
    private TextView car_type;
    /**
     * 判断是否需要弹出dialog
     */
    private boolean Show_Dlg = true;

    /**
     * 最后一次的 dialog显示的是哪种类的
     */
    private int last_call = R.id.linear_car_status;

    /**
     * Also set as the title inside the picker, so the overlay shows the same heading as the
     * screen.
     */
    private static  String Title_Text = "车辆管理";
    private FragVehicleManage_V35.MyAdapter<SearchTVehicleList.Response.Records> _MyAdapter;

    /**
     * Status label to transportState code. Lookup is by exact text, so the labels must match the
     * header text and the entries of R.array.carstatu; a label not in the map yields null, while
     * "全部" yields an empty string.
     */
    private static HashMap<String, String> vehiclemanage_car_status_map = new HashMap<String, String>();
    /**
     * Model label to vehicleModelCode, from "1" to "17" plus "全部" as an empty string. It is looked
     * up with the car_type header text, so a label missing here sends null.
     */
    private static HashMap<String, String> vehiclemanage_car_type_map = new HashMap<String, String>();

    static {
        // 车辆状态
        vehiclemanage_car_status_map.put("全部", "");
        vehiclemanage_car_status_map.put("空车", "0");
        vehiclemanage_car_status_map.put("承运中", "1");

        // 车型
        vehiclemanage_car_type_map.put("全部", "");
        vehiclemanage_car_type_map.put("普通","1");
        vehiclemanage_car_type_map.put("平板","2");
        vehiclemanage_car_type_map.put("高低平板","3");
        vehiclemanage_car_type_map.put("高栏","4");
        vehiclemanage_car_type_map.put("全封闭厢式车","5");
        vehiclemanage_car_type_map.put("集装箱","6");
        vehiclemanage_car_type_map.put("开顶箱","7");
        vehiclemanage_car_type_map.put("面包车","8");
        vehiclemanage_car_type_map.put("冷藏车","9");
        vehiclemanage_car_type_map.put("三轮车","10");
        vehiclemanage_car_type_map.put("危险品车","11");
        vehiclemanage_car_type_map.put("大件车","12");
        vehiclemanage_car_type_map.put("罐式","13");
        vehiclemanage_car_type_map.put("自卸","14");
        vehiclemanage_car_type_map.put("超低板","15");
        vehiclemanage_car_type_map.put("特种车","16");
        vehiclemanage_car_type_map.put("其它","17");
    }
    /**
     * Envelope that the base list class parses for searchTVehicleList. getData hands back the
     * body, whose getList exposes the records as the page content.
     */
    public static class ResponseExt implements IResponse
    {

        public ResponseHeader header;
        public Body body;

        /**
         * Inner class that adds the IObjWithList view to the search response, so the base class
         * can read the page rows without knowing this response type.
         */
        public class	Body	extends	SearchTVehicleList.Response implements IObjWithList<SearchTVehicleList.Response.Records> {

            public List<SearchTVehicleList.Response.Records>	getList() {
                return	records;
            }
        }


        @Override
        public ResponseHeader getHeader()
        {

            return	header;
        }

        @Override
        public Object getData()
        {

            return	body;
        }
    }

    /**
     * One request is reused for every page. params() overwrites the member, page and filter fields
     * before each call, so nothing stale carries over between loads.
     */
    private SearchTVehicleList.Request request = new SearchTVehicleList.Request();

    @Override
    protected int getLayout() {
        return	R.layout.vehiclemanage;
    }
    /**
     * Bottom sheet from the last long press. Its button handlers dismiss it through this field,
     * which is assigned before the sheet is shown.
     */
    private Dialog my_dialog;

    /**
     * Called from onCreate right after super.onCreate so the list exists. It gives a 10dp gap
     * between rows and 10dp margins, and the cast means the list's parent must supply
     * margin-capable layout params or a ClassCastException follows.
     */
    protected void customizeListView() {
        lv.setSelector(R.color.touming);
        lv.setDivider(null);
        lv.setDividerHeight(Utils.dip2px(this, 10));
        ViewGroup.MarginLayoutParams s = (ViewGroup.MarginLayoutParams) lv.getLayoutParams();
        s.setMargins(Utils.dip2px(this, 10), Utils.dip2px(this, 10), Utils.dip2px(this, 10), Utils.dip2px(this, 10));
    }

    @Override
    protected FragVehicleManage_V35.MyAdapter<SearchTVehicleList.Response.Records> newAdapter() {
       // The reference is kept so that onClick can empty the list before a filtered reload.
       _MyAdapter = new FragVehicleManage_V35.MyAdapter<SearchTVehicleList.Response.Records>(this);
        return _MyAdapter;
    }
    /**
     * Runs the base setup first so btnRight and lv exist, then adds the add icon to the right
     * button with a blank text and attaches the filter and long-press listeners.
     */
    @Override
    protected void setup() {
        super.setup();
        Draw_Right_Btn(btnRight);
        linear_car_status.setOnClickListener(this);
        linear_car_type.setOnClickListener(this);
        btnRight.setText(" ");
        lv.setOnItemLongClickListener(this);
        if (Build.VERSION.SDK_INT >= 21) {
            getResources().getDrawable(R.drawable.btnadd, getTheme());
        } else {
            getResources().getDrawable(R.drawable.btnadd);
        }
    }

    /**
     * Writes the model code for a header label into the shared request. An unknown label sets
     * null.
     */
    private void GetType(String _text) {

        request .setVehicleModelCode(vehiclemanage_car_type_map.get(_text));
    }

    /**
     * Same lookup for the status label, which writes transportState.
     */
    private void GetStatus(String _text) {
        request .setTransportState(vehiclemanage_car_status_map.get(_text));
    }
    /**
     * Asks the base class to load page by page; together with params() that means 10 rows per
     * request at nextPageIndex().
     */
    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customizeListView();

    }

    /**
     * A drawable needs bounds before setCompoundDrawables will draw it, so they are set to its
     * minimum size. It is used for both the screen's right button and the copy inside the picker,
     * and the 25 right padding is in raw pixels.
     */
    private void Draw_Right_Btn(Button btn) {
        Drawable btn_add_drawable = getResources().getDrawable(R.drawable.btnadd);

        btn_add_drawable .setBounds(0, 0, btn_add_drawable.getMinimumWidth(), btn_add_drawable.getMinimumHeight());
        btn.setCompoundDrawables(null, null, btn_add_drawable, null);
        btn.setGravity(Gravity.RIGHT);
        btn.setPadding(0,0,25,0);
        btn.setVisibility(View.VISIBLE);

    }

    @Override
    protected String api() {
        return "vehicle/api/oper/searchTVehicleList";
    }
    /**
     * Built anew for every page load. Example: headers "冷藏车" and "空车" give vehicleModelCode "9"
     * and transportState "0", while "全部" gives empty strings for either field.
     */
    @Override
    protected Object params(){

        request.setMemberID(mgr.getSmartId());
        request.setPageSize(10);
        request.setCurrentPage(nextPageIndex());
        GetType(car_type.getText().toString());
        GetStatus(car_status.getText().toString());
        return	request;
    }
    @Override
    protected Class<?> getResponseClz(){
        return	ResponseExt.class;
    }

    @Override
    protected String getTitleText()
    {
        return Title_Text;
    }

    /**
     * Blanks the stored TRAILERNO value and refreshes, so returning from the add, edit or detail
     * screens shows current data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mgr.putString(UniqueKey.TRAILERNO, "");

        pullToRefresh();
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        ((TextView)findViewById (R.id.empty_text)).setText("亲，您还未添加车辆哦！");
    }

    /**
     * Opens AddVehicleV35 in "add" mode. The same screen is opened with tag "update" and the
     * vehicle number for editing.
     */
    @Override
    protected void onBtnRightClick(View v) {
        super.onBtnRightClick(v);
        Intent intent = new Intent(this, AddVehicleV35.class);
        intent.putExtra("tag", "add");
        startActivity(intent);
    }

    /**
     * A single dispatcher for picker items (txt_content), both headers, and every other id, which
     * falls through to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tapped item's tag holds its label. The old text of the header named by last_call
            // is captured first, so it can be compared after the picker has taken the new label.
            case R.id.txt_content:
                String car_type_statu = "" ;
                if( last_call == R.id.linear_car_status){
                    car_type_statu = car_status.getText().toString().trim();
                }else if(last_call == R.id.linear_car_type){
                    car_type_statu = car_type.getText().toString().trim();
                }
                // Hands the label to the picker before closing it. The header is read again below
                // to see whether its text actually changed.
                dialog.setText((String)v.getTag());
                dialog.dismiss();
                if( last_call == R.id.linear_car_status){

                    // Also updates the request at once, although params() derives the filters
                    // again from the header text on the reload.
                    GetStatus((String)v.getTag());

                }else if(last_call == R.id.linear_car_type){
                    GetType((String)v.getTag());
                }
                // A reload happens only on a real change. Example: status "全部" then pick "空车"
                // clears the adapter and calls pullToRefresh; picking "全部" again returns without
                // any request. The same holds for the model header.
                if( last_call == R.id.linear_car_status){

                    if (!car_type_statu.equals(car_status.getText().toString().trim())) {
                        _MyAdapter.clear();
                        pullToRefresh() ;
                    }else{
                        return;
                    }

                }else if( last_call == R.id.linear_car_type){
                    if (!car_type_statu.equals(car_type.getText().toString().trim())) {
                        _MyAdapter.clear();
                        pullToRefresh() ;
                    }

                }

                break;
            // When Show_Dlg is true no picker is open, so a fresh one bound to car_status is
            // built, filled and shown. Otherwise a picker from the other header is closed and
            // onClick runs again with this view, which now takes the open branch; a second tap on
            // the same header just closes it.
            case R.id.linear_car_status:
                if(Show_Dlg){
                    last_call = R.id.linear_car_status;
                    dialog = new spiner_dialog(getResources().getStringArray(R.array.carstatu ),car_status);
                    dialog.linear_id = R.id.linear_car_status;
                    dialog.set_list();
                    dialog.show();
                }else{
                    // The recursion is one level deep because Show_Dlg is set to true before the
                    // call, so the nested call opens a picker instead of coming back here.
                    if(last_call != R.id.linear_car_status) {
                        Show_Dlg = true;
                        dialog.dismiss();
                        onClick(v);
                    }else{

                        dialog.dismiss();
                    }

                }
                break;
            // Mirrors the status case for the model header, using R.array.carModel and car_type.
            case R.id.linear_car_type:
                if(Show_Dlg){
                    last_call = R.id.linear_car_type;
                    dialog = new spiner_dialog(getResources().getStringArray(R.array.carModel ),car_type);
                    dialog.linear_id = R.id.linear_car_type;
                    dialog.set_list();
                    dialog.show();
                }else{
                    if(last_call != R.id.linear_car_type) {
                        Show_Dlg = true;
                        dialog.dismiss();
                        onClick(v);
                    }else{

                        dialog.dismiss();
                    }

                }
                break;
            // Other ids land here, including the picker's back and right buttons, which set_list
            // points at this listener.
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Picker overlay that repeats the title bar and both filter headers inside the dialog, so the
     * headers stay tappable while it is open. txt_callback is the header whose label it reflects.
     */
    public class spiner_dialog extends Spiner_Dialog{
        public spiner_dialog(String[] _mItems,TextView txt_parent){
            super(FragVehicleManage_V35.this, R.style.Dialog_MyOrder, R.layout.vehiclemanage_dialog, R.layout.vehiclemanage_dialog_detail,_mItems);
            this.txt_callback = txt_parent;
        }
        /**
         * Which header opened this picker. It must be set before set_list, which reads it for
         * highlighting and for the list height.
         */
        public int linear_id;

        /**
         * Show_Dlg is cleared before showing, so the next header tap in onClick takes the close or
         * switch path instead of stacking another picker.
         */
        @Override
        public void show() {
            Show_Dlg = false;
            dialog.show();
        }
        /**
         * Sets Show_Dlg back to true, so the next header tap opens a picker again.
         */
        @Override
        public void dismiss() {
            Show_Dlg = true;
            dialog.dismiss();
        }

        /**
         * Builds the picker content and must run after construction and before show. A tap on the
         * dialog's root view closes it, and the copied headers and buttons forward to the
         * activity's onClick.
         */
        @Override
        public void set_list(){
            LinearLayout view_list = (LinearLayout)this.v.findViewById(R.id.view_list);
            ImageView back  = (ImageView)this.v.findViewById(R.id.back);
            back.setOnClickListener(FragVehicleManage_V35.this);
            TextView title = (TextView)this.v.findViewById(R.id.title);
            title.setText(Title_Text);
            Button btn_right = (Button) this.v.findViewById(R.id.btn_right);
            Draw_Right_Btn(btn_right);
            btn_right .setOnClickListener(FragVehicleManage_V35.this);
            this.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            LinearLayout _linear_car_status = (LinearLayout)v.findViewById(R.id.linear_car_status);
            LinearLayout _linear_car_type = (LinearLayout)v.findViewById(R.id.linear_car_type);
            _linear_car_status.setOnClickListener(FragVehicleManage_V35.this);
            _linear_car_type.setOnClickListener(FragVehicleManage_V35.this);
            TextView _car_status = (TextView)v.findViewById(R.id.car_status);
            TextView _car_type = (TextView)v.findViewById(R.id.car_type);
            // Copies the current header labels, so the mirrored headers match the screen.
            _car_status.setText(car_status.getText().toString());
            _car_type.setText(car_type.getText().toString());
            Drawable icon_tring = FragVehicleManage_V35.this.getResources().getDrawable(R.drawable.icon_tringle_2);
            icon_tring .setBounds(0, 0, icon_tring .getMinimumWidth(), icon_tring .getMinimumHeight());
            // Marks the header that opened the picker with the triangle icon and color0.
            if(linear_id == R.id.linear_car_status) {
                _car_status.setCompoundDrawables(null, null, icon_tring, null);
                _car_status.setTextColor(FragVehicleManage_V35.this.getResources().getColor(R.color.color0));
            }
            if(linear_id == R.id.linear_car_type){
                _car_type.setCompoundDrawables(null, null, icon_tring, null);
                _car_type.setTextColor(FragVehicleManage_V35.this.getResources().getColor(R.color.color0));

            }

            ScrollView s = new ScrollView(FragVehicleManage_V35.this );
            LinearLayout sl = new LinearLayout(FragVehicleManage_V35.this );
            sl.setOrientation(LinearLayout.VERTICAL);
            // Only the model list gets a fixed height, half the display height, so its long list
            // scrolls. Example: a 1920px display gives a 960px scroll area, while the status list
            // wraps its content.
            if(linear_id == R.id.linear_car_type) {
                // 车型列表较长，限制为屏幕高度的一半
                WindowManager wm = (WindowManager) FragVehicleManage_V35.this.getSystemService(Context.WINDOW_SERVICE);
                int whidth = wm.getDefaultDisplay().getHeight();
                FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (whidth / 2));

                s.setLayoutParams(lps);
            }
            // One row per label, with text and tag both set to the label, since onClick reads the
            // tag. The row matching the current header text is colored as selected.
            for (int i = 0; i < mItems.length; i++) {
                LinearLayout L = (LinearLayout) FragVehicleManage_V35.this.getLayoutInflater().inflate(_Detail_Layout, null);
                TextView T=(TextView)L.findViewById(R.id.txt_content);
                T.setText(mItems[i]);
                T.setTag(mItems[i]);
                if(mItems[i].equals(txt_callback.getText().toString())){
                    T.setTextColor(FragVehicleManage_V35.this.getResources().getColor(R.color.color0));
                }
                T.setOnClickListener(FragVehicleManage_V35.this);
                sl.addView(L);
            }
            // When the item array is empty, no scroll area is added.
            if(sl .getChildCount() > 0 ) {
                s.addView(sl);
                view_list.addView(s);
            }

        }

    }

    /**
     * Static, so rows reach the screen only through the base adapter's context. Every row of
     * vehiclemanage_v35 is bound here from a SearchTVehicleList record.
     */
    private static class  MyAdapter<T>  extends ActivityWithTitleAndList.MyAdapter<SearchTVehicleList.Response.Records>
    {
        public MyAdapter(Context _ctx)
        {
            super(_ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Views are looked up once per inflated row and cached in its tag. Every listener is
            // set again on each bind, so a reused row never keeps a closure over its previous
            // record.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.vehiclemanage_v35,null);

                viewHolder.statu = (ImageView) convertView.findViewById(R.id.statu);
                viewHolder.vehiclenumValue = (TextView) convertView.findViewById(R.id.vehiclenum_value);
                viewHolder.isChecked = (TextView) convertView.findViewById(R.id.is_checked);
                viewHolder.switchImg = (ImageView) convertView.findViewById(R.id.switch_img);
                viewHolder.locValue = (TextView) convertView.findViewById(R.id.loc_value);
                viewHolder.map = (TextView) convertView.findViewById(R.id.map);
                viewHolder.typeLenthValue = (TextView) convertView.findViewById(R.id.typelenth_value);
                viewHolder.volumeWeightValue = (TextView) convertView.findViewById(R.id.volumeweight_value);
                viewHolder.codeValue = (TextView) convertView.findViewById(R.id.code_value);
                viewHolder.llTel = (LinearLayout) convertView.findViewById(R.id.ll_tel);
                viewHolder.telname = (TextView) convertView.findViewById(R.id.tel_name);
                viewHolder.iv_tel = (ImageView) convertView.findViewById(R.id.iv_tel);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();
            final SearchTVehicleList.Response.Records item = data.get(position);
            // Status icon: an approved vehicle (audit state 1) shows in transit for transport
            // state 1, unavailable for 2 or 3, and empty for 0. Any vehicle that is not approved
            // shows unavailable.
            if (1 == item.getAuthencatioinstate()) {
                if (1 == item.getTransportstate()) {
                    viewHolder.statu.setImageResource(R.drawable.yunshuzhong);
                } else if (2 == item.getTransportstate() || 3 == item.getTransportstate()) {
                    viewHolder.statu.setImageResource(R.drawable.bukeyong);
                } else if (item.getTransportstate() == 0) {
                    viewHolder.statu.setImageResource(R.drawable.kongchev35);
                }
            } else {
                viewHolder.statu.setImageResource(R.drawable.bukeyong);
            }

            viewHolder.vehiclenumValue.setText(item.getVehiclenum());
            // Audit badge: 1 is approved, 2 is rejected, and any other value is shown as pending.
            if (1 == item.getAuthencatioinstate()) {
                viewHolder.isChecked.setText("已审核");
                viewHolder.isChecked.setBackgroundResource(R.drawable.auditorstatu_ok_bg);
            } else if (2 == item.getAuthencatioinstate()) {
                viewHolder.isChecked.setText("未通过");
                viewHolder.isChecked.setBackgroundResource(R.drawable.auditorstatu_no_bg);
            } else {
                viewHolder.isChecked.setText("审核中");
                viewHolder.isChecked.setBackgroundResource(R.drawable.auditorstatu_bg);
            }
            // City-distribution vehicles (isCityDis "1") show an on-duty or off-duty image from
            // workStatus when approved, and a gray image otherwise. All other vehicles show the
            // switch as on only when approved and transport state is 0.
            if (!TextUtils.isEmpty(item.getIsCityDis()) && item.getIsCityDis().equals("1")) {
                if(1 == item.getAuthencatioinstate()){
                    if (item.getWorkStatus().equals("0")) {
                        viewHolder.switchImg.setImageResource(R.drawable.shangban);
                    }else{
                        viewHolder.switchImg.setImageResource(R.drawable.xiaban);
                    }
                }else {
                    viewHolder.switchImg.setImageResource(R.drawable.work_gray_bg);
                }
            } else {
                if (1 == item.getAuthencatioinstate() && item.getTransportstate() == 0) {
                    viewHolder.switchImg.setImageResource(R.drawable.kaiguan);
                } else {
                    viewHolder.switchImg.setImageResource(R.drawable.guanbi);
                }
            }
            // City vehicles toggle workStatus through setVehicleWorkStatus, sending the flipped
            // value ("1" becomes "0", anything else becomes "1"). The request is built before the
            // checks but is sent only for an approved vehicle whose transport state is neither 1
            // nor 3.
            if (!TextUtils.isEmpty(item.getIsCityDis()) && item.getIsCityDis().equals("1")) {
                viewHolder.switchImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String MobclickAgentStuff = "车辆管理>上下班切换按钮";
                        Umeng_Util.umengAnalysisNotMap(context, MobclickAgentStuff);
                        String api = "vehicle/api/oper/setVehicleWorkStatus";

                        VehicleSetWorkStatus.Request request = new VehicleSetWorkStatus.Request();
                        request.setVehicleId("" + item.getVehicleId());
                        request.setWorkStatus(item.getWorkStatus().equals("1") ? "0" : "1");
                        if (1 != item.authencatioinstate) {
                            Toast.makeText(context, "只有审核通过才能改变状态", Toast.LENGTH_SHORT).show();
                        } else if (1 == item.getTransportstate() || 3 == item.getTransportstate()) {
                            Toast.makeText(context, "只有空车或关闭状态才能改变状态", Toast.LENGTH_SHORT).show();
                        } else {
                            ApiCaller.call(context, api, request, false, false, new ApiCaller.AHandler(context, MainDriverActivity.GetWorkStatusResponseExt.class, false,
                                    null, null) {
                                @Override
                                protected void onOk(Object data) {
                                    super.onOk(data);

                                    VehicleSetWorkStatus.Reponse response = (VehicleSetWorkStatus.Reponse) data;

                                    Toast.makeText(context, "修改状态成功", Toast.LENGTH_SHORT).show();
                                    // The record is patched to match the server: going off
                                    // workStatus "1" sets "0" with transport 0, otherwise it sets
                                    // "1" with transport 2. notifyDataSetChanged then redraws the
                                    // row from the patched record.
                                    if (item.getWorkStatus().equals("1")) {
                                        item.setWorkStatus("0");
                                        item.setTransportstate(0);
                                    } else {
                                        item.setWorkStatus("1");
                                        item.setTransportstate(2);
                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                protected void onErr(ResponseHeader header) {
                                    super.onErr(header);
                                    Toast.makeText(context, "修改状态失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });
            } else {
                // Other vehicles toggle transportState through updateTVehicleState, sending 2 for
                // an empty vehicle and 0 for state 2. The same approval and state checks gate the
                // call.
                viewHolder.switchImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateTVehicleState.Request request = new UpdateTVehicleState.Request();

                        request.vehicleNum = item.vehiclenum;
                        if (1 != item.authencatioinstate) {
                            Toast.makeText(context, "只有审核通过才能改变状态", Toast.LENGTH_SHORT).show();
                        } else if (1 == item.getTransportstate() || 3 == item.getTransportstate()) {
                            Toast.makeText(context, "只有空车或关闭状态才能改变状态", Toast.LENGTH_SHORT).show();
                        } else {
                            if (item.getTransportstate() == 0) {
                                request.transportState = 2;
                            } else if (2 == item.getTransportstate()) {
                                request.transportState = 0;
                            }
                            ApiCaller.call(context, "vehicle/api/oper/updateTVehicleState", request, true, false, new ApiCaller.AHandler(context, ResponseExt2.class, false,
                                    null, null) {
                                @Override
                                protected void onOk(Object data) {
                                    super.onOk(data);
                                    Toast.makeText(context, "修改状态成功", Toast.LENGTH_SHORT).show();
                                    // The new state is mirrored locally on success, 0 becoming 2
                                    // and 2 becoming 0, so the switch image flips without a
                                    // reload.
                                    if (item.getTransportstate() == 0) {
                                        item.setTransportstate(2);
                                    } else if (2 == item.getTransportstate()) {
                                        item.setTransportstate(0);
                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                protected void onErr(ResponseHeader header) {
                                    super.onErr(header);
                                    Toast.makeText(context, "修改状态失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }

            // A missing address shows as "未知".
            viewHolder.locValue.setText(TextUtils.isEmpty(item.getAddress()) ? "未知" : item.getAddress());


            String lat = item.getLat();
            String lng = item.getLng();
            // A missing or zero coordinate labels the button "获取位置", otherwise "查看位置". The click
            // handler branches on that label, so the text doubles as state. Example: lat "0.0"
            // gives 获取位置.
            if (TextUtils.isEmpty(lat) || (!TextUtils.isEmpty(lat) && (Double.parseDouble(lat) == 0)) || TextUtils.isEmpty(lng) || (!TextUtils.isEmpty(lng) && (Double.parseDouble(lng) == 0))) {
                viewHolder.map.setText("获取位置");

            } else {
                viewHolder.map.setText("查看位置");


            }
            viewHolder.map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("获取位置".equals(((TextView) v).getText())) {
                        Umeng_Util.umengAnalysisHasnotMap(context, "zaitu_ziyouche_huoqu");
                        getTrack(item, context, false);
                    } else if ("查看位置".equals(((TextView) v).getText())) {
                        Umeng_Util.umengAnalysisHasnotMap(context, "zaitu_ziyouche_xiangxi");
                        getTrack(item, context, true);
                    }
                }
            });

            // Shown as length, then "米/", then model, for example "9.6米/高栏".
            viewHolder.typeLenthValue.setText(item.getLengthname() + "米/" + item.getModelname());

            String vVolume;
            String vLoad;
            // Missing volume or load becomes an empty string, so the row never shows "null".
            // Example: no volume and load "10" gives "方/10吨".
            if (TextUtils.isEmpty(item.getVvolume())) {
                vVolume = "";
            } else {
                vVolume = item.getVvolume();
            }
            if (TextUtils.isEmpty(item.getVload())) {
                vLoad = "";
            } else {
                vLoad = item.getVload();
            }
            viewHolder.volumeWeightValue.setText(vVolume + "方/" + vLoad + "吨");

            viewHolder.codeValue.setText(item.getValidatecode());
            // Without a driver phone the row offers "设置司机", and a tap opens the edit screen for
            // this vehicle. With a phone it shows the driver name plus "师傅", and a tap dials
            // through Utils.call.
            if (TextUtils.isEmpty(item.getDriverphone())) {
                viewHolder.iv_tel.setImageResource(R.drawable.shezhisiji);
                viewHolder.telname.setText("设置司机");
            } else {
                viewHolder.iv_tel.setImageResource(R.drawable.dianhua_2);
                viewHolder.telname.setText(item.getDrivername() + "师傅");
            }
            viewHolder.llTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getDriverphone())) {
                        Intent intent = new Intent(context, AddVehicleV35.class);
                        intent.putExtra("data", item.getVehiclenum());
                        intent.putExtra("tag", "update");
                        context.startActivity(intent);
                    } else {
                        Utils.call(context, item.getDriverphone());
                    }
                }
            });
            return convertView;
        }

        /**
         * havelocation picks the endpoint, the "Two" variant when coordinates exist. On success, a
         * failed result without coordinates opens GetVehicleLocation with the vehicle's ids and
         * phones; every other result opens LocationAndTrackV38 with the response and the record.
         */
        private synchronized void getTrack(final SearchTVehicleList.Response.Records item, Context context, boolean havelocation) {
            String api;
            GetTrack.Request request = new GetTrack.Request();
            request.vehiclenum = item.getVehiclenum();
            request.vehiclePhone = item.getVphone();

            if (havelocation) {
                api = "vehicle/api/oper/getVehiclepositionCommonTwo";
            } else {
                api = "vehicle/api/oper/getVehiclepositionCommon";
            }
            ApiCaller.call(context, api, request, true, true, new ApiCaller.AHandler(context, ResponseExt4.class, false, null, null) {
                @Override
                protected void onOk(Object data) {
                    super.onOk(data);

                    Response response = (Response) data;
                    if (!response.isSuccess() && !havelocation) {
                        Intent intent = new Intent();
                        intent.setClass(context, GetVehicleLocation.class);
                        intent.putExtra("type", "vehicle");
                        intent.putExtra("vehicle", item);
                        intent.putExtra("vphone", item.getVphone());
                        intent.putExtra("driverName", item.getDrivername());
                        intent.putExtra("vehicleNum", item.getVehiclenum());
                        intent.putExtra("vehicleId", "" + item.getVehicleId());
                        intent.putExtra("vehicleDriverId", "" + item.getVehicleDriverId());
                        intent.putExtra("ownerPhone", item.getOwnerphone());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, LocationAndTrackV38.class);

                        intent.putExtra("track", response);
                        intent.putExtra("vehicle", item);

                        context.startActivity(intent);
                    }

                }

                @Override
                protected void onErr(ResponseHeader header) {
                    super.onErr(header);
                }
            });
        }

        /**
         * Cached child views of one row, kept in convertView's tag.
         */
        public static class ViewHolder
        {
            public ImageView statu;
            public TextView vehiclenumValue;
            public TextView isChecked;
            public ImageView switchImg;
            public TextView locValue;
            public TextView map;
            public TextView typeLenthValue;
            public TextView volumeWeightValue;
            public TextView codeValue;
            public TextView telname;
            public ImageView iv_tel;
            public LinearLayout llTel;

        }
        /**
         * Envelope for updateTVehicleState that exposes its body through getData.
         */
        public static class ResponseExt2 extends BaseResponse {
            public UpdateTVehicleState.Response	body;

            @Override
            public Object getData()
            {

                return	body;
            }
        }
    }



    /**
     * Builds a bottom sheet for the pressed record. Returning true consumes the long press, so
     * onItemClick does not also open the detail screen.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long aidr) {
        LayoutInflater inflater = LayoutInflater.from(this);
           View v = inflater.inflate(R.layout.dialog_vehicleanage, null);

        // Read through the AdapterView rather than the adapter, so the record matches the pressed
        // row position as the list reports it.
        final SearchTVehicleList.Response.Records item = (SearchTVehicleList.Response.Records) parent.getItemAtPosition(position);

        v.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the confirm dialog opens. After confirmation a vehicle
                // in transport state 1 is refused locally; otherwise deleteTVehicle is called, and
                // both success and failure refresh the list, with the failure toast showing the
                // header's code and message.
                my_dialog.dismiss();
                DialogUtil.inform(FragVehicleManage_V35.this
                        , "确认删除车辆吗？", true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (item.getTransportstate() == 1) {
                                    toast("无法删除运输中的车辆！");
                                    return;
                                }
                                String api = "vehicle/api/oper/deleteTVehicle";
                                DeleteTVehicle.Request request = new DeleteTVehicle.Request();
                                request.vehicleNum = item.getVehiclenum();

                                ApiCaller.call(FragVehicleManage_V35.this, api, request, true, false, new ApiCaller.AHandler(FragVehicleManage_V35.this, ResponseExt3.class, false,
                                        null, null) {

                                    @Override
                                    protected void onOk(Object data) {
                                        super.onOk(data);
                                        pullToRefresh();
                                    }

                                    @Override
                                    protected void onErr(ResponseHeader header) {
                                        super.onErr(header);
                                        toast("删除失败" + header.getCode() + header.getMsg());
                                        pullToRefresh();
                                    }
                                });
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        // Opens VehicleDetailsV35 with the same extras and tag as a plain tap, then closes the
        // sheet.
        v.findViewById(R.id.query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragVehicleManage_V35.this, VehicleDetailsV35.class);
                intent.putExtra("vphone", item.getVphone());
                intent.putExtra("vehiclenum", item.getVehiclenum());
                intent.putExtra("vehicleid", item.getVehicleId() + "");
                intent.putExtra("tag", "query");
                startActivity(intent);
                my_dialog.dismiss();
            }
        });


        // Opens the edit screen for this vehicle number in "update" mode.
        v.findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragVehicleManage_V35.this, AddVehicleV35.class);
                intent.putExtra("data", item.getVehiclenum());
                intent.putExtra("tag", "update");
                startActivity(intent);
                my_dialog.dismiss();
            }
        });

        v.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               my_dialog.dismiss();
            }
        });

        // The sheet is styled, then sized to the full display width and to its content height, and
        // anchored to the bottom with zero offsets. setAttributes applies the changed parameters
        // before show, and a tap outside cancels it.
        my_dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        my_dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = my_dialog.getWindow();
        window.setWindowAnimations(R.style.familiarvehicle_dialog_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        //设置dialog的位置
        wl.x = 0;
        wl.y = 0;
        //设置dialog宽度为屏幕宽度
        wl.width = width;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBottom(Utils.dpToPx(this,10));
        window.getDecorView().setTop(Utils.dpToPx(this,10));
        window.getDecorView().setLeft(Utils.dpToPx(this,10));
        window.getDecorView().setRight(Utils.dpToPx(this,10));
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        my_dialog.setCanceledOnTouchOutside(true);
        my_dialog.show();
        return true;
    }

    /**
     * A plain tap opens the detail screen in "query" mode, passing the vehicle id as a string
     * along with the phone and number.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long aidr) {
        Intent intent = new Intent(this, VehicleDetailsV35.class);
        SearchTVehicleList.Response.Records item = (SearchTVehicleList.Response.Records) parent.getItemAtPosition(position);
        intent.putExtra("vphone", item.getVphone());
        intent.putExtra("vehiclenum", item.getVehiclenum());
        intent.putExtra("vehicleid", item.getVehicleId() + "");
        intent.putExtra("tag", "query");
        startActivity(intent);
    }

    /**
     * Envelope for both position endpoints; getTrack casts its body and passes it on as the
     * "track" extra.
     */
    public static class ResponseExt4 extends BaseResponse {
        public Response body;

        @Override
        public Object getData()
        {

            return	body;
        }
    }
    /**
     * Envelope for deleteTVehicle. Only success or failure is used, since onOk then just
     * refreshes.
     */
    public static class ResponseExt3 extends BaseResponse {
        public DeleteTVehicle.Response	body;

        @Override
        public Object getData()
        {

            return	body;
        }
    }

}
