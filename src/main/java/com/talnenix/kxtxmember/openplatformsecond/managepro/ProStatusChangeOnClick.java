/*
 * Click listener that confirms and then performs one product status action. The constructor fixes
 * proStatus, and a click builds a dialog whose text depends on that value. Confirming sends req to
 * product/api/deleteProduct for status 1, or to product/api/editProductStatus for any other
 * status. On success, while the activity is alive, it calls pscInter.chaProSucc and shows a toast
 * with the action name. setReq must be called before the dialog is confirmed, since req is
 * dereferenced there.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.ApplyResBody;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;

import cz.msebera.android.httpclient.Header;

/**
 * @Description:产品删除、上架、下架各处的点击
 */

public class ProStatusChangeOnClick implements View.OnClickListener{

    private Activity act;
    /**
     * Action label, also reused in the success toast; for a status outside 1 to 3 it keeps its
     * previous value, which is initially "".
     */
    private String tempStr = "";//表文字
    private int proStatus;//状态1/2/3
    private ProStatusChaReqBean req;//请求

    public ProStatusChangeOnClick(Activity act, int proStatus) {
        this.act = act;
        this.proStatus = proStatus;
    }

    public void setPscInter(ProStatusChangeOnClickInter pscInter) {
        this.pscInter = pscInter;
    }

    /**
     * Optional; it may be set directly or through setPscInter, and a null value just skips the
     * callback.
     */
    public ProStatusChangeOnClickInter pscInter;

    public void setReq(ProStatusChaReqBean req) {
        this.req = req;
    }

    @Override
    public void onClick(View view) {
        changeProstatus();
    }

    private void changeProstatus() {
        final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(act);
        // Maps 1 to delete, 2 to list and 3 to delist.
        if (proStatus == 1) {
            tempStr = "删除";
        } else if (proStatus == 2) {
            tempStr = "上架";
        } else if (proStatus == 3) {
            tempStr = "下架";
        }
        dialog.setContent("确认" + tempStr + "该条产品？")
                .setContentGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL)
                .setBtnLeftText("取消")
                .setBtnRightText("确定").setBtnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Writes this listener's status into the shared req, replacing whatever status it
                // held.
                req.setProductStatus(proStatus);
                // Status 1 goes to the delete endpoint; every other value goes to the status-edit
                // endpoint with that status in the body.
                ApiCaller.call(act, proStatus == 1 ? "product/api/deleteProduct" : "product/api/editProductStatus",
                        req, true, false,
                        new ApiCaller.AHandler(act, ApplyResBody.class, true, null, null) {
                            @Override
                            protected void onResponse(IResponse rsp) {
                            }

                            @Override
                            protected void onOk(Object bean) {
                                // Runs the callback before the toast, and runs neither if the
                                // activity is finishing.
                                if (!act.isFinishing()) {
                                    if (pscInter !=null) {
                                        pscInter.chaProSucc();
                                    }
                                    ToastUtil.showInCenter(act, tempStr + "成功");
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
        }).show();
    }

    /**
     * Called after each successful status request.
     */
    public interface ProStatusChangeOnClickInter {
        void chaProSucc();
    }
}
