/*
 * Join-member screen: the user picks a role in a radio group and a target area, sees that role's
 * fees for the area, and sends a join request. On creation, the three saved join statuses are read
 * from AccountMgr into `state`, and that list drives the submit button for the selected role. The
 * area comes either from a location fix (onLocationGet) or from the ChooseCity screen
 * (onActivityResult). Both paths store it in provinceCity, show it, and call getInfo to reload the
 * fees. submit() refuses to run until provinceCity is set. On success it writes status -1 for the
 * role, so the button stays disabled the next time the screen opens.
 */
package com.talnenix.kxtxmember.v35;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.account.api.oper.JoinKXMember;
import com.talnenix.account.api.oper.KxMemberInfos;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 加盟成员
 */
@ContentView(R.layout.joinkxmember)
public class JoinMenber_V35 extends BaseActivity implements OnLocationGetListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.loc)
    private ImageView location;
    @ViewInject(R.id.choose_role)
    private RadioGroup rgChooseRole;
    @ViewInject(R.id.submit_request)
    private Button submit;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.btn_right)
    private Button btnRight;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.tel)
    private TextView tel;
    @ViewInject(R.id.danger_value)
    private TextView dangerValue;
    @ViewInject(R.id.net_cost)
    private TextView netCost;
    @ViewInject(R.id.sys_cost)
    private TextView sysCost;
    @ViewInject(R.id.sum_join_cost)
    private TextView sumJoinCost;
    @ViewInject(R.id.introduce)
    private TextView introduce;
    @ViewInject(R.id.iv_network)
    private ImageView iv_network;
    @ViewInject(R.id.iv_line)
    private ImageView iv_line;
    @ViewInject(R.id.iv_sales)
    private ImageView iv_sales;
    @ViewInject(R.id.icon_tel)
    private ImageView iconTel;
    @ViewInject(R.id.join_tel_value)
    private TextView joinTelValue;
    @ViewInject(R.id.intent_join_eare)
    private TextView intentJoinEare;
    /**
     * Location lookup helper; because this activity is passed as the listener, results arrive in
     * onLocationGet.
     */
    LocationHelper loc = new LocationHelper();
    /**
     * Filled from the city chooser's ADDRESS_ID extra in onActivityResult.
     */
    private String addressId;
    @ViewInject(R.id.iv_sys)
    private ImageView iv_sys;
    @ViewInject(R.id.iv_risk)
    private ImageView iv_risk;
    @ViewInject(R.id.iv_net)
    private ImageView iv_net;

    /**
     * Area text in the form "province city district", set by the location callback or the city
     * chooser; submit() stops with a toast while it is null or empty, otherwise it is sent as
     * addressCode.
     */
    private String provinceCity;
    private AccountMgr accountMgr;
    /**
     * Weak handle to this activity, used as the context for dialogs and location requests; dialog
     * calls check get() for null first.
     */
    private WeakReference<JoinMenber_V35> weakReferenceJoin;
    /**
     * Saved join statuses in fixed order: index 0 network point, 1 brand line, 2 online sale; read
     * once in onCreate and indexed by onCheckedChanged.
     */
    private List<Integer> state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout and every @ViewInject field; all the listener wiring below depends on
        // this running first.
        ViewUtils.inject(this);

        getIntent().getIntExtra("kxmember", 1);

        btnRight.setVisibility(View.VISIBLE);
        title.setText("成员");

        accountMgr = new AccountMgr(this);
        rgChooseRole.setOnCheckedChangeListener(this);
        location.setOnClickListener(this);
        back.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        submit.setOnClickListener(this);
        iv_risk.setOnClickListener(this);
        iv_sys.setOnClickListener(this);
        iv_net.setOnClickListener(this);
        iv_network.setOnClickListener(this);
        iv_line.setOnClickListener(this);
        iv_sales.setOnClickListener(this);
        iconTel.setOnClickListener(this);
        joinTelValue.setOnClickListener(this);
        intentJoinEare.setOnClickListener(this);
        weakReferenceJoin = new WeakReference<JoinMenber_V35>(this);
        // Starts a location lookup at once, so a successful fix fills the area and loads the fees
        // without user action.
        loc.request(weakReferenceJoin.get(), weakReferenceJoin.get());
        //根据加盟状态设置开始显示的文本，和是否为最后审核不通过的弹框
        state = getJoinMemberState();
        setSubmitBtn(state.get(0));//初始值为网点成员
    }

    /**
     * Maps a saved status to the button's text, enabled flag and background. 0, 10, 20 and -1
     * disable it, and any other value enables "提交意向". For example, with nothing stored, getInt
     * returns the -10 default, which falls to default and leaves the button usable.
     */
    private void setSubmitBtn(int what) {
        switch (what) {
            case 0:
                submit.setText("加盟意向已提交");
                submit.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_bkg_gay);
                break;
            case 10:
                submit.setText("审核通过");
                submit.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_bkg_gay);
                break;
            case 20:
                submit.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_bkg_gay);
                submit.setText("审核未通过");
                // Status 20 also shows a dialog telling the user to re-upload documents on the
                // website.
                if (null != weakReferenceJoin.get()) {
                    DialogUtil.inform(weakReferenceJoin.get(), "审核未通过，请到货运圈网站重新上传资料审核");
                }
                break;
            // -1 is the value saveState writes locally after a successful submission, so a
            // submitted role shows as already submitted.
            case -1:
                submit.setText("加盟意向已提交");
                submit.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_bkg_gay);
                break;
            default:
                submit.setEnabled(true);
                submit.setBackgroundResource(R.drawable.btn_bkg_color0);
                submit.setText("提交意向");
                break;
        }
    }

    /**
     * Reads the three statuses with default -10, then stores them in the order point, line, sale
     * rather than the order they are read. Index 0 and 1 must keep matching radio0 and radio1.
     */
    private List<Integer> getJoinMemberState() {
        List<Integer> state = new ArrayList<Integer>();
        int line = accountMgr.getInt(UniqueKey.JOINLINE_STATU, -10);//加盟品牌线路
        int point = accountMgr.getInt(UniqueKey.JOINPOINT_STATU, -10);//加盟网点成员
        int sale = accountMgr.getInt(UniqueKey.JOINSALE_STATU, -10);//加盟线上成员
        state.add(point);
        state.add(line);
        state.add(sale);
        return state;
    }

    /**
     * Fetches the fee and contact details for the displayed area and the checked role. The area is
     * the trimmed text of intentJoinEare, and the role becomes identityId through the switch.
     */
    private void getInfo() {
        KxMemberInfos.Request request = new KxMemberInfos.Request();
        request.addressCode = intentJoinEare.getText().toString().trim();
        int id = rgChooseRole.getCheckedRadioButtonId();
        switch (id) {
            case R.id.radio0:
                request.identityId = "14";
                break;
            case R.id.radio1:
                request.identityId = "33";
                break;
            case R.id.radio2:
                request.identityId = "40";
                break;
        }
        // The reply is parsed into ResponseExt1, whose getData returns its body; that is why onOk
        // can cast data to KxMemberInfos.Response.
        ApiCaller.call(this, "account/api/oper/findKxMemberInfos", request, true, false, new ApiCaller.AHandler(this, ResponseExt1.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                KxMemberInfos.Response response = (KxMemberInfos.Response) data;
                // Builds the contact line as colon plus contact, three spaces, then mobile,
                // dropping empty parts; contacts "A" and mobile "1" give "：A   1".
                name.setText(
                        (TextUtils.isEmpty(response.getContacts()) ? "" : ("：" + response.getContacts())) +
                                "   " + (TextUtils.isEmpty(response.getMobile()) ? "" : (response.getMobile())));
                tel.setText(TextUtils.isEmpty(response.getMobile()) ? "" : response.getMobile());
                // Each amount is shown with a 元 suffix, for example 100 becomes "100元".
                dangerValue.setText((StringUtils.IsEmptyOrNullString("" + response.getRiskCost())) ? "" : (response.getRiskCost() + "元"));
                netCost.setText(TextUtils.isEmpty("" + response.getNetCost()) ? "" : (response.getNetCost() + "元"));
                sysCost.setText(TextUtils.isEmpty("" + response.getSystemCost()) ? "" : (response.getSystemCost() + "元"));
                sumJoinCost.setText(TextUtils.isEmpty("" + response.getJoinCost()) ? "" : (response.getJoinCost() + "元"));
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
            }
        });

    }

    /**
     * Sends the join request for the checked role. Each role uses its own identityId and its own
     * stored qualification-request id. vipUsersId is the stored APP_USER_ID, or "" if none is
     * stored.
     */
    private void submit() {
        if (StringUtils.IsEmptyOrNullString(provinceCity)) {
            toast("期望加盟区域必须选择");
            return;
        }
        // Declared final because the success dialog's listener later passes it to saveState.
        final JoinKXMember.Request request = new JoinKXMember.Request();
        request.addressCode = provinceCity;
        int id = rgChooseRole.getCheckedRadioButtonId();
        switch (id) {
            case R.id.radio0:
                request.identityId = "14";
                request.vipQualificationsRequestId = accountMgr.getVal(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINPOINT);
                break;
            case R.id.radio1:
                request.identityId = "33";
                request.vipQualificationsRequestId = accountMgr.getVal(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINLINE);
                break;
            case R.id.radio2:
                request.identityId = "16";
                request.vipQualificationsRequestId = accountMgr.getVal(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINSALE);
                break;
        }
        request.vipUsersId = new AccountMgr(this).getString(UniqueKey.APP_USER_ID, "");
        ApiCaller.call(this, "/account/api/oper/joinKXMember", request, true, false, new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                // The success path shows a dialog. Its button marks the submit button as
                // submitted, persists the status, then leaves the screen. saveState runs before
                // onBackPressed so the -1 is stored before the activity goes away.
                if (null != weakReferenceJoin.get()) {
                    DialogUtil.inform(weakReferenceJoin.get(), "提交认证成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit.setText("加盟意向已提交");
                            submit.setEnabled(false);
                            saveState(request);
                            onBackPressed();
                        }
                    });
                }
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                // After the base error handling, adds a generic failure toast.
                toast("提交失败");
            }
        });
    }

    /**
     * Maps the sent identityId back to its status key and stores -1. Any id other than "14" or
     * "33" is saved under the sale key.
     */
    private void saveState(JoinKXMember.Request request) {
        if ("14".equals(request.getIdentityId())) {
            accountMgr.putInt(UniqueKey.JOINPOINT_STATU, -1);
        } else if ("33".equals(request.getIdentityId())) {
            accountMgr.putInt(UniqueKey.JOINLINE_STATU, -1);
        } else {
            accountMgr.putInt(UniqueKey.JOINSALE_STATU, -1);
        }
    }

    /**
     * On a role change, swaps the introduction text, sets the button from the matching `state`
     * entry, and reloads the fees. radio2 does not consult `state`: its button is always disabled
     * with the "敬请期待" text.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio0:
                introduce.setText(getResources().getString(R.string.join_introduce));
                setSubmitBtn(state.get(0));
                getInfo();
                break;
            case R.id.radio1:
                introduce.setText(getResources().getString(R.string.join_introduce_line));
                setSubmitBtn(state.get(1));
                getInfo();
                break;
            case R.id.radio2:
                introduce.setText(getResources().getString(R.string.join_introduce_manage));
                submit.setText("敬请期待");
                submit.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_bkg_gay);
                getInfo();
                break;
        }
    }

    /**
     * Typed envelope for the join reply; ApiCaller fills body, and getData hands it to onOk.
     */
    public static class ResponseExt extends BaseResponse {
        public JoinKXMember.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Typed envelope for the fee and contact lookup used by getInfo.
     */
    public static class ResponseExt1 extends BaseResponse {
        public KxMemberInfos.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Dispatches taps by view id. Each help icon opens CommonHtmlContainerActivity, with
     * plugin_url set to the server address plus a help-page path and plugin_name as the page
     * title.
     */
    public void onClick(View v) {
        Intent intent = null;
        String url = null;
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                intent = new Intent(this, Main_V3_KxtxMember.class);
                startActivity(intent);
                // Opens the main screen and finishes this one, so back does not return here.
                finish();
                break;
            case R.id.loc:
                if (null != weakReferenceJoin) {
                    // Repeats the startup location lookup on demand; a fix overwrites any area
                    // picked earlier.
                    loc.request(weakReferenceJoin.get(), weakReferenceJoin.get());
                }
                break;
            case R.id.iv_network:
                url = new HttpConstant().getAppNewSvrAddr() + "jsp/help/joinNetworkAbout.html";
                intent = new Intent(this, CommonHtmlContainerActivity.class);
                intent.putExtra("plugin_url", url);
                intent.putExtra("plugin_name", "提配网点简介");
                startActivity(intent);
                break;
            case R.id.iv_line:
                url = new HttpConstant().getAppNewSvrAddr() + "jsp/help/joinLineAbout.html";
                intent = new Intent(this, CommonHtmlContainerActivity.class);
                intent.putExtra("plugin_url", url);
                intent.putExtra("plugin_name", "品牌线路简介");
                startActivity(intent);
                break;
            case R.id.iv_sales:
                url = new HttpConstant().getAppNewSvrAddr() + "jsp/help/onlineSalesAbout.html";
                intent = new Intent(this, CommonHtmlContainerActivity.class);
                intent.putExtra("plugin_url", url);
                intent.putExtra("plugin_name", "发货成员简介");
                startActivity(intent);
                break;
            case R.id.intent_join_eare:
                intent = new Intent(this, ChooseCity.class);

                intent.putExtra("CITY_NAME", true);
                intent.putExtra("HIDE_AREA", false);

                // Request code 200 is the code onActivityResult checks to accept the chosen area.
                startActivityForResult(intent, 200);
                break;
            case R.id.icon_tel:
                // Dials only once getInfo has filled the tel field with a non-empty number.
                if (!TextUtils.isEmpty(tel.getText().toString().trim())) {
                    Utils.call(this, tel.getText().toString().trim());
                }
                break;
            case R.id.iv_sys:
                url = new HttpConstant().getAppNewSvrAddr() + "jsp/help/feeDescription.html";
                intent = new Intent(this, CommonHtmlContainerActivity.class);
                intent.putExtra("plugin_url", url);
                intent.putExtra("plugin_name", "品牌使用费");
                startActivity(intent);
                break;
            case R.id.iv_risk:
                url = new HttpConstant().getAppNewSvrAddr() + "jsp/help/deposit.html";
                intent = new Intent(this, CommonHtmlContainerActivity.class);
                intent.putExtra("plugin_url", url);
                intent.putExtra("plugin_name", "风险保证金");
                startActivity(intent);
                break;
            case R.id.iv_net:
                url = new HttpConstant().getAppNewSvrAddr() + "jsp/help/managementDescription.html";
                intent = new Intent(this, CommonHtmlContainerActivity.class);
                intent.putExtra("plugin_url", url);
                intent.putExtra("plugin_name", "网络管理费");
                startActivity(intent);
                break;
            case R.id.submit_request:
                submit();
                break;
            case R.id.join_tel_value:
                Utils.call(this, "4000000000");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        Log.d("shanghai", location.getAddress() + location.getCity() + location.getCityCode() + location.getDistrict() + location.getProvince());
        if (ecode == 0) {
            String pro = (location.getProvince() + "").equals("null") ? "" : location.getProvince();
            String city = (location.getCity() + "").equals("null") ? "" : location.getCity();
            String area = (location.getDistrict() + "").equals("null") ? "" : location.getDistrict();
            // The length check avoids substring on an empty city; a trailing 市 is dropped, so
            // "深圳市" becomes "深圳".
            if (city.length() > 0 && city.substring(city.length() - 1, city.length()).equals("市")) {
                city = city.substring(0, city.length() - 1);
            }
            // Parts are joined with single spaces, for example "广东省 深圳 南山区", which becomes both
            // the displayed area and provinceCity.
            String ssq = pro + " " + city + " " + area;
            provinceCity = ssq;
            intentJoinEare.setText(ssq);
            getInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && 200 == requestCode) {
            provinceCity = data.getStringExtra("PRO_CITY_AREA");
            addressId = data.getStringExtra("ADDRESS_ID");
            Log.d("shanghai", provinceCity + addressId);
            // Reloads the fees only when the chosen area differs from the displayed text, so
            // re-picking the same area sends no second request.
            if (!intentJoinEare.getText().toString().trim().equals(provinceCity)) {
                intentJoinEare.setText(provinceCity);
                getInfo();
            }
        }
    }
}
