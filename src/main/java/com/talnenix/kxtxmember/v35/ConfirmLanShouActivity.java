/*
 * Screen for confirming pickup of a waybill: the user gets a waybill number either from the server
 * or from a scan, and confirm sends a harvest request for it. A system-generated number is fetched
 * once and cached in AccountMgr preferences under this class's name, reused while the screen lives
 * and removed in onDestroy. Scanned codes come back through exec. After a successful harvest the
 * activity can print waybill copies and, after fetching a barcode, cargo labels through the shared
 * BloothPrintUtil singleton before finishing with RESULT_OK. Printer status reaches toastMsg, and
 * a Bluetooth-enable request returns through onActivityResult.
 */
package com.talnenix.kxtxmember.v35;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.util.BloothPrintUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.order.api.task.GetBarCodeInfo;
import com.talnenix.order.api.task.TMSHarvestWayBillRequet;
import com.talnenix.order.api.task.TMSHarvestWayBillResponse;
import com.talnenix.order.api.task.WayBillHarvest;
import com.talnenix.tms.vo.PudPlanDetailResult;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;

/**
 * 确认揽收
 */

public class ConfirmLanShouActivity extends RootActivity implements
        CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener,
        View.OnClickListener,
        CallBack,
        BloothPrintUtil.MsgCallback {


    /**
     * Request code 0 is used by the scanner launched in onClick, so Bluetooth uses its own code.
     */
    private final int REQUEST_BT_ENABLE = 1;//启用蓝牙
    private RadioGroup mGroup;
    /**
     * These two boxes decide whether confirm needs a printer connection and what is printed after
     * harvesting.
     */
    private CheckBox mCheckWayBill, mCheckHuoQ;
    private Button mBtnConfirm;
    private RadioButton mBtnScan;
    private LinearLayout mLinWaybill;
    private RadioButton mBtnSysg;
    /**
     * Holds the waybill number, whether generated, scanned or typed; its text is what confirm
     * sends.
     */
    private EditText mEditInputWaybill;
    private ImageView mImgWayBill;
    private ImageView mImgHuoq;
    /**
     * Plan detail passed in the intent, or null when the extra is absent; when null, harvesting
     * finishes the screen without printing.
     */
    private PudPlanDetailResult mEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_lan_shou);

        setupView();
        initializedData();
    }

    private void setupView() {
        setTitle("确认揽收");
        mGroup = (RadioGroup) findViewById(R.id.confirm_tab_radiogroup);
        mCheckWayBill = (CheckBox) findViewById(R.id.check_waybill);
        mCheckHuoQ = (CheckBox) findViewById(R.id.check_huoq);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnScan = (RadioButton) findViewById(R.id.radio_btn_scan);
        mLinWaybill = (LinearLayout) findViewById(R.id.lin_waybill);
        mBtnSysg = (RadioButton) findViewById(R.id.radio_btn_sys_generation);
        mEditInputWaybill = (EditText) findViewById(R.id.edit_input_waybill);
        mImgWayBill = (ImageView) findViewById(R.id.img_waybill_check);
        mImgHuoq = (ImageView) findViewById(R.id.img_biaoqian_check);
        setOnBackClickListener();
        mCheckWayBill.setOnCheckedChangeListener(this);
        mCheckHuoQ.setOnCheckedChangeListener(this);
        mBtnSysg.setOnClickListener(this);
        mBtnScan.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mGroup.setOnCheckedChangeListener(this);
        mBtnSysg.setChecked(true);
    }

    private void initializedData() {
        // Registers this activity as the printer's message target, so printer status arrives in
        // toastMsg.
        BloothPrintUtil.getInstance().setMsgCallBack(this);
        Serializable se = getIntent().getSerializableExtra("PudPlanDetailResult");
        if (se != null) {
            mEntry = (PudPlanDetailResult) se;
        }
    }

    /**
     * 编辑运单号
     */
    private void editWayBill(String string) {
        // Moves the cursor to the end only for non-empty numbers of at most 20 characters, e.g. a
        // 12-character number puts it at index 12; other strings keep the current selection.
        if (!TextUtils.isEmpty(string) && string.length() <= 20) {
            mEditInputWaybill.setSelection(string.length());
        }
        mEditInputWaybill.setFocusableInTouchMode(true);
        mEditInputWaybill.setFocusable(true);
        mEditInputWaybill.requestFocus();
        // 打开软键盘
        InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inm != null) {
            // toggleSoftInput flips the keyboard state, so it opens the keyboard when it is
            // hidden.
            inm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan comes back as request code 0 with result code 7. The number itself arrives
        // through exec, so this only
        // refocuses the text already in the field.
        if (requestCode == 0 && resultCode == 7) {
            //扫描返回运单号码
            editWayBill(mEditInputWaybill.getText().toString());
        } else if (requestCode == REQUEST_BT_ENABLE) {//蓝牙设置
            if (resultCode == RESULT_OK) {
                // With no paired printer of this model the user is sent to the system Bluetooth
                // settings to pair one; otherwise the connection is set up directly.
                int devicesCount = BloothPrintUtil.getInstance().getBloothQR380ACount();
                if (devicesCount <= 0) {
                    //未绑定设备去绑定列表
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                } else {
                    BloothPrintUtil.getInstance().initBlootInfo(getApplicationContext());
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "不允许蓝牙开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void exec(Object[] objs) {
        if (objs != null) {
            mEditInputWaybill.setFocusable(true);
            String barcode = (String) objs[1];
            mEditInputWaybill.setText(barcode);
            // Refocuses the field with the cursor after the scanned number so the user can correct
            // it.
            editWayBill(barcode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Selecting system generation hides the keyboard and makes the field non-focusable so
            // the generated number can't be edited; the number itself is filled by the RadioGroup
            // listener.
            case R.id.radio_btn_sys_generation:
                // 生成运单号
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mEditInputWaybill.getWindowToken(), 0);
                }
                mLinWaybill.setBackgroundResource(R.drawable.shape_confirm_lanshou);
                mEditInputWaybill.setFocusable(false);
                mEditInputWaybill.setFocusableInTouchMode(false);
                break;
            case R.id.radio_btn_scan:
                // 扫描 先清空
                mEditInputWaybill.setText("");
                mLinWaybill.setBackgroundResource(R.drawable.shape_confirm_lanshou_scan_result);
                // Request code 0 here is the one onActivityResult matches for scan results.
                ScanUtil.startScanForResult(ConfirmLanShouActivity.this, this, null, 0, "confirmlanshou");
                break;

            case R.id.btn_confirm:
                // 揽收
                String inputw = mEditInputWaybill.getText().toString();
                // An empty field stops here with a prompt and nothing is sent.
                if (TextUtils.isEmpty(inputw)) {
                    ToastUtil.showInCenter(ConfirmLanShouActivity.this, "请输入运单号");
                } else if (mCheckWayBill.isChecked() || mCheckHuoQ.isChecked()) {
                    // When printing is wanted but the printer link is not valid, the connection is
                    // reset and harvesting is skipped; the user has to press confirm again.
                    if (!BloothPrintUtil.getInstance().isConnecValid()) {
                        // 打印机未连接, 重新连接
                        BloothPrintUtil.getInstance().resetPrint(getApplicationContext());
                        break;
                    }
                    // 揽收
                    harvestWaybill(inputw);
                } else {
                    // 揽收
                    harvestWaybill(inputw);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.check_waybill:
                // 打印运单标签
                if (b) {
                    // Checking a print box starts the Bluetooth connection right away if none is
                    // valid, so the printer can be ready before confirm.
                    mImgWayBill.setVisibility(View.VISIBLE);
                    //绑定蓝牙
                    if (!BloothPrintUtil.getInstance().isConnecValid())
                        BloothPrintUtil.getInstance().initBlootInfo(getApplicationContext());
                } else {
                    mImgWayBill.setVisibility(View.GONE);
                }
                break;
            case R.id.check_huoq:
                // 打印快件货签
                if (b) {
                    mImgHuoq.setVisibility(View.VISIBLE);
                    //绑定蓝牙
                    if (!BloothPrintUtil.getInstance().isConnecValid())
                        BloothPrintUtil.getInstance().initBlootInfo(getApplicationContext());
                } else {
                    mImgHuoq.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the generation button is handled here; scanning is driven from onClick.
        switch (checkedId) {
            case R.id.radio_btn_sys_generation:
                // 生成运单号
                AccountMgr mgr = new AccountMgr(this);
                String waybill = mgr.getString(ConfirmLanShouActivity.class.getName(), "");
                // A cached number is reused, so switching away and back does not request a new
                // one; only an empty cache triggers a server request.
                if (TextUtils.isEmpty(waybill))
                    requestSysWayBill();
                else
                    mEditInputWaybill.setText(waybill);
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // Releases the printer connection and drops the cached number, so the next visit to this
        // screen requests a fresh one.
        BloothPrintUtil.getInstance().destoryBlooth(getApplicationContext());

        //清除保存的运单号
        AccountMgr mgr = new AccountMgr(this);
        mgr.getEditor().remove(ConfirmLanShouActivity.class.getName()).commit();
        super.onDestroy();
    }

    @Override
    public void toastMsg(final int what, String state) {
        // Code 12 asks the user to enable Bluetooth, and the answer comes back in onActivityResult
        // under REQUEST_BT_ENABLE; codes 1, 2 and 3 show the state text, and any other code is
        // ignored.
        if (what == 12) {
            //请求开启蓝牙
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, REQUEST_BT_ENABLE);
        }
        if (what == 2 || what == 1 || what == 3) {
            ToastUtil.showInCenter(ConfirmLanShouActivity.this, state);
        }
    }


    /**
     * 请求系统生成运单号
     */
    private void requestSysWayBill() {
        // 创建运单
        ApiCaller.call(this, "order/api/waybill/createWaybillNo", null, true, false, new ApiCaller.AHandler(
                this, WayBillResponse.class, false, null, null) {

            @Override
            protected void onOk(Object object) {
                // The handler was built with WayBillResponse, whose body has this Response type.
                Response rep = (Response) object;

                mEditInputWaybill.setText(rep.waybillNo);

                AccountMgr mgr = new AccountMgr(ConfirmLanShouActivity.this);
                // Caches under the same class-name key that the RadioGroup listener reads and
                // onDestroy removes.
                mgr.putString(ConfirmLanShouActivity.class.getName(), rep.waybillNo);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
            }
        });
    }

    /**
     * 揽收运单号发送请求
     */
    private void harvestWaybill(final String waybillNo) {
        Umeng_Util.umengAnalysisHasnotMap(ConfirmLanShouActivity.this, "tipei_querenlanshou");
        TMSHarvestWayBillRequet req = new TMSHarvestWayBillRequet();
        WayBillHarvest wayBillHarvest = new WayBillHarvest();
        if (mEntry != null)
            wayBillHarvest.setOrderNo(mEntry.getOrderNo());
        wayBillHarvest.setWaybillNo(waybillNo);
        AccountMgr mgr = new AccountMgr(this);
        String id = mgr.getOrgIdOrUserId();
        wayBillHarvest.setOrgId(id);
        req.setWaybillHarvest(wayBillHarvest);

        ApiCaller.call(ConfirmLanShouActivity.this, "order/api/task/harvestWaybill",
                req, true, false, new ApiCaller.AHandler(ConfirmLanShouActivity.this, TMSHarvestWayBillResponse.class,
                true, null, null) {

                    @Override
                    protected void onResponse(IResponse response) {
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        super.onSuccess(i, headers, bytes);
                    }

                    @Override
                    protected void onOk(Object object) {
                        // Without a plan entry there is nothing to print, so the screen ends here
                        // with RESULT_OK.
                        if (mEntry == null) {
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }
                        // The entry carries the harvested number so printed waybills and labels
                        // show it.
                        mEntry.setWaybillNo(waybillNo);
                        if (mCheckWayBill.isChecked()) {
                            // 打印运单
                            int wayCount = 2;
                            // Prints 2 waybill copies and 0 cargo labels here; cargo labels go
                            // through requestBarcode.
                            BloothPrintUtil.getInstance().startPrint(getApplicationContext(), mEntry, wayCount, 0);
                        }
                        // When cargo labels are wanted, finishing waits for the barcode callback;
                        // otherwise the screen ends now.
                        if (mCheckHuoQ.isChecked()) {
                            // 根据运单号获取二维码
                            requestBarcode();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * 根据运单号获取二维码
     */
    private void requestBarcode() {

        GetBarCodeInfo req = new GetBarCodeInfo();
        // Uses the plan's document id; mEntry is non-null here because this runs only after the
        // null check in the harvest onOk.
        req.orderId = mEntry.getDocId();

        ApiCaller.call(this, "order/api/waybill/getbarCodeBybillNo", req,
                true, false, new ApiCaller.AHandler(this, barCodeResponse.class, false, null, null) {
                    @Override
                    protected void onOk(Object object) {
                        GetBarCodeInfo.Response response = (GetBarCodeInfo.Response) object;

                        // If the cargo box was unchecked while the request ran, nothing is printed
                        // and the activity stays open.
                        if (mCheckHuoQ.isChecked()) {
                            int labelCount = 0;

                            try {
                                // One label per goods item, e.g. "5" prints 5 labels; a
                                // non-numeric or null value leaves the count at 0.
                                labelCount = Integer.parseInt(mEntry.getGoodsNumber());
                            } catch (NumberFormatException e) {

                            }

                            // The barcode is set on the entry before printing so the labels
                            // include it.
                            mEntry.setBarCode(response.barCode);
                            BloothPrintUtil.getInstance().startPrint(getApplicationContext(), mEntry, 0, labelCount);

                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                    }
                }
        );

    }

    /**
     * Wraps the generate-number reply; getData returns body, the Response that requestSysWayBill's
     * onOk casts.
     */
    public static class WayBillResponse extends BaseResponse {

        public Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Holds the generated number that requestSysWayBill shows and caches.
     */
    public static class Response {
        public String waybillNo;
    }

    /**
     * Wraps the barcode reply; getData returns body, matching the GetBarCodeInfo.Response cast in
     * requestBarcode's onOk.
     */
    public static class barCodeResponse extends BaseResponse {

        public GetBarCodeInfo.Response body;

        @Override
        public Object getData() {
            return body;
        }

    }
}
