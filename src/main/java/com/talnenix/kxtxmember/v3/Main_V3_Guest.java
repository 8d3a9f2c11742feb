/*
 * Guest home screen: it records GUEST as the last role, inflates the main layout with the my-order
 * section hidden, and lets three bottom tabs (home, map, my info) switch between three fragments
 * in one frame. Only the home fragment is added at start; switchFragment adds the map and my-info
 * fragments on their first visit, then only hides and shows them, so each keeps its state.
 * Last_func holds the visible tab (0 home, 1 map, 2 mine) and picks both the fragment to hide and
 * the slide direction. switch_fun highlights the matching icon and label. Back must be pressed
 * twice within one second to reach the launcher.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.NearbyAll;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.PrefMgrForever;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.v35.MyInfo_V35;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 游客 主页
 *
 */
public class Main_V3_Guest extends BaseActivity {

	private View v;
	private ViewPager vpager = null;
	private ViewPager vpager_function = null;
	private RadioGroup _radioGroup = null;
	private RadioGroup gallery_btn;
	public List<String> _adv_imgURL = new ArrayList<String>();
	private String KEY = "GUEST";
	private Main_V3_Guest _Main_V3_Guest;
	private int _galleryImgIndex = 0;
	private ImageView img_map, img_home, img_my_center;
	private TextView tv_home, tv_map, tv_mine;
	private LinearLayout linear_home, linear_map, linear_mine;
	static CustomProgressDialog wait_dlg;
	private List<Func_Buttons> Func_Buttons_List = new ArrayList<Func_Buttons>();
	private int Last_func = 0;
	private JSONArray localFuncs;
	private String alipay_amt;
	private AccountMgr sp;
	float density;
	private long exitTime = 0;
	private LinearLayout func_myorder_page;// 我的运单页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored; the pages below are always created and added anew.
		super.onCreate(null);
		_Main_V3_Guest = this;
		sp = new AccountMgr(this);
		// Stores the GUEST role name under the LAST_ROLE key before any UI is built.
		sp.getEditor().putString(UniqueKey.LAST_ROLE.toString(), ROLE.GUEST.name()).commit();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		v = getLayoutInflater().inflate(R.layout.main_page_v4, null);
		setContentView(v);
		img_map = (ImageView) v.findViewById(R.id.img_map);
		img_home = (ImageView) v.findViewById(R.id.img_home);
		img_my_center = (ImageView) v.findViewById(R.id.img_my_center);
		tv_home = (TextView) v.findViewById(R.id.tv_home);
		tv_map = (TextView) v.findViewById(R.id.tv_map);
		tv_mine = (TextView) v.findViewById(R.id.tv_mine);
		linear_home = (LinearLayout) v.findViewById(R.id.linear_home);
		linear_map = (LinearLayout) v.findViewById(R.id.linear_map);
		linear_mine = (LinearLayout) v.findViewById(R.id.linear_mine);
		func_myorder_page = (LinearLayout) v.findViewById(R.id.func_myorder_page);
		func_myorder_page.setVisibility(View.GONE);
		tv_map.setText("地图");
		img_map.setImageDrawable(getResources().getDrawable(R.drawable.ditu_yes_selected));
		final Fragment _CarInMap = new NearbyAll();
		final MyInfo_V35 _MyInfo_V3 = new MyInfo_V35();
		final Main_V3_Guest_Fragment _Main_V3_Guest_Fragment = new Main_V3_Guest_Fragment();
		// Only the home page is added here; the other two fragments are added to the same
		// container by switchFragment the first time their tab is tapped.
		getSupportFragmentManager().beginTransaction().add(R.id.main_frame_layout, _Main_V3_Guest_Fragment).commit();
		switch_fun(0);
		Last_func = 0; 
		linear_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch_fun(1);
				umeng_analysis("main_icon_map");
				// If the map is already showing (Last_func 1), no transaction runs; the tap only
				// refreshes highlighting and logs the click. Flag 0 slides in from the right (home
				// to map), flag 1 from the left (mine to map).
				if (Last_func == 0){
					switchFragment(_Main_V3_Guest_Fragment, _CarInMap,0);
				}else if(Last_func==2){

					switchFragment(_MyInfo_V3, _CarInMap, 1);
				}
				Last_func = 1;
			}
		});
		linear_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				umeng_analysis("main_icon_home");
				switch_fun(0);
				// Home is the leftmost tab, so both routes to it use flag 1 (enter from left).
				if (Last_func == 1) {
					switchFragment(_CarInMap, _Main_V3_Guest_Fragment, 1);
				} else if (Last_func == 2) {
					switchFragment(_MyInfo_V3, _Main_V3_Guest_Fragment, 1);
				}
				Last_func = 0;
			}
		});
		linear_mine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				umeng_analysis("main_icon_myaccount");
				switch_fun(2);
				// My info is the rightmost tab, so both routes to it use flag 0 (enter from
				// right).
				if (Last_func == 1) {
					switchFragment(_CarInMap, _MyInfo_V3, 0);
				} else if (Last_func == 0) {
					switchFragment(_Main_V3_Guest_Fragment, _MyInfo_V3, 0);
				}
				Last_func = 2;
			}
		});
	}

	/**
	 * Sends one click event through MobclickAgent; for example "main_icon_map" is logged as which
	 * = "v3_main_icon_map" with type "btn_click".
	 */
	private void umeng_analysis(String func_name) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "btn_click");
		map.put("which", "v3_" + func_name);
		MobclickAgent.onEvent(this, "event_id_icon_click", map);
	}
	/**
	 * 底部图标切换
	 *
	 * @param id
	 */
	private void switch_fun(int id) {
		// Selects exactly one icon and label pair for ids 0 to 2 and clears the other two; any
		// other id leaves the bar unchanged.
		switch (id) {
		case 0:
			img_home.setSelected(true);
			img_map.setSelected(false);
			img_my_center.setSelected(false);
			tv_home.setSelected(true);
			tv_map.setSelected(false);
			tv_mine.setSelected(false);
			break;
		case 1:
		img_home.setSelected(false);
		img_map.setSelected(true);
		img_my_center.setSelected(false);
			tv_home.setSelected(false);
			tv_map.setSelected(true);
			tv_mine.setSelected(false);
			break;
		case 2:
			tv_home.setSelected(false);
			tv_map.setSelected(false);
			tv_mine.setSelected(true);
			img_home.setSelected(false);
			img_map.setSelected(false);
			img_my_center.setSelected(true);
			// 记录已点击过我的账户
			PrefMgrForever prefMgrForever = new PrefMgrForever(this);
			// Writes the my-info flag only on the first visit; later visits just read it back.
			boolean cliked = prefMgrForever.getBool(UniqueKey.ISCLICKED_MYINFO, false);
			if(!cliked){
				prefMgrForever.putBool(UniqueKey.ISCLICKED_MYINFO, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the current fragment and shows the target in one transaction, adding it to
	 * main_frame_layout if it is not yet added; a null on either side does nothing. Flag 0 uses
	 * enter_from_right/exit_to_left, any other value enter_from_left/exit_to_right.
	 */
	public void switchFragment(Fragment from, Fragment to,int direction_flag) {
		if (from != null && to !=null) {
			FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction().setCustomAnimations(direction_flag==0?R.anim.enter_from_right:R.anim.enter_from_left
				, direction_flag==0?R.anim.exit_to_left:R.anim.exit_to_right);
			if (!to.isAdded()) {
		        fragmentTransaction.hide(from).add(R.id.main_frame_layout,to).commit();
		    } else {
		         fragmentTransaction.hide(from).show(to).commit();
		    }
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A press more than 1000 ms after the last recorded one shows a hint and stores the time;
		// a press within 1000 ms sends a HOME intent, which backgrounds the app without finishing
		// this activity. Presses at 0 and 800 ms go home, while 0 and 1500 ms give a second hint.
		// Both branches consume the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - exitTime > 1000) {
				Toast.makeText(Main_V3_Guest.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			} else {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showErr(String err) {
		if (this != null) {
			Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected boolean statisticsPage() {
		return false;
	}

}
