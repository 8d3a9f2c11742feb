/*
 * Shows a paged list of the user's orders in state "3", loaded ten at a time from
 * order/api/order/getMyOrderBoutIque, and opens a detail screen chosen by order type when a row is
 * tapped. The inner adapter binds each MyOrderVo to a recycled row, formats the amount, and maps
 * up to three server-supplied buttons onto three fixed TextViews. Each button's key picks a click
 * handler that starts a flow: payment, tracking, sign-off, supplement, cancel or void, rating,
 * reorder, exception report or pickup code. Handlers that post to the server call pullToRefresh on
 * success so the list reloads. The rating lookup stores its result in adapter fields that every
 * lookup overwrites.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.MapCode4Pay;
import com.talnenix.kxtxmember.huozhu.CommentDetail;
import com.talnenix.kxtxmember.huozhu.GpPayActivity;
import com.talnenix.kxtxmember.huozhu.OrderComment;
import com.talnenix.kxtxmember.huozhu.OrderDetail;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.Comment_V4;
import com.talnenix.kxtxmember.ui.openplatform.PayCostActivity;
import com.talnenix.kxtxmember.ui.openplatform.ProductListActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductOriginInfo;
import com.talnenix.kxtxmember.ui.pay.BillActivity;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.ui.pay.PayFinished;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.appModel.Buttons;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.MyOrderModel.MyOrderVo;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.gp.model.appModel.CancelGpOrder;
import com.talnenix.order.gp.model.appModel.RefuseSupplementGpOrder;
import com.talnenix.order.order.model.appModel.ConfirmSignOrder;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationRecordsResponse;
import com.talnenix.sysoper.evaluation.businessModel.RateHistoryByRateData;
import com.talnenix.tms.vo.LogisticstrackingBean;
import com.talnenix.wallet.appModel.ThirdPay;
import com.talnenix.wallet.businessModel.PayOrderVo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *  我的订单-物流中Fragmente_V4
 */
public class Carriageing_V4 extends FragWithList<MyOrderVo> {

	/**
	 * Intent extra key. The cancel and void handlers use it to pass the whole MyOrderVo to
	 * CancelOrder_V4.
	 */
	public static final String ORDERDETAIL = "OrderDetail";
	
	/**
	 * Response type returned by getResponseClz. getData hands out the body. Body joins the
	 * order-list response to IObjWithList so the list base class can pull the MyOrderVo rows out
	 * of it.
	 */
	public static class ResponseExt implements IResponse {
		public ResponseHeader header;
		@Override public ResponseHeader getHeader() {return header;}
		public Body body;
		public class Body extends MyOrderModel.Response implements IObjWithList<MyOrderVo> {

		}
		@Override public Object getData() {return body;}
	}

	/**
	 * One request object is reused for every page. params rewrites every field it sends before
	 * each load, so no value from an earlier page carries over.
	 */
	private MyOrderModel.Request req = new MyOrderModel.Request();

	@Override protected FragWithList.MyAdapter<MyOrderVo> newAdapter() {return new MyAdapter<MyOrderVo>(this);}
	@Override protected int getLayout() {return R.layout.frag_base_myorder;}
	/**
	 * Turns on page-by-page loading. params supplies the page index for each load.
	 */
	@Override protected boolean loadByPage() {return true;}

	/**
	 * Removes the list divider, both the drawable and its height, after the base setup. It also
	 * preloads the yellow and black button backgrounds.
	 */
	@Override
	public void onCreateViewAfter() {
		super.onCreateViewAfter();
        lv.setDivider(null);
		lv.setDividerHeight(0);
		btnYellow = getDrawable(R.drawable.allorder_btn_yellow_shape);
		btnBlack = getDrawable(R.drawable.allorder_btn_black_shape);
	}

	/**
	 * Loads a drawable and sets its bounds to its minimum width and height. A Drawable has empty
	 * bounds until something sets them.
	 */
	@Nullable private Drawable getDrawable(int id) {
		Drawable xx = getResources().getDrawable(id);
		xx.setBounds(0, 0, xx.getMinimumWidth(), xx.getMinimumHeight());
		return xx;
	}

	@Override protected Class<?> getResponseClz() {return ResponseExt.class;}
	@Override protected String api() {return "order/api/order/getMyOrderBoutIque";}
	@Override
	protected Object params() {
		// The page number comes from the base class's nextPageIndex and is sent as a string. The
		// page size is fixed at 10, matching the fixed page size used elsewhere.
		req.setPageNum(""+nextPageIndex());
		req.setPageSize("10");
		req.setState("3");
		// Task type, start time and end time are always sent as empty strings from this list.
		req.setTaskType("");
		req.setStartTime("");
		req.setEndTime("");
		return req;
	}

	private Drawable shang;
	private Drawable xia;
	private Drawable btnYellow;
	private Drawable btnBlack;
	
	/**
	 * Chooses the detail screen from the order type. "3" and "1" open the Lindan screen, "5" opens
	 * Gongpei, and "2" opens Yundan. Any other value, including null, falls to the Kaifa screen.
	 * The tapped MyOrderVo goes along under the extra "orderdetail".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		MyOrderVo vo = (MyOrderVo) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		if ("3".equals(vo.getOrderType()) || "1".equals(vo.getOrderType())) {
			intent.setClass(getActivity(),OrderDetail_Lindan_V4.class);
		}else if ("5".equals(vo.getOrderType())) {
			intent.setClass(getActivity(),OrderDetail_Gongpei_V4.class);
		}else if ("2".equals(vo.getOrderType())) {
			intent.setClass(getActivity(),OrderDetail_Yundan_V4.class);
		}else {
			intent.setClass(getActivity(),OrderDetail_Kaifa_V4.class);
		}
		intent.putExtra("orderdetail", vo);
		startActivity(intent);
	}

	/**
	 * Fills the empty state shown when a load succeeds with no rows. The secondary line is looked
	 * up with a null check and hidden, though its text is still set.
	 */
	@Override
	protected void setEmptyViewOnSuccess() {
		((TextView)view.findViewById(R.id.empty_text)).setText("暂无记录");
		ImageView imgNull = (ImageView)view.findViewById(R.id.img_null);
		imgNull.setImageResource(R.drawable.img_null);
		TextView tv = (TextView)view.findViewById(R.id.empty_text_next);
		if (tv != null) {
			tv.setVisibility(View.GONE);
			tv.setText("暂时没有相关数据");
		}
	}

	@Override
	protected boolean isStrictPageMode() {
		return true;
	}
	
	/**
	 * Row adapter. It loads its own copies of the two button backgrounds through context. It also
	 * holds the latest rating-history result in fields shared by every row.
	 */
	private class MyAdapter<T> extends FragWithList.MyAdapter<MyOrderVo> {

		/**
		 * Result of the most recent rating lookup, always one of the three constants below. It
		 * starts as COMMENT_SUBMIT and is reassigned on every lookup before it is read.
		 */
		private int COMMENT_STATUS = 1;
		private static final int COMMENT_SUBMIT = 1;
		private static final int COMMENT_UPDATE = 2;
		private static final int COMMENT_DETAIL = 3;
		private ArrayList<EvaluationRecordsResponse> comment_list;
		/**
		 * Seconds between now and the task time of the last record parsed. It is compared against
		 * 432000, which is five days of 86400 seconds each.
		 */
		private float space;
		private String rateTime;
		private String resultMsg;
		private int resultLevel;
		private String flowId;

		private Drawable btnYellow;
		private Drawable btnBlack;

		private AccountMgr mgr;

		/**
		 * 从R文件中拿出来drawable，并且调整
		 * @param id
		 */
		private Drawable getDrawable(int id) {
			Drawable dw = context.getResources().getDrawable(id);
			dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
			return dw;
		}
		
		/**
		 * The drawables and AccountMgr are built after super(frag) because they read the base
		 * adapter's context.
		 */
		public MyAdapter(FragWithList frag) {
			super(frag);
			btnYellow = getDrawable(R.drawable.allorder_btn_yellow_shape);
			btnBlack = getDrawable(R.drawable.allorder_btn_black_shape);
			this.mgr = new AccountMgr(context);
		}

		@Override
		public int getViewTypeCount() {return 3;}

		/**
		 * Recycles rows through the ViewHolder stored in the view's tag. Every visibility, text
		 * and listener below is set on both branches of its condition. Otherwise a recycled row
		 * would keep the state of the order it last showed.
		 */
		@Override public View getView(final int position, View convertView, ViewGroup parent) {
			final MyOrderVo item = data.get(position);
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myorder_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_exception.setVisibility(
			        item.exceptionIsVisibity() ? View.VISIBLE : View.GONE);
			// Shows the refund label only when all three hold: the refund count is above zero, the
			// order type is "7", and the settle type is not "3". For example, a type "7" order
			// with settle type "1" and a refund of 5 shows the label.
			holder.tv_tuiqian.setVisibility(
			        item.tuiKuanCount() > 0 && "7".equals(item.getOrderType())
							&& !"3".equals(item.getSettleType()) ?
							View.VISIBLE : View.GONE);
			// The listener is replaced on every bind so the dialog uses this row's item, not the
			// one the recycled view held before.
			holder.tv_tuiqian.setOnClickListener(
			        new View.OnClickListener() {
				@Override public void onClick(View v) {
					final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(context);
					dialog.setContent("订单：" + item.getOrderNo() + "\n退款" +
                            item.tuiKuanCount() + "元");
					dialog.setContentTextSize(17);
					dialog.setContentGravity(Gravity.CENTER);
					dialog.setBtnLeftColor(R.color.color10);
					dialog.setBtnLeftText("取消");
					dialog.setBtnRightColor(R.color.color10);
					dialog.setBtnRightText("查看账单");
					dialog.setBtnLeftListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setBtnRightListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							dialog.dismiss();
							// The right button closes the dialog and opens the bill screen. The
							// left button only closes it.
							Carriageing_V4.this.startActivity(new Intent(context, BillActivity.class));
						}
					});
					dialog.show();
				}
			});
			holder.tv_companyname.setText(item.getComOrPersonName());
			holder.tv_statu.setText(item.getStatus());
            // Picks the status color from isMainColor: color0 when true, color88 when false.
            holder.tv_statu.setTextColor(item.isMainColor() ?
                    context.getResources().getColor(R.color.color0):
                    context.getResources().getColor(R.color.color88));
			setIconType(holder, item.getTaskType());
			holder.tv_exception.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,AbnormalDetail_V4.class));
				}
			});
			holder.tv_city.setText(item.getFromCity());
			if (!TextUtils.isEmpty(item.getFromArea())) {
				holder.tv_area.setVisibility(View.VISIBLE);
				holder.tv_area.setText(item.getFromArea());
			}else {
				holder.tv_area.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.getToArea())) {
				holder.tv_to_area.setVisibility(View.VISIBLE);
				holder.tv_to_area.setText(item.getToArea());
			}else {
				holder.tv_to_area.setVisibility(View.GONE);
			}
			holder.tv_to_city.setText(item.getToCity());
			holder.tv_info.setText(item.getHuoWuInfo());
			holder.tv_timecount.setText(item.getCountTime());
            // 金额
			String price = item.getPayNum();
			if (TextUtils.isEmpty(price))
			    price = "0.00";
			price = "￥"+new DecimalFormat("#0.00").format(Double.parseDouble(price));
			SpannableString spannableString = new SpannableString(price);
			// Enlarges only the integer digits, from after the currency sign up to the decimal
			// point. For "￥12.50", length 6, the span covers indexes 1 to 3, which is "12". "￥"
			// and ".50" stay at normal size. This relies on the "#0.00" format always ending in a
			// point and two digits.
			spannableString.setSpan(
			        new RelativeSizeSpan(1.5f),
                    1,
                    price.length()-3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_pay_zhengshu.setText(spannableString);
			/**
			 * btns : 从这里拿到tv
			 */
			List<Buttons> btns = item.getBtns();
			if (btns.size() > 0) {
				which3BtnVisibility(btns, holder, item);
			}
			if (btns.size() > 0) {
				holder.tv_line.setVisibility(View.VISIBLE);
				// The button count decides the visible slots. One button shows only
				// tv_submitshouhuo. Two buttons add tv_track. Three buttons show all three. The
				// button bar and divider line are hidden when the list is empty.
				if (btns.size() == 1) {
					holder.tv_track.setVisibility(View.GONE);
					holder.tv_topay.setVisibility(View.GONE);
					holder.tv_submitshouhuo.setVisibility(View.VISIBLE);
				} else if (btns.size() == 2) {
					holder.tv_topay.setVisibility(View.GONE);
					holder.tv_track.setVisibility(View.VISIBLE);
					holder.tv_submitshouhuo.setVisibility(View.VISIBLE);
				} else if (btns.size() == 3) {
					holder.tv_submitshouhuo.setVisibility(View.VISIBLE);
					holder.tv_track.setVisibility(View.VISIBLE);
					holder.tv_topay.setVisibility(View.VISIBLE);
				}
				holder.ll_contain.setVisibility(View.VISIBLE);
			} else {
				holder.ll_contain.setVisibility(View.GONE);
				holder.tv_line.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * 计算三个按钮应该显示哪些
		 * 从这里得到btns信息， 并考虑点击响应
         */
		private void which3BtnVisibility(List<Buttons> btns, ViewHolder holder, MyOrderVo item) {
			int color0 = context.getResources().getColor(R.color.color0);
			int color2 = context.getResources().getColor(R.color.color2);
			for(int i=0;i<btns.size();i++) {
				Buttons b = btns.get(i);
				if (i == 0) {
					holder.tv_submitshouhuo.setText(b.value);
					holder.tv_submitshouhuo.setTextColor(
					        "1".equals(b.isEmp) ?  color0 : color2);
					holder.tv_submitshouhuo.setBackground(
							("1".equals(b.isEmp) ? btnYellow : btnBlack).getConstantState().newDrawable());
				} else if (i == 1) {
					holder.tv_track.setText(b.value);
					holder.tv_track.setTextColor("1".equals(b.isEmp)?
                            color0 : color2);
					holder.tv_track.setBackground(
							("1".equals(b.isEmp) ? btnYellow : btnBlack).getConstantState().newDrawable());
				} else if (i == 2) {
					holder.tv_topay.setText(b.value);
					holder.tv_topay.setTextColor("1".equals(b.isEmp)?
                            color0 : color2);
					holder.tv_topay.setBackground(
							("1".equals(b.isEmp) ? btnYellow : btnBlack).getConstantState().newDrawable());
				}
				// Maps server button keys to handlers. The key list is documented above
				// showTihuoMaDlg. Button index i chooses the slot through setBtnClick.
				switch (b.key) {
					case "1":
						setBtnClick(i, holder, new ZhiFuClick(item));
						break;
					case "2":
						// The status passed to tracking is read back from tv_statu. That text was
						// set earlier in getView, so this must run after holder.tv_statu.setText.
						setBtnClick(i, holder, new WuLiuGenZongClick(item, holder.tv_statu.getText().toString().trim(), context));
						break;
					case "3":
						setBtnClick(i, holder, new QueRenShouHuoCLick(item));
						break;
					case "4":
						setBtnClick(i, holder, new BuKuanClick(item, context));
						break;
					case "5":
						setBtnClick(i, holder, new QuXiaoDingdanClick(item));
						break;
					case "6":
						setBtnClick(i, holder, new PingJiaClick(item, context));
						break;
					case "7":
						setBtnClick(i, holder, new PingJiaXiangQingClick(item, context));
						break;
					case "8":
						setBtnClick(i, holder, new ZaiCiXiaDanClick(item));
						break;
					case "9":
						setBtnClick(i, holder, new ShangBaoYiChangClick());
						break;
					case "10":
						setBtnClick(i, holder, new TiHuoClick(item, context));
						break;
					case "11":
						setBtnClick(i, holder, new ZuoFeiClick(item));
						break;
				}
			}
		}
		
		/**
		 * Attaches the listener to the slot at position i. Indexes above 2 are ignored, so a
		 * fourth button or later is neither shown nor wired.
		 */
		private void setBtnClick(int i, ViewHolder holder, View.OnClickListener click) {
			if (i == 0) {
				holder.tv_submitshouhuo.setOnClickListener(click);
			}
			else if (i == 1) {
				holder.tv_track.setOnClickListener(click);
			}
			else if (i == 2) {
				holder.tv_topay.setOnClickListener(click);
			}
		}

        /**
         * 确认增补
         */
		private void confirmAdd(final MyOrderVo item, final Context ctx) {
			View child = inflater.inflate(R.layout.add_fee_child, null);
			TextView tv_no = (TextView) child.findViewById(R.id.tv_no);
			TextView tv_goods = (TextView) child.findViewById(R.id.tv_goods);
			TextView tv_addr = (TextView) child.findViewById(R.id.tv_addr);
			TextView tv_sum = (TextView) child.findViewById(R.id.tv_sum);
			tv_no.setText("订单号："+item.getOrderNo());
			tv_goods.setText("货物信息："+item.getCargoName()+"/"+item.getCargoNum()
                    +"件/"
					+item.getCargoWeight()+"公斤/"+item.getCargoVolume()+"方");
			tv_addr.setText(item.getConsignerCity()+item.getConsignerCounty()
			        +"--"+item.getConsigneeCity()+item.getConsigneeCounty());
			tv_sum.setText("¥ " + item.getSupplementMoney());
			DialogWithTitleAndBtn dialog = new DialogWithTitleAndBtn(false, ctx, new DialogWithTitleAndBtn.OnDialogClickListener() {
				@Override
				public boolean onConfirmClickListener() {
					ThirdPay.Request orderInfo = new ThirdPay.Request();
					orderInfo.setTotalMoney(item.getSupplementMoney());
					orderInfo.setOrderId(item.getOrderId());
					orderInfo.setOrderNo(item.getOrderNo());
					orderInfo.setRelatedId(item.getSendNetworkNo());
					orderInfo.setRelatedName(item.getAcceptName());
					orderInfo.setTradeBillCreateTime(item.getSubmitTime());

					Intent intent = new Intent(getActivity(), GpPayActivity.class);
					intent.putExtra("title", "增补运费");
					intent.putExtra("isZengBu", true);
					intent.putExtra("supId", item.getSupplementId());
					intent.putExtra("type", "5");
					intent.putExtra("orderInfo", orderInfo);
					intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);
					Carriageing_V4.this.startActivity(intent);
					return true;
				}

				@Override
				public boolean onCancelClickListener() {
					refuseAdd(item, ctx);
					return true;
				}
			});
			dialog.show("", child, "确定并支付", "拒绝");
		}
		
		/**
		 * Posts the supplement refusal for this order number. Success shows a toast and reloads
		 * the list. Failure only shows a toast, so the list stays as it was.
		 */
		private void refuseAdd(MyOrderVo item, final Context ctx) {
			RefuseSupplementGpOrder.Request req = new RefuseSupplementGpOrder.Request();
			req.setOrderNo(item.getOrderNo());
			new ApiCaller().call(ctx, "order/api/order/gpOrder/refuseSupplementGpOrder", req, true, true,
					new ApiCaller.AHandler(ctx, SimpleResponse.class, false, null, null){
						@Override
						protected void onOk(Object data) {
							Toast.makeText(ctx, "√，"+ "拒绝增补成功~", Toast.LENGTH_SHORT).show();
							Carriageing_V4.this.pullToRefresh();
						}
						@Override
						protected void onErr(ResponseHeader header) {
							Toast.makeText(ctx, "X, "+"拒绝增补失败~", Toast.LENGTH_SHORT).show();
						}
					});
		}
		
		/**
		 * Chooses the confirmation text before cancelling a type "5" order. When payType is "2",
		 * or the order is waiting for payment, only the question is shown. Otherwise a title and a
		 * refund-timing note appear. Only the right button leads to doCancel.
		 */
		private void cancel(final MyOrderVo item) {
			final DialogTitleContentButton2 dlg = new DialogTitleContentButton2(getActivity());
			if ("2".equals(item.getPayType())) {
				dlg.setContent("确定要取消该订单么？");
			} else if (waitPay(item.getState(), item.getPayType())) {
				dlg.setContent("确定要取消该订单么？");
			} else {
				dlg._setTitle("确定要取消该订单么？")
				.setContent("取消成功后，您的退款将在48小时内退回至您的结算账号。");
			}
			dlg.setBtnLeftText("点错了").setBtnRightText("确定")
			.setBtnRightListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					dlg.dismiss();
					doCancel(item);
				}
			}).setContentGravity(Gravity.LEFT).show();
		}
		
		/**
		 * Returns true only when payType is "1" and orderStatus is "11". When payType is "1",
		 * orderStatus must be non-null, because equals is called on it.
		 */
		private boolean waitPay(String orderStatus, String payType) {
			boolean f = false;
			if ("1".equals(payType)) {
				f = orderStatus.equals("11");
			}
			return f;
		}
		
		/**
		 * Posts the cancellation. On success the list reloads. On failure a toast appears,
		 * followed by a dialog carrying the server's header message.
		 */
		private void doCancel(MyOrderVo item) {
			CancelGpOrder.Request req = new CancelGpOrder.Request();
			req.setOrderNo(item.getOrderNo());
			new ApiCaller().call(getActivity(), "order/api/order/gpOrder/cancelGpOrder", req, true, true,
					new ApiCaller.AHandler(getActivity(), SimpleResponse.class, false, null, null){
						@Override
						protected void onOk(Object data) {
							Carriageing_V4.this.toast("√，"+"订单已取消~");
							Carriageing_V4.this.pullToRefresh();
						}
						@Override
						protected void onErr(ResponseHeader header) {
							Carriageing_V4.this.toast("X，"+"订单未成功取消~");
							new DialogTitleContentButton2(getActivity())._setTitle("提示")
							.setContent(header.getMsg())
							.setContentGravity(Gravity.CENTER)
							.setBtnRightText("确定")
							.show();
						}
					});
		}
		
		/**
		 * 判断是否需要调用评价
		 * @param obj
		 * @param ctx
         */
		private void checkRateStatusAndStartActivity(final MyOrderVo obj, final Context ctx) {

			// The history query is keyed by order number, the current org or user id as rater, and
			// the order's rate id. It sends source "3" and asks for page 1 with size 10.
			final RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
			his_req.setBusinessId(obj.getOrderNo());
			his_req.setRaterId(mgr.getOrgIdOrUserId());
			his_req.setRatedId(obj.getRateId());
			his_req.setRateSource("3");
			his_req.setPage(1);
			his_req.setPageSize(10);

			// The handler parses the reply as OrderDetail.ResponseExt1, and its data is read as
			// RateHistoryByRateData.
			ApiCaller.call(ctx, "sysoper/api/evaluation/rateHistoryByRated", his_req, true, false, new ApiCaller.AHandler(ctx, OrderDetail.ResponseExt1.class, false, null, null) {
				@Override
				protected void onOk(Object data) {
					final RateHistoryByRateData xData = (RateHistoryByRateData) data;
					// getRecords must be non-null, because the ArrayList copy constructor rejects
					// null.
					comment_list = new ArrayList<>(xData.getRecords());
					// Each pass overwrites rateTime, resultMsg, resultLevel and flowId, so the
					// last record in the returned page decides the comment status. Only the first
					// 10 records are requested. They are cleared first, so an order without
					// records keeps nothing of an earlier lookup.
					rateTime = null;
					resultMsg = null;
					resultLevel = 0;
					flowId = null;
					for (int i=0;i< comment_list.size();i++) {
						rateTime = comment_list.get(i).getTaskTime();
						resultMsg =  comment_list.get(i).getResultMsg();
						resultLevel = comment_list.get(i).getResultLevel();
						flowId = comment_list.get(i).getId();
						if (!StringUtils.IsEmptyOrNullString(rateTime)) {
							// Times use the "yyyy-MM-dd HH:mm:ss" pattern in the device's default
							// time zone. If parsing fails, the calendar keeps the current time.
							// taskTime then equals curTime and space becomes 0, which counts as
							// within five days.
							SimpleDateFormat sl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date curDate = new Date(System.currentTimeMillis());
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(curDate);
							long curTime = calendar.getTimeInMillis();
							try {
								calendar.setTime(sl.parse(rateTime));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							long taskTime = calendar.getTimeInMillis();
							// Dividing the long millisecond difference by 1000 truncates to whole
							// seconds before the value becomes a float. For example, a task 3 days
							// old gives 259200000 ms, or 259200 seconds.
							space = (curTime-taskTime)/1000;
						}
					}

					// With no result message, the screen opens for a new rating. Otherwise a
					// record younger than 432000 seconds opens for editing, and an older one opens
					// the read-only detail. Tracing 259200 seconds: it is below 432000, so
					// COMMENT_UPDATE.
					if (StringUtils.IsEmptyOrNullString(resultMsg)) {
						COMMENT_STATUS = COMMENT_SUBMIT;
					} else {
						if (space < 432000) {
							COMMENT_STATUS = COMMENT_UPDATE;
						} else
							COMMENT_STATUS = COMMENT_DETAIL;
					}
					// All three screens get the rater, rated, order number and order id. Only the
					// edit screen also gets the previous message, level and flow id.
					Intent i = new Intent();
					i.putExtra("RATERID", mgr.getOrgIdOrUserId());
					i.putExtra("RATEDID", obj.getRateId());
					i.putExtra("ORDERNO", obj.getOrderNo());
					i.putExtra("ORDERID", obj.getOrderId());
					if (COMMENT_STATUS == COMMENT_SUBMIT) {
						i.putExtra(OrderComment.STATUS, 1);
						i.setClass(this.ctx, OrderComment.class);
					} else if (COMMENT_STATUS == COMMENT_UPDATE) {
						i.putExtra(OrderComment.STATUS, 2);
						i.putExtra(OrderComment.RLTMSG, resultMsg);
						i.putExtra(OrderComment.RESULTLEVEL, resultLevel);
						i.putExtra(OrderComment.FLOWID,flowId);
						i.setClass(this.ctx, OrderComment.class);
					} else {
						i.setClass(this.ctx, CommentDetail.class);
					}
					Carriageing_V4.this.startActivity(i);
				}
			});
		}


		/**
		 * 支付
		 */
		public class ZhiFuClick implements View.OnClickListener {
			private MyOrderVo order;

			public ZhiFuClick(MyOrderVo order) {
				this.order = order;
			}

			@Override
			public void onClick(View v) {
				if ("7".equals(order.getOrderType())) {
					ThirdPay.Request orderInfo = new ThirdPay.Request();
					orderInfo.setOrderId(order.getOrderNo());
					orderInfo.setOrderNo(order.getOrderNo());
					orderInfo.setRelatedId(order.getSendNetworkNo());
					orderInfo.setRelatedName(order.getSendNetworkName());
					orderInfo.setTradeBillCreateTime(order.getCreateTime());

					// The fee line is added to the list before its amount is set. The list holds
					// the same object, so the later setAmount call is what gets sent.
					List<PayOrderVo> payOrders = new ArrayList<>();
					PayOrderVo vo = new PayOrderVo();
					vo.setFeeTypeCode("88");
					payOrders.add(vo);
					// An empty gross freight counts as 0 and is sent as "0.00". For example, "100"
					// becomes "100.00", used both as the fee line amount and as the total.
					double totalPrice = 0;
					if (!TextUtils.isEmpty(order.getGrossFreight())) {
						totalPrice = Double.parseDouble(order.getGrossFreight());
					}
					vo.setAmount(new DecimalFormat("#0.00").format(totalPrice));
					vo.setIsSupplementBill("0");
					orderInfo.setPayOrders(payOrders);
					orderInfo.setTotalMoney(new DecimalFormat("#0.00").format(totalPrice));
					Intent intent = new Intent(getActivity(), PayCostActivity.class);
					intent.putExtra("type", "6");
					intent.putExtra("orderInfo", orderInfo);
					Carriageing_V4.this.startActivity(intent);
				}else if ("5".equals(order.getOrderType())) {
					// 公配支付
					ThirdPay.Request orderInfo = new ThirdPay.Request();
					orderInfo.setTotalMoney(order.getGrossFreight());
					orderInfo.setOrderId(order.getOrderNo());
					orderInfo.setOrderNo(order.getOrderNo());
					orderInfo.setRelatedId(order.getSendNetworkNo());
					orderInfo.setRelatedName(order.getAcceptName());
					orderInfo.setTradeBillCreateTime(order.getSubmitTime());

					Intent intent = new Intent(getActivity(), GpPayActivity.class);
					intent.putExtra("title", "支付运费");
					intent.putExtra("isZengBu", false);
					intent.putExtra("type", "5");
					intent.putExtra("orderInfo", orderInfo);
					intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);
					Carriageing_V4.this.startActivity(intent);
				} else if ("3".equals(order.getOrderType())) {
					Intent i = new Intent(getActivity(), FreightPayActivity.class);
					i.putExtra("orderId", order.getOrderId());
					i.putExtra("orderNo", order.getOrderNo());
					i.putExtra("status", order.getState());
					i.putExtra("type", "3");
					i.putExtra("carOwnerName", order.getOwnerVehicleName());
					i.putExtra("carOwnerPhone", order.getOwnerVehiclePhone());
					// Before launching, PayFinished.setBackTo receives the canonical class name of
					// the activity hosting this fragment.
					PayFinished.setBackTo(getActivity().getClass().getCanonicalName());
					Carriageing_V4.this.startActivity(i);
				} else if ("1".equals(order.getOrderType()) || "2".equals(order.getOrderType())) {
					Intent i = new Intent(getActivity(), FreightPayActivity.class);
					i.putExtra("orderId", order.getOrderId());
					i.putExtra("orderNo", order.getOrderNo());
					// Types "1" and "2" send the state mapped through MapCode4Pay. Type "3" sends
					// the raw state.
					i.putExtra("status", new MapCode4Pay().get(order.getState()));
					i.putExtra("type", "1");
					PayFinished.setBackTo(getActivity().getClass().getCanonicalName());
					Carriageing_V4.this.startActivity(i);
				}
			}
		}

		/**
		 * 物流追踪
         */
		public class WuLiuGenZongClick implements View.OnClickListener {
			private MyOrderVo item;
			private String statu;
			private Context ctx;

			public WuLiuGenZongClick(MyOrderVo item, String statu, Context ctx) {
				this.item = item;
				this.statu = statu;
				this.ctx = ctx;
			}

			@Override
			public void onClick(View v) {
				LogisticstrackingBean.Request logisTBean = new LogisticstrackingBean.Request();
				logisTBean.setOrderNo(item.getOrderNo());
				// Query level "3" is used for a KX member and "4" for everyone else.
				logisTBean.setQueryLevel(new AccountMgr(ctx).isKxMember() ? "3" : "4");
				logisTBean.setBillId(item.getOrderId());
				// The bill type follows the order type: "3" maps to "5", "2" maps to "3", and
				// every other type maps to "1".
				String billType = "1";
				if ("3".equals(item.getOrderType())) {
					billType = "5";
				} else if ("2".equals(item.getOrderType())) {
					billType = "3";
				}
				logisTBean.setBillType(billType);
				logisTBean.setOrderType(item.getOrderType());
				logisTBean.setStatu(statu);
				logisTBean.setCompName(item.getComOrPersonName());
				if ("1".equals(item.getOrderType()) || "7".equals(item.getOrderType())) {
					logisTBean.setWaybillNo(item.getWayBillNo());
				}
				if ("7".equals(item.getOrderType())) {
					// Only type "7" orders send an order status. State "11" is sent as "8", and
					// other states pass through unchanged.
					logisTBean.setOrderStatus("11".equals(item.getState())?"8":item.getState());
				}
				LogisticsTraceForZcActivity_V4.startActivity((Activity) context,logisTBean);
			}
		}


		/**
		 * 确认收货
		 */
		public class QueRenShouHuoCLick implements View.OnClickListener {
			private MyOrderVo item;

			public QueRenShouHuoCLick(MyOrderVo item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(context);
				dialog.setContent("确认签收吗？");
				dialog.setContentTextSize(17);
				dialog.setContentGravity(Gravity.CENTER);
				dialog.setBtnLeftListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setBtnRightListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						dialog.dismiss();
						CallQianshou(context, item);
					}
				});
				dialog.show();
			}
		}

		/**
		 * 补款
		 */
		public class BuKuanClick implements View.OnClickListener {
			private MyOrderVo item;
			private Context ctx;

			public BuKuanClick(MyOrderVo item, Context ctx) {
				this.item = item;
				this.ctx = ctx;
			}

			@Override
			public void onClick(View v) {
				if ("5".equals(item.getOrderType())) {
					confirmAdd(item,ctx);
				} else {
					Intent buKuanIntent = new Intent(ctx,BuKuan.class);
					buKuanIntent.putExtra("orderNo",item.getOrderNo());
					ctx.startActivity(buKuanIntent);
				}
			}
		}


		/**
		 * 取消订单
		 */
		public class QuXiaoDingdanClick implements View.OnClickListener {
			private MyOrderVo item;

			public QuXiaoDingdanClick(MyOrderVo item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				if ("5".equals(item.getOrderType())) {
					cancel(item);
				} else if ("3".equals(item.getOrderType())) {
					Intent cancelIntent = new Intent(context,CancelOrder_V4.class);
					cancelIntent.putExtra(ORDERDETAIL, item);
					context.startActivity(cancelIntent);
				} else {
					Intent cancelIntent = new Intent(context,CancelOrder_V4.class);
					cancelIntent.putExtra(ORDERDETAIL, item);
					context.startActivity(cancelIntent);
				}
			}
		}

		/**
		 * 评价
		 */
		public class PingJiaClick implements View.OnClickListener {
			private MyOrderVo item;
			private Context ctx;

			public PingJiaClick(MyOrderVo item, Context ctx) {
				this.item = item;
				this.ctx = ctx;
			}

			@Override
			public void onClick(View v) {
				Intent commentIntent = new Intent();
				if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "7".equals(
						item.getOrderType())) {
					commentIntent.setClass(ctx,Comment_V4.class);
					commentIntent.putExtra(Comment_V4.ORDERTYPE, item.getOrderType());
					commentIntent.putExtra(Comment_V4.BUSINESSID, item.getOrderNo());
					commentIntent.putExtra(Comment_V4.ORDERNO, item.getOrderNo());
					commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());
					ctx.startActivity(commentIntent);
				} else if ("3".equals(item.getOrderType())) {
					checkRateStatusAndStartActivity(item, ctx);
				}
			}
		}

		/**
		 * 评价详情
		 */
		public class PingJiaXiangQingClick implements View.OnClickListener {
			private MyOrderVo item;
			private Context ctx;

			public PingJiaXiangQingClick(MyOrderVo item, Context ctx) {
				this.item = item;
				this.ctx = ctx;
			}

			@Override
			public void onClick(View v) {
				Intent commentIntent = new Intent();
				if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "7".equals(
						item.getOrderType())) {
					commentIntent.setClass(ctx,CommentDetail_V4.class);
					commentIntent.putExtra(Comment_V4.BUSINESSID, item.getOrderNo());
					commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());
					ctx.startActivity(commentIntent);
				} else if ("3".equals(item.getOrderType())) {
					checkRateStatusAndStartActivity(item, ctx);
				}
			}
		}

		/**
		 * 再次下单
		 */
		public class ZaiCiXiaDanClick implements View.OnClickListener {
			private MyOrderVo order;

			public ZaiCiXiaDanClick(MyOrderVo order) {
				this.order = order;
			}

			@Override
			public void onClick(View v) {
				if ("7".equals(order.getOrderType())) {
					ProductOriginInfo originInfo = new ProductOriginInfo();

					UsedAddress startAddress = new UsedAddress();
					startAddress.setName(order.consignerName);
					startAddress.setTel(order.getConsignerPhone());
					startAddress.setProvince(order.getConsignerProvince());
					startAddress.setCity(order.getConsignerCity());
					startAddress.setArea(order.getConsignerCounty());
					startAddress.setOther(order.consignerAddr);
					startAddress.latitude = order.startLat;
					startAddress.longitude = order.startLng;
					originInfo.startAddress = startAddress;

					UsedAddress endAddress = new UsedAddress();
					endAddress.setName(order.consigneeName);
					endAddress.setTel(order.getConsigneePhone());
					endAddress.setProvince(order.getConsigneeProvince());
					endAddress.setCity(order.getConsigneeCity());
					endAddress.setArea(order.getConsigneeCounty());
					endAddress.setOther(order.consigneeAddr);
					endAddress.latitude = order.endLat;
					endAddress.longitude = order.endLng;
					originInfo.endAddress = endAddress;

					originInfo.weight = order.getCargoWeight();
					originInfo.volume = order.getCargoVolume();
					originInfo.needsPickUpPro = order.isPickup;
					// Delivery is requested only when the delivery type equals 1. Any other value,
					// including 0, means false.
					originInfo.needsDeliveryPro = 1 == order.getDeliveryType();
					originInfo.goodsType = null;
					originInfo.goodsName = order.getCargoName();
					originInfo.goodsNum = order.getCargoNum();
					originInfo.wrapType = null;
					originInfo.declareValue = null;
					originInfo.remark = null;

					ProductListActivity.startActivity(getActivity(), originInfo);
				}
			}
		}

		/**
		 * 上报异常
		 */
		public class ShangBaoYiChangClick implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,UploadAbnormal_V4.class));
			}
		}

		/**
		 * 提货
		 */
		public class TiHuoClick implements View.OnClickListener {
			private MyOrderVo item;
			private Context ctx;

			public TiHuoClick(MyOrderVo item, Context ctx) {
				this.item = item;
				this.ctx = ctx;
			}

			@Override
			public void onClick(View v) {
				showTihuoMaDlg(item, ctx);
			}
		}


		/**
		 * 作废
		 */
		public class ZuoFeiClick implements View.OnClickListener {
			private MyOrderVo item;

			public ZuoFeiClick(MyOrderVo item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				Intent cancelIntent = new Intent(context,CancelOrder_V4.class);
				cancelIntent.putExtra(ORDERDETAIL, item);
				context.startActivity(cancelIntent);
			}
		}

		/**
		 * Looks up each row view once, when the row is inflated, so rebinding a recycled row needs
		 * no findViewById calls.
		 */
		private class ViewHolder {
		    public ImageView iv_icon;
			public ImageView iv_arrow;
			public TextView tv_companyname;
			public TextView tv_statu;
			public TextView tv_exception;
			public TextView tv_pay;
			public TextView tv_city;
			public TextView tv_area;
			public TextView tv_to_city;
			public TextView tv_to_area;
			public TextView tv_timecount;
			public TextView tv_tuiqian;
			public TextView tv_info;
			public TextView tv_pay_zhengshu;
			public TextView tv_track;
			public TextView tv_topay;
			public TextView tv_submitshouhuo;
			public TextView tv_line;
			public LinearLayout ll_contain;


			ViewHolder(View view) {
                iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
				tv_companyname = (TextView) view.findViewById(R.id.tv_companyname);
				tv_statu = (TextView) view.findViewById(R.id.tv_statu);
                tv_city = (TextView) view.findViewById(R.id.tv_city);
				tv_area = (TextView) view.findViewById(R.id.tv_area);
                tv_timecount = (TextView) view.findViewById(R.id.tv_timecount);
				tv_to_city = (TextView) view.findViewById(R.id.tv_to_city);
                tv_to_area = (TextView) view.findViewById(R.id.tv_to_area);
				tv_tuiqian = (TextView) view.findViewById(R.id.tv_tuiqian);
                tv_info = (TextView) view.findViewById(R.id.tv_info);
				tv_pay = (TextView) view.findViewById(R.id.tv_pay);
                tv_pay_zhengshu = (TextView) view.findViewById(R.id.tv_pay_zhengshu);
                tv_exception = (TextView) view.findViewById(R.id.tv_exception);
				tv_line = (TextView) view.findViewById(R.id.tv_line);
				tv_track = (TextView) view.findViewById(R.id.tv_track);
				tv_topay = (TextView) view.findViewById(R.id.tv_topay);
				tv_submitshouhuo = (TextView) view.findViewById(R.id.tv_submitshouhuo);
                ll_contain = (LinearLayout) view.findViewById(R.id.ll_contain);
			}

		}

		/**
		 * Sets the row icon for task types "1", "2" and "3". Any other value leaves the image
		 * unchanged. The string switch requires a non-null task type.
		 */
		private void setIconType(ViewHolder holder, String tasktype) {
			switch(tasktype) {
				case "1":
                    holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.zhengche_v4));
					break;
				case "2":
                    holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.lindan_v4));
					break;
				case "3":
                    holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.gongpei_v4));
					break;
			}
		}

		/**
		 * KEY解释：
		 "1","支付"
		 "2","物流跟踪"
		 "3","确认收货"
		 "4","补款"
		 "5","取消订单"
		 "6","评价"
		 "7","评价详情"
		 "8","再次下单"
		 "9","上报异常"
		 "10","提货"
		 "11","作废"
		 */
		private void showTihuoMaDlg(final MyOrderVo item, final Context ctx) {
			// Shows a dialog without a title. It lists the vehicle plate, driver phone, cargo and
			// collection amount, above an input for the pickup code.
			final Dialog dialog = new Dialog(ctx);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dlg_input_tihuo_code);
			TextView txt_dlg_mg = (TextView) dialog.findViewById(R.id.txt_dlg_mg);
			TextView huowu_name = (TextView) dialog.findViewById(R.id.huowu_name);
			TextView huowu_msg = (TextView) dialog.findViewById(R.id.huowu_msg);
			TextView daishou_fee = (TextView) dialog.findViewById(R.id.daishou_fee);
			txt_dlg_mg.setText("亲，您的货物将被车牌号为" + item.getVehicleNo() + "，手机号为" + item.getOwnerVehiclePhone() + "的司机小哥拉走啦！");
			huowu_name.setText(item.getCargoName());
			huowu_msg.setText(item.getCount() + "件" + " | " + item.getCargoWeight() + "吨" + " | " + item.getCargoVolume() + "方");
			daishou_fee.setText(item.getCollectionMoney() + "元");
			final EditText et_code = (EditText) dialog.findViewById(R.id.et_code);
			final Button ok = (Button) dialog.findViewById(R.id.ok);
			final Button cancel = (Button) dialog.findViewById(R.id.cancel);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A code that is empty after trimming only shows a toast, and the dialog stays
					// open. Otherwise validation starts and the dialog closes without waiting for
					// the result.
					String code = et_code.getText().toString().trim();
					if (code.isEmpty()) {
						Toast.makeText(ctx, "请输入提货码", Toast.LENGTH_SHORT).show();
					} else {
						confirmTihuo(code, ctx, item.getOrderId());
						dialog.dismiss();
					}
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}

		/**
		 * 确认提货
		 * validateSecurityCode
		 */
		private void confirmTihuo(String code, final Context ctx, String orderId) {
			// Sends the order id, the entered code and type "1" to the validation API.
			SecurityCode.Request req = new SecurityCode.Request();
			req.setOrderId(orderId);
			req.setType("1");
			req.setSecurityCode(code);
			// The handler also gets a dialog listener that reloads the list. The onOk override
			// below calls super first, then reloads as well.
			ApiCaller.call(ctx, "order/api/security/validateSecurityCode", req, true, false, new ApiCaller.AHandler(ctx, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface arg0, int arg1) {
					Carriageing_V4.this.pullToRefresh();
				}
			}, null){
				@Override
				protected void onOk(Object data) {
					super.onOk(data);
					Carriageing_V4.this.pullToRefresh();
				}
			});
		}

		/**
		 * 确认签收
		 * @param ctx
		 * @param vo
         */
		private void CallQianshou(final Context ctx, final MyOrderVo vo) {
			// The receipt time is the device clock in epoch milliseconds, sent as a string along
			// with the order number, order type and current user id.
			ConfirmSignOrder.Request req = new ConfirmSignOrder.Request();
			req.setUserId(mgr.getOrgIdOrUserId());
			req.setOrderNo(vo.getOrderNo());
			req.setReceiptTime("" + System.currentTimeMillis());
			req.setOrderType(vo.getOrderType());
			// The reply is parsed as ResponseExt1. Success reloads the list and shows a long
			// toast. Failure runs the base error handling first, then shows its own toast.
			ApiCaller.call(ctx, "order/api/confirm/ConfirmSign", req, true, false, new ApiCaller.AHandler(ctx, ResponseExt1.class, false, null, null) {
				@Override protected void onOk(Object data) {
					super.onOk(data);
					Carriageing_V4.this.pullToRefresh();
					Toast.makeText(context,"签收成功",Toast.LENGTH_LONG).show();
				}
				@Override protected void onErr(ResponseHeader header) {
					super.onErr(header);
					Toast.makeText(context, "签收失败", Toast.LENGTH_LONG).show();
				}
			});
		}

		/**
		 * Response type for the sign-off call. getData exposes the ConfirmSignOrder body to the
		 * handler.
		 */
		public class ResponseExt1 extends BaseResponse {

			public ConfirmSignOrder.Reponse body;

			@Override
			public Object getData() {
				return body;
			}
		}
	}

}
