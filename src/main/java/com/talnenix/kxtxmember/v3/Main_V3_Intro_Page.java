/*
 * First-run guide: it shows four swipeable pages with indicator dots and, on the last page, fades
 * in a button that clears FIRST_RUN and opens Main_V3_KxtxMember. onCreate inflates the root view
 * and wires that button, then initPages finds the pager and dot group and calls setAds. setAds
 * builds the pages, attaches the adapter and page listener, and adds one dot per page. The page
 * listener keeps the dot, the page texts and the button's visibility in step with the current
 * position. Back pressed twice within 500 ms sends the app to the launcher.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 引导页
 *
 */
public class Main_V3_Intro_Page extends BaseActivity {

	private View v;
	private ViewPager vpager = null;
	public List<String> _adv_imgURL = new ArrayList<String>();
	private String KEY = "FAHUO";
	private Main_V3_Intro_Page _Main_V3_Intro_Page;
	private int _galleryImgIndex = 0;
	static CustomProgressDialog wait_dlg;
	private List<Func_Buttons> Func_Buttons_List = new ArrayList<Func_Buttons>();
	private JSONArray localFuncs;
	private AccountMgr sp;
	float density;
	private long exitTime = 0;
	private RadioGroup gallery_btn; // 指示图片的button
	private ImageView img0, img1, img2,img3;
	private TextView  tv_title0, tv_title1, tv_title2,tv_title3,tv_sub_title0,tv_sub_title1,tv_sub_title2,tv_sub_title3;
	private List<View> pages = new ArrayList<View>();
	private View v0,v1,v2,v3;
	private boolean next_func =false;
	private LinearLayout btn_tiyan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_Main_V3_Intro_Page = this;
		sp = new AccountMgr(this);
		 // Screen density converts the dot sizes in setAds from dp to pixels.
		 DisplayMetrics metric = new DisplayMetrics();  //手机不同分辨率
	        getWindowManager().getDefaultDisplay().getMetrics(metric);
	     density = metric.density;
		v = getLayoutInflater().inflate(R.layout.main_intro_page_v3, null);
		btn_tiyan = (LinearLayout) v.findViewById(R.id.btn_tiyan);
		btn_tiyan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Saves FIRST_RUN as false before opening the main activity. This activity is not
				// finished, so it stays on the back stack.
				sp.putBool(UniqueKey.FIRST_RUN,  false);
				Intent intent = new Intent(_Main_V3_Intro_Page, Main_V3_KxtxMember.class);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_fade,R.anim.exit_fade);
			}
		});
		setContentView(v);
		initPages();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press, or one more than 500 ms after the last, only records the time and
			// returns false without calling super. A second press within 500 ms sends a HOME
			// intent and consumes the event.
			if (System.currentTimeMillis() - exitTime > 500) {
				exitTime = System.currentTimeMillis();
				return false;
			} else {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				return  true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void initPages() {
		MobclickAgent.setDebugMode(true);
		sp = new AccountMgr(this);
		gallery_btn = (RadioGroup) v.findViewById(R.id.gallery_btn);
		vpager = (ViewPager) v.findViewById(R.id.vpager_function);
		setAds();
	}

	private void setAds() {
		// All four pages inflate the same main_intro_0 layout, so they are told apart only by the
		// image set below and by the texts set on selection.
		v0 = getLayoutInflater().inflate(R.layout.main_intro_0, null);	
		v1 = getLayoutInflater().inflate(R.layout.main_intro_0, null);	
		v2 = getLayoutInflater().inflate(R.layout.main_intro_0, null);
		v3 = getLayoutInflater().inflate(R.layout.main_intro_0, null);
		img0 = (ImageView) v0.findViewById(R.id.img_main);
		img0.setImageDrawable(getResources().getDrawable(R.drawable.intro_img_0));
		img1 = (ImageView) v1.findViewById(R.id.img_main);
		img1.setImageDrawable(getResources().getDrawable(R.drawable.intro_img_1));
		img2 = (ImageView) v2.findViewById(R.id.img_main);
		img2.setImageDrawable(getResources().getDrawable(R.drawable.intro_img_2));
		img3 = (ImageView) v3.findViewById(R.id.img_main);
		img3.setImageDrawable(getResources().getDrawable(R.drawable.intro_img_3));
		tv_title0 = (TextView) v0.findViewById(R.id.tv_title);
		tv_title1 = (TextView) v1.findViewById(R.id.tv_title);

		tv_title2 = (TextView) v2.findViewById(R.id.tv_title);
		
		tv_title3 = (TextView) v3.findViewById(R.id.tv_title);
		
		tv_sub_title0 = (TextView) v0.findViewById(R.id.tv_sub_title);
		tv_sub_title1 = (TextView) v1.findViewById(R.id.tv_sub_title);

		tv_sub_title2 = (TextView) v2.findViewById(R.id.tv_sub_title);
		
		tv_sub_title3 = (TextView) v3.findViewById(R.id.tv_sub_title);
		
		
		pages.add(v0);
		pages.add(v1);
		pages.add(v2);
		pages.add(v3);

		vpager.setAdapter(new MyViewPagerAdapter(this, pages));
		// Page 0's texts are set here because onPageSelected is not fired for the page shown
		// first.
		tv_title0.setText("货源琳琅满目");
		
		tv_sub_title0.setText("产品类型多,订单响不停");
		img0.setVisibility(View.VISIBLE);
		tv_title0.setVisibility(View.VISIBLE);

		tv_sub_title0.setVisibility(View.VISIBLE);
		
		vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			    // Dot ids equal their page index (set in the loop below), so the child at the
			    // selected position is the matching dot.
			    gallery_btn.check(gallery_btn.getChildAt(arg0).getId());
			    // For the four pages this branch runs at position 3. It hides the dots, fades in
			    // the start button and shows page 3's views.
			    if(arg0+1==pages.size()){//最后一张 隐藏指示点
			    	gallery_btn.setVisibility(View.GONE);
			    	Animation  animation = AnimationUtils.loadAnimation(_Main_V3_Intro_Page, R.anim.enter_fade);
			    	btn_tiyan.startAnimation(animation);
			    	btn_tiyan.setVisibility(View.VISIBLE);
			    	img3.setVisibility(View.VISIBLE);
			    	tv_title3.setVisibility(View.VISIBLE);
			    	tv_sub_title3.setVisibility(View.VISIBLE);
			    }else{
			    	gallery_btn.setVisibility(View.VISIBLE);
			    	// Positions 0 to 2 set their own title and subtitle; other positions change no
			    	// text.
			    	switch(arg0){
			    	case 0:
			    		tv_title0.setText("货源琳琅满目");
			    		
			    		tv_sub_title0.setText("产品类型多,订单响不停");
			    		img0.setVisibility(View.VISIBLE);
			    		tv_title0.setVisibility(View.VISIBLE);
	
			    		tv_sub_title0.setVisibility(View.VISIBLE);
			    		break;
			    	case 1:
			    		tv_title1.setText("安全快捷");
			    		
			    		tv_sub_title1.setText("一键查看全部车源");
			    		img1.setVisibility(View.VISIBLE);
			    		tv_title1.setVisibility(View.VISIBLE);
			    		
			    		tv_sub_title1.setVisibility(View.VISIBLE);
			    		break;
			    	case 2:
			    		tv_title2.setText("钱包鼓鼓");
			    		
			    		tv_sub_title2.setText("账单一目了然，交易实时查询");
			    		img2.setVisibility(View.VISIBLE);
			    		tv_title2.setVisibility(View.VISIBLE);
			    		
			    		tv_sub_title2.setVisibility(View.VISIBLE);
			    		break;
			    		default:
			    	break;
			    	}
			    	// Swiping back from the last page hides the start button again.
			    	btn_tiyan.setVisibility(View.GONE);
			    }
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) { 

			}
		});
		
		 // One LayoutParams object is shared by every dot: 30 by 20 dp with a 10 dp left margin.
		 // At density 2.0 that is 60 by 40 px with a 20 px margin.
		 RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams( (int) (30 * density),(int) (20 * density));
		 int margin_top_bottom = (int) (10 * density);
		 params_rb.setMargins(margin_top_bottom, 0, 0, 0);
		for (int i = 0; i < pages.size(); i++) {
			RadioButton rb = new RadioButton(this);
			// Id i ties each dot to page i for the check calls in onPageSelected and below.
			rb.setId(i);
			rb.setButtonDrawable(R.drawable.gallery_btn_selector_v2);
			// Dots cannot be tapped, so the checked dot changes only through paging.
			rb.setClickable(false);
			gallery_btn.addView(rb, params_rb);
		}
		// Marks the first dot, which requires pages to be non-empty.
		gallery_btn.check(gallery_btn.getChildAt(0).getId());
	}

	private void showErr(String err) {
		if (this != null) {
			Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Pages the pre-built views: instantiateItem adds the view stored at the position and returns
	 * that same view as its key, and destroyItem removes it. Views are reused rather than
	 * re-inflated, so text set on them persists.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {
		private List<View> viewList = new ArrayList<View>();
		private Context context;

		MyViewPagerAdapter(Context context, List<View> vlist) {
			this.context = context;
			this.viewList = vlist;
		}

		@Override
		public void destroyItem(ViewGroup viewpager, int position, Object arg2) {
			viewpager.removeView(viewList.get(position));
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup viewpager, int position) {
			View v = viewList.get(position);
			viewpager.addView(v);
			return v;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the view itself as the
			// page key.
			return arg0 == arg1;
		}
	}

	/**
	 * Result holder with a success flag, a message code, a message and a payment order number; the
	 * strings start as empty strings rather than null.
	 */
	static class AppResult {
		public boolean success;
		public String msgcode = "";
		public String msg = "";
		public String paymentOrderNo = "";
	}
}
