/*
 * Shows the wallet screen: a balance and a frozen amount set through paint, recharge and cash-out
 * buttons that open their own activities, and a ViewPager of fragments kept in step with a
 * RadioGroup of tabs and a sliding cursor image. Subclasses choose the pages through
 * showFragTickets: when it returns true a funds-flow fragment comes first, and a tickets fragment
 * is added last in every case. The starting page comes from the intent's "tab" extra. initImage
 * places the cursor and sets offset and bmpW, which the page listener reads once when it is built,
 * so initImage has to run before that listener is created.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.MyPagerAdapter;
import com.talnenix.kxtxmember.ui.pay.FetchCashActivity;
import com.talnenix.kxtxmember.ui.pay.RechargeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 *
 */
public abstract class MyAccount extends FragmentActivity implements View.OnClickListener{
	private ImageView back;
	private TextView title;
	private TextView tvMoney;
	private TextView tixian;
	private TextView tixian1;
	private TextView tvFrozen;
	private TextView recharge;
    private ViewPager pager;
    private RadioGroup tabs;
    /**
     * fragmentList and titleList are filled in parallel, so index i of each belongs to the same
     * page and to radio button child i.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    List<String> titleList = new ArrayList<String>();
    private MyPagerAdapter adapter;
    private ImageView image;
	/**
	 * Page the cursor currently sits over; normal animations start from currIndex * one.
	 */
	private int currIndex = 0;
	/**
	 * Left margin in pixels that centers the cursor inside one half of the screen; set by
	 * initImage.
	 */
	private int offset = 0;
	private int bmpW;
	/**
	 * Page asked for by the intent; onPageSelected resets it to 0 on the first page change after
	 * opening on tab 1.
	 */
	int tab;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_account);
		back=(ImageView)findViewById(R.id.back);
		title=(TextView)findViewById(R.id.title);
		tvMoney=(TextView)findViewById(R.id.money);
		tvFrozen=(TextView)findViewById(R.id.tvFrozen);
		pager=(ViewPager)findViewById(R.id.pager);
		tabs=(RadioGroup)findViewById(R.id.tabs);	//划动时切换radiobutton的状态
		recharge=(TextView)findViewById(R.id.recharge);
		tixian1=(TextView)findViewById(R.id.tixian1);
		
		title.setText("我的钱包");
		recharge.setOnClickListener(this);
		tixian1.setOnClickListener(this);
		back.setOnClickListener(this);
        // Example: a subclass returning true gets pages [funds flow, tickets], so "tab"=1 opens
        // tickets; returning false leaves only the tickets page at index 0.
        if(showFragTickets()){
    		fragmentList.add(new FragFundsFlow());
            titleList.add("资金流水");
        }
        fragmentList.add(new FragTickets());
        titleList.add("代金券");
	
		adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList,titleList);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(2);
        tab=getIntent().getIntExtra("tab", 0);
        pager.setCurrentItem(tab);
        // Radio buttons are matched to pages by child position, so child index tab is the one
        // checked.
        tabs.check(tabs.getChildAt(tab).getId());
        if(tab==1)currIndex=1;
        initImage(tab);
        // A 1.1 dp page margin converted to pixels and truncated; at density 3 it is 3.3, so 3 px.
        float pixel=1.1f;
        int px=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, this.getResources().getDisplayMetrics());
        pager.setPageMargin(px);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns the checked button's id into its child position, which is the page index.
				int index=group.indexOfChild(group.findViewById(checkedId));
				pager.setCurrentItem(index);
			}
		});
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        	// one is half the screen width (two margins plus the cursor), the distance the cursor
        	// moves per page. Example: screen 1080 and cursor 100 give offset 220 and one 540.
        	private int one = offset * 2 + bmpW;
     		@Override
     		public void onPageSelected(int position) {
     			tabs.check(tabs.getChildAt(position).getId());

     			// When opened on tab 1 the cursor matrix sits on the right half, so the first
     			// change runs a 10 ms animation, resets tab to 0 and redraws the matrix at the
     			// left-half start; later moves then go through the normal branch from that start.
     			if(tab==1){
     				Animation animation=new TranslateAnimation(one*position,-currIndex* one, 0, 0);
     				tab=0;
     				currIndex = position;
     				animation.setDuration(10);
     				image.startAnimation(animation);
     				initImage(tab);
     			}
     			else{
     				// Slides from the old page's x to the new one's, for example 0 to 540 for page
     				// 0 to 1; setFillAfter keeps the cursor at the end point.
     				Animation animation=new TranslateAnimation(currIndex* one,one*position,0, 0);
         			currIndex = position;
         			animation.setFillAfter(true);
         		    animation.setDuration(200);
         		    image.startAnimation(animation);
     			}
     		}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
     });
	}
	private void initImage(int tab){
		 	image = (ImageView) findViewById(R.id.cursor);
	        // Cursor width is taken from the decoded drawable bitmap, not from the ImageView.
	        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        int screenW = dm.widthPixels;
	        // Centers the cursor in a half screen: (1080/2 - 100)/2 = 220.
	        offset = (screenW / 2 - bmpW) / 2;
	        Matrix matrix = new Matrix();
	        // offset*3+bmpW is half the screen plus offset, which gives the same centering in the
	        // right half: 660+100 = 760 = 540+220.
	        if(tab==1)matrix.postTranslate(offset*3+bmpW, 0);
	        else matrix.postTranslate(offset, 0);
	        image.setImageMatrix(matrix);
	}
	/**
	 * Returning true puts the funds-flow page in front of the tickets page.
	 */
	protected abstract boolean showFragTickets();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			// Replaces the default exit transition with a left-to-right slide.
			overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,R.anim.umeng_fb_slide_out_from_right);
			break;
		case R.id.recharge:
			Intent intent = new Intent(this, RechargeActivity.class);
			startActivity(intent);
			break;
		case R.id.tixian1:
			Intent i=new Intent(this, FetchCashActivity.class);
			startActivity(i);			
			break;
		}
	}
	/**
	 * Shows money and frozenCapital with a yuan suffix; no is not displayed.
	 */
	public void paint(String no, String money, String frozenCapital) {
		tvMoney.setText(money+"元");
		tvFrozen.setText(frozenCapital+"元");
	}
	public void setBtnChargeEnable(boolean enable) {
		recharge.setEnabled(enable);
	}
}
