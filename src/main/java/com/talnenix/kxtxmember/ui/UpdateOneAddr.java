/*
 * Abstract screen for editing one address-book entry; subclasses supply the title and the entry
 * type. onCreate parses the "json" extra into item and prefills the four fields. Saving validates
 * the fields, encrypts a JSON body that carries item's id and the type, and posts it while a
 * progress dialog shows. The decrypted reply is parsed as Res; on success, confirming the dialog
 * calls backAndAskCallerToRefresh, otherwise the server's message is shown.
 */
package com.talnenix.kxtxmember.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public abstract class UpdateOneAddr extends AddOneMore {

    /**
     * Set once by autoFill; update reads its id so the server edits this record rather than adding
     * one.
     */
    AddrBookFrag.Res1.Item item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoFill();
    }

    private void autoFill() {
        String json = getIntent().getStringExtra("json");
        item = JSON.parseObject(json, AddrBookFrag.Res1.Item.class);
        name.setText(item.name);
        tel.setText(item.phone);
        ssq.setText(item.area);
        addr.setText(item.detailAddress);
    }

    @Override
    protected void onBtnSaveClick() {
        update();
    }

    /**
     * 更新到服务器。
     */
    private void update() {

        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getAppSvrAddr()
                + "addressBook/updateAddressBook";

        JSONObject jo = new JSONObject();
        String n = name.getText().toString().trim();
        String t = tel.getText().toString().trim();
        String s = ssq.getText().toString().trim();
        String a = addr.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(n) || TextUtils.isEmpty(t) || TextUtils.isEmpty(s)
                || TextUtils.isEmpty(a)) {
            Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked only after all four fields are present; a badly formed phone stops the save with
        // a longer toast.
        if (!ClassPathResource.isMobileNO(t)) {
            Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }

        jo.put("id", item.id);
        jo.put("name", n);
        jo.put("phone", t);
        jo.put("area", s);
        jo.put("detailAddress", a);
        // getType tells the server whether this is a consigner or a consignee entry.
        jo.put("type", getType());

        RequestParams params = new RequestParams();
        // If encryption throws, the method returns before the progress dialog is shown, so no
        // request is made and the user sees nothing.
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e1) {
            return;
        }

        final CustomProgressDialog dlg = CustomProgressDialog
                .createDialog(this, 0);
        dlg.setMessage("正在提交...");
        dlg.show();

        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                // Decoded with the platform default charset before decryption.
                String response = new String(arg2);

                // The progress dialog is dismissed first so it closes even if decryption fails. A
                // decryption failure is logged and reported to the user.
                dlg.dismiss();
                try {
                    response = EncryptionUtil.descrypt(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.inform(UpdateOneAddr.this, "提交失败，请重试");
                    return;
                }
                onApiBack(response);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dlg.dismiss();
                DialogUtil.inform(UpdateOneAddr.this, "请求超时，请检查网络重试");
            }
        });
    }

    /**
     * If parsing throws, the stack trace is printed and no dialog appears.
     */
    private void onApiBack(String response) {
        try {
            Res r = JSON.parseObject(response, Res.class);
            if (r.ok()) {
                DialogUtil.inform(this, "修改成功", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        backAndAskCallerToRefresh();
                    }
                });
            } else {
                // The failure text comes straight from the server's msg field.
                DialogUtil.inform(this, r.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
