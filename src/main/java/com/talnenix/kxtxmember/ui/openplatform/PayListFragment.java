/*
 * Lets the user pick a payment method for a given business type and amount, then confirm it. After
 * the view exists, onViewCreated creates the AccountMgr and fetches the method list from the
 * server into payWays, which the anonymous adapter renders with a checkmark on the selected entry.
 * Tapping a row updates currentPayWay and may report its fee through FeeRate. The footer pay
 * button passes that selection to OnPayClickListener, but for the "balance" method it first
 * requires a stored pay password and a successful server check of it.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootFragment;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.openplatform.model.PayWayConfig;
import com.talnenix.kxtxmember.ui.pay.MyBankCardList;
import com.talnenix.kxtxmember.ui.pay.SetPayPwd;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.dialog.PayPwdDialog2;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.appModel.PayPassword;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PayListFragment extends RootFragment {
    private BaseAdapter adapter;
    private String bizType;
    private ArrayList<PayWayConfig.PayWay> payWays = new ArrayList<>();
    private OnPayClickListener onPayClickListener;
    /**
     * Row the user picked, or null before any pick; the pay button only shows a toast while it is
     * null.
     */
    private PayWayConfig.PayWay currentPayWay;
    /**
     * Created in onViewCreated; the pay button, getPayWay and verifyPwd all read it, so none of
     * them may run before that point.
     */
    private AccountMgr mgr;
    private FeeRate feeRate;
    /**
     * Order amount, used only to decide whether the "balance" row may be selected.
     */
    private double amount;
    public Button pay_btn;

    public PayListFragment() {
        // The adapter reads payWays on every call, so changing that list and calling
        // notifyDataSetChanged is all a refresh needs.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return payWays.size();
            }

            @Override
            public Object getItem(int position) {
                return payWays.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.pay_list_item, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                PayWayConfig.PayWay payWay = payWays.get(position);
                viewHolder.typeTv.setText(payWay.payName);
                viewHolder.feeTv.setText(payWay.message);
                // Selection is matched by object identity, so after a reload replaces payWays with
                // new objects no row shows the checkmark, even though currentPayWay stays set.
                if (payWay == currentPayWay) {
                    viewHolder.selectedIv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedIv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(payWay.logoUrl)) {
                    Picasso picasso = Picasso.with(getContext());
                    picasso.load(payWay.logoUrl).into(viewHolder.logoIv);
                } else {
                    Picasso.with(getContext()).cancelRequest(viewHolder.logoIv);
                    viewHolder.logoIv.setImageDrawable(null);
                }
                // Only the last method row hides its separator; the footer is not drawn by this
                // adapter, so it never reaches this check.
                if (position == payWays.size() - 1) {
                    viewHolder.splitLine.setVisibility(View.GONE);
                } else {
                    viewHolder.splitLine.setVisibility(View.VISIBLE);
                }

                return convertView;
            }
        };
    }

    /**
     * Sets the fields directly on the new instance instead of through an arguments Bundle; the
     * adapter and click handlers read these fields.
     */
    public static PayListFragment getInstance(String bizType, double amount, OnPayClickListener onPayClickListener) {
        PayListFragment payListFragment = new PayListFragment();
        payListFragment.bizType = bizType;
        payListFragment.amount = amount;
        payListFragment.onPayClickListener = onPayClickListener;
        return payListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_list_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        // The pay button sits in a list footer, so it scrolls with the rows and adds one position
        // after the last method.
        View footView = inflater.inflate(R.layout.pay_list_footer, null);
        pay_btn = (Button) footView.findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPayWay == null) {
                    Toast.makeText(getActivity(), "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    // "balance" (case-insensitive) goes through pay-password checks first; every
                    // other method goes straight to the listener.
                    if ("balance".equalsIgnoreCase(currentPayWay.payWay)) {
                        // Without the HAS_PAY_PWD flag the user is only offered the SetPayPwd
                        // screen, and payment is not started here.
                        if (!mgr.getBool(UniqueKey.HAS_PAY_PWD, false)) {
                            DialogUtil.inform(getActivity(), "请设置支付密码", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(getActivity(), SetPayPwd.class));
                                }
                            });
                        } else {
                            showPayPswDialog();
                        }
                    } else {
                        if (onPayClickListener != null) {
                            onPayClickListener.onPay(currentPayWay);
                        }
                    }
                }
            }
        });
        listView.addFooterView(footView);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Filters out taps on the footer: with three methods, the footer is at position 3,
                // and 3 >= 3 returns.
                if (position >= payWays.size()) {
                    return;
                }
                PayWayConfig.PayWay payWay = payWays.get(position);
                // For a "balance" row, a feeRate value below amount shows a toast and leaves the
                // current selection unchanged; for example, feeRate 50 with amount 80 is rejected.
                if ("balance".equalsIgnoreCase(payWay.payWay) && (payWay.feeRate < amount)) {
                    Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
                } else {
                    currentPayWay = payWay;
                    // The fee callback fires only when isNeedFee is exactly "1" and a FeeRate
                    // listener has been set through setFeeRate.
                    if("1".equals(payWay.isNeedFee) && feeRate!=null){
                        feeRate.onFeeRate(payWay.feeRate,payWay.payWay);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }


    public void setFeeRate(FeeRate feeRate) {
        this.feeRate = feeRate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // mgr must exist before getPayWay, which reads the user id from it.
        mgr = new AccountMgr(getActivity());
        getPayWay();
    }

    private void getPayWay() {
        PayWayConfig.Request request = new PayWayConfig.Request();
        request.bizType = bizType;
        request.userId = mgr.getOrgIdOrUserId();
        String url = "v300/wallet/payWay/queryPayWayConfig";
        ApiCaller.call(getActivity(), url, request, true, false, new ApiCaller.AHandler(getActivity(), PayWayResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                PayWayConfig.Response response = (PayWayConfig.Response) data;
                // A null or empty list from the server leaves the current payWays and the
                // selection as they are.
                if (response.list != null && response.list.size() > 0) {
                    payWays.clear();
                    payWays.addAll(response.list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static class ViewHolder {
        TextView typeTv, feeTv;
        ImageView logoIv, selectedIv;
        View splitLine;

        public ViewHolder(View view) {
            typeTv = (TextView) view.findViewById(R.id.type_tv);
            feeTv = (TextView) view.findViewById(R.id.fee_tv);
            logoIv = (ImageView) view.findViewById(R.id.logo_iv);
            selectedIv = (ImageView) view.findViewById(R.id.selected_iv);
            splitLine = view.findViewById(R.id.split_line);
        }
    }

    /**
     * Response wrapper handed to ApiCaller; the onOk in getPayWay casts its data to
     * PayWayConfig.Response, the type of body.
     */
    public static class PayWayResponseExt extends BaseResponse {
        public PayWayConfig.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * The dialog's OK sends the typed password to verifyPwd; onPay runs only if the server accepts
     * it.
     */
    private void showPayPswDialog() {
        PayPwdDialog2 payPwdDialog = new PayPwdDialog2(getActivity()).switchBtnColor();
        payPwdDialog.setListener(new PayPwdDialog2.Listener() {
            @Override
            public void onOk(String pwd) {
                verifyPwd(pwd);
            }
        }).show();
    }

    private void verifyPwd(String psw) {
        Password.Request req = new Password.Request();
        PayPasswordVo vo = new PayPasswordVo();
        // Uses ORG_ID as the user id unless it is stored as an empty string, in which case
        // APP_USER_ID is used instead.
        vo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
        vo.setPayPassword(psw);
        req.setPayPasswordVo(vo);

        String url = "v300/wallet/password/validatePayPassword";
        ApiCaller.call(getActivity(), url, req, true, false, new ApiCaller.AHandler(getActivity(), MyBankCardList.PayPswResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                PayPassword.Response response = (PayPassword.Response) data;
                // A true flag means the password matched, and payment proceeds with the selection
                // that was current when the dialog was confirmed.
                if (response.isFlag()) {
                    if (onPayClickListener != null) {
                        onPayClickListener.onPay(currentPayWay);
                    }
                } else {
                    DialogUtil.inform(ctx, "支付密码错误");
                }
            }
        });
    }

    public interface OnPayClickListener {
        void onPay(PayWayConfig.PayWay payWay);
    }

    public interface FeeRate {
        void onFeeRate(double feeRate, String payWay);
    }
}
