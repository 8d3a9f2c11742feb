package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.pay.MyWalletActivity;
import com.talnenix.kxtxmember.ui.realname.model.AuthenticationInfoVo;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.sysoper.account.appModel.UserOrg;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;

import java.util.ArrayList;

/**
 * 个人中心: the user's avatar, name, phone and organization, with rows to edit the profile, open
 * the wallet, verify as car owner, change settings and send feedback. A member with more than one
 * organization can switch it through iv_orgChange. Logged out, every row leads to the login
 * screen.
 */
public class MyInfo_V35 extends BaseFragment implements View.OnClickListener {

    protected AccountMgr mgr;
    protected ImageView iv_orgChange;
    /**
     * Size and window position of iv_orgChange, measured by subclasses once it is laid out.
     */
    protected int iv_orgChangeW;
    protected int iv_orgChangeH;
    protected int[] location;

    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_org;
    /**
     * Filled by LoginOrReplaceSaveDataUtil on the first switch and reused by its retry dialog.
     */
    private final ArrayList<OrgsInfo> orgsInfos = new ArrayList<OrgsInfo>();

    @Override
    protected boolean statisticsPage() {
        return false;
    }

    /**
     * Lets a subclass adjust the page's scroll view before it is shown. Returns it unchanged here.
     */
    protected ScrollView changeScrollView(ScrollView scrollView) {
        return scrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mgr = new AccountMgr(getActivity());
        View v = inflater.inflate(R.layout.my_info_v35, container, false);
        changeScrollView((ScrollView) v.findViewById(R.id.sv_myinfo));
        iv_head = (ImageView) v.findViewById(R.id.iv_head);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_phone = (TextView) v.findViewById(R.id.tv_phone);
        tv_org = (TextView) v.findViewById(R.id.tv_org);
        iv_orgChange = (ImageView) v.findViewById(R.id.iv_orgChange);

        iv_orgChange.setOnClickListener(this);
        v.findViewById(R.id.ll_myinfo_head).setOnClickListener(this);
        v.findViewById(R.id.ll_wallet).setOnClickListener(this);
        v.findViewById(R.id.ll_auth).setOnClickListener(this);
        v.findViewById(R.id.ll_setting).setOnClickListener(this);
        v.findViewById(R.id.ll_feedback).setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Shows what the login stored. The organization switch is offered only to a logged-in member.
     */
    private void refresh() {
        if (tv_name == null) {
            return;
        }
        if (!mgr.isLogin()) {
            tv_name.setText("登录/注册");
            tv_phone.setText("");
            tv_org.setText("");
            iv_orgChange.setVisibility(View.GONE);
            iv_head.setImageResource(R.drawable.default_head);
            return;
        }
        tv_name.setText(mgr.getMyInfoName());
        tv_phone.setText(mgr.getString(UniqueKey.APP_MOBILE));
        tv_org.setText(mgr.getString(UniqueKey.COMPANY_NAME));
        iv_orgChange.setVisibility(mgr.isKxMember() ? View.VISIBLE : View.GONE);
        String img = mgr.getString(UniqueKey.APP_IMG_ID);
        if (!TextUtils.isEmpty(img)) {
            Picasso.with(getActivity()).load(img).placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head).into(iv_head);
        } else {
            iv_head.setImageResource(R.drawable.default_head);
        }
    }

    @Override
    public void onClick(View v) {
        if (!mgr.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity2.class));
            return;
        }
        switch (v.getId()) {
            case R.id.iv_orgChange:
                LoginOrReplaceSaveDataUtil.callOrgList(mgr, getActivity(), orgsInfos);
                break;
            case R.id.ll_myinfo_head:
                startActivity(new Intent(getActivity(), EditMyInfoV35.class));
                break;
            case R.id.ll_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.ll_auth:
                startActivity(new Intent(getActivity(), PersonAndBusinessAuth.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getActivity(), MyInfo_MoreSetting_V35.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getActivity(), FeedBackV35.class));
                break;
        }
    }

    /**
     * The organization list of account/api/oper/getUserOrgList.
     */
    public static class ResponseExt1 extends BaseResponse {
        public UserOrg.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * The real-name record of walletNew/api/realNameAuthentication/getAuthentication.
     */
    public static class AuthenticationInfoResponseExt extends BaseResponse {
        public AuthenticationInfoVo body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
