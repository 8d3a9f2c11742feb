/*
 * Lists waybills as selectable rows, keeping each row's selection on its QueryCarOrderInfo through
 * setIscheck. Data comes in through clear, addMore and remove, which change the list without
 * redrawing, so changes show only after a later notifyDataSetChanged. Tapping a row's check area
 * flips that item's selection and then either asks the host, through
 * ReferViewListener.refreshCheckView, to sync with the footer select-all CheckBox, or simply
 * redraws. It then reports the number of checked items through refreshUnloadNumber. A per-row
 * button opens a dialog that rewrites the waybill number in memory and stores it through
 * WayBillPrefMgr, keyed by waybill id.
 */
package com.talnenix.kxtxmember.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.interfaces.ReferViewListener;
import com.talnenix.kxtxmember.logic.WayBillPrefMgr;
import com.talnenix.kxtxmember.view.dialog.ChargeConfirmDialog;
import com.talnenix.order.appModel.QueryCarOrderInfo;
import com.talnenix.order.appModel.WayBillItemViewHolderBean;

import java.util.ArrayList;
import java.util.List;

public class UnLoadWayBillAdapter extends BaseAdapter {

    private Context context;
    //数据源
    private List<QueryCarOrderInfo> data;
    private LayoutInflater inflater;
    //全部选择
    private CheckBox mFootAllItemCheck;
    //checkBox的状态
    private boolean visibility = true;
    /**
     * Host callback. getView and refreshDataNum call it without a null check, so it must be set
     * before any row is tapped.
     */
    private ReferViewListener mListener;
    /**
     * True on the loading screen, where rows show the payment section.
     */
    private boolean mIsLoadWayBill;
    /**
     * Shows the per-row button that opens the waybill-number dialog.
     */
    private boolean mIsShowUpdateWayBtn;

    public UnLoadWayBillAdapter(Context context, ReferViewListener referViewListener, boolean isLoadWayBill, CheckBox footAllItemCheck) {
        this.context = context;
        this.data = new ArrayList<QueryCarOrderInfo>();
        this.mFootAllItemCheck = footAllItemCheck;
        this.mListener = referViewListener;
        this.mIsLoadWayBill = isLoadWayBill;
        inflater = LayoutInflater.from(context);

    }

    public boolean ismIsShowUpdateWayBtn() {
        return mIsShowUpdateWayBtn;
    }

    public void setmIsShowUpdateWayBtn(boolean mIsShowUpdateWayBtn) {
        this.mIsShowUpdateWayBtn = mIsShowUpdateWayBtn;
    }

    public void setCheckVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public boolean getCheckVisibility() {
        return visibility;
    }


    public void clear() {
        data.clear();
    }

    public void addMore(List<QueryCarOrderInfo> more) {
        data.addAll(more);
    }

    /**
     * Walks from the end so that removing an element does not shift the index still to be checked.
     * Every item whose waybillId matches is removed, and TextUtils.equals treats two nulls as
     * equal.
     */
    public void remove(String more) {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(more, data.get(i).getWaybillId())) {
                data.remove(i);
            }
        }
    }

    /**
     * Returns the live list, so callers' edits change what the adapter shows.
     */
    public List<QueryCarOrderInfo> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WayBillItemViewHolderBean viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_waybilllist_item, null);
            viewHolder = new WayBillItemViewHolderBean(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WayBillItemViewHolderBean) convertView.getTag();
        }
        final QueryCarOrderInfo info = (QueryCarOrderInfo) getItem(position);
        viewHolder.tvWaynum.setText(String.format(context.getString(R.string.waybill_no), info.getWaybillNo()));
        viewHolder.tvStartCity.setText(info.getConsignerAddrCity());
        viewHolder.txt_start_area.setText(info.getConsignerAddrArea());
        viewHolder.txt_start_name.setText(info.getConsignerName());
        viewHolder.txt_end_city.setText(info.getConsigneeAddrCity());
        viewHolder.txt_end_area.setText(info.getConsigneeAddrArea());
        viewHolder.txt_end_name.setText(info.getConsigneeName());
        viewHolder.txt_receivables.setText(info.getArrivePayment());
        viewHolder.txt_start_data.setText(info.getConsignDate());
        //如果是装货页面，则显示到付和送取的信息
        if (mIsLoadWayBill) {
            viewHolder.lin_payment.setVisibility(View.VISIBLE);
        }
        if (mIsShowUpdateWayBtn) {
            viewHolder.tvUpdateWay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvUpdateWay.setVisibility(View.GONE);
        }
        // When selection is hidden, the check box is GONE and the row tap below does nothing.
        if (visibility) {
            viewHolder.cheCheck.setVisibility(View.VISIBLE);
            if (info.ischeck()) {
                viewHolder.cheCheck.setChecked(true);
            } else {
                viewHolder.cheCheck.setChecked(false);
            }
        } else {
            viewHolder.cheCheck.setVisibility(View.GONE);
        }
        viewHolder.lin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Unchecking while the footer is checked, or checking while it is not, can leave
                // the footer out of step. In those cases the host gets refreshCheckView with the
                // footer's current state; otherwise a plain redraw is enough. Either way, the
                // checked count is recomputed afterwards.
                if (visibility) {
                    if (info.ischeck()) {
                        info.setIscheck(false);
                        if (mFootAllItemCheck.isChecked()) {
                            mListener.refreshCheckView(true);
                        } else {
                            notifyDataSetChanged();
                        }
                    } else {
                        info.setIscheck(true);
                        if (!mFootAllItemCheck.isChecked()) {
                            mListener.refreshCheckView(false);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                    refreshDataNum();
                }
            }
        });

        viewHolder.tvUpdateWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWayBill(info);
            }
        });
        // Amounts arrive as formatted text, so a zero amount is found by matching the string
        // "￥0.00" exactly, and then both its label and its value are hidden.
        if ("￥0.00".equals(info.getGoodsPayment().toString())) {
            viewHolder.tv_desc_wait_money.setVisibility(View.GONE);
            viewHolder.txt_wait_money.setVisibility(View.GONE);
        } else {
            viewHolder.tv_desc_wait_money.setVisibility(View.VISIBLE);
            viewHolder.txt_wait_money.setVisibility(View.VISIBLE);
            viewHolder.txt_wait_money.setText(info.getGoodsPayment());
        }
        if ("￥0.00".equals(info.getArrivePayment().toString())) {
            viewHolder.tv_desc_receivables.setVisibility(View.GONE);
            viewHolder.txt_receivables.setVisibility(View.GONE);
        } else {
            viewHolder.tv_desc_receivables.setVisibility(View.VISIBLE);
            viewHolder.txt_receivables.setVisibility(View.VISIBLE);
            viewHolder.txt_receivables.setText(info.getArrivePayment());
        }
        // Five goods totals fill the waybill_load_desc format string in order: name, quantity,
        // weight, volume and package type.
        viewHolder.txt_describe.setText(String.format(context.getString(R.string.waybill_load_desc),
                info.getGoodsNameTotal(), info.getGoodsQuantityTotal(), info.getGoodsWeightTotal(), info.getGoodsVolumeTotal(), info.getPackageTypeTotal()));
        // DeliverType "1" picks adapter_item_msm_ps, and any other value picks
        // adapter_item_msm_zt.
        Drawable paytypeDraw = context.getResources().getDrawable(
                "1".equals(info.getDeliverType()) ? R.drawable.adapter_item_msm_ps : R.drawable.adapter_item_msm_zt);
        // setCompoundDrawables draws nothing for a drawable that has no bounds, so the bounds are
        // set to its minimum size first.
        paytypeDraw.setBounds(0, 0, paytypeDraw.getMinimumWidth(),
                paytypeDraw.getMinimumHeight());
        viewHolder.txt_describe.setCompoundDrawables(null, null, paytypeDraw, null);
        return convertView;

    }

    /**
     * Opens a transparent ChargeConfirmDialog for editing this row's waybill number; only the
     * confirm button is wired here.
     */
    private void updateWayBill(final QueryCarOrderInfo entry) {
        final ChargeConfirmDialog chargeConfirmDialog = new ChargeConfirmDialog(context, R.style.Dialog_Transparent);
        chargeConfirmDialog.setTitleContext("修改运单号");
        chargeConfirmDialog.setNextContext("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //运单号
                String wayBillNo = chargeConfirmDialog.getWayBillNo();
                // An empty entry keeps the dialog open and shows a prompt. A non-empty entry
                // updates the item, saves the number under its waybillId, redraws and closes the
                // dialog.
                if (!TextUtils.isEmpty(wayBillNo)) {
                    entry.setWaybillNo(wayBillNo);
                    WayBillPrefMgr mPrefMgr = new WayBillPrefMgr(context);
                    mPrefMgr.putString(entry.getWaybillId(), entry.getWaybillNo());
                    notifyDataSetChanged();
                    chargeConfirmDialog.dismiss();
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "请输入要修改的运单号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        chargeConfirmDialog.setJumpVisable(false);
        chargeConfirmDialog.show();
    }

    /**
     * Counts checked items across the whole list, not just the visible rows, and passes the total
     * to the host.
     */
    private void refreshDataNum() {
        int number = 0;
        List<QueryCarOrderInfo> data = getData();
        for (QueryCarOrderInfo info : data) {
            if (info.ischeck()) {
                number++;
            }
        }
        mListener.refreshUnloadNumber(number);
    }


}
