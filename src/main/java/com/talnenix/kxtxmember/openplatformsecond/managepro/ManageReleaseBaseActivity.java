/*
 * Builds the shared screen for publishing a product. onCreate inflates the common price and
 * duration fields, then the start/end station area from diffMiddStartEndArea, then a
 * subclass-supplied bottom layout, and hands that container to initDiffView. The station rows open
 * TransAddressActivity for a result, and onActivityResult stores the chosen city and site codes in
 * the second_* fields. releaseProduct fills the shared req from the account manager,
 * GetShopStatus.myShop and the three input fields, posts it to product/api/addProduct and, on
 * success, navigates by its save/first-release flags and finishes. The back button finishes only
 * when both isItemEmpty and isBaseEmpty hold; otherwise it asks for confirmation.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.ApplyResBean;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.ApplyResBody;
import com.talnenix.kxtxmember.openplatformsecond.managestore.ReleaseStroeSuccessActivity;
import com.talnenix.kxtxmember.util.CashierInputFilter;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;

/**
 * @Description:发布产品页面的基类
 */

public abstract class ManageReleaseBaseActivity extends RootActivity implements View.OnClickListener, OnLocationGetListener {

    /**
     * Request codes passed to TransAddressActivity; onActivityResult switches on them to tell
     * whether the returned address is the start point or the end point.
     */
    private static final int START_CODE = 10; // 起点寄存点
    private static final int END_CODE = 11; // 终点寄存点
    protected LocationHelper locationHelper = new LocationHelper();
    /**
     * Each price field gets its own filter array: the weight field uses inputFilterWeight and the
     * volume field uses inputFilter, while the hour field gets no filter here.
     */
    protected InputFilter[] inputFilter = {new CashierInputFilter(99999)};
    protected InputFilter[] inputFilterWeight = {new CashierInputFilter(99999)};

    protected EditText manage_release_weight_et;//公斤单价
    protected EditText manage_release_volume_et;//立方米单价

    protected EditText manage_release_hour_et;//运输时效
    protected CheckBox manage_release_cover_cb;//覆盖全省
    protected FrameLayout manage_release_common_fl;//可共用的区域
    protected LinearLayout manage_nature_activity_top_ll;
    protected TextView manage_release_cover_tv;
    //中间的公共区域
    protected RelativeLayout manage_release_start_rl;
    protected RelativeLayout manage_release_end_rl;
    protected TextView manage_release_start_select_tv;
    protected TextView manage_release_start_dirs_tv;
    protected TextView manage_release_end_select_tv;
    protected TextView manage_release_end_dirs_tv;
    protected ImageView start_jiantou;
    protected ImageView end_jiantou;
    protected TextView man_pro_item_iv;

    protected AccountMgr mgr;
    protected String storeId;
    /**
     * Last picked addresses, passed back into TransAddressActivity when a station row is clicked
     * again; they stay null until a result arrives.
     */
    protected TransAddress start_transAddress, end_transAddress;//地址参数
    /**
     * Created once per activity and reused, so anything set on it before releaseProduct runs, for
     * example by a subclass, is sent along with the fields releaseProduct fills.
     */
    protected ReleaseProReq req = new ReleaseProReq();//发布产品的请求参数
    /**
     * Filled from the picked TransAddress in onActivityResult; they stay null until a start or end
     * site is chosen.
     */
    protected String second_start_cityCode, second_start_pointCode, second_start_pointName;//地址参数
    protected String second_end_cityCode, second_end_pointCode, second_end_pointName;
    /**
     * Layout resource inflated into manage_nature_activity_top_ll during onCreate.
     */
    protected abstract int getBottomLayout();
    /**
     * Receives the container manage_nature_activity_top_ll, because inflate with attachToRoot true
     * returns the parent rather than the inflated layout.
     */
    protected abstract void initDiffView(View rootView);//初始化差异化的控件
    /**
     * Combined with isBaseEmpty on back press; both must be true for the screen to close without
     * the give-up dialog.
     */
    protected abstract boolean isItemEmpty();
    /**
     * Read from the launching intent; it defaults to false when the extra is absent.
     */
    protected boolean has_store_station;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // storeId stays null and has_store_station stays false when the intent lacks these extras.
        if (getIntent() !=null) {
            storeId = getIntent().getStringExtra("storeId");
            has_store_station = getIntent().getBooleanExtra("has_store_station",false);
        }
        mgr = new AccountMgr(this);
        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.manage_release_activity);
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(getTitleText());

        manage_release_common_fl = (FrameLayout) findViewById(R.id.manage_release_common_fl);
        manage_nature_activity_top_ll = (LinearLayout) findViewById(R.id.manage_nature_activity_top_ll);
        manage_release_cover_tv = (TextView) findViewById(R.id.manage_release_cover_tv);
        manage_release_weight_et = (EditText) findViewById(R.id.manage_release_weight_et);
        manage_release_volume_et = (EditText) findViewById(R.id.manage_release_volume_et);
        manage_release_hour_et = (EditText) findViewById(R.id.manage_release_hour_et);
        manage_release_cover_cb = (CheckBox) findViewById(R.id.manage_release_cover_cb);
        // Runs before the bottom layout is inflated, so manage_release_common_fl is filled and all
        // shared views are bound by the time initDiffView is called.
        diffMiddStartEndArea();//不同的中间区域布局
        View rootView = inflater.inflate(getBottomLayout(), manage_nature_activity_top_ll, true);
        initDiffView(rootView);
        manage_release_weight_et.setFilters(inputFilterWeight);
        manage_release_volume_et.setFilters(inputFilter);
    }

    //标题
    protected String getTitleText() {
        // Subclasses may override this to change the title set in onCreate.
        return "发布产品";
    }

    //请求参数不能为空
    protected boolean veriEditDate() {
        // Checks the fields top to bottom and toasts only the first problem found. It returns true
        // only when all three fields are non-blank and none of them equals "0" after trimming.
        boolean result = false;

        // 重量单价
        if (TextUtils.isEmpty(manage_release_weight_et.getEditableText().toString().trim())) {
            ToastUtil.show(this, "请输入重量单价");
        } else if ("0".equals(manage_release_weight_et.getEditableText().toString().trim())) {
            ToastUtil.show(this, "重量单价不能为0");
        } else
        // 体积单价
        if (TextUtils.isEmpty(manage_release_volume_et.getEditableText().toString().trim())) {
            ToastUtil.show(this, "请输入体积单价");
        } else if ("0".equals(manage_release_volume_et.getEditableText().toString().trim())) {
            ToastUtil.show(this, "体积单价不能为0");
        } else
        // 运输时长
        if (TextUtils.isEmpty(manage_release_hour_et.getEditableText().toString().trim())) {
            ToastUtil.show(this, "请输入运输时长");
        } else if ("0".equals(manage_release_hour_et.getEditableText().toString().trim())) {
            ToastUtil.show(this, "运输时长不能为0");
        } else {
            result = true;
        }
        return result;
    }

    //起点、终点站点选择区域
    protected void diffMiddStartEndArea() {
        // With attachToRoot true, view is manage_release_common_fl itself, and the lookups below
        // search its newly added children.
        View view = inflater.inflate(R.layout.release_not_first, manage_release_common_fl, true);
        man_pro_item_iv = (TextView) view.findViewById(R.id.man_pro_item_iv);//方形图标
        manage_release_start_rl = (RelativeLayout) view.findViewById(R.id.manage_release_start_rl);
        manage_release_end_rl = (RelativeLayout) view.findViewById(R.id.manage_release_end_rl);
        manage_release_start_select_tv = (TextView) view.findViewById(R.id.manage_release_start_select_tv);
        manage_release_start_dirs_tv = (TextView) view.findViewById(R.id.manage_release_start_dirs_tv);
        manage_release_end_select_tv = (TextView) view.findViewById(R.id.manage_release_end_select_tv);
        manage_release_end_dirs_tv = (TextView) view.findViewById(R.id.manage_release_end_dirs_tv);
        start_jiantou = (ImageView) view.findViewById(R.id.start_jiantou);
        end_jiantou = (ImageView) view.findViewById(R.id.end_jiantou);
        manage_release_start_rl.setOnClickListener(this);
        manage_release_end_rl.setOnClickListener(this);
    }

    /**
     * Uses the raw text without trimming and returns true only when all three fields are empty, so
     * typing into any one of them makes back press show giveUpAlert.
     */
    protected boolean isBaseEmpty() {
        return TextUtils.isEmpty(manage_release_weight_et.getText().toString()) &&
                TextUtils.isEmpty(manage_release_volume_et.getText().toString()) &&
                TextUtils.isEmpty(manage_release_hour_et.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Finishes at once only when nothing was typed; otherwise it asks before
                // discarding the input.
                if (isItemEmpty() && isBaseEmpty()) {
                    finish();
                } else {
                    giveUpAlert();
                }
                break;
            //起点
            case R.id.manage_release_start_rl:
                // Passes the current start address, which is null before the first pick; the
                // result comes back to onActivityResult under START_CODE.
                TransAddressActivity.startActivityForResult(this, START_CODE, start_transAddress, false);
                break;
            //终点
            case R.id.manage_release_end_rl:
                TransAddressActivity.startActivityForResult(this, END_CODE, end_transAddress, true);
                break;


            default:
                break;
        }
    }

    //发布商品，firstRelease是否是首次发布，isSave是否仅保存
    protected void releaseProduct(final boolean firstRelease, final boolean isSave) {
        // The three number fields must hold text that BigDecimal can parse, because new BigDecimal
        // throws NumberFormatException on empty or non-numeric input; veriEditDate checks only for
        // emptiness and zero.
        req.setVipUsersId(mgr.getVal(UniqueKey.APP_USER_ID));
        req.setLoginId(mgr.getEmployeeIdOrUserId());
        // Company id and name come from the account manager when it has them stored; otherwise
        // they come from GetShopStatus.myShop, which must then be non-null.
        req.setSubmitComapanyId(!TextUtils.isEmpty(mgr.getVal(UniqueKey.COMPANY_ID)) ? mgr.getVal(UniqueKey.COMPANY_ID) : GetShopStatus.myShop.companyId);
        req.setSubmitComapanyName(!TextUtils.isEmpty(mgr.getVal(UniqueKey.COMPANY_NAME)) ? mgr.getVal(UniqueKey.COMPANY_NAME) : GetShopStatus.myShop.name);
        // Org type falls back to 15 when none is stored, giving the string "15".
        req.setSubmitComapanyType("" + mgr.getInt(UniqueKey.ORG_TYPE, 15));
        //网点id
        req.setStoreId(GetShopStatus.myShop.companyId);
        //网点名
        req.setStoreName(GetShopStatus.myShop.name);
        req.setProductType(1);
        // isSave sends status 1 (unpublished); otherwise status 2 (published) is sent, matching
        // the status list in ProStatusChaReqBean.
        if (isSave) {
            req.setProductStatus(1);//1-未发布，2-已发布，3-已下架
        } else {
            req.setProductStatus(2);//1-未发布，2-已发布，3-已下架
        }
        // For example, the text "12.5" becomes BigDecimal 12.5 with no floating-point rounding.
        req.setWeightPrice(new BigDecimal(manage_release_weight_et.getText().toString()));
        req.setVolumnPrice(new BigDecimal(manage_release_volume_et.getText().toString()));
        req.setTransDuration(new BigDecimal(manage_release_hour_et.getText().toString()));
        req.isCoverageProvince = manage_release_cover_cb.isChecked();

        req.setHubid(mgr.getVal(UniqueKey.HUB_ID));
        req.setHubName(mgr.getVal(UniqueKey.COMPANY_NAME));
        req.setCertification("01");
        req.companyId = mgr.getVal(UniqueKey.ORG_ID, "");
        req.companyName = mgr.getVal(UniqueKey.ORG_NAME, "");

        // The reply is parsed as ApplyResBody by the handler below. Only onOk adds behaviour; the
        // other overrides defer to the base handler.
        ApiCaller.call(this, "product/api/addProduct", req, true, false,
                new ApiCaller.AHandler(this, ApplyResBody.class, true, null, null) {
                    @Override
                    protected void onResponse(IResponse rsp) {
                    }

                    @Override
                    protected void onOk(Object bean) {
                        // Skips the toast and navigation if the activity is already closing when
                        // the response arrives.
                        if (!isFinishing()) {
                            ToastUtil.show(ManageReleaseBaseActivity.this, "发布成功");
                            // Save-only and edit both return to ManageProductActivity; a first
                            // release opens the success screen with the employee id taken from the
                            // response.
                            if (isSave) {//是保存
                                Intent intent = new Intent(ManageReleaseBaseActivity.this, ManageProductActivity.class);
                                startActivity(intent);
                            } else {
                                if (firstRelease) {//发布
                                    // If the body is not an ApplyResBean, no screen is opened, but
                                    // the activity still finishes below.
                                    if (bean instanceof ApplyResBean) {
                                        ApplyResBean body = (ApplyResBean) bean;

                                        Intent intent = new Intent(ManageReleaseBaseActivity.this, ReleaseStroeSuccessActivity.class);
                                        intent.putExtra("employeeId", body.getEmployeeId());
                                        startActivity(intent);
                                    }
                                } else {//是编辑
                                    Intent intent = new Intent(ManageReleaseBaseActivity.this, ManageProductActivity.class);
                                    startActivity(intent);
                                }
                            }
                            // Runs on every successful path while the activity is alive, so the
                            // publish screen is closed after each success.
                            finish();
                        }
                    }

                    @Override
                    protected void onErr(ResponseHeader responseHeader) {
                        super.onErr(responseHeader);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }
                });
    }

    /**
     * The left button only closes the dialog; the right button closes it and finishes the
     * activity, dropping the typed values.
     */
    protected void giveUpAlert() {
        final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(this);
        dialog.setContent("您是否放弃当前已填写的内容？")
                .setContentGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL)
                .setBtnLeftText("取消").setBtnLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setBtnRightText("确定").setBtnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any returned intent updates the fields through the switch
        // below, and a null intent changes nothing.
        if (data != null) {
            switch (requestCode) {
                case START_CODE:
                    start_transAddress = (TransAddress) data.getSerializableExtra("address");
                    if (start_transAddress != null) {
                        // The label joins city and county directly; for example, city "X" and
                        // county "Y" show as "XY".
                        manage_release_start_select_tv.setText(start_transAddress.city + start_transAddress.county);
                        manage_release_start_dirs_tv.setText(start_transAddress.site.siteName);
                        //很重要，仅仅方便同界面展示的时候展示名字，实际数据是下面的参数！！
                        second_start_cityCode = start_transAddress.code;
                        second_start_pointCode = start_transAddress.site.siteId;//网点地址ID
                        second_start_pointName = start_transAddress.site.siteName;//网点名称
                    }
                    break;
                case END_CODE:
                    // Same handling as the start branch, but it fills the end-side views and
                    // fields.
                    end_transAddress = (TransAddress) data.getSerializableExtra("address");
                    if (end_transAddress != null) {
                        manage_release_end_select_tv.setText(end_transAddress.city + end_transAddress.county);
                        manage_release_end_dirs_tv.setText(end_transAddress.site.siteName);
                        //很重要，仅仅方便同界面展示的时候展示名字，实际数据是下面的参数！！
                        second_end_cityCode = end_transAddress.code;
                        second_end_pointCode = end_transAddress.site.siteId;//网点地址ID
                        second_end_pointName = end_transAddress.site.siteName;//网点名称
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
