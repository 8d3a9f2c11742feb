/*
 * Builds and shows a dialog for sending a message to a phone contact, either to forward an order
 * task or to invite the contact as a friend. forward and invite each build the starting text, from
 * an SMS template kept by AccountMgr or, for an already registered invitee, a fixed request
 * sentence. They pass it to getSendMessageWindow with two flags. Those flags choose the visible
 * layout and the server call the OK button makes: a task-forward post carrying orderId, or a
 * sendInvite post carrying the edited text. Both requests send encrypted JSON in one "data"
 * parameter and decrypt the reply before parsing. The context is cast to BaseActivity for the
 * progress indicator, and to ContactForwardActivity after a successful forward, so callers must
 * pass such an activity.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.easy.MAppInit;
import com.talnenix.kxtxmember.util.easy.MIntent;
import com.talnenix.kxtxmember.util.easy.MString;
import com.talnenix.kxtxmember.util.easy.MToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * 联系人转发与邀请好友
 */
public class ContactUtil {
    /**
     * Log tag used when no stored user id is found before a request.
     */
    public static final String TAG = "ContactUtil";

    /**
     * Shared client used only by the invite request; the forward path creates a new client on each
     * click.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * app转发
     */
    public void forward(Context context, ContactItem item, boolean isRegisted,String orderId) {
        // The word "friendname" in the task template is replaced with the sender's own name,
        // falling back to the sender's mobile when the name is empty, and to "" when both are
        // null. Example: template "friendname sent you a task", empty name, mobile "abc" gives
        // "abc sent you a task".
        AccountMgr mgr = new AccountMgr(context);
        String initMsg = mgr.getVal(UniqueKey.SMS_TASK);
        // Without a stored template no dialog opens: a toast asks the user to retry, and MAppInit
        // is asked to load the templates again.
        if (initMsg != null) {
            String uname = mgr.getVal(UniqueKey.APP_USER_NAME);
            String mobile = mgr.getVal(UniqueKey.APP_MOBILE);
            if(TextUtils.isEmpty(uname)){
                uname = mobile;
            }
            initMsg = initMsg.replace("friendname", uname == null ? "" : uname);
            // isInvite is false here, so the text cannot be edited and the OK button posts the
            // forward request with orderId.
            Dialog d = getSendMessageWindow(context, item, initMsg, false, isRegisted,orderId);
            d.show();
        } else {
            Toast.makeText(context, "无法获得短信模板，请3秒后重试", Toast.LENGTH_SHORT).show();
            new MAppInit().initSmsTemplate(context);
        }
    }

    /**
     * 邀请好友
     */
    public void invite(Context context, ContactItem item, boolean isRegisted) {
        // Unlike forward, "friendname" is replaced with the contact's nickName, else its name,
        // else "". Registered contacts skip the template and get a fixed request sentence.
        String initMsg;
        if (!isRegisted) {
            initMsg = new AccountMgr(context).getVal(UniqueKey.SMS_INVITE);
            if (initMsg != null) {
                initMsg = initMsg.replace("friendname", !MString.isEmpty(item.nickName) ? item.nickName : (item.name == null ? "" : item.name));
            } else {
                Toast.makeText(context, "无法获得短信模板，请3秒后重试", Toast.LENGTH_SHORT).show();
                new MAppInit().initSmsTemplate(context);
                // Returning here keeps the dialog from opening with no text.
                return;
            }
        } else {
            initMsg = "请求加" + item.nickName + "为好友";
        }
        // orderId is null because the invite branch of the OK handler never reads it.
        Dialog d = getSendMessageWindow(context, item, initMsg, true, isRegisted,null);
        d.show();

    }

    /**
     * 发送短信的窗口
     *
     * @param isInvite
     *            true为邀请，显示可编辑的消息；false为转发，隐藏消息输入框
     * @param isApp
     *            true为app注册用户，显示app发送布局；false显示系统分享选项
     */
    public Dialog getSendMessageWindow(final Context context, final ContactItem item, final String initMsg, final boolean isInvite, final boolean isApp, final String orderId) {
        // The layout is inflated against a throwaway LinearLayout with attachToRoot false, so its
        // XML layout params are resolved without the view being attached to anything.
        final Dialog dialog = new Dialog(context, R.style.SelecterDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_contact_message,
                new LinearLayout(context), false);
        final LinearLayout appLayout = (LinearLayout) view.findViewById(R.id.appLayout);
        final LinearLayout systemLayout = (LinearLayout) view.findViewById(R.id.systemLayout);
        final EditText msg = (EditText) view.findViewById(R.id.msg);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        final RelativeLayout btnClose = (RelativeLayout) view.findViewById(R.id.btnClose);
        ImageView btnSms = (ImageView) view.findViewById(R.id.btnSms);
        ImageView btnQq = (ImageView) view.findViewById(R.id.btnQq);
        ImageView btnWeiXin = (ImageView) view.findViewById(R.id.btnWeiXin);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        if (!isInvite) {// 转发调用
            msg.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the hidden layout's space, so the dialog keeps the same
        // size in both modes.
        if (isApp) {// app注册用户
            appLayout.setVisibility(View.VISIBLE);
            systemLayout.setVisibility(View.INVISIBLE);
        } else {
            appLayout.setVisibility(View.INVISIBLE);
            systemLayout.setVisibility(View.VISIBLE);
        }

        // In invite mode this prefilled text can be edited, and each button reads the box at click
        // time.
        msg.setText(initMsg);
        // 发送
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every send button picks content this way: forward always sends the unedited
                // initMsg, invite sends the EditText's current text, and empty content stops with
                // a toast.
                String content;
                if (!isInvite) {// 转发调用
                    content = initMsg;
                } else {// 邀请调用
                    content = msg.getText().toString();

                }
                if (MString.isEmpty(content)) {
                    MToast.show("信息为空");
                    return;
                }

                if (!isInvite) {// 转发调用
                    String mynum = new AccountMgr(context).getVal(UniqueKey.APP_MOBILE);
                    // Checked only when the sender's own number is stored; a forward to oneself
                    // shows a toast, sends nothing and leaves the dialog open.
                    if(mynum != null && mynum.equals(item.mobile)){//如果是发给自己
                        MToast.show("不能发给自己");
                    }else {
                        // The request URL is the app server address with this path appended.
                        final String API = "myTask/tasksforward";
                        String url = new HttpConstant().getAppSvrAddr() + API;
                        // Body fields: userId is the sender, id the order being forwarded,
                        // operatorid the recipient's user id, operator left blank.
                        JSONObject jo = new JSONObject();
                        String userId = new AccountMgr(context).getVal(UniqueKey.APP_USER_ID);
                        // With no stored user id the click only logs an error; the user sees no
                        // message.
                        if (MString.isEmpty(userId)) {
                            Log.e(TAG, "userId is null");
                        } else {

                            jo.put("userId", userId);
                            jo.put("id", orderId);
                            jo.put("operatorid", item.userId);
                            jo.put("operator", "");


                            RequestParams params = new RequestParams();
                            // An encryption failure returns before any request is sent or the
                            // progress indicator is shown.
                            try {
                                String data = EncryptionUtil.encrypt(jo.toJSONString());
                                params.put("data", data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            AsyncHttpClient httpClient = new AsyncHttpClient();
                            httpClient.post(url, params, new AsyncHttpResponseHandler() {

                                @Override
                                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                    // The reply is decrypted and mapped to Res, and r.ok() picks
                                    // the branch. Any exception while decrypting or parsing shows
                                    // the parse-error toast. In every onSuccess case the send
                                    // dialog is dismissed and progress hidden.
                                    String response = new String(bytes);
                                    try {
                                        response = EncryptionUtil.descrypt(response);
                                        Res r = JSON.parseObject(response, Res.class);
                                        if (r.ok()) {
                                            // The activity returns RESULT_OK and finishes only
                                            // after the user confirms the success notice.
                                            DialogUtil.inform(context, "转发成功", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Intent intent = new Intent();
                                                    ((ContactForwardActivity) context).setResult(Activity.RESULT_OK, intent);
                                                    ((ContactForwardActivity) context).finish();
                                                }
                                            });
                                        } else {
                                            // The server's own message is shown when the forward
                                            // is refused.
                                            DialogUtil.inform(context, r.msg);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MToast.show("解析错误");
                                    }
                                    // Runs right after the notice is shown, whatever the outcome.
                                    dialog.dismiss();
                                    ((BaseActivity)context).dismissCustomProgress();

                                }

                                @Override
                                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                    // On a network failure the send dialog stays open so the user
                                    // can try again; only the progress indicator is hidden.
                                    MToast.show("发送失败");
                                    ((BaseActivity)context).dismissCustomProgress();
                                }
                            });
                            ((BaseActivity)context).showCustomProgress(1);

                        }
                    }
                }else {//邀请好友

                    // Unlike forward, the invite branch shows progress before building the
                    // request.
                    String userId = new AccountMgr(context).getVal(UniqueKey.APP_USER_ID);
                    if (MString.isEmpty(userId)) {
                        Log.e(TAG, "userId is null");
                        return;
                    }

                    ((BaseActivity)context).showCustomProgress(1);
                    // contactUserId is the invited contact, and inviteMsg is the text as edited in
                    // the dialog.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("userId", userId);
                    map.put("contactUserId", item.userId);
                    map.put("inviteMsg", content);
                    JSONObject jsonObject = new JSONObject(map);
                    final RequestParams params = new RequestParams();
                    try {
                        params.put("data", EncryptionUtil.encrypt(jsonObject.toJSONString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted through the shared field client.
                    asyncHttpClient.post(new HttpConstant().getAppSvrAddr() + "/contact/sendInvite",
                            params,new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                    String response = new String(bytes);
                                    String s;
                                    try {
                                        // A decrypt failure puts the raw response in a toast,
                                        // hides progress and returns.
                                        s = EncryptionUtil.descrypt(response);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, "解析返回值失败,response=" + response, Toast.LENGTH_SHORT).show();
                                        ((BaseActivity)context).dismissCustomProgress();
                                        return;
                                    }
                                    // The reply is read as a generic JSON object. fastjson's
                                    // getBooleanValue returns false for a missing key, so only an
                                    // explicit true "success" counts.
                                    JSONObject jsonObject = (JSONObject) JSONObject.parse(s);
                                    if (jsonObject != null && jsonObject.getBooleanValue("success")) {
                                        MToast.show("发送成功");
                                        // Only a successful invite closes the dialog; on failure
                                        // it stays open and shows the server's msg, or a generic
                                        // failure text when there is none.
                                        dialog.dismiss();
                                    } else {
                                        MToast.show(jsonObject == null || jsonObject.getString("msg") == null ? "发送失败" : jsonObject.getString("msg"));
                                    }
                                    ((BaseActivity)context).dismissCustomProgress();
                                }

                                @Override
                                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                    MToast.show("发送失败");
                                    ((BaseActivity)context).dismissCustomProgress();
                                }
                            });

                }


            }
        });
        // 取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and close only dismiss the dialog; a request already sent still runs and
                // its callbacks still fire.
                dialog.dismiss();
            }
        });
        // 关闭
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 系统短信
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content;
                if (!isInvite) {// 转发调用
                    content = initMsg;
                } else {// 邀请调用
                    content = msg.getText().toString();
                }
                if (MString.isEmpty(content)) {
                    MToast.show("信息为空");
                    return;
                }
                // With no mobile number the SMS button does nothing, and a null intent is not
                // started.
                if (!MString.isEmpty(item.mobile)) {
                    Intent sms = MIntent.getShareTextIntent(context, // 短信
                            content, 3, item.mobile);
                    if (sms != null)
                        context.startActivity(sms);

                }
            }
        });
        // QQ分享
        btnQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content;
                if (!isInvite) {// 转发调用
                    content = initMsg;
                } else {// 邀请调用
                    content = msg.getText().toString();
                }
                if (MString.isEmpty(content)) {
                    MToast.show("信息为空");
                    return;
                }
                // Any exception while building or starting the QQ intent is reported as QQ not
                // being installed.
                try {
                    context.startActivity(MIntent.getShareTextIntent(context, //QQ
                            content, 1, null));
                } catch (Exception e) {
                    Toast.makeText(context, "请您安装腾讯QQ再使用此功能",
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });
        // 微信分享
        btnWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content;
                if (!isInvite) {// 转发调用
                    content = initMsg;
                } else {// 邀请调用
                    content = msg.getText().toString();

                }
                if (MString.isEmpty(content)) {
                    MToast.show("信息为空");
                    return;
                }
                // Same handling as QQ: any exception here is reported as WeChat not being
                // installed.
                try {
                    context.startActivity(MIntent.getShareTextIntent(context, //微信
                            content, 2, null));
                } catch (Exception e) {
                    Toast.makeText(context, "请您安装微信再使用此功能",
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        // This writes into the caller's item, so its nickName holds the name from here on.
        if (MString.isEmpty(item.nickName)) {
            item.nickName = item.name;
        }

        text1.setText(item.nickName);
        // Status "0", "1" and "2" pick the avatar and label; any other value leaves the layout's
        // defaults.
        if ("0".equals(item.status)) {
            avatar.setImageResource(R.drawable.avatar0);
            text2.setText("非注册用户");
        }
        if ("1".equals(item.status)) {
            avatar.setImageResource(R.drawable.avatar1);
            text2.setText("注册用户，非好友");
        }
        if ("2".equals(item.status)) {
            avatar.setImageResource(R.drawable.avatar2);
            text2.setText("好友");
        }

        // Touching outside does not close the dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);

        // 设置Dialog的宽度
        Window dialogWindow = dialog.getWindow();
        // The width is 90% of the screen, truncated by the int cast: 1080 px gives 972, and 1081
        // px gives 972.9, which becomes 972.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = (int) (dm.widthPixels * 0.9);

        // The dialog is returned without being shown; forward and invite call show().
        return dialog;
    }

}
