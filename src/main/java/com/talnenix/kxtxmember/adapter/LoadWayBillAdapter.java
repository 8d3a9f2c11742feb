/*
 * Shows waybills to be loaded, each with route, sender, receiver, goods summary, payments and a
 * check state that is stored on the bean itself. Callers fill the list through clear, addMore and
 * remove, and none of these refresh the view on their own. Tapping a row's check area flips the
 * bean's flag, keeps the footer select-all checkbox in step through the ReferViewListener, and
 * reports the new checked count. Tapping the update button opens a dialog, and a confirmed number
 * is written to the bean and saved under the waybill id.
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
import com.talnenix.order.appModel.LoadWaybillInfoBean;
import com.talnenix.order.appModel.WayBillItemViewHolderBean;

import java.util.ArrayList;
import java.util.List;

public class LoadWayBillAdapter extends BaseAdapter{
	private Context context;
	private List<LoadWaybillInfoBean> data;
	private LayoutInflater inflater;
	/**
	 * When false, the check boxes are hidden and taps on the check area do nothing.
	 */
	private boolean visibility = true;
	private CheckBox mFootAllItemCheck;
	private ReferViewListener mListener;
	private boolean mIsLoadWayBill;
    private boolean mIsShowUpdateWayBtn;

    public boolean ismIsShowUpdateWayBtn() {
        return mIsShowUpdateWayBtn;
    }

    public void setmIsShowUpdateWayBtn(boolean mIsShowUpdateWayBtn) {
        this.mIsShowUpdateWayBtn = mIsShowUpdateWayBtn;
    }

    public LoadWayBillAdapter(Context ctx, ReferViewListener listener, boolean isLoadWayBill, CheckBox footAllItemCheck){
		this.context = ctx;
		this.data=new ArrayList<LoadWaybillInfoBean>();
        this.mFootAllItemCheck = footAllItemCheck;
        this.mListener = listener;
        this.mIsLoadWayBill = isLoadWayBill;
		this.inflater=LayoutInflater.from(this.context);
	}

	public void setCheckVisibility(boolean visibility) {
		this.visibility = visibility;
	}
	public boolean getCheckVisibility() {
		return this.visibility;
	}
	/**
	 * clear, addMore and remove change only the list; the caller must call notifyDataSetChanged
	 * afterwards to redraw.
	 */
	public void clear(){
		this.data.clear();
	}
	public void addMore(List<LoadWaybillInfoBean> more){
		this.data.addAll(more);
	}
	public void remove(String more){
		// Walking from the end keeps indices valid while removing, so every bean with a matching
		// waybill id is removed; a null id removes nothing.
		for (int i = this.data.size() - 1; i >= 0; i--) {
			if (more != null && more.equals(this.data.get(i).getWaybillId())) this.data.remove(i);
		}
	}
	public List<LoadWaybillInfoBean> getData(){return this.data;}
	@Override
	public int getCount() {
		return this.data==null?0:this.data.size();
	}
	@Override
	public Object getItem(int i) {
		return this.data==null?null:this.data.get(i);
	}
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		//初始化一个ConvertView
		final WayBillItemViewHolderBean viewHolder;
		if(convertView==null) {
			//创建一个View
			convertView = inflater.inflate(R.layout.activity_waybilllist_item, null);
			//初始化Holder
			viewHolder = new WayBillItemViewHolderBean(convertView);
			//设置缓存
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (WayBillItemViewHolderBean) convertView.getTag();
		}
		final LoadWaybillInfoBean info = (LoadWaybillInfoBean) getItem(i);

		//为类对象赋值
		viewHolder.tvWaynum.setText(String.format(context.getString(R.string.waybill_load_no), info.getWaybillNo()));
		viewHolder.tvStartCity.setText(info.getConsignerAddrCity());
		viewHolder.txt_start_area.setText(info.getConsignerAddrArea());
		viewHolder.txt_start_name.setText(info.getConsignerName());
		viewHolder.txt_end_city.setText(info.getConsigneeAddrCity());
		viewHolder.txt_end_area.setText(info.getConsigneeAddrArea());
		viewHolder.txt_end_name.setText(info.getConsigneeName());
		viewHolder.txt_receivables.setText(info.getArrivePayment());
		viewHolder.txt_start_data.setText(info.getConsignDate());

		// Only a true flag sets the payment row visible; false leaves that view as the layout or
		// an earlier binding left it.
		if(mIsLoadWayBill){
            viewHolder.lin_payment.setVisibility(View.VISIBLE);
		}

		if(visibility) {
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
				// mFootAllItemCheck is read here, so it must be non-null whenever check boxes are
				// visible.
				if(visibility) {
					// Unchecking a bean while the footer is checked calls refreshCheckView(true),
					// and checking one while the footer is unchecked calls
					// refreshCheckView(false); in those two cases the redraw is left to the
					// listener, and otherwise this adapter redraws itself.
					if (info.ischeck()) {
						info.setIscheck(false);
						if (mFootAllItemCheck.isChecked()) {
							if (mListener != null) {
								mListener.refreshCheckView(true);
							}
						} else {
							notifyDataSetChanged();
						}
					} else {
						info.setIscheck(true);
						if (!mFootAllItemCheck.isChecked()) {
							if (mListener != null) {
								mListener.refreshCheckView(false);
							}
						} else {
							notifyDataSetChanged();
						}
					}
					// The count runs after every toggle, so the listener always receives the total
					// number of checked beans rather than the change.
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
		// Amounts are compared as exact text, so only the string "￥0.00" hides the label and the
		// value; a value such as "0" would still show.
		if("￥0.00".equals(info.getGoodsPayment().toString())){
			viewHolder.tv_desc_wait_money.setVisibility(View.GONE);
			viewHolder.txt_wait_money.setVisibility(View.GONE);
		}else{
			viewHolder.tv_desc_wait_money.setVisibility(View.VISIBLE);
			viewHolder.txt_wait_money.setVisibility(View.VISIBLE);
			viewHolder.txt_wait_money.setText(info.getGoodsPayment());
		}
		if("￥0.00".equals(info.getArrivePayment().toString())){
			viewHolder.tv_desc_receivables.setVisibility(View.GONE);
			viewHolder.txt_receivables.setVisibility(View.GONE);
		}else{
			viewHolder.tv_desc_receivables.setVisibility(View.VISIBLE);
			viewHolder.txt_receivables.setVisibility(View.VISIBLE);
			viewHolder.txt_receivables.setText(info.getArrivePayment());
		}
		viewHolder.txt_describe.setText(String.format(context.getString(R.string.waybill_load_desc), info.getGoodsNameTotal(),info.getGoodsQuantityTotal(), info.getGoodsWeightTotal(),info.getGoodsVolumeTotal(), info.getPackageTypeTotal()));
		viewHolder.tv_payment.setText(String.format(context.getString(R.string.waybill_load_payment), info.getSendPayment(),info.getReturnPayment(),info.getMonthlyPayment()));
		Drawable drawable = null;
		//通过是否需要派送来设置对应的drawable
		if("1".equals(info.getDeliverType())){
			drawable = context.getResources().getDrawable(R.drawable.adapter_item_msm_ps);
		}else{
			drawable = context.getResources().getDrawable(R.drawable.adapter_item_msm_zt);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first, or the icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		viewHolder.txt_describe.setCompoundDrawables(null, null, drawable, null);
		return convertView;
	}

	/**
	 * 修改运单号Dialog
	 *
	 */
	private void updateWayBill(final LoadWaybillInfoBean entry){
		final ChargeConfirmDialog chargeConfirmDialog = new ChargeConfirmDialog(context, R.style.Dialog_Transparent);
        chargeConfirmDialog.setTitleContext("修改运单号");
		chargeConfirmDialog.setNextContext("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty entry keeps the dialog open and shows a prompt; a non-empty one updates
				// the bean, saves the waybill id with its new number in preferences, redraws the
				// list and closes the dialog.
				String wayBillNo = chargeConfirmDialog.getWayBillNo();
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
	 * 统计已选中的运单数并通知监听者
	 */
	private void refreshDataNum(){
		// Counts across the whole data list, not just the visible rows.
		int number = 0;
		List<LoadWaybillInfoBean> data = getData();
		for (LoadWaybillInfoBean infoBean : data) {
			if(infoBean.ischeck()) number++;
		}
		if (mListener != null) {
			mListener.refreshUnloadNumber(number);
		}

	}
}
