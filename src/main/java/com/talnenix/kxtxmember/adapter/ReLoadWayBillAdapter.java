/*
 * Lists waybills as rows with checkboxes. Tapping a row's check area flips that bean's checked
 * flag, adjusts a running count, syncs the footer checkbox and reports the count to the
 * ReReferViewListener. A second button on each row opens a dialog that replaces the waybill number
 * and stores it under the waybill id through WayBillPrefMgr. checkJSState marks checked beans as
 * abnormal when their unload point appears in a response, and getView then shows them in a
 * highlight color with the message. clear, addMore and remove only change the list, so callers
 * must call notifyDataSetChanged afterwards.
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
import com.talnenix.kxtxmember.interfaces.ReReferViewListener;
import com.talnenix.kxtxmember.logic.WayBillPrefMgr;
import com.talnenix.kxtxmember.view.dialog.ChargeConfirmDialog;
import com.talnenix.order.appModel.LoadOrderCheckMoneyBean;
import com.talnenix.order.appModel.LoadWaybillInfoBean;
import com.talnenix.order.appModel.WayBillItemViewHolderBean;

import java.util.ArrayList;
import java.util.List;

public class ReLoadWayBillAdapter extends BaseAdapter{

	private List<LoadWaybillInfoBean> data;//数据源
	private Context context;	//上下文
	private LayoutInflater inflater;
	private CheckBox mFootAllItemCheck;
	private ReReferViewListener mListener;
	/**
	 * When true, getView sets the payment row VISIBLE. It never sets it to GONE, so otherwise its
	 * visibility comes from the layout.
	 */
	private boolean mIsLoadWayBill;
	private boolean mIsShowUpdateWayBtn;
	/**
	 * Whether checkboxes are shown and row taps toggle selection. Defaults to true.
	 */
	private boolean visibility =true;
	/**
	 * Running number of checked rows, changed by one per tap. It is not recomputed from the data,
	 * so after clear, addMore or remove it matches the checked beans only if the caller resets it
	 * with setCount.
	 */
	private int count=0;
	
	public ReLoadWayBillAdapter(Context context,ReReferViewListener ll,boolean isLoadWayBill,CheckBox footAllItemCheck) {
		this.context = context;
		data = new ArrayList<LoadWaybillInfoBean>();
		this.mFootAllItemCheck = footAllItemCheck;
		this.mListener = ll;
		this.mIsLoadWayBill = isLoadWayBill;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * 判断是不是显示修改运单号按钮
	 * @param mIsShowUpdateWayBtn boolean
	 */
	public void setmIsShowUpdateWayBtn(boolean mIsShowUpdateWayBtn) {
		this.mIsShowUpdateWayBtn = mIsShowUpdateWayBtn;
	}

	/**
	 * 判断是不是显示修改运单号按钮
	 * @return boolean
	 */
	public boolean ismIsShowUpdateWayBtn() {
		return mIsShowUpdateWayBtn;
	}

	public void setCheckVisibility(boolean isV){
		visibility = isV;
	}
	public boolean getCheckVisibility(){
		return  visibility;
	}
	/**
	 * 移除所有条目
	 */
	public void clear(){
		data.clear();
	}

	/**
	 * 添加数据源
	 * @param more
	 */
	public void addMore(List<LoadWaybillInfoBean> more) {
		data.addAll(more);
	}
	public void remove(String more) {
		// Removes only the first bean whose waybill number matches. TextUtils.equals treats two
		// nulls as equal.
		for (int j = 0; j < data.size(); j++) {
			if (TextUtils.equals(more, data.get(j).getWaybillNo())) {
				data.remove(j);
				break;
			}
		}
	}

	public List<LoadWaybillInfoBean> getData(){
		return data;
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int i) {
		// Returns null only for a null list. Otherwise an out-of-range index throws from List.get.
		return data == null ? null : data.get(i);
	}

	public void setCount(int number) {
		this.count = number;
	}

	public long getItemId(int i) {
		return  i;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		WayBillItemViewHolderBean viewHolder = null;


		// Inflates once per new row and reuses the holder stored in a recycled view's tag.
		if (view == null) {

			view = inflater.inflate(R.layout.activity_waybilllist_item, null);

			viewHolder = new WayBillItemViewHolderBean(view);
			view.setTag(viewHolder);
		} else {

			viewHolder = (WayBillItemViewHolderBean) view.getTag();

		}
		final LoadWaybillInfoBean info = (LoadWaybillInfoBean) getItem(i);
		// Abnormal beans show the number in the js_bkg color plus their message. Other beans reset
		// the color and hide the state text, which a recycled row may still carry.
		if(info.isJSAbnormal()){
			viewHolder.tvWaynum.setTextColor(context.getResources().getColor(R.color.js_bkg));
			viewHolder.tv_state.setText(info.getMsg());
			viewHolder.tv_state.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tvWaynum.setTextColor(context.getResources().getColor(R.color.transparent_background));
			viewHolder.tv_state.setText("");
			viewHolder.tv_state.setVisibility(View.GONE);
		}
		viewHolder.tvWaynum.setText(String.format(context.getString(R.string.waybill_load_no), info.getWaybillNo()));
		viewHolder.tvStartCity.setText(info.getConsignerAddrCity());
		viewHolder.txt_start_area.setText(info.getConsignerAddrArea());
		viewHolder.txt_start_name.setText(info.getConsignerName());
		viewHolder.txt_end_city.setText(info.getConsigneeAddrCity());
		viewHolder.txt_end_area.setText(info.getConsigneeAddrArea());
		viewHolder.txt_end_name.setText(info.getConsigneeName());
		viewHolder.txt_receivables.setText(info.getArrivePayment());
		viewHolder.txt_start_data.setText(info.getConsignDate());
		if (mIsLoadWayBill) {
			viewHolder.lin_payment.setVisibility(View.VISIBLE);
		}
		if(visibility){
			viewHolder.cheCheck.setVisibility(View.VISIBLE);
			// The checkbox mirrors the bean's flag on every bind, so a recycled row never keeps
			// the previous bean's check state.
			if(info.ischeck()){
				viewHolder.cheCheck.setChecked(true);
			}else{
				viewHolder.cheCheck.setChecked(false);
			}
		}else{
			viewHolder.cheCheck.setVisibility(View.GONE);
		}
		// A new listener is set on every bind and captures the bean currently shown, so a recycled
		// row toggles the right bean. Taps do nothing while checkboxes are hidden.
		viewHolder.lin_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(visibility){
					if(info.ischeck()){
						info.setIscheck(false);
						count--;
					}else{
						info.setIscheck(true);
						count++;
					}
					// Passes the updated count on so the footer checkbox, the listener and the
					// redraw all stay in step.
					notifyData(count);
				}
			}
		});
		viewHolder.tvUpdateWay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateWayBill(info);
			}
		});



		// When the goods payment equals this fixed zero-amount string, both its label and its
		// value are hidden. Otherwise both are shown, which recycled rows need.
		if("\uffe50.00".equals(info.getGoodsPayment().toString())){
			viewHolder.tv_desc_wait_money.setVisibility(View.GONE);
			viewHolder.txt_wait_money.setVisibility(View.GONE);
		}else{
			viewHolder.tv_desc_wait_money.setVisibility(View.VISIBLE);
			viewHolder.txt_wait_money.setVisibility(View.VISIBLE);
			viewHolder.txt_wait_money.setText(info.getGoodsPayment());

		}
		// The same rule applies to the arrive payment. Its text was already set above and is set
		// again here once it is shown.
		if ("\uffe50.00".equals(info.getArrivePayment().toString())) {
			viewHolder.tv_desc_receivables.setVisibility(View.GONE);
			viewHolder.txt_receivables.setVisibility(View.GONE);
		}else{
			viewHolder.tv_desc_receivables.setVisibility(View.VISIBLE);
			viewHolder.txt_receivables.setVisibility(View.VISIBLE);
			viewHolder.txt_receivables.setText(info.getArrivePayment());

		}
		viewHolder.txt_describe.setText(String.format(context.getString(R.string.waybill_load_desc), info.getGoodsNameTotal(),
				info.getGoodsQuantityTotal(), info.getGoodsWeightTotal(),
				info.getGoodsVolumeTotal(), info.getPackageTypeTotal()));

		viewHolder.tv_payment.setText(String.format(context.getString(R.string.waybill_load_payment), info.getSendPayment(),
				info.getReturnPayment(), info.getMonthlyPayment()));
		Drawable drawable;
		// A deliver type of exactly "1" picks the ps drawable. Any other value, including null,
		// picks the zt drawable.
		if("1".equals(info.getDeliverType()))
			drawable = context.getResources().getDrawable(R.drawable.adapter_item_msm_ps);
		else
			drawable = context.getResources().getDrawable(R.drawable.adapter_item_msm_zt);
		// setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
		// would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		viewHolder.txt_describe.setCompoundDrawables(null, null, drawable,null);
		return view;
	}
	
	/**
	 * Stores the number as the count. If it equals the row count, for example 3 checked of 3 rows,
	 * the footer checkbox is checked; otherwise the footer is unchecked if it was checked. With
	 * empty data and a number of 0, the footer becomes checked.
	 */
	public void notifyData(int number) {
		setCount(number);
		if (number == getData().size()) {
			mFootAllItemCheck.setChecked(true);
		}else {
			if (mFootAllItemCheck.isChecked()) {
				mFootAllItemCheck.setChecked(false);
			}
		}
		if (mListener!=null) {
			mListener.refreshUnloadNumber(number);
		}
		notifyDataSetChanged();

	}

	private void updateWayBill(final LoadWaybillInfoBean entry) {
		// An empty entry keeps the dialog open and shows a prompt. A non-empty entry replaces the
		// bean's number, saves it keyed by waybill id, redraws, dismisses the dialog and confirms
		// with a toast.
		final ChargeConfirmDialog chargeConfirmDialog = new ChargeConfirmDialog(context, R.style.Dialog_Transparent);
		chargeConfirmDialog.setTitleContext("修改运单号");
		chargeConfirmDialog.setNextContext("确认", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String wayBillNo = chargeConfirmDialog.getWayBillNo();
				if(!TextUtils.isEmpty(wayBillNo)){
					entry.setWaybillNo(wayBillNo);
					WayBillPrefMgr mPrefMgr = new WayBillPrefMgr(context);
					mPrefMgr.putString(entry.getWaybillId(),entry.getWaybillNo());
					notifyDataSetChanged();
					chargeConfirmDialog.dismiss();
					Toast.makeText(context,"修改成功",Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(context,"请输入要修改的运单号",Toast.LENGTH_SHORT).show();
				}

			}
		});

		chargeConfirmDialog.setJumpVisable(false);
		chargeConfirmDialog.show();

	}

	/**
	 * 统计选中的条目数并通知监听器
     */
	private void refreshDataNum() {
		// Recounts the checked beans themselves, so two checked of five gives 2 whatever the
		// running count holds. It does not touch the footer checkbox and does not redraw.
		int number = 0;
		List<LoadWaybillInfoBean> data = getData();
		for (LoadWaybillInfoBean info : data) {
			if (info.ischeck()==true) {
				number++;
			}
		}
		if (mListener!=null) {
			mListener.refreshUnloadNumber(number);
		}
	}
	
	/**
	 * 解析返回的数据，标记选中条目中的异常项，然后刷新UI
	 */
	public void checkJSState(LoadOrderCheckMoneyBean.Response response) {
		// Only checked beans are compared, by unload point id against each entry's orgId. If
		// several entries match, the last one's message wins. Flags are only set here, never
		// cleared, so earlier marks stay. A null or empty list just redraws.
		List<LoadOrderCheckMoneyBean.detailEntry> list = response.data;
		if (list!=null&&list.size()>0) {
			for (LoadWaybillInfoBean bean : data) {
				if (bean.ischeck()) {
					for (LoadOrderCheckMoneyBean.detailEntry loadOrder : list) {
						if (bean.getUnloadPointId().equals(loadOrder.orgId)) {
							bean.setJSAbnormal(true);
							bean.setMsg(loadOrder.msg);
						}
					}
				}
			}

		}
		notifyDataSetChanged();
	}
}
