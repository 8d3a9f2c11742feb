/*
 * A Fragment that shows a bill's fee form in four collapsible sections, each with a clickable
 * header, an arrow image and a content container that is shrunk or regrown by a height animation.
 * Five fee fields share one watcher: it writes their integer sum into the total view and then
 * zeroes the three settlement fields. Editing the first settlement field fills the second with the
 * total minus the first, and that edit in turn fills the third with whatever remains. onCreateView
 * must run before any other method, because it binds every view the rest of the class reads.
 * checkInput copies the current field texts into a Serializable FeeInfo, putting "0" in place of
 * any empty text.
 */
package com.talnenix.kxtxmember.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.CreateBillBean;

import java.io.Serializable;

/**
 * Acts as its own click listener, so all four section headers go through onClick.
 */
public class BillfeeInfoFragment extends Fragment implements View.OnClickListener {
	/**
	 * Each section has a header, an arrow image and a content container. The header's tag holds a
	 * Boolean that is true while the section is expanded.
	 */
	private RelativeLayout yunfeishuoming;
	private RelativeLayout daishouhuokuan_head;
	private RelativeLayout jiesuanfangshi;
	private RelativeLayout qitaxinxi;
	private ImageView yunfeishuoming_img;
	private ImageView daishouhuokuan_img;
	private ImageView jiesuanfangshi_img;
	private ImageView qitaxinxi_img;
	private LinearLayout yunfeishuoming_ct;
	private LinearLayout daishouhuokuan_ct;
	private LinearLayout jiesuanfangshi_ct;
	private LinearLayout qitaxinxi_ct;

	private EditText changtuyunfei;// 长途运费
	private EditText tihuofei; // 提货费
	private EditText songhuofei; // 送货费
	private EditText baojiafei; // 保价费
	private EditText qitafeiyong; // 其他费用

	
	private EditText daishouhuokuan; // 代收货款
	private EditText shouxufei; // 手续费
	private Spinner huokuanfanhuanfangshi; // 货款返还方式
	private EditText yinhangzhanghao; // 银行账号

	
	private EditText xianfu; // 现付
	private EditText tifu; // 提付
	private EditText huifu; // 回付
	
	
	/**
	 * A plain TextView filled only by code (refreshTotal and onCreateView); the settlement
	 * watchers read the total back from its text.
	 */
	private TextView yunfeiheji; // 运费合计
	private EditText xinxifei; // 信息费
	private EditText xianfan; // 现返
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Expects the fragment's arguments to hold a CreateBillBean under "bean"; its PickupFee is
		// applied at the end of this method.
		CreateBillBean bean = (CreateBillBean) getArguments().getSerializable(
				"bean");

		View v = inflater.inflate(R.layout.fee_info_view, container, false);

		yunfeishuoming = (RelativeLayout) v.findViewById(R.id.yunfeishuoming);
		yunfeishuoming_img = (ImageView) v.findViewById(R.id.yunfeishuoming_img);
		yunfeishuoming_ct = (LinearLayout) v.findViewById(R.id.yunfeishuoming_ct);

		daishouhuokuan_head = (RelativeLayout) v.findViewById(R.id.daishouhuokuan_head);
		daishouhuokuan_img = (ImageView) v.findViewById(R.id.daishouhuokuan_img);
		daishouhuokuan_ct = (LinearLayout) v.findViewById(R.id.daishouhuokuan_ct);

		jiesuanfangshi = (RelativeLayout) v.findViewById(R.id.jiesuanfangshi);
		jiesuanfangshi_img = (ImageView) v.findViewById(R.id.jiesuanfangshi_img);
		jiesuanfangshi_ct = (LinearLayout) v.findViewById(R.id.jiesuanfangshi_ct);

		qitaxinxi = (RelativeLayout) v.findViewById(R.id.qitaxinxi);
		qitaxinxi_img = (ImageView) v.findViewById(R.id.qitaxinxi_img);
		qitaxinxi_ct = (LinearLayout) v.findViewById(R.id.qitaxinxi_ct);
		

		yunfeishuoming.setOnClickListener(this);
		daishouhuokuan_head.setOnClickListener(this);
		jiesuanfangshi.setOnClickListener(this);
		qitaxinxi.setOnClickListener(this);


		// Every section starts expanded, so the first click on a header collapses it and saves its
		// height for the next expand.
		yunfeishuoming.setTag(true);
		daishouhuokuan_head.setTag(true);
		jiesuanfangshi.setTag(true);
		qitaxinxi.setTag(true);
		
		changtuyunfei = (EditText)v.findViewById(R.id.changtuyunfei);
		tihuofei = (EditText)v.findViewById(R.id.tihuofei);
		songhuofei = (EditText) v.findViewById(R.id.songhuofei);
		baojiafei = (EditText) v.findViewById(R.id.baojiafei);
		qitafeiyong = (EditText) v.findViewById(R.id.qitafeiyong);
		
		daishouhuokuan = (EditText) v.findViewById(R.id.daishouhuokuan);
		shouxufei = (EditText) v.findViewById(R.id.shouxufei);
		huokuanfanhuanfangshi = (Spinner) v.findViewById(R.id.huokuanfanhuanfangshi);
		yinhangzhanghao = (EditText) v.findViewById(R.id.yinhangzhanghao);

		// The spinner's entries come from R.array.fangshi; checkInput reads the selected entry as
		// text.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.fangshi, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        huokuanfanhuanfangshi.setAdapter(adapter);
        
		
		xianfu = (EditText) v.findViewById(R.id.xianfu);
		tifu = (EditText) v.findViewById(R.id.tifu);
		huifu = (EditText) v.findViewById(R.id.huifu);
		
		yunfeiheji = (TextView) v.findViewById(R.id.yunfeiheji);
		xinxifei = (EditText) v.findViewById(R.id.xinxifei);
		xianfan= (EditText) v.findViewById(R.id.xianfan);
		
		
		TextWatcher feeWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			// refreshTotal runs first so the settlement cascade that resetJieSuanFangShi sets off
			// works from the new total.
			@Override
			public void afterTextChanged(Editable s) {
				//重新更新请运费合计
				refreshTotal();
				//请结算方式重新归零
				resetJieSuanFangShi();
				
				
			}
		};
		changtuyunfei.addTextChangedListener(feeWatcher);
		tihuofei.addTextChangedListener(feeWatcher);
		songhuofei.addTextChangedListener(feeWatcher);
		baojiafei.addTextChangedListener(feeWatcher);
		qitafeiyong.addTextChangedListener(feeWatcher);
		
		xianfu.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// If the total or this field does not parse as an integer (an empty field, for
				// example), the watcher returns and leaves the second settlement field unchanged.
				int total = 0,xf = 0,tf = 0;
				try{
					total = Integer.valueOf(yunfeiheji.getText().toString());
					xf = Integer.valueOf(xianfu.getText().toString());
				}catch(Exception e) {
					return;
				}
				// With a total of 100 and 30 typed here, the second field becomes 70; that setText
				// fires the next watcher, which sets the third field to 100 - 30 - 70 = 0.
				tf = total - xf;
				tifu.setText(String.valueOf(tf));
				
			}
		});
		
		tifu.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				int total = 0, xf = 0, tf = 0, hf = 0;
				try{
					total = Integer.valueOf(yunfeiheji.getText().toString());
					xf = Integer.valueOf(xianfu.getText().toString());
					tf = Integer.valueOf(tifu.getText().toString());
				}catch(Exception e) {
					return;
				}
				// The third field takes the remainder: total 100, first 30, second 50 gives 20.
				hf = total - xf - tf;
				huifu.setText(String.valueOf(hf));
				
			}
		});
		// Each setText fires a watcher. With PickupFee "50": the pickup fee sets the total to 50
		// and zeroes the settlement fields; setting the second field to 50 makes the third 50 - 0
		// - 50 = 0; the total view is then written as 50.
		tihuofei.setText(bean.PickupFee);
		tifu.setText(bean.PickupFee);
		yunfeiheji.setText(bean.PickupFee);
		
		
		return v;

	}

	/**
	 * Each fee is parsed on its own, and any text that fails to parse counts as 0. For example,
	 * "10", "", "abc", "5" and "0" sum to 15.
	 */
	private void refreshTotal() {
			int changtuyunfei1 = 0, tihuofei1 = 0, songhuofei1 = 0, baojiafei1 = 0, qitafeiyong1 = 0, total = 0;
			try{
				changtuyunfei1 = Integer.valueOf(changtuyunfei.getText().toString());
			}catch(Exception e) {}
	
			try{
				tihuofei1 = Integer.valueOf(tihuofei.getText().toString());
			}catch(Exception e2) {}
			
			try{
				songhuofei1 = Integer.valueOf(songhuofei.getText().toString());	
			}catch(Exception e) {}
			
			try{	
			baojiafei1 = Integer.valueOf(baojiafei.getText().toString());
			}catch(Exception e) {}
	
			try{
			qitafeiyong1 = Integer.valueOf(qitafeiyong.getText().toString());
			}catch(Exception e) {}
	
			total = changtuyunfei1 + tihuofei1 + songhuofei1 + baojiafei1 + qitafeiyong1;
			yunfeiheji.setText(String.valueOf(total));
			
			//是否启用结算的edittext
			xianfu.setEnabled(total > 0 ? true : false);
			tifu.setEnabled(total > 0 ? true : false);
		
	}
	
	private void resetJieSuanFangShi() {
		// Each setText fires the settlement watchers. Setting the first field to "0" sets the
		// second to the total and the third to 0. Setting the second to "0" then sets the third to
		// the total, and the last line puts it back to "0".
		xianfu.setText("0");
		tifu.setText("0");
		huifu.setText("0");		
	}

	// 显示或隐藏折叠区域
		private void showOrhide(RelativeLayout rl, ImageView iv,
				LinearLayout viewContainer) {

			// Expanded: animate from the current height down to 0, and keep that height in the
			// container's tag. Collapsed: animate back up to the height saved at the last
			// collapse.
			if ((Boolean) rl.getTag()) {
				Animation anim = new DropDownAnim(viewContainer,
						viewContainer.getHeight(), false);
				viewContainer.setTag(viewContainer.getHeight()); // 保存高度
				anim.setDuration(300);
				anim.setFillAfter(true);
				viewContainer.startAnimation(anim);
				// Gets the tag value from before it is flipped, so the arrow is rotated when a
				// section collapses.
				this.rotateImg((Boolean) rl.getTag(), iv);
				rl.setTag(false);
			} else {

				Animation anim = new DropDownAnim(viewContainer,
						(Integer) viewContainer.getTag(), true);
				anim.setDuration(300);
				anim.setFillAfter(true);
				viewContainer.startAnimation(anim);
				this.rotateImg((Boolean) rl.getTag(), iv);
				rl.setTag(true);
			}

		}

		/**
		 * <p>
		 * 旋转图片
		 * </p>
		 * 
		 * @param b
		 */
		private void rotateImg(Boolean b, ImageView up_img) {

			// Decodes the drawable again on every call. When true, it shows a copy rotated 180
			// degrees; when false, it shows the image as decoded.
			Bitmap img = BitmapFactory.decodeResource(getResources(),
					R.drawable.up_shou);
			if (b) {
				Matrix matrix = new Matrix();
				matrix.postRotate(180);
				int width = img.getWidth();
				int height = img.getHeight();
				Bitmap dest = Bitmap.createBitmap(img, 0, 0, width, height,
						matrix, true);
				up_img.setImageBitmap(dest);
			} else {

				up_img.setImageBitmap(img);
			}
		}

		@Override
		public void onClick(View v) {
			// Maps each header's view id to that section's header, arrow and container.
			switch (v.getId()) {
			case R.id.yunfeishuoming:
				showOrhide(yunfeishuoming, yunfeishuoming_img, yunfeishuoming_ct);
				break;
			case R.id.daishouhuokuan_head:
				showOrhide(daishouhuokuan_head, daishouhuokuan_img, daishouhuokuan_ct);
				break;
			case R.id.jiesuanfangshi:
				showOrhide(jiesuanfangshi, jiesuanfangshi_img, jiesuanfangshi_ct);
				break;
			case R.id.qitaxinxi:
				showOrhide(qitaxinxi, qitaxinxi_img, qitaxinxi_ct);
				break;
			default:
				break;
			}

		}

		/**
		 * 开启关闭动画
		 */
		public class DropDownAnim extends Animation {
			/**
			 * The view whose layout height is driven, the full height it grows to or shrinks from,
			 * and the direction.
			 */
			private final View view;
			private final int targetHeight;
			private final boolean down;

			public DropDownAnim(View view, int targetHeight, boolean down) {
				this.view = view;
				this.targetHeight = targetHeight;
				this.down = down;
			}

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// Height changes linearly with interpolatedTime. With targetHeight 200 at time
				// 0.25, growing gives 50 and shrinking gives 150. With fillAfter set, the last
				// height set stays in the layout params.
				int newHeight;
				if (down) {
					newHeight = (int) (targetHeight * interpolatedTime);
				} else {
					newHeight = (int) (targetHeight * (1 - interpolatedTime));
				}
				view.getLayoutParams().height = newHeight;
				view.requestLayout();
			}

			@Override
			public void initialize(int width, int height, int parentWidth,
					int parentHeight) {
				super.initialize(width, height, parentWidth, parentHeight);
			}

			@Override
			public boolean willChangeBounds() {
				// Returns true because every frame changes the view's layout height.
				return true;
			}
		}

		/**
		 * Turns each blank field into "0". The spinner falls back to a fixed label when its
		 * selected entry's text is empty. Entered text is copied as it stands and is not parsed.
		 */
		public FeeInfo checkInput() {
			FeeInfo info = new FeeInfo();
			
			// r is never changed in this method, so the FeeInfo is always returned.
			boolean r = true;
			info.changtuyunfei = TextUtils.isEmpty(changtuyunfei.getText().toString()) ?
					"0" : changtuyunfei.getText().toString();
					
			info.tihuofei = TextUtils.isEmpty(tihuofei.getText().toString()) ?
						"0" : tihuofei.getText().toString();
			
			info.songhuofei = TextUtils.isEmpty(songhuofei.getText().toString()) ?
					"0" : songhuofei.getText().toString();
					
			info.baojiafei = TextUtils.isEmpty(baojiafei.getText().toString()) ?
					"0" : baojiafei.getText().toString();
					
			info.qitafeiyong = TextUtils.isEmpty(qitafeiyong.getText().toString()) ?
					"0" : qitafeiyong.getText().toString();
					
					
			info.daishouhuokuan = TextUtils.isEmpty(daishouhuokuan.getText().toString()) ?
							"0" : daishouhuokuan.getText().toString();
		
			info.tihuofei = TextUtils.isEmpty(tihuofei.getText().toString()) ?
							"0" : tihuofei.getText().toString();
					
			info.shouxufei = TextUtils.isEmpty(shouxufei.getText().toString()) ?
								"0" : shouxufei.getText().toString();
					
			info.huokuanfanhuanfangshi = TextUtils.isEmpty(huokuanfanhuanfangshi.getSelectedItem().toString())?
										"现金" : huokuanfanhuanfangshi.getSelectedItem().toString();
					
			info.yinhangzhanghao = TextUtils.isEmpty(yinhangzhanghao.getText().toString()) ?
										"0" : yinhangzhanghao.getText().toString();
					
		
			info.xianfu = TextUtils.isEmpty(xianfu.getText().toString()) ?
											"0" : xianfu.getText().toString();
					
			info.tifu = TextUtils.isEmpty(tifu.getText().toString()) ?
															"0" : tifu.getText().toString();			
											
			info.huifu = TextUtils.isEmpty(huifu.getText().toString()) ?
																"0" : huifu.getText().toString();											

			// Takes the total as it is shown, which is the last value written by refreshTotal or
			// onCreateView.
			info.yunfeiheji = TextUtils.isEmpty(yunfeiheji.getText().toString()) ?
					"0" : yunfeiheji.getText().toString();

			info.xinxifei = TextUtils.isEmpty(xinxifei.getText().toString()) ?
																			"0" : xinxifei.getText().toString();
	
			info.xianfan = TextUtils.isEmpty(xianfan.getText().toString()) ?
																						"0" : xianfan.getText().toString();

			return r ? info : null;
		}
		
		/**
		 * Holds the fee form as strings so it can be passed in a Bundle or Intent; checkInput sets
		 * every field.
		 */
		public static class FeeInfo implements Serializable {
			public String changtuyunfei;// 长途运费
			public String tihuofei; // 提货费
			public String songhuofei; // 送货费
			public String baojiafei; // 保价费
			public String qitafeiyong; // 其他费用

			
			public String daishouhuokuan; // 代收货款
			public String shouxufei; // 手续费
			public String huokuanfanhuanfangshi; // 货款返还方式
			public String yinhangzhanghao; // 银行账号

			
			public String xianfu; // 现付
			public String tifu; // 提付
			public String huifu; // 回付
			
			
			public String yunfeiheji; // 运费合计
			public String xinxifei; // 信息费
			public String xianfan; // 现返
			
		}
		
		
}
