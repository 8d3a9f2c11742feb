/*
 * Shows a full-width, top-aligned overlay dialog that highlights one screen area for a first-time
 * user. Each constructor runs initView, which sizes the window and inflates the layout holding
 * guide_rl. setViewLocationXY then adds a glow, an icon, an arrow, an info image and a button into
 * guide_rl, at pixel offsets from the given point. Tapping the button cancels the dialog, and the
 * back key is swallowed, so that button is the close path this class sets up.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnenix.kxtxmember.R;

/**
 * 新手指导
 */
public class TransacGuideDialog extends Dialog {

	/**
	 * Container from the inflated layout; every view placed by setViewLocationXY is added here
	 * with margins, so its coordinates are relative to this container.
	 */
	private RelativeLayout guide_rl;

	public TransacGuideDialog(Context context) {
		super(context);
		initView(context);
	}

	public TransacGuideDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	protected TransacGuideDialog(Context context, boolean flag,
								 DialogInterface.OnCancelListener listener) {
		super(context, flag, listener);
		initView(context);
	}

	/**
	 * Called once from each constructor; guide_rl stays null until it runs, so setViewLocationXY
	 * relies on it having completed.
	 */
	private void initView(Context context) {
		Window win = getWindow();// 得到对话框的窗口．
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.TOP;
		win.setAttributes(lp);

		View view = LayoutInflater.from(context).inflate(R.layout.transacguide_dialog, null);

		setContentView(view);

		guide_rl = (RelativeLayout) view.findViewById(R.id.guide_rl);

	}

	/**
	 * 在指定位置添加高亮圆、图标、箭头、说明和“知道了”按钮，点击按钮关闭对话框
	 * 
	 * @param context
	 *            用于创建控件的上下文
	 * @param xx
	 *            点坐标x
	 * @param yy
	 *            点坐标y
	 * @param width
	 *            需要高亮的区域的宽
	 * @param height
	 *            同上，高
	 */
	public void setViewLocationXY(Context context,int xx,int yy,int width,int height) {

		final View view = new View(context);
		view.setBackgroundResource(R.drawable.guide_radio);
		// The glow is 1.5 times the target size, shifted back by half the extra so it is centred
		// on the target; for example width 40 gives 60 wide with leftMargin xx-10, and integer
		// division makes width 33 give 49.
		RelativeLayout.LayoutParams rlview = new RelativeLayout.LayoutParams(width*150/100, height*150/100);
		rlview.leftMargin = xx-(width*150/100-width)/2;
		rlview.topMargin = yy-(height*150/100-height)/2;
		guide_rl.addView(view,rlview);

		ImageView iv = new ImageView(context);
		iv.setId(R.id.guide_imageview);
		iv.setBackgroundResource(R.drawable.member_guide_logo);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width,
                height);
		// The icon sits exactly on the target rectangle at (xx, yy).
		rl.leftMargin = xx;
		rl.topMargin = yy;
		guide_rl.addView(iv, rl);

		final ImageView iv02 = new ImageView(context);
		iv02.setBackgroundResource(R.drawable.member_guide_arrow);
		RelativeLayout.LayoutParams rl02 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		 // The arrow starts at the glow's horizontal middle, measured from xx, and rises above it;
		 // both margins use width, so width 40 puts it at xx+30, yy-90.
		 rl02.leftMargin = xx+width*150/100/2;
		 rl02.topMargin = yy-width*150/100/2-60;
		iv02.setLayoutParams(rl02);
		guide_rl.addView(iv02);

		final ImageView iv03 = new ImageView(context);
		iv03.setBackgroundResource(R.drawable.member_guide_info);
		RelativeLayout.LayoutParams rl03 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		 rl03.leftMargin = xx+width*150/100/2;
		 // The info image sits higher than the arrow; for width 40 it goes at xx+30, yy-160.
		 rl03.topMargin = yy-width*150/100-100;
		iv03.setLayoutParams(rl03);
		guide_rl.addView(iv03);

		final ImageView iv04 = new ImageView(context);
		iv04.setBackgroundResource(R.drawable.member_guide_know);
		RelativeLayout.LayoutParams rl04 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		 // The button goes to the right of the glow; for width 40 it goes at xx+190, yy-30.
		 rl04.leftMargin = xx+width*150/100+130;
		 rl04.topMargin = yy-width*150/100/2;
		 iv04.setLayoutParams(rl04);
		guide_rl.addView(iv04);
		iv04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses cancel rather than dismiss, so an OnCancelListener passed to the protected
				// constructor also fires.
				TransacGuideDialog.this.cancel();
			}
		});

		
	}


	/**
	 * Left empty so the back key does not close the dialog.
	 */
	@Override
	public void onBackPressed() {
		// 盖住返回键
	}

	@Override
	public void show() {
		super.show();
	}

}
