/*
 * Shows a list of orders and lets the user act on each row. FragWithList loads the list using
 * api() and params(), and parseResponse turns the reply into Res.newOrder rows. Each row is read
 * through IItem, whose getters branch on flag "0" versus any other flag. MyAdapter2 binds the rows
 * and picks the main action button from the flag and the status. Its click handlers open other
 * activities, or they call submitFahuo and cancel_intent_order through the static
 * _FragOrderNew_v31 reference that onCreate sets. The adapter and the fragment share the static
 * wait_dlg, dialog_fahuo, txt_Code, builder and intent_order_no. Each handler shows wait_dlg
 * before posting its request, because both HTTP callbacks dismiss it.
 */
package com.talnenix.kxtxmember.v31;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.OrderState;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.ui.carload.task.OrderDetail_V3;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FragOrderNew_v31 extends FragWithList<FragOrderNew_v31.IItem> {
	/**
	 * Row contract the adapter reads. The open/closed action state lives on the item rather than
	 * the view, so a recycled row view shows the state of whichever item it is bound to.
	 */
	public interface IItem {
		String getID();
		String getDDNo();
		String getCarModel();
		String getFrom();
		String getTo();
		String getGoodsNum();
		String getGoodsVolume();
		String getGoodsWeight();
		String getGoodsInfo();
		String getMsg();
		String getStatus();
		String getDriverPhone();
		String getTotalAmount();

		String getCargoState();//提货状态
		String getFahuoDate();
		String getFlag();
		boolean isActionsOpen();
		void toggleActions();
		void closeActions();
		int getApplicantNum();
	}

	/**
	 * Adds the time and tracklog text fields to the base response class.
	 */
	public static class ResNew extends com.talnenix.kxtxmember.bean.Res {
		public String time;
		public String tracklog;
	}

	@Keep
	public static class Res extends ResNew implements IResponseWithList {
		@Keep
		public static class newOrder implements IItem {
			public String id;
			public String orderNo;
			public String userId;
		public String consignerPhone;         //发货人电话
		public String consignerName;
		public String consignerProvince;
		public String consignerCity;
		public String consignerCounty;
		public String consignerArea;
		public String consignerAddress;

		public String consigneePhone;        //收货人电话
		public String consigneeName;
		public String consigneeProvince;
		public String consigneeCity;
		public String consigneeCounty;
		public String consigneeArea;
		public String consigneeAddress;

		public String departTime; //发车时间
		public String stowageTime; //装车时间
		public String signTime;              //签收时间

		public String vehicleLong;
		public String vehicleLongName;
		public String vehicleModel;
		public String vehicleModelName;

		public String cargoType;
		public String cargoName;
		public String cargoNumber;
		public String cargoWeight;
		public String cargoVolume;
		public String cargoDesc; //货物细述
		public String cargoState;
		public String remark;
		public String message;
		public String payType;

		public String state;
		public String flag;

		public String intentOrderNo;
		public String ownerCargoid;
		public String ownerVehicleid;
		public String vehicleNum;
		public String driverName;
		public String driverPhone;
		public String volume;
		public String piece;
		public String loadingTonnage;
		public String isState;
		public String collectionMoney;
		public String arriveMoney;
		public String prepayMoney;
		public String ownerCargoPhone;
		public String vehicleId;
		public String receiptType;//回单要求
		public String yunyingType;//运营模式
		public String isUnusual;//是否需要特殊车型
		public String quotenum;//报价个数

		public String pushType;

		public String expectedPrice;//期望运费
		public String isPiccargo;
		public String createTime;
		public String overTime;

		/**
		 * Holds the per-row expanded state that toggleActions and closeActions change and that
		 * getView reads for margins, the arrow and button enabling.
		 */
		public boolean _actionsOpen;

		@Override
		public String getID() {
			// String concatenation makes a null id come out as the text "null" instead of
			// throwing.
			return ""+id;
		}

		@Override
		public String getDDNo() {
			// Each getter below reads one field set when flag is "0" and another set for any other
			// flag.
			return flag.equals("0") ? orderNo : intentOrderNo;
		}

		@Override
		public String getCarModel() {
			return flag.equals("0") ? "" : vehicleModelName;
		}

		@Override
		public String getFrom() {
			return flag.equals("0") ? consignerCity + " " + consignerCounty : consignerAddress;
		}

		@Override
		public String getTo() {
			return flag.equals("0") ? consigneeCity + " " + consigneeCounty + " " + consigneeAddress : consigneeAddress;
		}

		@Override
		public String getGoodsNum() {
			// Example: cargoNumber "5" gives "5件 " and an empty cargoNumber gives "0件". Rows whose
			// flag is not "0" use piece in the same way.
			return flag.equals("0") ? ((cargoNumber.length() > 0) ? (cargoNumber + "件 ") : "0件") : ((piece.length() > 0) ? (piece + "件  ") : "0件");
		}

		@Override
		public String getGoodsVolume() {
			// Returns the weight text in 公斤, taken from cargoWeight or loadingTonnage. getView
			// puts it in txt_volume.
			return  flag.equals("0") ?
					((cargoWeight.length() > 0) ? (cargoWeight + "公斤  ") : "0公斤"):
					((loadingTonnage.length() > 0) ? (loadingTonnage + "公斤  ") : "0公斤");
		}

		@Override
		public String getGoodsWeight() {
			// Returns the volume text in 方, taken from cargoVolume or volume. getView puts it in
			// txt_weight.
			return flag.equals("0") ? ((cargoVolume.length() > 0) ? (cargoVolume + "方") : "0方") : (volume.length() > 0 ? (volume + "方") : "0方");
		}

		@Override
		public String getGoodsInfo() {
			return flag.equals("0") ? cargoType + " " + cargoName : cargoType;
		}

		@Override
		public String getCargoState() {
			// Rows whose flag is not "0" always report "0".
			return flag.equals("0") ? cargoState : "0";
		}

		@Override
		public String getStatus() {
			return "" + state;
		}

		@Override
		public String getDriverPhone() {
			return flag.equals("0") ? driverPhone : "";
		}

		@Override
		public String getMsg() {
			// Only the non-"0" branch concatenates, so a null remark shows as "null" while a null
			// message stays null.
			return flag.equals("0") ? message : "" + remark;
		}

		@Override
		public String getTotalAmount() {
			String totalAmount;
			if (flag.equals("0")) {
				// Empty amounts are replaced with "0" in the fields themselves, so later calls see
				// "0" too.
				prepayMoney = prepayMoney.equals("") ? "0" : prepayMoney;
				arriveMoney = arriveMoney.equals("") ? "0" : arriveMoney;
				// The casts drop the fraction before adding. For example, prepayMoney "12.5" and
				// arriveMoney "7.8" give 12 + 7 = "19".
				int prepayMoneyInt = (int)Double.parseDouble(prepayMoney);
				int arriveMoneyInt = (int)Double.parseDouble(arriveMoney);

				int totalAmountSum = prepayMoneyInt + arriveMoneyInt;
				totalAmount = "" + totalAmountSum;
			} else {
				// Returns expectedPrice unchanged, so an empty value reaches getView, which then
				// shows 无.
				totalAmount = expectedPrice;
			}

			return totalAmount;
		}

		@Override
		public boolean isActionsOpen() {
			return this._actionsOpen;
		}

		@Override
		public void toggleActions() {
			this._actionsOpen = !this._actionsOpen;
		}

		@Override
		public void closeActions() {
			this._actionsOpen = false;
		}

		@Override
		public String getFahuoDate() {
			return flag.equals("0") ? departTime : stowageTime;
		}

		@Override
		public String getFlag() {
			return flag;
		}

		@Override
		public int getApplicantNum() {
			// Rows with flag "0" always report zero applicants. Other rows parse quotenum as an
			// integer.
			return flag.equals("0") ? 0 : Integer.parseInt(quotenum);
		}
	}

	/**
	 * Filled by fastjson from the list response. size() and data() read it directly.
	 */
	public List<newOrder> newOrderList;

		@Override
		public int size() {
			return newOrderList.size();
		}

		@Override
		public Object data() {
			// Copies the rows into a List<IItem>, because a List<newOrder> cannot be handed over
			// as a list of IItem.
			ArrayList<IItem> all = new ArrayList<IItem>();
			all.addAll(newOrderList);
			return all;
		}
	}

	/**
	 * Caches the view lookups for one row layout. The holder is stored as the row view's tag so a
	 * recycled view skips findViewById.
	 */
	private static class ViewHolder {
		public LinearLayout linear_tel;
		public Button tel;
		public RelativeLayout layer_upper;
		public TextView time_left;
		public TextView no;
		public TextView from;
		public TextView to;
		public TextView goods;
		public TextView txt_num;
		public TextView txt_weight;
		public TextView txt_volume;
		public TextView note;
		public ToggleButton arrow;
		public Button action0;
		public Button action1;
		public Button action2;
		public Button action3;
		public TextView amount;
		public TextView amount_name;

		ViewHolder(View view) {
			this.linear_tel = (LinearLayout) view.findViewById(R.id.linear_tel);
			this.tel = (Button) view.findViewById(R.id.tel);
			this.layer_upper = (RelativeLayout) view.findViewById(R.id.layer_upper);
			this.time_left = (TextView) view.findViewById(R.id.time_left);
			this.no = (TextView) view.findViewById(R.id.number_dd);
			this.from = (TextView) view.findViewById(R.id.from);
			this.to = (TextView) view.findViewById(R.id.to);
			this.goods = (TextView) view.findViewById(R.id.goods);
			this.txt_num = (TextView) view.findViewById(R.id.txt_num);
			this.txt_weight = (TextView) view.findViewById(R.id.txt_weight);
			this.txt_volume = (TextView) view.findViewById(R.id.txt_volume);
			this.note = (TextView) view.findViewById(R.id.note);
			this.arrow = (ToggleButton) view.findViewById(R.id.arrow);
			this.action0 = (Button) view.findViewById(R.id.action0);
			this.action1 = (Button) view.findViewById(R.id.action1);
			this.action2 = (Button) view.findViewById(R.id.action2);
			this.action3 = (Button) view.findViewById(R.id.action3);
			this.amount = (TextView) view.findViewById(R.id.amount);
			this.amount_name = (TextView) view.findViewById(R.id.amount_name);
		}
	}

	/**
	 * Binds IItem rows to order_new_list_item_v31. It calls back into the fragment through the
	 * static _FragOrderNew_v31 for network actions.
	 */
	private static class MyAdapter2 extends MyAdapter<IItem> {
		public MyAdapter2(FragWithList<IItem> f) {
			super(f);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A null convertView means a new view is inflated with its own holder; otherwise the
			// recycled view's holder is reused. Every field below is set again on each bind so
			// nothing from the previous row remains.
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.order_new_list_item_v31, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			final IItem item = data.get(position);
			holder.no.setText("发货日期："+item.getFahuoDate());
			holder.from.setText(item.getFrom());
			holder.to.setText(item.getTo());
			holder.goods.setText(item.getGoodsInfo());
			holder.txt_num.setText(item.getGoodsNum());
			holder.txt_volume.setText(item.getGoodsVolume());
			holder.txt_weight.setText(item.getGoodsWeight());
			holder.note.setText("备注："+item.getMsg());
			holder.amount_name.setText(item.getFlag().equals("0")?"运费总额：":"期望运费：");
			// An empty total shows 无 ("none"); otherwise the total is shown with the 元 suffix.
			holder.amount.setText(item.getTotalAmount().equals("")?"无": item.getTotalAmount()+"元");

			String title = "";
			boolean title_enable = false;

			// The cancel-publish button (action2) shows only for rows whose flag is not "0". The
			// phone row shows only for flag "0".
			holder.action2.setVisibility(item.getFlag().equals("0") ? View.GONE : View.VISIBLE);
			holder.linear_tel.setVisibility(item.getFlag().equals("0") ? View.VISIBLE : View.GONE);

			// The driver phone goes into the button's tag, and the click handler reads it from
			// there. An empty or null number gives a toast; otherwise ACTION_DIAL opens the dialer
			// with the number filled in but does not place the call.
			holder.tel.setTag(item.getDriverPhone());
			holder.tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String tel = (String) view.getTag();

					if (TextUtils.isEmpty(tel)) {
						Toast.makeText(frag.getActivity(),"没有电话信息",Toast.LENGTH_SHORT).show();
						return;
					}

					String uri = "tel:" + tel ;
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(uri));
					frag.getActivity().startActivity(intent);
				}
			});

			// Opens ApplicantList_v31 for this row and passes getID() under ORDER_NO. The cast to
			// Res.newOrder holds because data() only ever supplies newOrder items.
			View.OnClickListener Event_Qiang = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent(context, ApplicantList_v31.class);
					i.putExtra(ExtraKeys.ORDER_NO.toString(),item.getID());
					i.putExtra(ExtraKeys.CAR_MODEL.toString(),item.getCarModel());
					i.putExtra(ExtraKeys.consignerAddress.toString(),"");
					i.putExtra(ExtraKeys.consigneeAddress.toString(),"");
					i.putExtra(ExtraKeys.consignerCity.toString(),((Res.newOrder)item).consignerCity);
					i.putExtra(ExtraKeys.consignerArea.toString(),((Res.newOrder)item).consignerArea);
					i.putExtra(ExtraKeys.consigneeCity.toString(),((Res.newOrder)item).consigneeCity);
					i.putExtra(ExtraKeys.consigneeArea.toString(),((Res.newOrder)item).consigneeArea);
					i.putExtra(ExtraKeys.stowageTime.toString(),((Res.newOrder)item).stowageTime);
					i.putExtra(ExtraKeys.cargoName.toString(),((Res.newOrder)item).cargoName);

					i.putExtra(ExtraKeys.CargoNumber.toString(),((Res.newOrder)item).piece);
					i.putExtra(ExtraKeys.CargoWeight.toString(),((Res.newOrder)item).loadingTonnage);
					i.putExtra(ExtraKeys.CargoVolume.toString(),((Res.newOrder)item).volume);
					i.putExtra(ExtraKeys.CargoType.toString(),((Res.newOrder)item).cargoType);

					// pushType "1" is sent as 4 and any other value as 3. This throws if pushType
					// is null.
					i.putExtra(ExtraKeys.pushType.toString(), ((Res.newOrder)item).pushType.equals("1") ? 4 : 3);
					frag.startActivity(i);
				}
			};

			// Used when no pickup code is needed. After the user confirms, it submits the pickup
			// with an empty code.
			View.OnClickListener Event_Fahuo_Commit_Directly = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DialogUtil.inform(frag.getActivity(), "提货已完成？", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							wait_dlg = CustomProgressDialog.createDialog(frag.getActivity(), 0);
							wait_dlg.setCancelable(false);
							wait_dlg.setMessage("正在提交...");
							wait_dlg.show();
							_FragOrderNew_v31.submitFahuo(item,"");
						}
					}, null);
				}
			};

			// Builds the pickup-code dialog. dialog_fahuo and txt_Code are static so that
			// submitFahuo can dismiss the dialog on success and the OK handler can read the code.
			View.OnClickListener Event_Fahuo_Commit = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog_fahuo = new Dialog(frag.getActivity());
					dialog_fahuo.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View v = frag.getActivity().getLayoutInflater().inflate(R.layout.dlg_fahuo_code, null);
					dialog_fahuo.setContentView(v);

					txt_Code = (EditText)v.findViewById(R.id.txt_Code);

					TextView cargoInfo = (TextView) v.findViewById(R.id.cargoInfo);
					TextView txt_tihuo_title1 = (TextView) v.findViewById(R.id.txt_tihuo_title1);
					TextView txt_tihuo_title2 = (TextView) v.findViewById(R.id.txt_tihuo_title2);
					TextView txt_tihuo_title3 = (TextView) v.findViewById(R.id.txt_tihuo_title3);
					TextView daishou = (TextView) v.findViewById(R.id.daishou);
					TextView note = (TextView) v.findViewById(R.id.note);
					TextView txt_num = (TextView) v.findViewById(R.id.txt_num);
					TextView txt_weight = (TextView) v.findViewById(R.id.txt_weight);
					TextView txt_volume = (TextView) v.findViewById(R.id.txt_volume);
					Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
					Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);

					// Html.fromHtml applies the font colours. The plate number and phone are
					// inserted as raw field values, so a null shows as "null".
					String t1 = "<font color='#6e7a8a'>亲，您的货物将被司机小哥拉走！</font>";
					String t2 = "<font color='#6e7a8a'>车牌号</font><font color='#ff8400'>:"+((Res.newOrder)item).vehicleNum+"</font>";
					String t3 = "<font color='#6e7a8a'>手机号</font><font color='#ff8400'>:"+((Res.newOrder)item).driverPhone+"</font>";
					txt_tihuo_title1.setText(Html.fromHtml(t1));
					txt_tihuo_title2.setText(Html.fromHtml(t2));
					txt_tihuo_title3.setText(Html.fromHtml(t3));

					String _piece = item.getGoodsNum();
					String _weight = item.getGoodsWeight();
					String _volume = item.getGoodsVolume();
					txt_num.setText(_piece);
					txt_weight.setText(_weight);
					txt_volume.setText(_volume);
					cargoInfo.setText(item.getGoodsInfo());
					daishou.setText(((Res.newOrder)item).collectionMoney);
					note.setText(((Res.newOrder)item).message);
					btn_ok.setTag(item);
					btn_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Accepts only a code of exactly four characters; anything else shows
							// a toast asking for the pickup code and sends nothing.
							if (!TextUtils.isEmpty(txt_Code.getText().toString()) && txt_Code.getText().length() == 4) {
								wait_dlg = CustomProgressDialog.createDialog(frag.getActivity(), 0);
								wait_dlg.setCancelable(false);
								wait_dlg.setMessage("正在提交...");
								wait_dlg.show();
								// The item comes from btn_ok's tag, which was set to this row's
								// item above.
								_FragOrderNew_v31.submitFahuo((IItem) view.getTag(),txt_Code.getText().toString());
							} else {
								Toast.makeText(_FragOrderNew_v31.getActivity(), "请输入提货码！", Toast.LENGTH_LONG).show();
							}
						}
					});
					btn_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog_fahuo.dismiss();
						}
					});

					dialog_fahuo.show();
				}
			};

			//flag为1和0时状态处理不同
			if (item.getFlag().equals("1"))
			{
				// Status is compared with OrderState strings separately for flag "1" and for other
				// flags. A status that matches no branch leaves the button text empty and the
				// button disabled.
				if (item.getStatus().equals(OrderState.INTENT_ORDER_WAITING.toString()))
				{
					title = "等待抢单";
					title_enable = false;

					holder.action0.setBackgroundResource(R.drawable.btn27);
				} else if(item.getStatus().equals(OrderState.INTENT_ORDER_YIQIANG.toString()))
				{
					title = "已抢单(" + item.getApplicantNum() + ")";
					title_enable = true;

					holder.action0.setBackgroundResource(R.drawable.btn26);
					holder.action0.setOnClickListener(Event_Qiang);
				} else if(item.getStatus().equals(OrderState.INTENT_ORDER_DEAL.toString()))
				{
					title = "已成交";
					title_enable = false;

					holder.action0.setBackgroundResource(R.drawable.btn26);
				}
			} else {
				if (item.getStatus().equals(OrderState.ORDER_WAITING_JIEDAN.toString()))
				{
					title = "等待接单";
					title_enable = false;

					holder.action0.setBackgroundResource(R.drawable.btn27);
					// Clears any click listener a recycled view may still carry from an earlier
					// row.
					holder.action0.setOnClickListener(null);
				} else if (item.getStatus().equals(OrderState.ORDER_JUJUE.toString()))
				{
					title = "已拒绝";
					title_enable = false;

					holder.action0.setBackgroundResource(R.drawable.btn27);
					holder.action0.setOnClickListener(null);
				} else if(item.getStatus().equals(OrderState.ORDER_FACHE.toString()))
				{
					title = "确认提货";
					title_enable = true;

					holder.action0.setBackgroundResource(R.drawable.btn24);

					// With isPiccargo "0" the pickup is confirmed directly; any other value opens
					// the code dialog first.
					Res.newOrder obj = (Res.newOrder) item;
					if (obj.isPiccargo.equals("0"))//为0时直接确认提货，否则需输入提货码
					{
						holder.action0.setOnClickListener(Event_Fahuo_Commit_Directly);
					} else{
						holder.action0.setOnClickListener(Event_Fahuo_Commit);
					}
				}
			}

			// Applied after all branches, so every row ends with the enabled state and text its
			// status chose.
			holder.action0.setEnabled(title_enable);
			holder.action0.setText(title);

			holder.action1.setText("查看");
			// "查看" (view) and "付运费" (pay freight) can only be pressed while the row's actions are
			// open.
			holder.action1.setEnabled(item.isActionsOpen());

			holder.action3.setText("付运费");
			holder.action3.setEnabled(item.isActionsOpen());
			holder.action3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// For rows whose flag is not "0", this click does nothing.
					if (item.getFlag().equals("0"))
					{
						Intent i = new Intent(frag.getActivity(), FreightPayActivity.class);
						i.putExtra("orderId",((Res.newOrder)item).id);
						i.putExtra("orderNo",((Res.newOrder)item).orderNo);
						frag.startActivity(i);
					}
				}
			});

			holder.action1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setEnabled(false);//防止狂点
					Intent i;
					if (item.getFlag().equals("1")) {
						i = new Intent(context, EmptyCarActivity_v31.class);

						// Rows with flag "1" pass the whole item to EmptyCarActivity_v31 as a JSON
						// string. All other rows pass only the id to OrderDetail_V3.
						String s = JSON.toJSONString((Res.newOrder) item);
						i.putExtra(ExtraKeys.INTENT_ORDER.toString(), s);
					}
					else{
						i = new Intent(context, OrderDetail_V3.class);
						i.putExtra(ExtraKeys.ORDER_ID.toString(),((Res.newOrder)item).id);
						i.putExtra(ExtraKeys.FROM_HUOZHU.toString(),false);
					}

					frag.startActivity(i);

					view.setEnabled(true);//防止狂点
				}
			});

			// The item in action2's tag is what gets cancelled, read through holderRef inside the
			// confirm handler.
			holder.action2.setTag(item);
			final ViewHolder holderRef = holder;
			holder.action2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Dialog dialog = new Dialog(context);
					
					builder = new AlertDialog.Builder(context);
					builder.setMessage("确定要取消发布吗？");
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							wait_dlg = CustomProgressDialog.createDialog(context, 0);
							wait_dlg.setCancelable(false);
							wait_dlg.setMessage("正在提交...");
							wait_dlg.show();
							intent_order_no = item.getDDNo();
							// Replaces the order number set just before it. So
							// cancel_intent_order, which reads intent_order_no as orderVehicleId,
							// receives the id.
							intent_order_no = "" + ((Res.newOrder)item).id;
							_FragOrderNew_v31.cancel_intent_order((IItem)holderRef.action2.getTag());
						}
					});

					builder.setNegativeButton("取消", null);
					builder.create().show();
				}
			});

			holder.arrow.setVisibility(View.VISIBLE);
			// Removes the old listener before setChecked. Otherwise binding a recycled view would
			// fire toggleActions on the newly bound item.
			holder.arrow.setOnCheckedChangeListener(null);
			holder.arrow.setChecked(item.isActionsOpen());
			holder.arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					item.toggleActions();
					// Rebinds every row so the margins, the arrow and the action1/action3 enabled
					// states follow the new state.
					notifyDataSetChanged();
				}
			});

			// A row click toggles the arrow, which fires the listener above, so a row click and an
			// arrow click have the same effect.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					holderRef.arrow.toggle();
				}
			});


			// While actions are open, layer_upper is shifted left by MARGIN_OFFSET; otherwise both
			// margins are MARGIN_NORMAL. The margins are set on every bind so a recycled view does
			// not keep the previous row's offset.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)holder.layer_upper.getLayoutParams();
			if (item.isActionsOpen()) {
				params.leftMargin = -MARGIN_OFFSET;
				params.rightMargin = MARGIN_OFFSET;
			}
			else {
				params.leftMargin = MARGIN_NORMAL;
				params.rightMargin = MARGIN_NORMAL;
			}
			holder.layer_upper.setLayoutParams(params);

			return convertView;
		}
	}

	/**
	 * Static state shared between the static adapter class and the fragment. onCreate replaces
	 * _FragOrderNew_v31 each time a fragment instance is created.
	 */
	private static FragOrderNew_v31 _FragOrderNew_v31;
	private static Dialog dialog_fahuo;
	private static EditText txt_Code;
	static AlertDialog.Builder builder;
	static private String intent_order_no;
	/**
	 * Created and shown by the click handlers before each request. Dismissed in both callbacks of
	 * submitFahuo and cancel_intent_order.
	 */
	static CustomProgressDialog wait_dlg;

	@Override
	protected MyAdapter<IItem> newAdapter() {
		return new MyAdapter2(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_FragOrderNew_v31 = this;
	}

	/**
	 * Posts the encrypted pickup confirmation. An empty Code is used for direct confirmation;
	 * otherwise Code is the four-character code from the dialog.
	 */
	private void submitFahuo(final IItem item,String Code)
	{
		JSONObject jo = new JSONObject();
		jo.put("orderVehicleId", item.getID());
		jo.put("securityNum", Code);

		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr()+"order/vehiclefull/affirmPickCargo";
		RequestParams params = new RequestParams();
		try {
			// If encryption throws, the stack trace is printed and the request is still posted
			// without a data field.
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				Log.i("mytest", response);

				wait_dlg.dismiss();

				try {
					Res r;
					// A reply starting with "{" is parsed as plain JSON; any other reply is
					// decrypted with EncryptionUtil.descrypt first.
					if (response.startsWith("{")) {
						r = JSON.parseObject(response, Res.class);
					}
					else {
						r = JSON.parseObject(EncryptionUtil.descrypt(response), Res.class);
					}


					// On success the row is removed from this list and the code dialog is closed
					// if it exists. Otherwise a dialog asks for a correct pickup code.
					if (r.ok()) {

						FragOrderNew_v31.this.toast("提货完成，请在承运中操作此单");
						if(dialog_fahuo != null)
							dialog_fahuo.dismiss();

						adapter.remove(item);
						adapter.notifyDataSetChanged();
					}
					else
						DialogUtil.inform(getActivity(), "请输入正确的提货码！");
				} catch (Exception e) {
					// Parse or decrypt errors are only printed, and wait_dlg is already dismissed
					// by then, so the user sees no message.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				wait_dlg.dismiss();
				FragOrderNew_v31.this.toast("请求超时，请检查网络重试");
			}
		});
	}

	/**
	 * Posts a cancel for the order whose id is in the static intent_order_no, so the confirm
	 * handler must set that field before calling. A successful reply removes the item without
	 * checking the response body.
	 */
	private void cancel_intent_order(final IItem item) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr()+cancel_api();

		JSONObject jo = new JSONObject();
		// The phone number comes from mgr under APP_MOBILE, the same key the list request uses in
		// params().
		jo.put("phoneNum", mgr.getVal(UniqueKey.APP_MOBILE));
		jo.put("orderVehicleId",this.intent_order_no);
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e) {
		}

		client.setTimeout(10000);

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				wait_dlg.dismiss();
				builder.create().dismiss();

				adapter.remove(item);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable
					throwable) {
				wait_dlg.dismiss();
				toast("网络请求失败"+"");
			}
		});
	}

	@Override
	protected IResponseWithList parseResponse(String json) {
		// Parses the list reply as Res, whose newOrderList becomes the adapter data through size()
		// and data().
		return JSON.parseObject(json, Res.class);
	}

	@Override
	protected String api() {
		// Endpoint path for the list request. submitFahuo and cancel_intent_order append their own
		// paths to the same server address.
		return "order/vehiclefull/queryNewOrder_new";
	}

	protected String cancel_api() {
		return "order/vehiclefull/cancelCarTask";
	}

	@Override
	protected RequestParams params() {
		JSONObject jo = new JSONObject();
		jo.put("phoneNum", mgr.getVal(UniqueKey.APP_MOBILE));

		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e) {
			// Returns null instead of unencrypted parameters when encryption fails.
			params = null;
		}

		return params;
	}

	@Override
	protected boolean isZtcApi() {
		return false;
	}

	@Override
	protected boolean autoRefreshForSecondAndLaterResume() {
		return false;
	}
}
