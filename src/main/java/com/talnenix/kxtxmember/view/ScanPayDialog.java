/*
 * A bottom-anchored dialog where the user picks one of up to three pay methods and confirms.
 * show(amount) inflates a new layout each time and formats the amount. It reveals the alipay row
 * only when the stored flag is "1" and pins the window full width to the bottom. When type is 1,
 * it relabels the texts with collect-payment wording and preselects the offline row. Row clicks
 * set currentType and show only that row's check icon. The pay button passes currentType to
 * OnPayClickListener and closes the dialog. setType has to be called before show to take effect.
 */
package com.talnenix.kxtxmember.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.Config;

import java.text.DecimalFormat;

public class ScanPayDialog extends Dialog implements View.OnClickListener {
    private  Context context;
    private ImageView offlineIv;
    private ImageView weixinIv;
    private ImageView alipayIv;
    /**
     * -1 means nothing is chosen yet. The pay button then shows a toast instead of reporting.
     */
    private int currentType = -1;//0:现金，1:微信，2:支付宝
    /**
     * Only 1 changes anything: show then uses the collect wording and preselects the offline row.
     */
    private int type = 0;//1:显示为收款文案
    /**
     * Read once in the constructor, so this instance keeps the flag value it saw at construction.
     */
    private String alipayFlag;

    public void setType(int type) {
        this.type = type;
    }

    public ScanPayDialog(@NonNull Context context) {
        // The one-argument constructor uses the DatePickerDialog style as the theme.
        this(context, R.style.DatePickerDialog);
    }

    public ScanPayDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        alipayFlag= Config.getInstance(context).getAlipayFlag();
        this.context=context;
    }

    public void show(String amount) {
        // A new content view is set on each show, and the check-icon fields below are rebound to
        // its views.
        View view = getLayoutInflater().inflate(R.layout.sign_dialog, null);
        setContentView(view);
        TextView amountTv = (TextView) view.findViewById(R.id.amount_tv);
        TextView left__title_desciption_tv = (TextView) view.findViewById(R.id.left__title_desciption_tv);
        TextView sign_dia_crash_tv = (TextView) view.findViewById(R.id.sign_dia_crash_tv);
        TextView weixin_tv = (TextView) view.findViewById(R.id.weixin_tv);
        TextView alipay_tv = (TextView) view.findViewById(R.id.alipay_tv);
        TextView right__title_desciption_tv= (TextView)view.findViewById(R.id.right__title_desciption_tv);
        Button pay_btn = (Button) view.findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(this);
        RelativeLayout offline_layout = (RelativeLayout) view.findViewById(R.id.offline_layout);
        offline_layout.setOnClickListener(this);
        View weixin_layout = view.findViewById(R.id.weixin_layout);
        weixin_layout.setOnClickListener(this);
        if (!TextUtils.isEmpty(amount)) {
            // The amount is parsed as a double and formatted to two decimals, so "12.5" becomes
            // "12.50". Text that is not a number makes parseDouble throw. A null or empty amount
            // leaves the layout's text unchanged.
            String transFee1 = new DecimalFormat("0.00").format(Double.parseDouble(amount));
            String s = "¥ " + transFee1;
            SpannableString sp = new SpannableString(s);
            // The last two characters, the decimals, are drawn at 67% size. In "¥ 12.50" only "50"
            // shrinks.
            sp.setSpan(new RelativeSizeSpan(0.67f), s.length() - 2, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountTv.setText(sp);
        }
        offlineIv = (ImageView) view.findViewById(R.id.offline_iv);
        weixinIv = (ImageView) view.findViewById(R.id.weixin_iv);
        alipayIv = (ImageView) view.findViewById(R.id.alipay_iv);
        // Only when the flag is "1" is the alipay row made visible and clickable. Otherwise it
        // keeps its layout visibility and has no click listener.
        if("1".equals(alipayFlag)){
            LinearLayout alipay_layout = (LinearLayout)view.findViewById(R.id.alipay_layout);
            alipay_layout.setVisibility(View.VISIBLE);
            alipay_layout.setOnClickListener(this);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full width and sits at the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // The dialog is shown before relabelling. The relabel and the click below use views and
        // icon fields that were already bound above.
        show();
        if(type==1){
            sign_dia_crash_tv.setText("现金收款");
            weixin_tv.setText("微信扫码收款");
            alipay_tv.setText("支付宝扫码收款");
            pay_btn.setText("立即收款");
            left__title_desciption_tv.setText("请选择收款方式");
            right__title_desciption_tv.setText("总额:");
            // performClick goes through onClick, which sets currentType to 0 and shows only the
            // offline check icon.
            offline_layout.performClick();
        }

    }


    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    private OnPayClickListener onPayClickListener;

    public interface OnPayClickListener {
        void onPayClick(int payType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                // The pay button is checked first, so a tap with no row chosen only warns and
                // leaves the dialog open.
                if (currentType == -1) {
                    Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    // With no listener set, the tap does nothing and the dialog stays open.
                    if (onPayClickListener != null) {
                        onPayClickListener.onPayClick(currentType);
                        // The listener may already have dismissed the dialog, so dismiss is only
                        // called if it is still showing.
                        if(isShowing()){
                            dismiss();
                        }
                    }
                }
                break;
            case R.id.offline_layout:
                currentType = 0;
                offlineIv.setVisibility(View.VISIBLE);
                weixinIv.setVisibility(View.GONE);
                alipayIv.setVisibility(View.GONE);
                break;
            case R.id.weixin_layout:
                currentType =1;
                offlineIv.setVisibility(View.GONE);
                weixinIv.setVisibility(View.VISIBLE);
                alipayIv.setVisibility(View.GONE);
                break;
            case R.id.alipay_layout:
                currentType = 2;
                offlineIv.setVisibility(View.GONE);
                weixinIv.setVisibility(View.GONE);
                alipayIv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


}
