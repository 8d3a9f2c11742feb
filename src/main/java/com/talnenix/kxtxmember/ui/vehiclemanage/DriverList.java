/*
 * Lists the drivers bound to one vehicle and lets the user pick one, delete some, or go on to add
 * more. The base list activity sends params() to api() and parses the reply as ResponseExt, whose
 * Body hands its data list to the adapter. A confirmed long-press delete removes the row from the
 * adapter and records its vehicleDriverId in listDriverInfo. Picking a row, the add button and the
 * empty-view link each copy the adapter's remaining rows into addDriverList, pass both lists on,
 * either as this screen's result or to DriverSmsActivity, and then finish.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.chezhu.DriverSmsActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.vehicle.api.oper.SearchDrivers;
import com.talnenix.vehicle.businessModel.DriverInfo;

import java.util.ArrayList;
import java.util.List;

public class DriverList extends ActivityWithTitleAndList<DriverInfo>{
	
	public String vehiclenum;
	
	/**
	 * Holds the vehicleDriverId of each driver deleted on this screen; it grows with each
	 * confirmed delete and goes out with whichever exit follows.
	 */
	private ArrayList<String> listDriverInfo = new ArrayList<>();
	/**
	 * Starts empty and is filled from the adapter only just before the activity finishes, so it
	 * holds one snapshot of the remaining rows in list order.
	 */
	private ArrayList<DriverInfo> addDriverList = new ArrayList<>();

	/**
	 * Wrapper for the list reply; getData returns body so the base class can take the driver list
	 * from it.
	 */
	public static class ResponseExt extends BaseResponse {
		public Body body;
		@Override
		public Object getData() {
			return body;
		}

		/**
		 * Reuses the SearchDrivers response fields and exposes their data field as the list the
		 * adapter shows.
		 */
		public static class Body extends SearchDrivers.Response implements IObjWithList<DriverInfo> {
			@Override
			public List<DriverInfo> getList() {
				return data;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vehiclenum = this.getIntent().getStringExtra("vehiclenum");
		hideDivider();
	}

	@Override
	protected MyAdapter<DriverInfo> newAdapter() {
		return new MyAdapter<>(this);
	}

	@Override
	protected String api() {
		return "vehicle/api/oper/searchDriversByVehicleId";
	}

	@Override
	protected Object params() {
		SearchDrivers.Request req = new SearchDrivers.Request();
		// The server request is keyed by the vehicleId extra, not by the vehiclenum extra read in
		// onCreate.
		req.vehicleId = getIntent().getStringExtra("vehicleId");
		return req;
	}

	@Override
	protected Class<?> getResponseClz() {
		return DriverList.ResponseExt.class;
	}

	@Override
	protected String getTitleText() {
		return "选择默认司机";
	}
	
	@Override
	protected String getBtnRightText() {
		return "添加";
	}
	
	@Override
	protected void onBtnRightClick(View v) {
		// Hands the remaining drivers and the deleted ids to DriverSmsActivity, then finishes so
		// this screen does not stay on the back stack.
		addDriverList.addAll(adapter.getData());
		
		Intent intent = new Intent(this, DriverSmsActivity.class);
		intent.putParcelableArrayListExtra("driverList", addDriverList);
		intent.putStringArrayListExtra("listDriverInfo", listDriverInfo);
	    startActivity(intent);
	    this.finish();
	}
	
	@Override
	protected void setEmptyViewOnSuccess() {
		TextView empty = (TextView)findViewById(R.id.empty_text);
		empty.setText("没有可添加的司机");
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		showBtnRight();
		// Replaces the empty view's picture with a tappable text link that does the same as the
		// right-hand add button.
		ImageView imgNull = (ImageView)findViewById(R.id.img_null);
		imgNull.setVisibility(View.GONE);
		TextView empty_text_next = (TextView)findViewById(R.id.empty_text_next);
		empty_text_next.setVisibility(View.VISIBLE);
		empty_text_next.setText("+添加司机");
		empty_text_next.setTextColor(getResources().getColor(R.color.color2));
		empty_text_next.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font0));
		empty_text_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addDriverList.addAll(adapter.getData());
				Intent intent = new Intent(DriverList.this, DriverSmsActivity.class);
				intent.putStringArrayListExtra("listDriverInfo", listDriverInfo);
				intent.putParcelableArrayListExtra("driverList", addDriverList);
			    startActivity(intent);
			    DriverList.this.finish();
			}
		});
	}

	private Dialog my_dialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		DriverInfo vo = (DriverInfo) parent.getItemAtPosition(position);
		Intent data = new Intent();
		data.putExtra("name", vo.getDrivername());
		data.putExtra("phone", vo.getDriverphone());
		data.putExtra("vehicleDriverId",vo.vehicleDriverId);
		// Copies the adapter rows, then drops the tapped row by index, which relies on
		// addDriverList being empty beforehand and ordered like the adapter; for example, tapping
		// position 1 of [A, B, C] returns driverList [A, C].
		addDriverList.addAll(adapter.getData());
		addDriverList.remove(position);
		data.putParcelableArrayListExtra("driverList", addDriverList);
		data.putStringArrayListExtra("listDriverInfo", listDriverInfo);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
		// Builds a full-width bottom sheet with delete and cancel; returning true consumes the
		// long press, so onItemClick does not fire for it.
		my_dialog = new Dialog(DriverList.this, R.style.transparentFrameWindowStyle);
		LayoutInflater inflater = LayoutInflater.from(DriverList.this);
		View popupView = inflater.inflate(R.layout.dialog_dricleanage, null);
		my_dialog.setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = my_dialog.getWindow();
		window.setWindowAnimations(R.style.familiarvehicle_dialog_anim_style);// 添加动画效果
		WindowManager.LayoutParams wl = window.getAttributes();
		getWindowManager().getDefaultDisplay().getHeight();
		// The full display width makes the sheet span the screen, while x and y stay 0 and
		// Gravity.BOTTOM pins it to the bottom edge.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		wl.x = 0;
		wl.y = 0;
		wl.width = width;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 处理长方形的边框动态变窄：
		window.getDecorView().setBottom(Utils.dpToPx(DriverList.this, 10));
		window.getDecorView().setTop(Utils.dpToPx(DriverList.this, 10));
		window.getDecorView().setLeft(Utils.dpToPx(DriverList.this, 10));
		window.getDecorView().setRight(Utils.dpToPx(DriverList.this, 10));
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);
		my_dialog.setCanceledOnTouchOutside(true);
		my_dialog.show();
		popupView.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				my_dialog.dismiss();
				// The sheet is dismissed first, so only the confirm dialog remains, and nothing is
				// deleted unless the user confirms.
				DialogUtil.inform(DriverList.this, "确认删除司机吗？", true, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int position1) {
								// Uses the position captured at the long press: it reads the row
								// before removing it, records its id, then removes it from the
								// adapter data and redraws. No request is sent here; the deleted
								// ids travel with the next exit.
								DriverInfo vo = (DriverInfo) parent.getItemAtPosition(position);
								listDriverInfo.add(vo.vehicleDriverId);
								adapter.getData().remove(position);
								adapter.notifyDataSetChanged();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
			}
		});
		popupView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				my_dialog.dismiss();
			}
		});
		return true;
	}

	private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<DriverInfo> {

		public MyAdapter(Context ctx) {
			super(ctx);
		}

		/**
		 * Reuses convertView through a ViewHolder kept in its tag and fills the name and phone
		 * from the row's DriverInfo.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.setting_default_driverv35_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final DriverInfo vo = data.get(position);
			holder.name.setText(vo.getDrivername());
			holder.phone.setText(vo.getDriverphone());

			return convertView;
		}

	}

	public static class ViewHolder {
		public TextView name;
		public TextView phone;
		public View line;
		public ViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			phone = (TextView) convertView.findViewById(R.id.phonenum);
			line = convertView.findViewById(R.id.line);
		}
	}

}
