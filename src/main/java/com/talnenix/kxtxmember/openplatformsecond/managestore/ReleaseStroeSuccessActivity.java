/*
 * Shown after a store is published. As soon as it opens, it refreshes the account's chosen
 * organisation on the server. Its buttons offer three exits: share, preview the store, or go back
 * to the main screen. A successful refresh stores the returned login data through AccountMgr,
 * while a server error or network failure clears the saved login and forces the user to sign in
 * again. The back key is ignored, so those buttons and the re-login dialog are the only ways off
 * this screen.
 */
package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnenix.account.api.oper.Login;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.MyInfo_MoreSetting_V35;
import com.talnenix.kxtxmember.v36.OrgListChoose;
import com.talnenix.sysoper.account.appModel.UserOrgSave;

import cz.msebera.android.httpclient.Header;

/**
 * 发布成功页面
 */
public class ReleaseStroeSuccessActivity extends RootActivity implements View.OnClickListener{

    /**
     * Created in updateUserInfo and used both by the success save and by reLogin, so it must be
     * set before either runs.
     */
    private AccountMgr mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_succ_activity);
        findViewById(R.id.rel_succ_share_iv).setOnClickListener(this);
        findViewById(R.id.previewstore).setOnClickListener(this);
        findViewById(R.id.retiveback).setOnClickListener(this);
        // Starts the account refresh immediately on creation, without waiting for any tap.
        updateUserInfo();
    }
    //更新账号信息
    private void updateUserInfo() {
        mgr = new AccountMgr(this);
        UserOrgSave.Request request = new UserOrgSave.Request();
        // Binds the session to the shop's company as its organisation, with the employee id taken
        // from the launch Intent; if that extra is absent, the id is null.
        request.setOrgId(GetShopStatus.myShop.companyId);
        if(getIntent() != null) request.setEmployeeId(getIntent().getStringExtra("employeeId"));//员工id
        request.setUserType("0");//用户类型
        request.setOrgType("15");//物流企业
        // The reply is parsed as OrgListChoose.ResponseExt and read as a Login.Response in onOk,
        // so that type must be compatible for the cast to succeed.
        ApiCaller.call(ReleaseStroeSuccessActivity.this, "account/api/oper/chooseOrg", request, true, true,
                new ApiCaller.AHandler(this,OrgListChoose.ResponseExt.class,false,null,null){

                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        Login.Response obj = (Login.Response) data;
                        // Persists the refreshed login data through the shared AccountMgr.
                        LoginOrReplaceSaveDataUtil.saveInfo(obj,mgr);
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                        // Server errors and transport failures end the session the same way.
                        reLogin();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                        reLogin();
                    }
                });
    }
    //登录过期，重新登录
    public void reLogin() {
        // Saved login data is cleared before the dialog appears, so the session is gone even if
        // the dialog is never confirmed.
        MyInfo_MoreSetting_V35.clearPrefWhenLogout(this,mgr);
        DialogUtil.inform(this,"登录过期，请重新登录",true,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ReleaseStroeSuccessActivity.this, LoginActivity2.class);
                // NEW_TASK with CLEAR_TASK empties the whole back stack, so the user cannot
                // navigate back into logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
    //点击事件
    @Override
    public void onClick(View view) {
        // Preview and back-to-home both finish this screen, while share only shows a dialog and
        // stays. Home uses CLEAR_TOP with SINGLE_TOP, which closes the activities above an
        // existing main screen and reuses it instead of creating a new one.
        switch (view.getId()){
            case R.id.rel_succ_share_iv://分享
                StoreShareDialog storeShareDialog = new StoreShareDialog(this,R.style.ActionSheetDialogStyle);
                storeShareDialog.show();
                break;
            case R.id.previewstore://去预览
                Intent intent = new Intent(this,PreviewStoreActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.retiveback://返回到首页
                Intent intent1 = new Intent(this, Main_V3_KxtxMember.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
