package com.talnenix.kxtxmember.ui.realname;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.realname.model.AuthSubmitVo;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for company real-name verification: company name, credit code and a photo of the
 * business licence. It submits through the same call as RealNameSingleActivity, with type 1
 * instead of 0; the company name goes in realName and the credit code in cardNumber.
 */
public class RealNameCompanyActivity extends RootActivity implements View.OnClickListener, ImageEventListener, TextWatcher {

    private EditTextWithClear edt_company_name;
    private EditTextWithClear edt_company_no;
    private ImageView licenceIv;
    private Button commitBtn;

    private ImgMgr mgr;
    private AccountMgr accountMgr;
    private AuthSubmitVo authSubmitVo = new AuthSubmitVo();
    /**
     * Set once the licence photo has been uploaded.
     */
    private String licenceUrl;
    private List<String> currentPath = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shiming_company);
        mgr = new ImgMgr(this);
        mgr.setImageEventListener(this);
        accountMgr = new AccountMgr(getApplicationContext());

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("企业实名认证");
        edt_company_name = (EditTextWithClear) findViewById(R.id.edt_company_name);
        edt_company_no = (EditTextWithClear) findViewById(R.id.edt_company_no);
        licenceIv = (ImageView) findViewById(R.id.iv_business_licence);
        commitBtn = (Button) findViewById(R.id.btn_commit);

        findViewById(R.id.back).setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        licenceIv.setOnClickListener(this);
        edt_company_name.addTextChangedListener(this);
        edt_company_no.addTextChangedListener(this);
        setCommitBtnStatus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        setCommitBtnStatus();
    }

    private void setCommitBtnStatus() {
        commitBtn.setEnabled(!TextUtils.isEmpty(edt_company_name.getText().toString().trim())
                && !TextUtils.isEmpty(edt_company_no.getText().toString().trim())
                && !TextUtils.isEmpty(licenceUrl));
    }

    @Override
    public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
        iv.setImageBitmap(bmp);
        currentPath.clear();
        currentPath.add(imgPath);
        mgr.uploadImgs(currentPath);
    }

    @Override
    public void onImgErr(int requestCode, ImageView iv, String errMsg) {
    }

    @Override
    public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
        if (aliyunUrls == null || aliyunUrls.size() <= 0) {
            return;
        }
        licenceUrl = aliyunUrls.get(0);
        currentPath.clear();
        setCommitBtnStatus();
    }

    @Override
    public void onUploadFailed() {
        // The photo has to be chosen again.
        licenceIv.setImageBitmap(null);
        licenceUrl = null;
        currentPath.clear();
        setCommitBtnStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mgr.onActivityResult(data);
        }
    }

    private void saveAuthInfo() {
        authSubmitVo.setType(1);//企业
        authSubmitVo.setUserId(accountMgr.getVal(UniqueKey.APP_USER_ID));
        authSubmitVo.setRealName(edt_company_name.getText().toString().trim());
        authSubmitVo.setCardNumber(edt_company_no.getText().toString().trim());
        authSubmitVo.setCardImage1(licenceUrl);
        ApiCaller.call(this, "walletNew/api/realNameAuthentication/authentication", authSubmitVo, true, false, new ApiCaller.AHandler(this, SimpleResponse.class, true, null, null) {
            @Override
            protected void onOk(Object d) {
                Toast.makeText(RealNameCompanyActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_commit:
                saveAuthInfo();
                break;
            case R.id.iv_business_licence:
                DialogUtil.showCertificateDialog(this, true, "上传营业执照", R.drawable.business_licence_icon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mgr.takePhoto(RealNameSingleActivity.BUSINESS_LICENCE_CODE, licenceIv, RealNameSingleActivity.BUSINESS_LICENCE_SUFFIX);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mgr.pickAPicture(RealNameSingleActivity.BUSINESS_LICENCE_CODE, licenceIv, RealNameSingleActivity.BUSINESS_LICENCE_SUFFIX);
                    }
                });
                break;
            default:
                break;
        }
    }
}
