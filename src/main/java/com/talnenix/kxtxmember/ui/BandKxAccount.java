/*
 * Binds the logged-in phone account to an organization account. It first checks that the
 * organization code, user name and password are non-empty after trimming. It then posts them to
 * /user/bind with the stored phone number and user id, all encrypted into one data parameter. A
 * successful decrypted reply is saved through AccountMgr and confirmed by a dialog that closes the
 * screen; a refusal shows the server message, and a network failure shows a toast.
 */
package com.talnenix.kxtxmember.ui;

import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.PhoneLoginBean;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

@ContentView(R.layout.band_kx_account)
public class BandKxAccount extends BaseActivity {
    @ViewInject(R.id.edtOrganizeCode)
    private EditText edtOrganizeCode;
    @ViewInject(R.id.edtUserName)
    private EditText edtUserName;
    @ViewInject(R.id.edtPwd)
    private EditText edtPwd;
    @ViewInject(R.id.btnKxLogin)
    private LinearLayout btnKxLogin;
    @ViewInject(R.id.txt_skip)
    private TextView txt_skip;
    @ViewInject(R.id.back)
    private ImageView back;
    /**
     * A progress dialog is created for each bind request and dismissed by either response
     * callback.
     */
    private CustomProgressDialog longDlg;
    AccountMgr mgr;
    @ViewInject(R.id.tip)
    private TextView tip;

    /**
     * Also creates the AccountMgr that authKxAccount reads the phone number and user id from and
     * writes the reply into.
     */
    public void initPages() {
        back.setOnClickListener(this);
        btnKxLogin.setOnClickListener(this);
        txt_skip.setOnClickListener(this);
        mgr = new AccountMgr(this);
    }

    private void authKxAccount() {
        // The checks run in order and stop at the first empty field, so only one toast shows;
        // input of only whitespace counts as empty.
        if (edtOrganizeCode.getText().toString().trim().equals("")) {
            Toast.makeText(mContext, "请填写组织代码！", Toast.LENGTH_LONG).show();
                    return;
        } else if (edtUserName.getText().toString().trim().equals("")) {
            Toast.makeText(mContext, "请填写用户名！", Toast.LENGTH_LONG).show();
            return;
        } else if (edtPwd.getText().toString().trim().equals("")) {
            Toast.makeText(mContext, "请填写密码！", Toast.LENGTH_LONG).show();
            return;
        }

        String strUrl = "/user/bind";

        JSONObject jo = new JSONObject();
        jo.put("phoneNum", mgr.getVal(UniqueKey.APP_MOBILE));
        jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
        jo.put("orgCode", edtOrganizeCode.getText().toString().trim());
        jo.put("userCode", edtUserName.getText().toString().trim());
        jo.put("password", edtPwd.getText().toString().trim());
        jo.put("deviceType", "2");

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(100000);

        String url = new HttpConstant().getAppSvrAddr() + strUrl;

        RequestParams params = new RequestParams();

        try {
            String paramData = jo.toJSONString();
            // The whole JSON body is encrypted into the single data parameter.
            params.put("data", EncryptionUtil.encrypt(paramData));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The dialog is shown only after the request is built and just before posting, so the
        // validation exits above never leave it open.
        longDlg = CustomProgressDialog.createDialog(this, 1);
        longDlg.setMessage("正在提交");
        longDlg.show();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is an encrypted string that is decrypted twice, once for the log line
                // and once for parsing, and each attempt can fail on its own.
                String response = new String(responseBody);
                BandKxAccount.this.longDlg.dismiss();
                try {
                    Log.i("mytest", EncryptionUtil.descrypt(response).trim());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    Res r = JSON.parseObject(EncryptionUtil.descrypt(response).trim(), Res.class);
                    // success comes back as a string, so it is compared with "true" rather than
                    // read as a boolean.
                    if(r.success.equals("true")) {
                        // Stores the bound identity under UniqueKey names, overwriting the user id
                        // sent in the request; the rights list is kept as a JSON string under
                        // RIGHT.
                        BandKxAccount.this.mgr.getEditor()
                                .putString(UniqueKey.APP_USER_ID.toString(), r.userID)
                                .putString(UniqueKey.ZTC_USER_NAME.toString(), r.userName)
                                .putString(UniqueKey.ZTC_POINT_ID.toString(), r.pointID)
                                .putString(UniqueKey.ZTC_POINT_NAME.toString(), r.pointName)
                                .putString(UniqueKey.ZTC_CONSIGNER_CITY.toString(), r.consignerCity)
                                .putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(r.userFunction))
                        .commit();
                        DialogUtil.inform(BandKxAccount.this, "绑定成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BandKxAccount.this.finish();
                            }
                        });
                    }else {
                        // One known refusal message is replaced by a clearer instruction; any
                        // other message is shown exactly as the server sent it.
                        if (r.msg.equals("对不起,请向管理员申请为移动终端用户")) {
                            DialogUtil.inform(BandKxAccount.this, "请向直通车管理员申请移动访问权限");
                        } else {
                            DialogUtil.inform(BandKxAccount.this, r.msg);
                        }

                    }
                }catch (Exception e) {
                    // A decrypt or parse error is only logged here; the dialog was already
                    // dismissed on entry, so the user sees nothing more.
                    BandKxAccount.this.longDlg.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                BandKxAccount.this.longDlg.dismiss();
                // Every failure status leads to this same toast.
                BandKxAccount.this.toast("请求超时，请检查网络重试");
            }
        });
    }

    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Skipping binds nothing and simply leaves the screen, the same as back.
            case R.id.txt_skip:
                onBackPressed();
                break;
            case R.id.btnKxLogin:
                authKxAccount();
                break;
            default:
                break;
        }
    }

    @Keep
    public static class Res {
        public String msgcode;
        public String msg;
        public String success;
        public String userID;
        public String userName;
        public String pointID;
        public String pointName;
        public String consignerCity;
        public String orgCenterAddress;
        public String phoneNumber;
        public String companyID;
        public String companyName;

        public List<PhoneLoginBean.Right> userFunction;
    }

}
