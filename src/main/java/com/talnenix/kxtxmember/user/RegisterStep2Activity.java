/*
 * Second step of account registration: it receives the phone number and SMS code from the previous
 * screen, collects name, password, city, optional referrer phone and a role, validates them, and
 * posts a register request. On success it stores the chosen role and immediately logs in with the
 * same phone and password. The login result is written field by field into preferences through
 * AccountMgr before the main screen opens and this screen finishes. A location request started in
 * onCreate fills the city field and the latitude and longitude that the login request sends.
 */
package com.talnenix.kxtxmember.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.account.api.oper.Login;
import com.talnenix.account.api.oper.VerifyRegister;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.account.api.oper.RegisterUser;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.location.LocServiceMgr;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.PrefMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.sysoper.account.businessModel.Identity;
import com.talnenix.sysoper.requestvo.SendVoiceNoteVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 界面-账户注册-第二步-[真正]
 */
@ContentView(R.layout.register_step2)
public class RegisterStep2Activity extends RootActivity implements OnLocationGetListener, View.OnClickListener
{
	/**
	 * Changed only by onActivityResult for request code 100, where a missing HEAD_INDEX extra
	 * gives -1.
	 */
	private int head = 0;// 头像索引
	@ViewInject(R.id.nickname)
	private EditText vNickname;// 昵称
	@ViewInject(R.id.city)
	private TextView city;// 城市

	@ViewInject(R.id.pwd)
	private EditText vPwd;// 密码
	@ViewInject(R.id.cb_password)
	private CheckBox cbPassword;// 明文密码

	@ViewInject(R.id.ok)
	private Button ok;// 完成注册/登录
	@ViewInject(R.id.recommend)
	private EditText recommend;// 推荐人

	private TextView mTextView;

	/**
	 * Intent extra keys written by startActivity and read back in onCreate; both sides must use
	 * the same constants.
	 */
	private static final String PHONE = "PHONE", CODE = "CODE";
	@ViewInject(R.id.radio_role)
	private RadioGroup radio_role;
	@ViewInject(R.id.radio0)
	private RadioButton radio0;// 车主
	@ViewInject(R.id.radio1)
	private RadioButton radio1;// 货主
	@ViewInject(R.id.radio2)
	private RadioButton radio2;//用户

	/**
	 * Filled from the launching intent in onCreate and reused unchanged by register, autoLogin and
	 * gotoLogin.
	 */
	private String phoneNum, smsCode;

	/**
	 * 启动界面
	 *
	 * @param from
	 *            上一个界面
	 * @param phoneNum
	 *            手机号
	 * @param smsCode
	 *            验证码
	 */
	public static void startActivity(Activity from, String phoneNum, String smsCode)
	{
		// Packs the phone number and SMS code into the intent so onCreate can read them back.
		Intent it = new Intent(from, RegisterStep2Activity.class);
		it.putExtra(PHONE, phoneNum);
		it.putExtra(CODE, smsCode);
		from.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Requested before ViewUtils.inject, which applies the @ContentView layout; Android
		// requires window features to be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏ActionBar
		Intent it = getIntent();
		phoneNum = it.getStringExtra(PHONE);
		smsCode = it.getStringExtra(CODE);

		// Binds every @ViewInject field; the checkbox listener and all later field use depend on
		// this having run first.
		ViewUtils.inject(this);
		mgr = new AccountMgr(this);
		sp = getSharedPreferences("phoneData", Context.MODE_PRIVATE);
		pref = new PrefMgr(this);

		// Results arrive in onLocationGet; until then Lat and Lng stay empty and the city field
		// stays as laid out.
		locationHelper.request(this, this);
		IP = Utils.getHostIP();

		cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Unchecked shows the password as plain text, checked masks it.
				if (!isChecked) {
					vPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {

					vPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Switching the transformation method moves the cursor, so it is put back at the
				// end of the text when there is any.
				String psw = vPwd.getText().toString().trim();
				if (psw.length() > 0) {
					// set the edittext 的选择为选区末尾
					vPwd.setSelection(psw.length());
				}

			}
		});
	}

	private void back()
	{
		onBackPressed();
		// Called after onBackPressed so the slide animation applies to the closing transition.
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
	}

	@Override
	@OnClick({ 2131624098, 2131624962, R.id.city })
	public void onClick(View v)
	{
		// The city case uses request code 200, which onActivityResult matches to fill the city
		// field.
		switch (v.getId()) {
		case R.id.city:
			Intent i = new Intent(RegisterStep2Activity.this, ChooseCity.class);
			// 避免出现多区县的选择
			i.putExtra("HIDE_AREA", true);
			startActivityForResult(i, 200);
			break;
		case R.id.back:
			back();
			break;
		case R.id.ok:// 完成注册,并登录
			register();
			break;
		}
	}

	private void register()
	{
		// Checks run in order and the first failure shows a dialog and returns, so no request is
		// sent until every field passes.
		String nickname = vNickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			DialogUtil.inform(this, "请输入姓名");
			return;
		}
		String pwd = vPwd.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			DialogUtil.inform(this, "请设置密码");
			return;
		} else {
			// Only the lower bound is compared; the maximum appears in the message alone. With
			// resource values 6 and 16, a 4-character password shows "密码长度必须为6-16位".
			int min_new = getResources().getInteger(R.integer.pwd_min_new);
			int max = getResources().getInteger(R.integer.pwd_max);
			if (pwd.length() < min_new) {
				String msg = "密码长度" + "必须为" + min_new + "-" + max + "位";
				DialogUtil.inform(this, msg);
				return;
			}

		}

		String cityname = this.city.getText().toString().trim();
		if (TextUtils.isEmpty(cityname)) {
			DialogUtil.inform(this, "请选择所在城市");
			return;
		}

		// The referrer is optional: an empty field passes, a non-empty one must pass isMobileNO.
		final String recommendNum = RegisterStep2Activity.this.recommend.getText().toString().trim();
		if (recommendNum.length() > 0 && !ClassPathResource.isMobileNO(recommendNum)) {
			DialogUtil.inform(RegisterStep2Activity.this, "推荐人手机号码格式不正确");
			return;
		}

		RegisterUser.Request request = new RegisterUser.Request();
		request.type = "0";// 手机
		request.city = cityname;// 城市
		request.username = nickname;// 昵称
		request.tel = phoneNum;// 注册手机号
		request.imgid = "1";// 接口校验需要，传默认值1
		request.pwd = pwd;// 密码
		request.yzm = smsCode;// 验证码
		request.recommonedPhone = recommendNum;// 推荐人手机号

		// The city text is "province city" when set by location; with one token that token is
		// sent, with two or more the second is. Example: "广东 广州" sends "广州", "北京" sends "北京".
		String[] arr = TextUtils.split(city.getText().toString().trim(), " ");
		if (arr.length > 0) {
			request.city = 1 == arr.length ? arr[0] : arr[1];
		}

		// 注册类型，3为车主，1为会员 (这个顺序不要搞反了)
		ROLE role = ROLE.GUEST;
		// If no radio button is checked, regType is left unset and the role stays GUEST. radio1
		// and radio2 send the same regType but save different roles.
		if (radio0.isChecked()) {
			request.regType = "3";
			role = ROLE.CAR_OWNER;
		} else if (radio1.isChecked()) {
			request.regType = "1";
			role = ROLE.HUO_ZHU;
		} else if (radio2.isChecked()) {
			request.regType = "1";
			role = ROLE.MEMBER;
		}
		// Copied into a final local so the anonymous handler can pass it to saveRole.
		final String roleName = role.name();

		// The handler parses the body through ResponseExt; on success it toasts, saves the role,
		// then starts autoLogin in that order.
		ApiCaller.call(this, "account/api/oper/registerUser", request, true, false,
				new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
					@Override
					protected void onOk(Object data) {
						super.onOk(data);
						toast("注册成功");
						saveRole(roleName);
						autoLogin(RegisterStep2Activity.this);
					}

					@Override
					protected void onErr(ResponseHeader h) {
						super.onErr(h);
						// An empty server message is replaced by a fixed text, and any message
						// over 100 characters is cut, so a 150-character message shows only its
						// first 100.
						if (TextUtils.isEmpty(h.msg))
							h.msg = "后台没有返回错误信息";
						//每次最多显示message前面100个字符
						if(h.msg.length() > 100){
							h.msg = h.msg.substring(0,100);
						}
						toast(h.msg);
					}

					@Override
					protected void onException(Exception e, String body) {
						super.onException(e, body);
						toast("服务器返回数据格式有误");
					}

					@Override
					public void onFailure(int httpStatusCode, Header[] h, byte[] body, Throwable e) {
						super.onFailure(httpStatusCode, h, body, e);
						toast("网络请求失败...");
					}
				});
	}

	private void autoLogin(Context c) {
		// The password is read from the field again, so login uses whatever the field holds when
		// registration succeeds.
		String mobile = phoneNum, pwd = vPwd.getText().toString().trim();
		Login.Request req = new Login.Request();
		// Device type "2" marks Android per the inline note; the device number is sent empty.
		req.setDeviceNo("");
		req.setDeviceType("2");// 1 :苹果 2:安卓

		// Joins model and OS release, e.g. model "X1" on release "9" gives "X1^Android 9".
		req.setHostName(android.os.Build.MODEL + "^Android " + android.os.Build.VERSION.RELEASE);
		req.setPwd(pwd);
		req.setTel(mobile);
		TelephonyManager telephonyManager = (TelephonyManager) RegisterStep2Activity.this
				.getSystemService(TELEPHONY_SERVICE);
		// Sent as empty strings if no location fix has arrived yet.
		req.setLat(Lat);
		req.setLng(Lng);
		req.setDeviceCode(telephonyManager.getDeviceId());
		req.setIp(IP);
		// Replaced with an instance on the application context; the login callbacks below write
		// through this one.
		mgr = new AccountMgr(getApplicationContext());

		ApiCaller.call(this, "account/api/oper/v2/login", req, true, true,
				new ApiCaller.AHandler(this, ResponseExt5.class, false, null, null) {

					@Override
					public void onFailure(int httpStatusCode, Header[] h, byte[] body, Throwable e) {
						super.onFailure(httpStatusCode, h, body, e);
					}

					@Override
					protected void onOk(Object data) {
						super.onOk(data);
						// The cast holds because ResponseExt5.getData returns the parsed
						// Login.Response body.
						Login.Response obj = (Login.Response) data;
						mgr.putString(UniqueKey.TOKEN, obj.getToken());

						// The response is wrapped under the key "loginResponseJOB", the same name
						// as the single field of LoginVO.
						JSONObject loginResponseJOB = new JSONObject();
						loginResponseJOB.put("loginResponseJOB", obj);
						String loginResponseStr = loginResponseJOB.toJSONString();
						mgr.putString(UniqueKey.LOGIN_RESPONSE, loginResponseStr);

						mgr.getEditor().putString(UniqueKey.APP_CITY.toString(), obj.getData().address).commit();
						mgr.getEditor().putString(UniqueKey.APP_MOBILE.toString(), obj.getData().getPhoneNumber())
								.commit();
						mgr.getEditor().putString(UniqueKey.APP_PHONENUM.toString(), mobile).commit();
						mgr.getEditor().putString(UniqueKey.USERNAME_ACCOUT.toString(), mobile).commit();
						mgr.getEditor().putString(UniqueKey.APP_PWD.toString(), pwd).commit();
						mgr.getEditor().putString(UniqueKey.APP_USER_ID.toString(), obj.getData().getUserId())
								.commit();
						mgr.getEditor()
								.putString(UniqueKey.APP_EMPLOYEE_ID.toString(), obj.getData().getEmployeeId())
								.commit();
						mgr.getEditor().putString(UniqueKey.USER_TYPE.toString(), obj.getData().getUserType())
								.commit();
						mgr.getEditor().putString(UniqueKey.APP_USER_NAME.toString(), obj.getData().getUserName())
								.commit();
						mgr.getEditor().putString(UniqueKey.APP_IMG_ID.toString(), obj.getData().getImgId()).commit();
						mgr.getEditor().putString(UniqueKey.APP_CITY.toString(), obj.getData().getAddress()).commit();
						mgr.getEditor()
								.putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(obj.getUserFunction()))
								.commit();
						mgr.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(), obj.getData().isHasPayPwd())
								.commit();
						mgr.getEditor()
								.putString(UniqueKey.TRANSFER_MARK.toString(), obj.getData().getTransferMark())
								.commit();
						mgr.getEditor()
								.putString(UniqueKey.BELONGCITYCODE.toString(), obj.getBelongCityCode())
								.commit();

						// 行政地区的最高权限角色,默认为：-1
						int maxrole = -1;
						// Only user type "1" computes the highest role and saves per-role states;
						// every other type stores -1 as the max role.
						if (obj.getData().getUserType().equals("1")) {
							List<Identity> roleJson = obj.getData().getIdentity();
							// 计算行政地区的最高权限角色
							maxrole = getMaxRole(maxrole, roleJson);
							// 保存各角色的认证状态
							saveRoleState(roleJson);
						}
						//保存最大角色
						mgr.getEditor().putInt(UniqueKey.APP_MAXROLE.toString(), maxrole).commit();

						// All organisation and relation keys are written only when the response
						// carries a user relation; otherwise earlier values in preferences remain.
						if (obj.getUserRelation() != null) {

							mgr.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_ID.toString(),
									obj.getUserRelation().getEmployeeId()).commit();

							mgr.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_NAME.toString(),
									obj.getUserRelation().getEmployeeName()).commit();

							mgr.getEditor().putString(UniqueKey.ZTC_POINT_ID.toString(),
									obj.getUserRelation().getPointId()).commit();

							mgr.getEditor().putString(UniqueKey.ZTC_POINT_NAME.toString(),
									obj.getUserRelation().getPointName()).commit();

							mgr.getEditor().putString(UniqueKey.ORG_ID.toString(),
									obj.getUserRelation().getOrgId()).commit();

							mgr.getEditor().putString(UniqueKey.COMPANY_ID.toString(),
									obj.getUserRelation().companyId).commit();
							mgr.getEditor().putString(UniqueKey.HUB_ID.toString(), obj.getUserRelation().hubId)
									.commit();

							mgr.getEditor().putInt(UniqueKey.ORG_TYPE.toString(),
										obj.getUserRelation().orgType).commit();

							// The pay-password flag from the relation overrides the one saved from
							// the user data only when an organisation id is present.
							if (!TextUtils.isEmpty(obj.getUserRelation().getOrgId())) {
								mgr.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(), obj.getUserRelation().isHasPayPwd())
										.commit();
							}
							mgr.getEditor().putString(UniqueKey.ORG_NAME.toString(),
									obj.getUserRelation().getOrgName()).commit();

							mgr.getEditor().putString(UniqueKey.ORG_PARENT_ID.toString(),
									obj.getUserRelation().getOrgParentId()).commit();

							mgr.getEditor().putString(UniqueKey.ORG_PARENTNAME.toString(),
									obj.getUserRelation().getOrgParentName()).commit();
							mgr.getEditor().putString(UniqueKey.ZTC_POINT_NAME.toString(),
									obj.getUserRelation().getPointName()).commit();
							mgr.getEditor().putString(UniqueKey.ZTC_USER_ID.toString(),
									obj.getUserRelation().getEmployeeId()).commit();
							mgr.getEditor().putString(UniqueKey.ZTC_USER_NAME.toString(),
									obj.getUserRelation().getUserName()).commit();
							mgr.getEditor().putString(UniqueKey.ZTC_CONSIGNER_CITY.toString(),
									obj.getUserRelation().getConsignerCity()).commit();
							mgr.getEditor().putString(UniqueKey.ZTC_HUB_ID.toString(),
									obj.getUserRelation().getOrgParentId()).commit();
							mgr.getEditor().putString(UniqueKey.ZTC_OPER_NAME.toString(),
									obj.getUserRelation().getEmployeeName()).commit();
							mgr.getEditor().putString(UniqueKey.LOCATION_ID.toString(),
									obj.getUserRelation().locationId).commit();
							mgr.getEditor().putString(UniqueKey.COMPANY_NAME.toString(),
									obj.getUserRelation().companyName).commit();

						}

						// 是否多组织 true多组织 false 单组织
						mgr.getEditor().putBoolean(UniqueKey.ISMOREORG.toString(), ("1").equals(obj.personCenterFlag)).commit();

						// 组织转换标识
						mgr.getEditor().putString(UniqueKey.CHANGEORG.toString(), obj.changeOrgFlag).commit();

						// 多组织列表
						JSONObject object = new JSONObject();
						// The organisation list is wrapped under ORGLISTJSON, then the whole
						// object is stored as a string under ORGLIST.
						object.put(UniqueKey.ORGLISTJSON.toString(), obj.getOrgsInfos());
						mgr.getEditor().putString(UniqueKey.ORGLIST.toString(), object.toJSONString()).commit();

						// Push info is registered only when a push channel id has already been
						// stored.
						if (!TextUtils.isEmpty(mgr.getString("pushChannelId", ""))) {
							Utils.registerPushInfo(mgr);
						}

						// The location service starts off the main thread; any exception is
						// printed and does not stop the move to the main screen.
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									new LocServiceMgr(c).startServiceByRole();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();

						Intent intent;
						intent = new Intent(RegisterStep2Activity.this, Main_V3_KxtxMember.class);
						// The key is the user id just stored plus the FIRST_LOGIN suffix, so this
						// write must follow the APP_USER_ID write above.
						mgr.getEditor().putBoolean(mgr.getString(UniqueKey.APP_USER_ID, "") + UniqueKey.FIRST_LOGIN.toString(), false).commit();
						startActivity(intent);
						// Finishing removes this registration step from the back stack once the
						// main screen is open.
						finish();

					}


					@Override
					protected void onErr(ResponseHeader h) {
						// Login errors show a dialog with the server message and leave this screen
						// open; the base handler's onErr is not called.
						DialogUtil.inform(ctx, h.msg, null);
					}
				});

	}
	/**
	 * Scans the identities and raises the max only for a higher id: id 1 always qualifies, ids 2
	 * and 3 only with status 10, others never. Example from -1: [1], [3 with status 5], [2 with
	 * status 10] gives 1, stays 1, then 2. A non-numeric id throws NumberFormatException.
	 */
	public int getMaxRole(int maxrole, List<Identity> roleJson) {
		int role=0;
		Identity identity=null;
		for (int i = 0; i < roleJson.size(); i++) {
			identity = roleJson.get(i);
			role = Integer.valueOf(identity.getVipIdentityId());
			if(role>maxrole){
				switch (role) {
					case 1:
						maxrole=role;
						break;
					case 3:
					case 2:
						if(identity.getStatus()==10){
							maxrole=role;
						}
						break;
					default:
						break;
				}
			}
		}
		return maxrole;
	}

	/**
	 * @Description:保存各角色的认证状态
	 * @param roleJson 角色列表
	 */
	public void saveRoleState(List<Identity> roleJson){
		Identity identity=null;
		int role =0;
		// Ids 2 and 3 write the same car-owner keys, so the later entry in the list wins; ids 14,
		// 33 and 16 have their own keys and other ids are skipped.
		for (int i = 0; i < roleJson.size(); i++) {
			identity = roleJson.get(i);
			role=Integer.valueOf(identity.getVipIdentityId());
			switch (role) {
				case 1:
					mgr.putInt(UniqueKey.DRIVER_STATU, identity.getStatus());
					mgr.putString(UniqueKey.DRIVER_IMG, identity.driversImg);
					mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_DRIVER, identity.getVipQualificationsRequestId());
					break;
				case 2:
				case 3:
					mgr.putInt(UniqueKey.CAROWNER_STATU, identity.getStatus());
					mgr.putString(UniqueKey.CAROWNER_CAR_IMG, identity.getCarImg());
					mgr.putString(UniqueKey.CAROWNER_DRIVERING_IMG, identity.getDrivingImg());
					mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_CAROWNER, identity.getVipQualificationsRequestId());
					break;
				case 14:
					mgr.putInt(UniqueKey.JOINPOINT_STATU, identity.getStatus());
					mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINPOINT, identity.getVipQualificationsRequestId());
					break;
				case 33:
					mgr.putInt(UniqueKey.JOINLINE_STATU, identity.getStatus());
					mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINLINE, identity.getVipQualificationsRequestId());
					break;
				case 16:
					mgr.putInt(UniqueKey.JOINSALE_STATU, identity.getStatus());
					mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINSALE, identity.getVipQualificationsRequestId());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Parses a JSON register reply: success shows the message and then goes to login, a message
	 * containing "已存在" goes back after the dialog, anything else just shows the message. Any
	 * exception, including a parse error, is printed and no dialog appears.
	 */
	private void handleResult(String data)
	{
		try {
			ResRegister r = JSON.parseObject(data, ResRegister.class);
			if (r.ok()) // 注册成功
			{
				DialogUtil.inform(this, r.msg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gotoLogin();
					}
				});
			} else if (r.msg.contains("已存在")) {
				DialogUtil.inform(this, r.msg, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onBackPressed();
					}
				});
			} else {
				DialogUtil.inform(this, r.msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void gotoLogin()
	{
		// Hands phone and password to the login screen, with CLEAR_TOP so an existing login screen
		// instance is brought forward instead of stacked.
		Intent i = new Intent();
		String pwd = vPwd.getText().toString().trim();
		i.putExtra("MOBILE", phoneNum);
		i.putExtra("PWD", pwd);
		i.putExtra("extra_key_from", "注册完成");
		i.setClass(this, LoginActivity2.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	private void toast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 100 returns a head index; request 200 is the city chooser, whose PRO_CITY_AREA
		// text register later splits on spaces.
		if (100 == requestCode && RESULT_OK == resultCode) {
			head = data.getIntExtra("HEAD_INDEX", -1);
		} else if (200 == requestCode && RESULT_OK == resultCode) {
			city.setText(data.getStringExtra("PRO_CITY_AREA"));
		}
	}

	/**
	 * Created in onCreate and replaced in autoLogin; saveRole and saveRoleState write through
	 * whichever instance is current.
	 */
	private AccountMgr mgr;
	private PrefMgr pref;
	private SharedPreferences sp;
	private boolean wait_flg = false;
	String sec = "60";
	/**
	 * Location values as strings, empty until onLocationGet succeeds, and sent in that form in the
	 * login request.
	 */
	private String Lat = "";
	private String Lng = "";
	private String IP = "";
	/**
	 * Started in onCreate and stopped in onDestroy.
	 */
	private LocationHelper locationHelper = new LocationHelper();

	// 定位回调
	@Override
	public void onLocationGet(int errorCode, AMapLocation loc) {
		// Any non-zero error code leaves the coordinates and city field untouched.
		if (errorCode == 0) {
			Lat = "" + loc.getLatitude();
			Lng = "" + loc.getLongitude();
			// String concatenation turns a null province into "null", so that case is mapped to
			// empty.
			String s = ("" + loc.getProvince()).equals("null") ? "" : loc.getProvince();
			String c = loc.getCity() == null ? "" : loc.getCity();
			// Drops the trailing "市", e.g. "广州市" becomes "广州"; the province keeps its suffix. A
			// fix arriving after a city was picked replaces that text.
			if (c.endsWith("市")) {
				StringBuilder b = new StringBuilder(c);
				b.replace(c.lastIndexOf("市"),
						c.lastIndexOf("市") + 1, "");
				c = b.toString();
			}
			city.setText(s + " " + c);
		}
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the activity is torn down so no callback reaches the
		// destroyed views.
		locationHelper.stop();
		super.onDestroy();
	}

	/**
	 * Stores the enum name, e.g. "CAR_OWNER" for the first radio button.
	 */
	private void saveRole(String role) {
		// 保存到Preference（持久化文件）
		mgr.putString(UniqueKey.REGISTER_ROLE, role);
	}

	/**
	 * Lets the login handler receive the parsed Login.Response as its data.
	 */
	public static class ResponseExt5 extends BaseResponse {
		public Login.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Its field name matches the key used when the login response is saved, so that stored JSON
	 * has this shape.
	 */
	@Keep
	public static class LoginVO {
		public Login.Response loginResponseJOB;
	}

	/**
	 * Lets the register handler receive the parsed RegisterUser.Response as its data.
	 */
	public static class ResponseExt extends BaseResponse {
		public RegisterUser.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Plain field holders for a user-insert request and its reply.
	 */
	public static class InsertUser {
		public static class Request {
			public String type;
			public String city;
			public String imgid;
			public String username;
			public String tel;
			public String pwd;
			public String yzm;
			public String regType;
		}

		public static class Response {
			public String msgcode;
			public String msg;
			public boolean success;
		}
	}

	/**
	 * Adds the user id to the base Res reply; handleResult parses into this type.
	 */
	@Keep
	private static class ResRegister extends Res {
		public String userid;
	}

	/**
	 * Exposes a VerifyRegister.Response body as the handler's data.
	 */
	public static class ResponseExt2 extends BaseResponse {
		public VerifyRegister.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Exposes a SendVoiceNoteVo.Response body as the handler's data.
	 */
	public static class ResponseExt3 extends BaseResponse {
		public SendVoiceNoteVo.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Same body type and getData behaviour as ResponseExt3.
	 */
	public static class ResponseExt4 extends BaseResponse {
		public SendVoiceNoteVo.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

}
