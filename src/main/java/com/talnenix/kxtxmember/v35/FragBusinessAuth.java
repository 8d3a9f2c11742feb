/*
 * Lets a member fill four photo slots for business owner verification, upload them, and submit the
 * resulting URLs as a binding request. When the view is built, it reads the saved login response
 * and finds the identity whose vipIdentityId is "3". It shows that identity's stored photos and
 * sets the submit button by its review status. Tapping a photo opens a take-or-pick dialog that
 * passes ImgMgr a request code, the tapped ImageView and a slot prefix; the chosen image comes
 * back through onImgReady and is stored in imgRecord. Submitting uploads every stored path, and
 * onUploadFinished then checks that each slot prefix appears among the returned URLs before
 * calling the ownerBind API.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.sysoper.account.appModel.MemberIdentity;
import com.talnenix.account.api.oper.OwnerBind;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.sysoper.account.businessModel.Identity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FragBusinessAuth extends Fragment implements ImageEventListener,
		View.OnClickListener {
	/**
	 * Request codes passed to ImgMgr and matched again in onActivityResult; each one names a
	 * single photo slot.
	 */
	private final static int LICENSE = 1;
	private final static int DOOR = 2;
	private final static int DRIVERING = 3;
	private final static int CARHEAD = 4;
	/**
	 * Slot prefixes passed to ImgMgr with each photo; submitStep2 later finds a slot's URL by
	 * whether it contains this text. No prefix is a substring of another, so a URL never matches
	 * two slots.
	 */
	private final static String PREFIX_LICENSE = "img_license";
	private final static String PREFIX_DOOR = "img_door";
	private final static String PREFIX_DRIVERING = "img_drivering";
	private final static String PREFIX_CARHEAD = "img_carhead";
	/**
	 * Photos chosen in this session, one list per slot; onImgReady keeps each list at zero or one
	 * entry.
	 */
	private ImgRecord imgRecord = new ImgRecord();
	private RelativeLayout rlLicense;
	private ImageView ivLicense;
	private ImgMgr mgrDriver;
	private ImgMgr mgr;
	private RelativeLayout rlDoor;
	private RelativeLayout rlDrivering;
	private RelativeLayout rlCarhead;
	private ImageView ivDoor;
	private ImageView ivDrivering;
	private ImageView ivCarhead;
	private Button submit;

	/**
	 * Returns, in order, the entries of all that contain prefix anywhere, not only at the start.
	 * For example, ["a/img_door_1.jpg", "a/img_license_2.jpg"] with "img_license" gives
	 * ["a/img_license_2.jpg"]; an empty list gives an empty list.
	 */
	private List<String> filter(List<String> all, String prefix) {
		List<String> result = new ArrayList<>();
		for (String item : all) {
			if (item.contains(prefix)) {
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager is created here, before onCreateView, because the photo clicks and
		// onActivityResult both call into it.
		mgr = new ImgMgr(this);
		mgr.setImageEventListener(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.busines_authv35, null);

		rlLicense = (RelativeLayout) view.findViewById(R.id.rl_license_photo);
		rlLicense.setOnClickListener(this);
		rlDoor = (RelativeLayout) view.findViewById(R.id.rl_door_photo);
		rlDoor.setOnClickListener(this);
		rlDrivering = (RelativeLayout) view.findViewById(R.id.rl_drivering_photo);
		rlDrivering.setOnClickListener(this);
		rlCarhead = (RelativeLayout) view.findViewById(R.id.rl_carhead_photo);
		rlCarhead.setOnClickListener(this);
		ivLicense = (ImageView) view.findViewById(R.id.iv_license_photo);
		ivLicense.setOnClickListener(this);
		ivDoor = (ImageView) view.findViewById(R.id.iv_door_photo);
		ivDoor.setOnClickListener(this);
		ivDrivering = (ImageView) view.findViewById(R.id.iv_drivering_photo);
		ivDrivering.setOnClickListener(this);
		ivCarhead = (ImageView) view.findViewById(R.id.iv_carhead_photo);
		ivCarhead.setOnClickListener(this);

		submit = (Button) view.findViewById(R.id.submit);
		submit.setOnClickListener(this);


		// Empty strings and -1 stand for no saved identity: then no image is loaded and the button
		// stays as the layout defines it.
		String driversimg = "";
		String carimg = "";
		String drivingimg = "";
		String idcardimg = "";
		int business_carowner_auth_state = -1;
		AccountMgr accountMgr = new AccountMgr(getActivity());
		String loginResponseStr = accountMgr
				.getString(UniqueKey.LOGIN_RESPONSE);
		if (!StringUtils.IsEmptyOrNullString(loginResponseStr)) {
			LoginActivity2.LoginVO loginVo = JSONObject.parseObject(
					loginResponseStr, LoginActivity2.LoginVO.class);
			Log.d("shanghai", loginVo.loginResponseJOB.toString());
			List<Identity> identityList = loginVo.loginResponseJOB.data.identity;
			// If several identities have id "3", the last one in the list supplies the state and
			// the images.
			for (Identity identity : identityList) {
				if (identity.vipIdentityId.equals("3")) {
					business_carowner_auth_state = identity.getStatus();
					driversimg = identity.driversImg;
					carimg = identity.carImg;
					drivingimg = identity.drivingImg;
					idcardimg = identity.idCardImg;
				}
			}
		}

		// 0 and 10 disable the button and grey it out, so no new submission can start; 20 only
		// changes the text to invite a resubmit; any other value, including -1, leaves the button
		// active.
		switch (business_carowner_auth_state) {
		case 0:
			submit.setText("正在审核中");
			submit.setEnabled(false);
			submit.setBackgroundResource(R.color.gray);
			break;
		case 10:
			submit.setText("审核通过");
			submit.setEnabled(false);
			submit.setBackgroundResource(R.color.gray);
			break;
		case 20:
			submit.setText("审核被拒,重新提交");
			break;
		default:
			break;
		}


		// Each saved URL is loaded only if non-empty. These images show the earlier submission and
		// are not put into imgRecord, so they are not sent again unless the user picks a new
		// photo.
		if (!TextUtils.isEmpty(driversimg)) {
			Picasso.with(getActivity()).load(driversimg).into(ivLicense);
		}

		if (!TextUtils.isEmpty(drivingimg)) {
			Picasso.with(getActivity()).load(drivingimg).into(ivDrivering);
		}

		if (!TextUtils.isEmpty(idcardimg)) {
			Picasso.with(getActivity()).load(idcardimg).into(ivCarhead);
		}

		if (!TextUtils.isEmpty(carimg)) {
			Picasso.with(getActivity()).load(carimg).into(ivDoor);
		}

		return view;
	}

	@Override
	public void onImgReady(int requestCode, ImageView iv, String imgPath,
						   Bitmap bmp) {
		// The bitmap is shown even for an unmatched id; only the four photo views are recorded.
		iv.setImageBitmap(bmp);
		switch (iv.getId()) {
		case R.id.iv_license_photo:
			// Clearing before adding makes the newest photo replace the earlier one, so each slot
			// holds one image.
			if (imgRecord.license.size() > 0) {
				imgRecord.license.clear();
			}
			imgRecord.license.add(new Image(imgPath, bmp));
			break;
		case R.id.iv_door_photo:
			if (imgRecord.door.size() > 0) {
				imgRecord.door.clear();
			}
			imgRecord.door.add(new Image(imgPath, bmp));
			break;
		case R.id.iv_drivering_photo:
			if (imgRecord.drivering.size() > 0) {
				imgRecord.drivering.clear();
			}
			imgRecord.drivering.add(new Image(imgPath, bmp));
			break;
		case R.id.iv_carhead_photo:
			if (imgRecord.carhead.size() > 0) {
				imgRecord.carhead.clear();
			}
			imgRecord.carhead.add(new Image(imgPath, bmp));
			break;
		default:
			break;
		}
	}

	@Override
	public void onImgErr(int requestCode, ImageView iv, String errMsg) {
		toast(errMsg);
	}

	@Override
	public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
		// Second half of submit: runs once ImgMgr reports the upload done, with the URLs it
		// returns.
		submitStep2(aliyunUrls);
	}

	@Override
	public void onUploadFailed() {

	}

	protected void popOption(final int requestCode, final ImageView iv,
			final String prefix) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Index 0 takes a photo and 1 picks from the gallery; the third item falls to default and
		// just closes the dialog.
		final CharSequence[] OPTIONS = { "拍照", "相册", "取消" };
		builder.setItems(OPTIONS, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					mgr.takePhoto(requestCode, iv, prefix);
					break;
				case 1:
					mgr.pickAPicture(requestCode, iv, prefix);
					break;
				default:
					break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		case R.id.iv_license_photo:
			popOption(LICENSE, (ImageView) v, PREFIX_LICENSE);
			break;
		case R.id.iv_door_photo:
			popOption(DOOR, (ImageView) v, PREFIX_DOOR);
			break;
		case R.id.iv_drivering_photo:
			popOption(DRIVERING, (ImageView) v, PREFIX_DRIVERING);
			break;
		case R.id.iv_carhead_photo:
			popOption(CARHEAD, (ImageView) v, PREFIX_CARHEAD);
			break;
		default:
			break;
		}
	}

	private void submit() {
		submitStep1();
	}

	/**
	 * Collects the local path of every recorded photo and starts the upload; a slot with no new
	 * photo adds nothing. The check for missing slots waits for submitStep2, which sees only the
	 * uploaded URLs.
	 */
	private void submitStep1() {
		List<String> path = new ArrayList<>();
		for (Image img : imgRecord.license) {
			path.add(img.getPath());
		}
		for (Image img : imgRecord.carhead) {
			path.add(img.getPath());
		}
		for (Image img : imgRecord.door) {
			path.add(img.getPath());
		}
		for (Image img : imgRecord.drivering) {
			path.add(img.getPath());
		}
		mgr.uploadImgs(path);
	}

	private void submitStep2(List<String> aliyunUrls) {
		// Checks slots in a fixed order and prompts for the first one without a matching URL, so
		// nothing is sent until all four are present. The upload order from submitStep1 does not
		// matter, because each slot is matched by prefix.
		if (filter(aliyunUrls, PREFIX_LICENSE).size() == 0) {
			toast("请上传驾驶证照片");
		} else if (filter(aliyunUrls, PREFIX_DRIVERING).size() == 0) {
			toast("请上传行驶证照片");
		} else if (filter(aliyunUrls, PREFIX_DOOR).size() == 0) {
			toast("请上传车头照片");
		} else if (filter(aliyunUrls, PREFIX_CARHEAD).size() == 0) {
			toast("请上传身份证照片");
		} else {
			// upload
			OwnerBind.Request request = new OwnerBind.Request();
			AccountMgr accountMgr = new AccountMgr(getActivity());
			request.userId = accountMgr.getString(UniqueKey.APP_USER_ID);
			// get(0) cannot fail here, since each filter result was non-empty in the checks above.
			request.carImg = filter(aliyunUrls, PREFIX_DOOR).get(0);
			request.certifyType = "1";
			request.driversImg = filter(aliyunUrls, PREFIX_LICENSE).get(0);
			request.drivingImg = filter(aliyunUrls, PREFIX_DRIVERING).get(0);
			request.idCardImg = filter(aliyunUrls, PREFIX_CARHEAD).get(0);
			ApiCaller.call(getActivity(), "account/api/oper/ownerBind",
					request, true, false, new ApiCaller.AHandler(getActivity(),
							ResponseExt.class, false, null, null) {
						@Override
						protected void onOk(Object data) {
							super.onOk(data);

							// getActivity() is cast to PersonAndBusinessAuth, so this fragment
							// must be hosted by that activity for a success to be handled.
							DialogUtil.inform(
									(PersonAndBusinessAuth) getActivity(),
									"提交认证成功",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											toast("提交认证成功");
											((PersonAndBusinessAuth) getActivity())
													.onBackPressed();
											((PersonAndBusinessAuth) getActivity())
													.finish();
										}
									});
						}

						@Override
						protected void onErr(ResponseHeader header) {
							super.onErr(header);
							toast("认证出错");

							// After the generic toast, the server's own message from the response
							// header is shown in a dialog.
							DialogUtil.inform(getActivity(), header.getMsg());
						}
					});
		}
	}

	private void toast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, or that carry an unknown request code, are dropped; all
		// four known codes forward the same data to mgr.
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == CARHEAD) {
				mgr.onActivityResult(data);
			} else if (requestCode == LICENSE) {
				// 驾驶证照片
				mgr.onActivityResult(data);
			} else if (requestCode == DOOR) {
				mgr.onActivityResult(data);
			}else if (requestCode == DRIVERING) {
				// 行驶证照片
				mgr.onActivityResult(data);
			}
		}
	}

	private static class ImgRecord {
		public List<Image> license = new ArrayList<>();
		public List<Image> door = new ArrayList<>();
		public List<Image> drivering = new ArrayList<>();
		public List<Image> carhead = new ArrayList<>();
	}

	/**
	 * Pairs a local file path with its decoded bitmap; only the path is read when uploading.
	 */
	private static class Image {
		private String path;
		private Bitmap bmp;
		public Image(String path, Bitmap bmp) {
			this.path = path;
			this.bmp = bmp;
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public Bitmap getBmp() {
			return bmp;
		}
		public void setBmp(Bitmap bmp) {
			this.bmp = bmp;
		}
	}

	/**
	 * Typed wrapper so ApiCaller can parse the ownerBind reply; getData exposes its body.
	 */
	public static class ResponseExt extends BaseResponse {
		public OwnerBind.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	public static class ResponseExt2 extends BaseResponse {
		public MemberIdentity.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}
}
