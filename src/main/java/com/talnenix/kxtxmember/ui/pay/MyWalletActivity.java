/*
 * Shows the wallet screen: two balance totals, a six-entry function grid, and the user's avatar
 * and name. The grid entries are gated on a Config switch and, except 我的运费, on a permission flag
 * from the server. initPages wires the views, may check pay-password questions, and calls
 * check_permission. That reply fills the is* flags and, when isYuE is set, triggers call() to load
 * the balances and the drawable amount. onResume refreshes authenticationInfoVo for non-KX members
 * for the 提现 branch, and ACCOUNT_MAY_CHANGE results reload balances on RESULT_OK.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.ui.pay.vo.GetQueryQuestion;
import com.talnenix.kxtxmember.ui.realname.RealNameCompanyActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameSingleActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameStatusActivity;
import com.talnenix.kxtxmember.ui.realname.model.AuthenticationInfoVo;
import com.talnenix.kxtxmember.ui.realname.model.getAuthentication;
import com.talnenix.kxtxmember.util.DecimalFormatUtil;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.MapUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.MyInfo_V35;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.wallet.appModel.GetMyWallet;
import com.talnenix.wallet.appModel.QueryPermission;
import com.talnenix.wallet.businessModel.MyWalletVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p/>
 * 我的钱包
 */
@ContentView(R.layout.my_wallet_activity_v37)
public class MyWalletActivity extends BaseActivity {

    /**
     * Request code for SetPayPwd, launched from check_questions. On RESULT_OK onActivityResult
     * re-queries permissions; any other result leaves the screen.
     */
    private static final int SET_PAY_PWD = 100;
    /**
     * Request code shared by the recharge, withdraw, transfer and freight screens. A RESULT_OK
     * reply reloads balances through call(), but only when isYuE is set.
     */
    private static final int ACCOUNT_MAY_CHANGE = 200;

    @ViewInject(R.id.gvFuncList)
    private GridView gvFuncList;
    /**
     * Backed by the list filled in setGridViewDataSrc. Item clicks read each map's itemText value
     * to pick an action.
     */
    SimpleAdapter adapter;

    @ViewInject(R.id.tvFrozen)
    private TextView tvFrozen;
    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.yue)
    private TextView yue;

    @ViewInject(R.id.baozhengjin)
    private TextView baozhengjin;

    @ViewInject(R.id.totalAsset)
    private LinearLayout totalAsset;
    @ViewInject(R.id.totalDebt)
    private LinearLayout totalDebt;

    @ViewInject(R.id.head)
    private CircleImageView img_user;

    @ViewInject(R.id.txt_user_name)
    private TextView txt_user_name;

    /**
     * Last drawable amount from getMyWallet, passed to TransferAccountActivity as the canFetchCash
     * extra. It stays 0 until a reply carries a non-empty value.
     */
    private double canFetchCash = 0;

    /**
     * Server permission flags written by check_permission. All start false, so each gated action
     * shows 暂无权限 until the reply arrives.
     */
    private boolean isChongZhi = false;
    private boolean isDaiChongzhi = false;
    private boolean isTiXian = false;
    private boolean isYuE = false;
    private boolean isZhangDan = false;
    private boolean isZhuanZhang = false;
    private boolean isBankCard = false;

    /**
     * Real-name info for non-KX members, filled by getAuthenticationInfo. While it is null,
     * tapping 提现 only fetches it instead of proceeding.
     */
    private AuthenticationInfoVo authenticationInfoVo = null;

    @Override
    public void initPages() {
        // The question check runs only when a pay password is recorded and the question flag is
        // not yet set. check_questions stores that flag once the server confirms, so later visits
        // skip the request.
        if (mgr.getBool(UniqueKey.HAS_PAY_PWD, false) &&
                !mgr.getBool(UniqueKey.HAS_PAY_PWD_QUESTION, false)) {
            check_questions();
        }
        // The activity is the listener for these three views; the per-view logic lives in
        // onClickListener.
        back.setOnClickListener(this);
        totalAsset.setOnClickListener(this);
        totalDebt.setOnClickListener(this);
        //create the resource
        ArrayList<Map<String, Object>> lst = new ArrayList<Map<String, Object>>();
        // The list is filled before the adapter is built. The adapter's from keys and the click
        // listener's lookup both assume each map uses the itemImage and itemText keys.
        setGridViewDataSrc(lst);
        //create the adapter
        adapter = new SimpleAdapter(mContext
                , lst//资源
                , R.layout.layout_gridview_item //显示布局
                , new String[]{"itemImage", "itemText"}
                , new int[]{R.id.imageView_ItemImage, R.id.textView_ItemText});
        // set the adapter
        gvFuncList.setAdapter(adapter);
        // Clicks are dispatched by label, not by position.
        gvFuncList.setOnItemClickListener(new GridViewOnClickListener());
        /*个人头像加载*/
        String img = mgr.getVal(UniqueKey.APP_IMG_ID, "");
        // The remote avatar loads only for a logged-in user with a stored URL. Otherwise the
        // default icon is set, which also replaces any earlier image.
        if (!StringUtils.IsEmptyOrNullString(img) && mgr.isLogin()) {
            Picasso.with(this)
                    .load(img)
                    .placeholder(R.drawable.head_portrait_icon)
                    .into(img_user);
        } else {
            img_user.setImageResource(R.drawable.head_portrait_icon);
        }
        if (mgr.isLogin()) {
            // KX members see the organisation name and other users their user name. An empty name
            // is shown as three spaces.
            if (mgr.isKxMember()) {
                txt_user_name.setText(TextUtils.isEmpty(mgr.getString(UniqueKey.ORG_NAME)) ? "   " : mgr.getString(UniqueKey.ORG_NAME));
            } else {
                txt_user_name.setText(TextUtils.isEmpty(mgr.getString(UniqueKey.APP_USER_NAME)) ? "   " : mgr.getString(UniqueKey.APP_USER_NAME));
            }
        } else {
            txt_user_name.setText("未登录");
        }
        // Runs on every initPages, whether or not the question check ran, and the balances depend
        // on its reply.
        check_permission();
    }

    /**
     * Asks the server which wallet functions the stored mobile may use and caches each answer.
     * Only isYuE acts at once: it either loads balances or puts 暂无权限 in both balance views.
     */
    private void check_permission() {
        QueryPermission.Request req = new QueryPermission.Request();
        req.setMobile(mgr.getString(UniqueKey.APP_MOBILE, ""));

        ApiCaller.call(mContext, "wallet/api/account/queryPermission", req, true, false,
                new ApiCaller.AHandler(mContext, PermissionExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        QueryPermission.Response r = (QueryPermission.Response) data;
                        // All seven flags are overwritten together, so each reply replaces every
                        // earlier answer.
                        isChongZhi = r.isChongZhi();
                        isDaiChongzhi = r.isDaiChongzhi();
                        isTiXian = r.isTiXian();
                        isYuE = r.isYuE();
                        isZhangDan = r.isZhangDan();
                        isZhuanZhang = r.isZhuanZhang();
                        isBankCard = r.isBankCard();
                        if (isYuE) {
                            call();
                        } else {
                            yue.setText("暂无权限");
                            baozhengjin.setText("暂无权限");
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-running the permission query here also refreshes the balances through the isYuE path.
        check_permission();
    }

    /**
     * Asks whether pay-password questions are set, using the org id or, when the stored org id is
     * empty, the user id. A false reply opens a dialog whose button starts SetPayPwd in
     * question-only mode under SET_PAY_PWD; a true reply stores HAS_PAY_PWD_QUESTION.
     */
    private void check_questions() {
        GetQueryQuestion.Request req = new GetQueryQuestion.Request();
        req.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
        ApiCaller.call(mContext, "v300/wallet/password/queryPayPwdQuestionSetUp", req, true, false,
                new ApiCaller.AHandler(mContext, QuestionExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        // The cast works because QuestionExt.getData returns the body's flag
                        // rather than the whole response.
                        boolean flag = (Boolean) data;
                        if (!flag) {
                            DialogUtil.inform(mContext, "为了提高用户支付安全，请设置密码问题", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(MyWalletActivity.this, SetPayPwd.class);
                                    i.putExtra(UniqueKey.SET_PWD_QUESTION_ONLY.toString(), true);
                                    startActivityForResult(i, SET_PAY_PWD);
                                }
                            });
                        } else {
                            mgr.putBool(UniqueKey.HAS_PAY_PWD_QUESTION, true);
                        }
                    }
                });
    }

    /**
     * Loads the wallet summary for the org id, falling back to the user id as check_questions
     * does. Both totals are formatted with "#0.00" and a ￥ prefix, so 1234.5 becomes ￥1234.50 and
     * 0.5 becomes ￥0.50.
     */
    private void call() {
        GetMyWallet.Request req = new GetMyWallet.Request();
        req.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
        req.setType(1);

        ApiCaller.call(this, "wallet/api/account/getMyWallet", req
                , false, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                MyWalletVo obj = (MyWalletVo) data;
                if (!TextUtils.isEmpty(obj.getCountUserAssets()))
                    yue.setText("￥" + DecimalFormatUtil.customFormat("#0.00", Double.parseDouble(obj.getCountUserAssets())));
                if (!TextUtils.isEmpty(obj.getCountAssetsDebts()))
                    baozhengjin.setText("￥" + DecimalFormatUtil.customFormat("#0.00", Double.parseDouble(obj.getCountAssetsDebts())));
                // Kept for the transfer screen. Like the two balances, an empty field leaves the
                // previous value.
                if (!TextUtils.isEmpty(obj.getCanDrawMoney()))
                    canFetchCash = Double.parseDouble(obj.getCanDrawMoney());
            }
        });
    }

    /**
     * This order is the grid's display order. Because clicks match on the text, reordering does
     * not change which action a cell runs.
     */
    private void setGridViewDataSrc(ArrayList<Map<String, Object>> lst) {
        lst.add(MapUtil.createMap("充值", R.drawable.icon_chongzhi_new));
        lst.add(MapUtil.createMap("提现", R.drawable.icon_tixian_new));
        lst.add(MapUtil.createMap("转账", R.drawable.icon_zuanzhang_new));
        lst.add(MapUtil.createMap("银行卡", R.drawable.icon_bankcard_new));
        lst.add(MapUtil.createMap("我的运费", R.drawable.icon_freight_new));
        lst.add(MapUtil.createMap("账单", R.drawable.icon_bill));
    }

    /**
     * Fetches real-name status for the user id into authenticationInfoVo; show_dlg is handed to
     * the handler. The reply only stores the value, so a tap on 提现 that triggered the fetch must
     * be repeated.
     */
    private void getAuthenticationInfo(boolean show_dlg) {
        getAuthentication.Request request = new getAuthentication.Request();
        request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
        ApiCaller.call(this, "walletNew/api/realNameAuthentication/getAuthentication", request, true, false,
                new ApiCaller.AHandler(this
                        , MyInfo_V35.AuthenticationInfoResponseExt.class, show_dlg, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        authenticationInfoVo = (AuthenticationInfoVo) data;
                    }
                });
    }

    /**
     * 获取实名认证信息
     */
    @Override
    protected void onResume() {
        // Only non-KX members need real-name data, because the 提现 branch sends KX members straight
        // to FetchCashActivity. Refreshing on each resume picks up status changes made in the
        // real-name screens.
        super.onResume();
        if (!mgr.isKxMember())
            getAuthenticationInfo(false);
    }

    /**
     * GirdView点击事件监听器
     */
    private class GridViewOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cell's map is taken from the adapter by position. Its itemText must match the
            // labels in setGridViewDataSrc exactly.
            Object obj = gvFuncList.getAdapter().getItem(position);

            String itemText = (String) ((Map<String, Object>) obj).get("itemText");
            // Each gated branch checks its Config switch first and shows the Config message. It
            // then checks the server flag and shows 暂无权限 if that is false.
            if ("充值".equals(itemText)) {
                if (!Config.getInstance(MyWalletActivity.this).recharge()) {
                    Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).rechargeMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isChongZhi) {
                    Toast.makeText(mContext, "暂无权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(mContext, com.talnenix.kxtxmember.ui.pay.RechargeActivity.class);
                // isDaiChongzhi is not a gate; it is only handed to RechargeActivity.
                i.putExtra("isDaiChongzhi", isDaiChongzhi);
                // Points the payment result screens back at this activity; onDestroy resets them.
                PayEndActivity.setBackTo(MyWalletActivity.this.getClass().getCanonicalName());
                PayFinished.setBackTo(MyWalletActivity.this.getClass().getCanonicalName());
                startActivityForResult(i, ACCOUNT_MAY_CHANGE);
            } else if ("提现".equals(itemText)) {
                // KX members and other members use different Config switches here, but both then
                // need isTiXian.
                if (mgr.isKxMember()) {
                    if (!Config.getInstance(MyWalletActivity.this).kxMemberTixian()) {
                        Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).kxMemberTixianMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (!Config.getInstance(MyWalletActivity.this).memberTixian()) {
                        Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).memberTixianMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (!isTiXian) {
                    Toast.makeText(mContext, "暂无权限", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mgr.isKxMember()) {
                    PayEndActivity.setBackTo(MyWalletActivity.this.getClass().getCanonicalName());
                    PayFinished.setBackTo(MyWalletActivity.this.getClass().getCanonicalName());
                    startActivityForResult(new Intent(mContext, FetchCashActivity.class), ACCOUNT_MAY_CHANGE);
                } else {
                    // Status 0 offers the real-name form and status 1 opens FetchCashActivity. Any
                    // other status offers RealNameStatusActivity. With no data yet, the info is
                    // fetched with its dialog flag set to true.
                    if (authenticationInfoVo != null) {
                        //未实名认证
                        if (authenticationInfoVo.getStatus() == 0) {
                            final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(MyWalletActivity.this).setBtnLeftText("知道了").setBtnRightText("实名认证").setContent("为保证资金安全,请先实名认证").setContentGravity(Gravity.CENTER);
                            dialog.setBtnLeftListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }).setBtnRightListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i;
                                    // Type 0 opens RealNameSingleActivity; any other type opens
                                    // RealNameCompanyActivity.
                                    if (authenticationInfoVo.getType() == 0) {
                                        i = new Intent(MyWalletActivity.this, RealNameSingleActivity.class);
                                    } else {
                                        i = new Intent(MyWalletActivity.this, RealNameCompanyActivity.class);
                                    }
                                    startActivity(i);
                                    dialog.dismiss();
                                }
                            }).show();
                            //审核通过
                        } else if (authenticationInfoVo.getStatus() == 1) {
                            PayEndActivity.setBackTo(MyWalletActivity.this.getClass().getCanonicalName());
                            PayFinished.setBackTo(MyWalletActivity.this.getClass().getCanonicalName());
                            startActivityForResult(new Intent(mContext, FetchCashActivity.class), ACCOUNT_MAY_CHANGE);
                            //审核未通过和审核中跳转到查看认证
                        } else {
                            final DialogTitleContentButton2 dialog2 = new DialogTitleContentButton2(MyWalletActivity.this).setBtnLeftText("知道了").setBtnRightText("查看认证").setContent("实名认证审核中").setContentGravity(Gravity.CENTER);
                            dialog2.setBtnLeftListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog2.dismiss();
                                }
                            }).setBtnRightListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(MyWalletActivity.this, RealNameStatusActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The whole vo travels as a Serializable extra under
                                    // REALNAME_VO.
                                    bundle.putSerializable(UniqueKey.REALNAME_VO.toString(), authenticationInfoVo);
                                    i.putExtras(bundle);
                                    startActivity(i);
                                    dialog2.dismiss();
                                }
                            }).show();
                        }
                    } else {
                        getAuthenticationInfo(true);
                    }
                }
            } else if ("转账".equals(itemText)) {
                if (mgr.isKxMember()) {
                    if (!Config.getInstance(MyWalletActivity.this).kxMemberTransfer()) {
                        Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).kxMemberTransferMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (!Config.getInstance(MyWalletActivity.this).memberTransfer()) {
                        Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).memberTransferMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!isZhuanZhang) {
                    Toast.makeText(mContext, "暂无权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent();
                // This is the last cached drawable amount. It is still 0 if getMyWallet has not
                // answered, or never ran because isYuE is false.
                i.putExtra("canFetchCash", canFetchCash);
                i.setClass(mContext, TransferAccountActivity.class);
                PayEndActivity.setBackTo(MyWalletActivity.this.getClass().getCanonicalName());
                PayFinished.setBackTo(MyWalletActivity.this.getClass().getCanonicalName());
                startActivityForResult(i, ACCOUNT_MAY_CHANGE);
            } else if ("账单".equals(itemText)) {
                if (!Config.getInstance(MyWalletActivity.this).billSheet()) {
                    Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).billSheetMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isZhangDan) {
                    Toast.makeText(mContext, "暂无权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bill and bank-card screens start without a request code, so returning from
                // them does not reload balances.
                Intent i = new Intent();
                i.setClass(mContext, BillActivity.class);
                startActivity(i);
            } else if ("银行卡".equals(itemText)) {
                if (!Config.getInstance(MyWalletActivity.this).bankCard()) {
                    Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).bankCardMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isBankCard) {
                    Toast.makeText(mContext, "暂无权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(mContext, MyBankCardList.class));
            } else if ("我的运费".equals(itemText)) {
                // 我的运费 has only the Config gate; no server flag is checked before it opens.
                if (!Config.getInstance(MyWalletActivity.this).myFreight()) {
                    Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).myFreightMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivityForResult(new Intent(mContext, MyFreight.class), ACCOUNT_MAY_CHANGE);
            } else if ("充值提现明细".equals(itemText)) {
                startActivity(new Intent(mContext, PayRecordList1.class));
            } else if ("授信额".equals(itemText)) {
                startActivity(new Intent(mContext, ShouXinActivity.class));
            } else if ("扶持金".equals(itemText)) {
                startActivity(new Intent(mContext, FuChiActivity.class));
            }
            // Runs after every branch that does not return early, even when no label matched.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Both balance cards need their Config switch and isYuE, the same flag that decides whether
     * balances are loaded.
     */
    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.totalAsset:
                if (!Config.getInstance(MyWalletActivity.this).totalAsset()) {
                    Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).totalAssetMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isYuE) {
                    Toast.makeText(mContext, "暂无权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(mContext, TotalAssetAnalysisActivity.class));
                break;
            case R.id.totalDebt:
                if (!Config.getInstance(MyWalletActivity.this).totalDebt()) {
                    Toast.makeText(mContext, Config.getInstance(MyWalletActivity.this).totalDebtMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isYuE) {
                    Toast.makeText(mContext, "暂无权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(mContext, TotalDebtAnalysisActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pay-password setup that ends without RESULT_OK closes the wallet. A RESULT_OK re-runs
        // check_permission, not check_questions.
        if (SET_PAY_PWD == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                check_permission();
            } else
                onBackPressed();
        } else if (ACCOUNT_MAY_CHANGE == requestCode) {
            if (Activity.RESULT_OK == resultCode && isYuE) {
                // Reloads balances only when a screen started with ACCOUNT_MAY_CHANGE reports
                // RESULT_OK and 余额 is granted.
                call();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Clears the back targets set before launching payment flows, and does so before the base
        // teardown.
        PayEndActivity.resetBackTo();
        PayFinished.resetBackTo();
        super.onDestroy();
    }

    /**
     * The three Ext classes are the parse targets given to ApiCaller.AHandler. Their getData
     * decides what onOk receives: the whole permission response, the vo inside the wallet body, or
     * the question flag.
     */
    public static class PermissionExt extends BaseResponse {
        public QueryPermission.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    private static class ResponseExt extends BaseResponse {
        public GetMyWallet.Response body;

        @Override
        public Object getData() {
            return body.getMyWalletVo();
        }
    }

    public static class QuestionExt extends BaseResponse {
        public GetQueryQuestion.Response body;

        @Override
        public Object getData() {
            return body.getFlag();
        }
    }
}
