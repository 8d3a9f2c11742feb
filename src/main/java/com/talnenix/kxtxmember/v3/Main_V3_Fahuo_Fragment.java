/*
 * Shows the shipper-role home screen. It has two large entry buttons, a scan entry, a role-switch
 * dialog, an auto-rotating ad pager with radio-button indicators, a timer-driven rolling member
 * message, and an eight-slot function grid. onCreateView inflates the layout, wires the clicks,
 * starts the message timer, may query the driver review state, and arms a one-time guide overlay;
 * it then builds the ad pages through initPages and setAds. onResume rebuilds the account manager,
 * seeds a default function list into preferences if none exists, and renders the first grid page.
 * Two Timers post messages to a main-thread Handler, which turns the ad page or animates the text;
 * onDestroy stops both.
 */
package com.talnenix.kxtxmember.v3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BasePictureBean;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.huozhu.DeliveryActivity;
import com.talnenix.kxtxmember.huozhu.FaHuoSelect;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.ui.DriverAuthActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.GuideView;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v2.fragment.MainPage_Jiehuo_Fragment;
import com.talnenix.kxtxmember.v35.BaseFragment;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class Main_V3_Fahuo_Fragment extends BaseFragment {

	/**
	 * Ad carousel pager; its pages come from setAds and it is advanced by the task timer through
	 * handler.
	 */
	private ViewPager vpager = null;
	/**
	 * Pager holding the function grid; init_Func_Pages gives it a fresh adapter on every resume.
	 */
	private ViewPager vpager_function = null;
	private ImageView img_home,img_my_center,img_map;
	/**
	 * First grid icon, assigned in Func_Page_ini; the resume layout listener reads its window
	 * position into location_1.
	 */
	private ImageView img_func_0;
	/**
	 * Assigned only in onResume, so the click handlers that call isLogin or isKxMember rely on
	 * onResume having run first.
	 */
	protected AccountMgr mgr;
	public List<String> _adv_imgURL;
	private RadioGroup _radioGroup = null;
	/**
	 * Timer for ad rotation; created once in setAds and cancelled in onDestroy.
	 */
	private Timer timer;
	private View v ;
	/**
	 * Written on the text_task timer thread and read later on the main thread by the delayed
	 * runnable in handler.
	 */
	private String _Random_msg;
	private Dialog dialog_intro;
	private LinearLayout linear_main_left,linear_main_right;
	private ImageView img_main_left,img_main_right;
	private TextView tv_main_left,tv_main_right,txt_msg,txt_tasks;
	private float density;
	private Main_V3_Jiehuo_Fragment.ADRec _ADRec;
	private LinearLayout ll_scan;  //扫描二维码
	private ImageView scan;
	private String alipay_amt;

	/**
	 * Account/preferences helper used for the function list, flags and the page index; reassigned
	 * in onCreateView, initPages and onPause.
	 */
	private AccountMgr sp ;
	/**
	 * Function buttons as loaded from the FUNC_BUTTONS preference, or as seeded by init_SP.
	 */
	private JSONArray localFuncs;
	/* 保存Gallery图片下标 */
	private int _galleryImgIndex = 0;
	/**
	 * Key passed to Main_V3_Fahuo_Buttons.getItem for each slot and set as each filled slot's tag.
	 */
	private String KEY = "FAHUO";
	/**
	 * Parsed function buttons sorted by id; Set_func_data appends to it, so onResume replaces it
	 * before each rebuild.
	 */
	private List<Func_Buttons> Func_Buttons_List = new ArrayList<Func_Buttons>();
	private int Last_func = 1;

	/**
	 * Page index stored under FUNC_PAGE in onCreateView and onPause.
	 */
	private int page = 0;
	private int new_index;
	private int old_index;
	/**
	 * Posts the delayed text swap of the rolling message on the main thread.
	 */
	private Handler Dialog_handler = new Handler();
	private Runnable Dialog_runnable ;
	private  String file_names = "";
	/**是否停止轮播**/
	private boolean isStop = false;
	/**
	 * Timer for the rolling member message; the null check in onCreateView keeps it to one
	 * instance.
	 */
	private Timer timer_text;
	/**
	 * Ad page views shared by setAds, the adapter, and the task timer's wrap-around index.
	 */
	private List<View> pages = new ArrayList<View>();

	public Main_V3_Fahuo_Fragment() {
	}
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Saves the current page index under FUNC_PAGE, as onPause does again later.
		sp = new AccountMgr(getActivity());
		SharedPreferences.Editor e = sp.getEditor();
		e.putInt(UniqueKey.FUNC_PAGE.toString(), page);
		e.commit();

		// Screen density scales the indicator radio buttons built in setAds.
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
		v = getActivity().getLayoutInflater().inflate(R.layout.main_page_carowner_v2, null);
		scan = (ImageView) v.findViewById(R.id.img_scan);
		ll_scan = (LinearLayout) v.findViewById(R.id.ll_scan);

		img_main_left = (ImageView) v.findViewById(R.id.img_main_left);
		img_main_right = (ImageView) v.findViewById(R.id.img_main_right);
		tv_main_left = (TextView) v.findViewById(R.id.tv_main_left);
		tv_main_right = (TextView) v.findViewById(R.id.tv_main_right);

		// The role label and the two entry buttons are fixed to the shipper texts and icons.
		TextView tv = (TextView) v.findViewById(R.id.tv_role);
		tv.setText("货主");
		img_main_left.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wyfh_lan));
		tv_main_left.setText("我要发货");
		img_main_right.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gtps_cheng));
		tv_main_right.setText("共同配送");

		// The scan entry opens OrderQuery with a flag extra that asks it to open the QR code view.
		ll_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),OrderQuery.class);
				intent.putExtra("flag","打开二维码");
				startActivity(intent);
			}
		});

		LinearLayout btn_top_jiehuo = (LinearLayout) v.findViewById(R.id.btn_top_jiehuo);
		btn_top_jiehuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Show_Switch_Role();
			}
		});

		//我要发货
		linear_main_left = (LinearLayout)v.findViewById(R.id.linear_main_left);
		// Disabled on tap so repeated taps cannot start a second screen; onResume re-enables it.
		linear_main_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Umeng_Util.umeng_analysis(getActivity(), "我要发货");
				linear_main_left.setEnabled(false);
				if (mgr.isLogin()) {
					getActivity().startActivity(new Intent(getActivity(), FaHuoSelect.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity2.class));
				}
			}
		});
		//共同配送
		linear_main_right = (LinearLayout)v.findViewById(R.id.linear_main_right);
		// A logged-out user goes to login with a slide animation; a logged-in KX member only gets
		// a no-permission toast; anyone else opens DeliveryActivity.
		linear_main_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!mgr.isLogin()) {
					getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
					getActivity().overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
					Need_Login();
				} else if (mgr.isKxMember()) {
					toast("暂无权限");
				} else {
					getActivity().startActivity(new Intent(getActivity(), DeliveryActivity.class));
				}
			}
		});
		//用户动态展示
		txt_msg = (TextView) v.findViewById(R.id.txt_msg);
		// First fires after 5 s and then every 8 s, on the timer's own thread.
		if (timer_text == null) {
			timer_text = new Timer();
			timer_text.schedule(text_task, 5000 ,8000);
		}

		//判断是否需要检测司机角色
		if (sp.getBool(UniqueKey.NEED_CHECK_ROLE_DRIVER, false)) {
			if (!sp.isLogin()) {
				getActivity().startActivity(new Intent(getActivity(),LoginActivity2.class));
			} else if (!sp.hasRight("F2008")) {
				//没有F2008权限时，查询审核信息
				reviewAuthInfo();
			}
		}
		// The role icon is drawn from the decoded bitmap of the white shipper drawable.
		ImageView img_role = (ImageView) v.findViewById(R.id.img_role);
		BitmapDrawable btn_grey = (BitmapDrawable) getResources().getDrawable(R.drawable.hz_bai);
		Bitmap btn_bmp = btn_grey.getBitmap();
		img_role.setImageBitmap(btn_bmp);

		// Runs on every layout pass and is never removed. It refreshes the left button's window
		// position each time, but clears FIRST_INTRA_MAIN before showing the guide, so the guide
		// appears at most once.
		img_main_left.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 按钮在窗口中的位置，传到引导view中
				location = new int[2];
				img_main_left.getLocationInWindow(location);
				boolean first = sp.getBool(UniqueKey.FIRST_INTRA_MAIN,true);
				if (first){
					sp.putBool(UniqueKey.FIRST_INTRA_MAIN, false);
					Show_Guide();
				}
			}
		});

		// Ads are read from Config only when its flag says they are loaded; otherwise adList stays
		// empty and setAds falls back to ini_ad.
		if (Config.getInstance(getActivity()).isOwnerADLoaded()) {
			getConfigAD();
		}
		initPages();
		return v;
	}
	protected int[] location ;
	/**
	 * Overlays a guide that highlights the right entry button with a circle. The hint image is
	 * placed at the left button's window position, 20 px lower, so location must already be
	 * filled, which the layout listener does just before calling this.
	 */
	protected void Show_Guide() {
		ImageView iv = new ImageView(getActivity());
		iv.setImageResource(R.drawable.img_fahuo_gonpei);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(location[0], location[1]+20, 0, 0);
		iv.setLayoutParams(params);

		ImageView btn = new ImageView(getActivity());
		btn.setImageResource(R.drawable.img_guide_btn);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// The close button sits centred horizontally, 120 px above the overlay's bottom edge.
		params2.setMargins(0, 0, 0, 120);
		btn.setLayoutParams(params2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guideView.hide();
			}
		});
		guideView = GuideView.Builder.newInstance(getActivity())
				.setTargetView(img_main_right)
				.setDirction(GuideView.Direction.LEFT_BOTTOM)
				.setShape(GuideView.MyShape.CIRCULAR)
				.setBgColor(getResources().getColor(R.color.shadow))
				.setDiff(0, 0, 0)
				.build();

		guideView.addView(iv, params);
		guideView.addView(btn, params2);
		guideView.show();
	}
	protected int[] location_1 ;
	/**
	 * Same overlay pattern as Show_Guide, but it targets img_func_0 and offsets the hint by +170
	 * px horizontally and -10 px vertically from location_1, which the resume layout listener
	 * fills.
	 */
	protected void Show_Guide1() {
		ImageView iv = new ImageView(getActivity());
		iv.setImageResource(R.drawable.img_fahuo_lbsjb);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(location_1[0]+170, location_1[1]-10, 0, 0);
		iv.setLayoutParams(params);

		ImageView btn = new ImageView(getActivity());
		btn.setImageResource(R.drawable.img_guide_btn);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params2.setMargins(0, 0, 0, 120);
		btn.setLayoutParams(params2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guideView1.hide();
			}
		});
		guideView1 = GuideView.Builder.newInstance(getActivity())
				.setTargetView(img_func_0)
				.setDirction(GuideView.Direction.LEFT_BOTTOM)
				.setShape(GuideView.MyShape.CIRCULAR)
				.setBgColor(getResources().getColor(R.color.shadow))
				.setDiff(0, 0, 0)
				.build();

		guideView1.addView(iv, params);
		guideView1.addView(btn, params2);
		guideView1.show();
	}
	private GuideView guideView;
	private GuideView guideView1;
	/**
	 * Builds a fresh transparent dialog offering the four roles. The shipper entry is drawn
	 * highlighted in orange because it is the current role, and tapping it or the background only
	 * closes the dialog.
	 */
	private void Show_Switch_Role() {
		dialog_intro = new Dialog(getActivity(),R.style.Dialog_Transparent_2);
		View v = getActivity().getLayoutInflater().inflate(R.layout.switch_role, null);
		LinearLayout but_role_driver = (LinearLayout) v.findViewById(R.id.but_role_driver);
		LinearLayout but_role_owner = (LinearLayout) v.findViewById(R.id.but_role_owner);
		LinearLayout but_role_member = (LinearLayout) v.findViewById(R.id.but_role_member);
		LinearLayout but_role_car_owner = (LinearLayout) v.findViewById(R.id.but_role_car_owner);
		LinearLayout view_switch = (LinearLayout) v.findViewById(R.id.view_switch);

		TextView txt_role_owner = (TextView) v.findViewById(R.id.txt_role_owner);
		ImageView img_role_owner = (ImageView) v.findViewById(R.id.img_role_owner);
		BitmapDrawable btn_grey = (BitmapDrawable) getResources().getDrawable(R.drawable.hz_cheng);
		Bitmap btn_bmp = btn_grey.getBitmap();
		img_role_owner.setImageBitmap(btn_bmp);

		txt_role_owner.setText(Html.fromHtml("<font color='#ff8400'>货主</font>"));
		dialog_intro.setContentView(v);
		view_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_intro.dismiss();
			}
		});
		but_role_driver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes a role key and a target activity to StringUtils.checkIsAuthed, which
				// decides what to open.
				StringUtils.checkIsAuthed(getActivity(),mgr,"driver",MainDriverActivity.class);
				dialog_intro.dismiss();
			}
		});
		but_role_owner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_intro.dismiss();
			}
		});
		but_role_member.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_intro.dismiss();
				// For USER_TYPE "1" users who are logged in with the ISMOREORG flag set, the org
				// list is requested instead of going straight to the member screen.
				if ("1".equals(mgr.getVal(UniqueKey.USER_TYPE))) {
					if (mgr.isLogin() && mgr.getBool(UniqueKey.ISMOREORG,false)) {
						LoginOrReplaceSaveDataUtil.callOrgList(mgr,getActivity(),orgsInfos);
					} else {
						StringUtils.checkIsAuthed(getActivity(), mgr, "kxmember", Main_V3_KxtxMember.class);
					}
				} else {
					StringUtils.checkIsAuthed(getActivity(), mgr, "kxmember", Main_V3_KxtxMember.class);
				}
			}
		});
		but_role_car_owner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringUtils.checkIsAuthed(getActivity(),mgr,"carOwner", Main_V3_CarOwner.class);
				dialog_intro.dismiss();
			}
		});
		dialog_intro.show();
	}

	/**
	 * Sends the stored user id as fastjson text, encrypted, in the "data" form field to
	 * /appreview/selectReview, with a 100 s timeout, then acts on the decrypted review result.
	 */
	private void reviewAuthInfo() {
		com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
		final AccountMgr mgr = new AccountMgr(getActivity());
		jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(100000);
		String url = new HttpConstant().getAppSvrAddr() + "/appreview/selectReview";
		RequestParams params = new RequestParams();
		try {
			// If encryption throws, the error is only printed and the request goes out without the
			// data field.
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		longDlg = CustomProgressDialog.createDialog(getActivity(), 1);
		longDlg.setMessage("正在提交");
		client.post(url,params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// The bytes are decoded with the platform default charset before decryption.
				String response = new String(bytes);
				longDlg.dismiss();
				try {
					// If decryption fails, response keeps the raw body and parsing below runs on
					// that text instead.
					response = EncryptionUtil.descrypt(response);
					Log.i("mytest", response);
				} catch (Exception ee) {
					ee.printStackTrace();
				}
				try {
					final MainPage_Jiehuo_Fragment.Res2 r = JSON.parseObject(response, MainPage_Jiehuo_Fragment.Res2.class);
					if (r.success) {
						// A type of "0", or a missing type or appre, sends the user to
						// DriverAuthActivity with the raw decrypted response. Type "1" means the
						// review passed.
						if (r.type != null && r.appre != null) {
							if (r.type.equals("0")) {
								Intent intent = new Intent(getActivity(), DriverAuthActivity.class);
								intent.putExtra("DRIVER_AUTH", response);
								getActivity().startActivity(intent);
							} else if (r.type.equals("1")) {
								DialogUtil.inform(getActivity(), "恭喜您已通过审核！",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0,int arg1) {
												// Stores the returned userFunction list as JSON
												// under RIGHT only after the user taps OK on the
												// success dialog.
												mgr.getEditor().putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(r.userFunction)).commit();
											}
										});
							}
						} else {
							Intent intent = new Intent(getActivity(), DriverAuthActivity.class);
							intent.putExtra("DRIVER_AUTH", response);
							getActivity().startActivity(intent);
						}
					} else {
						// An unsuccessful result shows the server's msg in an information dialog.
						DialogUtil.inform(getActivity(), r.msg);
					}
				} catch (Exception e) {
					longDlg.dismiss();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				longDlg.dismiss();
				// Any HTTP failure, not only a timeout, shows the same retry toast.
				toast("请求超时，请检查网络重试");
			}
		});
	}

	/**
	 * Response shape adding two count fields, kept as strings, to the shared base result.
	 */
	static class Res extends com.talnenix.kxtxmember.bean.Res {
		public String activeNum;
		public String quoteNum;
	}

	private void toast(String text){
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	private void getConfigAD() {
		adList = Config.getInstance(getActivity()).getOwnerAD();
	}

	/**
	 * Runs before super.onResume. It re-enables the left button, clears the list so Set_func_data
	 * does not append duplicates on each resume, seeds defaults, and renders the grid.
	 */
	@Override
	public void onResume() {
		mgr = new AccountMgr(getActivity());

		linear_main_left.setEnabled(true);
		Func_Buttons_List = new ArrayList<>();
		init_SP();
		init_Func_Pages();
		// The listener is kept in a field so onPause can detach it; each resume attaches a new one
		// because Func_Page_ini replaces img_func_0.
		img_func_0.getViewTreeObserver().addOnGlobalLayoutListener(funcLayoutListener =
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// 功能按钮在窗口中的位置，传给引导view
						location_1 = new int[2];
						img_func_0.getLocationInWindow(location_1);
					}
				});
		super.onResume();
	}

	private ViewTreeObserver.OnGlobalLayoutListener funcLayoutListener;

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		// Uses the deprecated remove method, which is why the warning is suppressed on this
		// method.
		if (funcLayoutListener != null && img_func_0 != null) {
			img_func_0.getViewTreeObserver().removeGlobalOnLayoutListener(funcLayoutListener);
			funcLayoutListener = null;
		}
		sp = new AccountMgr(getActivity());
		SharedPreferences.Editor e = sp.getEditor();
		e.putInt(UniqueKey.FUNC_PAGE.toString(), page);
		e.commit();
		super.onPause();
	}

	/**
	 * Writes a default function list only when FUNC_BUTTONS is empty, so a saved list is never
	 * overwritten; any exception is swallowed.
	 */
	private void init_SP() {
		try {
			String localstr = sp.getString(UniqueKey.FUNC_BUTTONS,"");
			if (localstr.equals("")) {
				List<String> l = new ArrayList<>();
				l.add("wddd");
				l.add("fahuo_ydcx");
				l.add("fahuo_yfjs");

				l.add("wdsc");
				l.add("plus");

				localFuncs = new JSONArray();
				for (int i = 0 ; i < l.size() ; i++) {
					com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
					jo.put("func_name", l.get(i));

					// The id sets the sort order. Normally it is the index, but "plus" is forced
					// to 7 and "bbx" to 6. Defaults: wddd 0, fahuo_ydcx 1, fahuo_yfjs 2, wdsc 3,
					// plus 7, so "plus" always sorts last.
					final int j ;
					if (l.get(i).equals("bbx") ) {
						j = 6;
					} else if (l.get(i).equals("plus")) {
						j = 7;
					}else{
						j = i;
					}
					jo.put("id", j);
					localFuncs.put(i , jo);
				}
				SharedPreferences.Editor e = sp.getEditor();
				e.putString(UniqueKey.FUNC_BUTTONS.toString(), localFuncs.toString());
				e.commit();
			}
		}catch (Exception e){}
	}

	/**
	 * Rebuilds the adapter from scratch on each call, so the grid always reflects the current
	 * saved list.
	 */
	public void init_Func_Pages() {
		vpager_function = (ViewPager)v.findViewById(R.id.vpager_function);
		vpager_function.setAdapter(new MyViewPagerAdapter(getActivity(), Func_Pages()));
	}

	/**
	 * Parses each saved entry into Func_Buttons, skips nulls, and sorts by id. Exceptions are
	 * printed, leaving whatever was added before the failure.
	 */
	private void Set_func_data() {
		//读取步骤
		try {
			if (localFuncs.length() > 0) {
				for (int i = 0; i < localFuncs.length(); i++) {
					String s = localFuncs.getString(i);
					Func_Buttons r = JSON.parseObject(s, Func_Buttons.class);
					if (r != null) {
						Func_Buttons_List.add(r);
					}
				}
				Local_Comparator l = new Local_Comparator();
				Collections.sort(Func_Buttons_List, l);
			}
		}catch (Exception e){e.printStackTrace();}
	}

	/**
	 * Fills one eight-slot page; page is 1-based, so page 1 covers list indexes 0 to 7. Slots come
	 * from list position, not id. With the five defaults, "plus" (id 7) lands in slot 4, and slots
	 * 5 to 7 are cleared.
	 */
	public void Func_Page_ini(View x , int page){
		try{
			LinearLayout
					func_0 = (LinearLayout)x.findViewById(R.id.func_0),
					func_1 = (LinearLayout)x.findViewById(R.id.func_1),
					func_2 = (LinearLayout)x.findViewById(R.id.func_2),
					func_3 = (LinearLayout)x.findViewById(R.id.func_3),
					func_4 = (LinearLayout)x.findViewById(R.id.func_4),
					func_5 = (LinearLayout)x.findViewById(R.id.func_5),
					func_6 = (LinearLayout)x.findViewById(R.id.func_6),
					func_7 = (LinearLayout)x.findViewById(R.id.func_7);

			// Kept in a field rather than a local, so the layout listener and Show_Guide1 can find
			// the first slot.
			img_func_0 = (ImageView)x.findViewById(R.id.img_func_0);
			final ImageView
					img_func_1 = (ImageView)x.findViewById(R.id.img_func_1),
					img_func_2 = (ImageView)x.findViewById(R.id.img_func_2),
					img_func_3 = (ImageView)x.findViewById(R.id.img_func_3),
					img_func_4 = (ImageView)x.findViewById(R.id.img_func_4),
					img_func_5 = (ImageView)x.findViewById(R.id.img_func_5),
					img_func_6 = (ImageView)x.findViewById(R.id.img_func_6),
					img_func_7 = (ImageView)x.findViewById(R.id.img_func_7);

			final TextView
					txt_func_0 = (TextView)x.findViewById(R.id.txt_func_0),
					txt_func_1 = (TextView)x.findViewById(R.id.txt_func_1),
					txt_func_2 = (TextView)x.findViewById(R.id.txt_func_2),
					txt_func_3 = (TextView)x.findViewById(R.id.txt_func_3),
					txt_func_4 = (TextView)x.findViewById(R.id.txt_func_4),
					txt_func_5 = (TextView)x.findViewById(R.id.txt_func_5),
					txt_func_6 = (TextView)x.findViewById(R.id.txt_func_6),
					txt_func_7 = (TextView)x.findViewById(R.id.txt_func_7);

			// Example for page 2: i runs from 8 to 15, and i % 8 maps each index back onto slots 0
			// to 7.
			for (int i = 8 * (page - 1) ; i < 8 * page ; i++){
				if (i < Func_Buttons_List.size()) {
					Func_Buttons r = Func_Buttons_List.get(i);
					switch (i % 8) {
						case 0:
							img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
							txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
							func_0.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
							func_0.setTag(KEY);
							break;
						case 1:
							img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
							txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
							func_1.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
							func_1.setTag(KEY);
							break;
						case 2:
							img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
							txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
							func_2.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
							func_2.setTag(KEY);
							break;
						case 3:
							img_func_3.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
							txt_func_3.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
							func_3.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
							func_3.setTag(KEY);
							break;
						case 4:
							img_func_4.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
							txt_func_4.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
							func_4.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
							func_4.setTag(KEY);
							break;
						case 5:
							img_func_5.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
							txt_func_5.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
							func_5.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
							func_5.setTag(KEY);
							break;
						case 6:
							img_func_6.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
							txt_func_6.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
							func_6.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
							func_6.setTag(KEY);
							break;
						case 7:
							img_func_7.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
							txt_func_7.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
							func_7.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
							func_7.setTag(KEY);
							break;
					}
				}else{
					switch (i % 8) {
						case 0:
							img_func_0.setImageBitmap(null);
							txt_func_0.setText("");
							func_0.setOnClickListener(null);
							break;
						case 1:
							img_func_1.setImageBitmap(null);
							txt_func_1.setText("");
							func_1.setOnClickListener(null);
							break;
						case 2:
							img_func_2.setImageBitmap(null);
							txt_func_2.setText("");
							func_2.setOnClickListener(null);
							break;
						case 3:
							img_func_3.setImageBitmap(null);
							txt_func_3.setText("");
							func_3.setOnClickListener(null);
							break;
						case 4:
							img_func_4.setImageBitmap(null);
							txt_func_4.setText("");
							func_4.setOnClickListener(null);
							break;
						case 5:
							img_func_5.setImageBitmap(null);
							txt_func_5.setText("");
							func_5.setOnClickListener(null);
							break;
						case 6:
							img_func_6.setImageBitmap(null);
							txt_func_6.setText("");
							func_6.setOnClickListener(null);
							break;
						case 7:
							img_func_7.setImageBitmap(null);
							txt_func_7.setText("");
							func_7.setOnClickListener(null);
							break;
					}
				}
			}
		}catch (Exception e){}
	}

	/**
	 * Builds one grid page only and reloads localFuncs from preferences each time. It returns an
	 * empty list if nothing is saved, and null if anything throws.
	 */
	public List<View> Func_Pages() {
		try {
			View x1 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v4, null);

			String s = sp.getString(UniqueKey.FUNC_BUTTONS, "");
			List<View> list = new ArrayList<>();
			if(!s.equals("")){
				localFuncs = new JSONArray(s);
				Set_func_data();
				Func_Page_ini(x1, 1);
				list.add(x1);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Orders function buttons by ascending id.
	 */
	private  class Local_Comparator implements Comparator{
		@Override
		public int compare(Object o1, Object o2) {
			Func_Buttons r1 = (Func_Buttons)o1;
			Func_Buttons r2 = (Func_Buttons)o2;
			return r1.id > r2.id?1:-1;
		}
	}

	/**
	 * Turns on analytics debug mode, rebinds sp, finds the indicator group and the ad pager, and
	 * then builds the ads.
	 */
	public void initPages() {
		MobclickAgent.setDebugMode(true);
		sp = new AccountMgr(getActivity());
		_radioGroup = (RadioGroup) v.findViewById(R.id.home_advs_gallery_mark);
		vpager = (ViewPager)v.findViewById(R.id.vpager);
		setAds();
	}

	/**
	 * One image page per URL, in list order.
	 */
	private List<View> genPages(List<String> urls) {
		List<View> list = new ArrayList<View>();
		for (String url : urls) {
			list.add(genOnePage(url));
		}
		return list;
	}

	/**
	 * The placeholder background shows until Picasso finishes loading the URL into the view.
	 */
	private View genOnePage(String url) {
		ImageView iv = new ImageView(getActivity());
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setTag(url);
		iv.setBackgroundResource(R.drawable.adv_default_2);

		Picasso.with(getActivity()).load(url).into(iv);

		return iv;
	}
	/**
	 * Suffix inserted into remote ad image names by genOnePage(ItemAD).
	 */
	private String newAdFileNames () {
		String addName = "_ad4" ;
		return addName;
	}

	/**
	 * Builds a config ad page. Tapping it opens jumpUrl in the HTML container with the title
	 * hidden, and does nothing when jumpUrl is null or empty.
	 */
	private View genOnePage(final Config.ItemAD item) {
		ImageView iv = new ImageView(getActivity());
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setTag(item.url);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(item.jumpUrl)) {
					Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
					intent.putExtra("title_show", false);
					intent.putExtra("plugin_url", item.jumpUrl);
					startActivity(intent);
				}
			}
		});
		iv.setBackgroundResource(R.drawable.adv_default_2);
		String img_url = item.url;
		// String.replace swaps every occurrence. "a/b.jpg" becomes "a/b_ad4.png", and "a/b.png"
		// becomes "a/b_ad4.png". The .jpg check wins if both appear, and any other URL loads
		// unchanged.
		if (item.url.contains(".jpg")) {
			img_url = img_url.replace(".jpg", newAdFileNames()) + ".png";
		} else if (item.url.contains(".png")) {
			img_url = img_url.replace(".png", newAdFileNames()) + ".png";
		}

		Picasso.with(getActivity()).load(img_url).into(iv);
		return iv;
	}

	/**
	 * Decodes an image file into the view's background. When decoding returns null, the background
	 * is set to null, which also removes the placeholder set just before.
	 */
	private View genLocalPages(String file_path) {
		ImageView iv = new ImageView(getActivity());
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setTag(file_path);
		iv.setBackgroundResource(R.drawable.adv_default_2);
		Bitmap bitmap = BitmapFactory.decodeFile(file_path);

		Drawable drawable = null;
		if (bitmap != null) {
			drawable = new BitmapDrawable(bitmap);
		}
		iv.setBackgroundDrawable(drawable);
		return iv;
	}
	/**
	 * Fallback ad URLs taken from Pic_V3_Urls, in order, for use when Config supplied no ads.
	 */
	private void ini_ad() {
		_adv_imgURL = new ArrayList<>();
		List<BasePictureBean> b_list;
		b_list = Pic_V3_Urls.ini_adv_jiehuo_pic_data();
		for (int i = 0 ; i< b_list.size() ; i ++) {
			_adv_imgURL.add(b_list.get(i).url);
		}

	}

	private ArrayList<OrgsInfo> orgsInfos = new ArrayList<OrgsInfo>();
	private ArrayList<Config.ItemAD> adList = new ArrayList<>();
	/**
	 * Chooses config ads when adList has entries, else the fallback URLs. It then rebuilds the
	 * indicators and starts the rotation timer once.
	 */
	private void setAds() {

		pages = new ArrayList<>();
		if (adList.size() > 0) {
			for (Config.ItemAD item : adList) {
				pages.add(genOnePage(item));
			}
		} else {
			ini_ad();
			pages = genPages(_adv_imgURL);
		}
		vpager.setAdapter(new MyViewPagerAdapter(getActivity(), pages));
		vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Each indicator's id equals its page index (set below), so the selected page maps
				// directly to its radio button.
				_radioGroup.check(_radioGroup.getChildAt(arg0).getId());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		_radioGroup.removeAllViews();
		// Each indicator is 30 by 20 dp with a 10 dp right margin; at density 2.0 that is 60 by 40
		// px with 20 px.
		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (30 * density),(int) (20 * density));
		int margin = (int) (10 * density);
		params_rb.setMargins(0, 0, margin, 0);
		for (int i = 0; i < pages.size(); i++) {
			RadioButton rb = new RadioButton(getActivity());
			rb.setId(i);
			rb.setButtonDrawable(R.drawable.gallery_btn_selector_v2);
			// Indicators only reflect the current page; taps on them are ignored.
			rb.setClickable(false);
			_radioGroup.addView(rb, params_rb);
		}
		// Selects the first indicator, which assumes at least one page was built.
		_radioGroup.check(_radioGroup.getChildAt(0).getId());
		if (timer == null) {
			timer = new Timer();
			// Rotation first fires after 6 s and then every 6 s; the null check stops a second
			// timer when setAds runs again.
			timer.schedule(task, 6000, 6000);
		}
	}

	/**
	 * Builds a masked "member grabbed an order" message. It picks one of the fixed three-digit
	 * prefixes with nextInt(12), then "****", then a zero-padded four-digit number; nextInt(9999)
	 * gives 0 to 9998, and 42 is shown as "0042".
	 */
	private TimerTask text_task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 3;

			Random rand = new Random();
			int m = rand.nextInt(9999);
			String mobile;
			DecimalFormat df = new DecimalFormat("0000");
			String s = df.format(m);
			int t = rand.nextInt(12);
			mobile = "";
			switch (t) {
				case 0:
					mobile = "130";
					break;
				case 1:
					mobile = "131";
					break;
				case 2:
					mobile = "133";
					break;
				case 3:
					mobile = "136";
					break;
				case 4:
					mobile = "137";
					break;
				case 5:
					mobile = "138";
					break;
				case 6:
					mobile = "139";
					break;
				case 7:
					mobile = "180";
					break;
				case 8:
					mobile = "189";
					break;
				case 9:
					mobile = "135";
					break;
				case 10:
					mobile = "150";
					break;
				case 11:
					mobile = "188";
					break;
				case 12:
					mobile = "181";
					break;
			}
			_Random_msg = "会员" + mobile+"****"+s + "抢单成功!";
			// Only the message is sent here; the view is changed on the main thread in handler.
			handler.sendMessage(message);
		}
	};

	/**
	 * Works out the next ad index on the timer thread and wraps to the start: with 3 pages, index
	 * 2 becomes 0.
	 */
	private TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 2;
			_galleryImgIndex = vpager.getCurrentItem();
			_galleryImgIndex = (_galleryImgIndex + 1) % pages.size();

			handler.sendMessage(message);
		}
	};

	/**
	 * Created on the main thread, so its cases can touch views. Case 2 turns the ad page; case 3
	 * slides the old text out and, 400 ms later, sets the new text and slides it in.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2:
					vpager.setCurrentItem(_galleryImgIndex);
					break;
				case 3:
					if (!isStop) {
						Animation anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
						txt_msg.startAnimation(anim_out);
						Dialog_runnable = new Runnable() {
							@Override
							public void run() {
								// Checked again because onDestroy may have run during the 400 ms
								// delay.
								if (!isStop) {
									txt_msg.setText(_Random_msg);
									Animation anim_in = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
									txt_msg.startAnimation(anim_in);
								}
							}
						};
						Dialog_handler.postDelayed(Dialog_runnable, 400);
					}
					break;
			}
		}
	};
	private CustomProgressDialog longDlg;
	static CustomProgressDialog wait_dlg;
	public class MyHandler extends Handler{
		public int index = 0;
	}
	/**
	 * isStop is set before the timers are cancelled, so any runnable or message already queued
	 * leaves the views alone.
	 */
	@Override
	public void onDestroy() {
		isStop = true;
		text_task.cancel();
		if (timer_text != null) {
			timer_text.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	/**
	 * Payment-style result fields, with empty strings as defaults.
	 */
	static class AppResult {
		public boolean success;
		public String msgcode = ""; // 错误代码
		public String msg = "";
		public String paymentOrderNo = "";
	}
	/**
	 * Pages over a fixed list of prebuilt views. The same View object is added and removed on
	 * demand, and the view itself is the item key.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {
		private List<View> viewList = new ArrayList<View>();
		private Context context;

		MyViewPagerAdapter(Context context, List<View> vlist) {
			this.context = context;
			viewList = vlist;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view lets instantiateItem add the same instance again later without a
			// second-parent error.
			container.removeView(viewList.get(position));

		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = viewList.get(position);
			container.addView(v);
			return v;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity check matches instantiateItem returning the view itself as the key.
			return (arg0 == arg1);
		}

	}

	private static void Need_Login(){

	}
	@Override
	protected boolean statisticsPage() {
		return true;
	}

	/**
	 * Shows the given error text as a short toast.
	 */
	private void showErr(String err) {
		if (this != null) {
			Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
		}
	}
}
