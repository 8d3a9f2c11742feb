/*
 * Collects a person's real name, ID card number and three ID photos (front, back, and holding the
 * card), uploads each photo as soon as it is chosen, then submits everything for real-name
 * authentication. Tapping an empty slot opens a camera-or-gallery dialog served by ImgMgr, whose
 * results return through onActivityResult and the ImageEventListener callbacks; tapping a filled
 * slot opens a preview that can remove photos. Image fields record chosen photos, authSubmitVo
 * collects uploaded URLs, and currentPath marks an upload in progress. The commit button is
 * enabled only when all fields and photos are present and no upload is pending.
 */
package com.talnenix.kxtxmember.ui.realname;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.clz.Image;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.PhotosPreviewActivity;
import com.talnenix.kxtxmember.ui.loan.model.SaveQualifiedInfo;
import com.talnenix.kxtxmember.ui.realname.model.AuthSubmitVo;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.IdcardValidator;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;

import java.util.ArrayList;
import java.util.List;

public class RealNameSingleActivity extends RootActivity implements View.OnClickListener, ImageEventListener, TextWatcher {

	private TextView txt_img_hand;
	private EditTextWithClear edt_shiing_name;
	private EditTextWithClear edt_shiing_no;
	
	private TextView alertTv;
	private ImageView idPositiveIv;
	private ImageView idNegativeIv;
	private ImageView idHandIv;
	private Button commitBtn;
	
	private ImgMgr mgr;
	private Image idPositiveImg;
	private Image idNegativeImg;
	private Image idHandImg;
	private String shiingName;
	private String shiingNo;

	/**
	 * Holds at most one path, the photo whose upload is in flight; it is filled in onImgReady and
	 * emptied when the upload finishes or fails, and while it is non-empty commitBtnEnable returns
	 * false.
	 */
	private List<String> currentPath = new ArrayList<String>();// 保存当前正在上传的图片路径
	private AccountMgr accountMgr;
	/**
	 * Accumulates uploaded photo URLs as they arrive; saveAuthInfo adds the type, user id, name
	 * and ID number before sending it.
	 */
	private AuthSubmitVo authSubmitVo = new AuthSubmitVo();
	
    /**
     * Request codes handed to ImgMgr and passed back to onImgReady to tell which slot a photo
     * belongs to; PHOTOS_PREVIEW_CODE instead routes onActivityResult to refreshPhotos.
     */
    public static final int ID_POSITIVE_CODE = 1;// 身份证正面
    public static final int ID_NEGATIVE_CODE = 2;// 身份证反面
    public static final int ID_HAND_CODE = 3;// 手持身份证
    public static final int BUSINESS_LICENCE_CODE = 4;// 营业执照
    public static final int ROAD_LICENCE_CODE = 5;// 道路许可证
    public static final int PHOTOS_PREVIEW_CODE = 6;// 照片预览

	/**
	 * Suffixes passed as the header to ImgMgr; onUploadFinished and onUploadFailed search URLs and
	 * paths for them to find the slot, so no suffix may contain another.
	 */
	public final static String ID_POSITIVE_SUFFIX = "id_positive";
	public final static String ID_NEGATIVE_SUFFIX = "id_negative";
	public final static String ID_HAND_SUFFIX = "id_hand";
	public static final String BUSINESS_LICENCE_SUFFIX = "business_licence";
	public static final String ROAD_LICENCE_SUFFIX = "road_licence";
	public final static String FROM_NETWORK = "FROM_NETWORK";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shiming_single);
		
		// Registering this activity as the listener is how the photo and upload callbacks below
		// reach it; slot taps call into mgr, so it must exist before initView wires the clicks.
		mgr = new ImgMgr(this);
		mgr.setImageEventListener(this);

		accountMgr = new AccountMgr(getApplicationContext());
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("个人实名认证");
		commitBtn = (Button) findViewById(R.id.btn_commit);

		edt_shiing_name = (EditTextWithClear) findViewById(R.id.edt_shiing_name);
		edt_shiing_no = (EditTextWithClear) findViewById(R.id.edt_shiing_no);
		txt_img_hand = (TextView) findViewById(R.id.txt_img_hand);
		idPositiveIv = (ImageView) findViewById(R.id.iv_id_positive);
		idNegativeIv = (ImageView) findViewById(R.id.iv_id_negative);
		idHandIv = (ImageView) findViewById(R.id.iv_id_hand);
		alertTv = (TextView) findViewById(R.id.tv_alert);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Each slot is a square a quarter of the screen width after 60 dp of margin: at 1080 px
		// wide and density 3 that is (1080 - 180) / 4 = 225 px.
		int width = (int) ((dm.widthPixels - 60 * dm.density) / 4);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		idPositiveIv.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(width, width);
		idNegativeIv.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(width, width);
		idHandIv.setLayoutParams(params);
		
		findViewById(R.id.back).setOnClickListener(this);
		commitBtn.setOnClickListener(this);

		idPositiveIv.setOnClickListener(this);
		idNegativeIv.setOnClickListener(this);
		idHandIv.setOnClickListener(this);

		// Every edit to either field re-runs the commit-button check through afterTextChanged.
		edt_shiing_name.addTextChangedListener(this);
		edt_shiing_no.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {		
	}

	@Override
	public void afterTextChanged(Editable s) {
		setCommitBtnStatus();
	}

	@Override
	public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
        // The slot's Image is set before the upload starts, so the slot counts as filled at once,
        // while currentPath keeps commitBtnEnable false until the upload ends.
        iv.setImageBitmap(bmp);
		switch (requestCode) {
			case ID_POSITIVE_CODE:
                idPositiveImg = new Image(imgPath, null);
				break;
			case ID_NEGATIVE_CODE:
                idNegativeImg = new Image(imgPath, null);
				break;
			case ID_HAND_CODE:
                idHandImg = new Image(imgPath, null);
				break;
			default:
				break;
		}

        // Only one path is tracked; choosing another photo before the previous upload ends
        // replaces it, so a later failure resets the newer photo's slot.
        currentPath.clear();
		currentPath.add(imgPath);
		mgr.uploadImgs(currentPath);
	}

	@Override
	public void onImgErr(int requestCode, ImageView iv, String errMsg) {
	}
	
	@Override
	public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
		// A null or empty result returns early without clearing currentPath, so the button check
		// stays false until another upload completes.
		if (aliyunUrls == null || aliyunUrls.size() <= 0) {
			return;
		}
		// Only the first URL is used, since each upload carries one path; it is matched against
		// the suffixes to pick the field, and a URL containing none is stored nowhere yet still
		// clears currentPath.
		String prefix = aliyunUrls.get(0);

		if (prefix.contains(ID_POSITIVE_SUFFIX)) {
			authSubmitVo.setCardImage1(prefix);
		} else if (prefix.contains(ID_NEGATIVE_SUFFIX)) {
			authSubmitVo.setCardImage2(prefix);
		} else if (prefix.contains(ID_HAND_SUFFIX)) {
			authSubmitVo.setCardImageHold(prefix);
		} 
        //上传图片完成
		currentPath.clear();
		setCommitBtnStatus();
	}

	@Override
	public void onUploadFailed() {
		// With no upload tracked there is nothing to reset; otherwise the failed photo is removed
		// from its slot so it has to be chosen again.
		if (currentPath.isEmpty()) {
			return;
		}
		String path = currentPath.get(0);
		if (path.contains(ID_POSITIVE_SUFFIX)) {
			idPositiveIv.setImageBitmap(null);
            idPositiveImg = null;
		} else if (path.contains(ID_NEGATIVE_SUFFIX)) {
			idNegativeIv.setImageBitmap(null);
            idNegativeImg = null;
		} else if (path.contains(ID_HAND_SUFFIX)) {
			idHandIv.setImageBitmap(null);
            idHandImg = null;
		}

        currentPath.clear();
	}

	private void setCommitBtnStatus() {
		boolean isEnable = commitBtnEnable(false);
		if (isEnable) {
			commitBtn.setEnabled(true);
		} else {
			commitBtn.setEnabled(false);
		}
	}

	/**
	 * Returns true only when the trimmed name and ID number are non-empty, all three photos are
	 * set and no upload is pending; checks run in that order, the first failure stops them, and a
	 * toast appears only when showToast is true. It also caches the trimmed name and number in
	 * shiingName and shiingNo, which onClick and saveAuthInfo read, so those fields hold the
	 * values from the last check rather than the live text.
	 */
	private boolean commitBtnEnable(boolean showToast) {
		boolean result = false;
		shiingName = edt_shiing_name.getText().toString().trim();
		if (TextUtils.isEmpty(shiingName)) {
			if (showToast) {
				Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_LONG).show();
			}
			return result;
		} 
		
		shiingNo = edt_shiing_no.getText().toString().trim();
		if (TextUtils.isEmpty(shiingNo)) {
			if (showToast) {
				Toast.makeText(this, "请输入身份证号", Toast.LENGTH_LONG).show();
			}
		}  else if (idPositiveImg == null) {
			if (showToast) {
				Toast.makeText(this, "请上传身份证正面照", Toast.LENGTH_LONG).show();
			}
		} else if (idNegativeImg == null) {
			if (showToast) {
				Toast.makeText(this, "请上传身份证反面照", Toast.LENGTH_LONG).show();
			}
		} else if (idHandImg == null) {
			if (showToast) {
				Toast.makeText(this, "请上传手持身份证", Toast.LENGTH_LONG).show();
			}
		} else if (currentPath.isEmpty()) {
			return true;
		}
		return result;
	}
	/**
	 * The first listener takes a photo and the second picks one from storage; both pass the slot's
	 * request code, view and suffix to ImgMgr.
	 */
	private void showPhotoDialog(String title, int showImgId, final ImageView iv, final String header, final int code) {
		DialogUtil.showCertificateDialog(RealNameSingleActivity.this, true, title, showImgId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without external storage, the camera is refused when free internal space is
                // under 20 MB (1048576 bytes each): 15,728,640 free bytes gives 15, so the toast
                // is shown.
                boolean isExExit = FileUtils.externalMemoryAvailable();
                if (!isExExit && FileUtils.getAvailableInternalMemorySize() / 1048576 < 20) {
                    Toast.makeText(RealNameSingleActivity.this, "手机内存不足不能拍照", Toast.LENGTH_LONG).show();
                } else {
                    mgr.takePhoto(code, iv, header);
                }
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mgr.pickAPicture(code, iv, header);
            }
        });
    }

    /**
     * 获取可预览的图片集合
     *
     * @return 可预览的图片集合
     */
    private ArrayList<Image> getPreviewList() {
        // Keeps the fixed front, back, hand order and skips empty slots, so a photo's index here
        // can differ from its slot; callers use indexOf to find the image to start the preview on.
        ArrayList<Image> previewList = new ArrayList<Image>();
        if (idPositiveImg != null) {
            previewList.add(idPositiveImg);
        }
        if (idNegativeImg != null) {
            previewList.add(idNegativeImg);
        }
        if (idHandImg != null) {
            previewList.add(idHandImg);
        }
        return previewList;
    }

    /**
     * 刷新实名上传照片（根据照相预览结果判定）
     *
     * @param selectedList
     *            选中的图片的一览
     */
    private void refreshPhotos(ArrayList<Image> selectedList) {
        // Any filled slot whose Image is missing from the returned list (tested with contains, so
        // by Image.equals) is emptied and its URL blanked, so that photo must be chosen and
        // uploaded again before commit.
        if (idPositiveImg != null && !selectedList.contains(idPositiveImg)) {
            idPositiveIv.setImageBitmap(null);
            idPositiveImg = null;
			authSubmitVo.setCardImage1("");
        }
        if (idNegativeImg != null && !selectedList.contains(idNegativeImg)) {
            idNegativeIv.setImageBitmap(null);
            idNegativeImg = null;
			authSubmitVo.setCardImage2("");
        }
        if (idHandImg != null && !selectedList.contains(idHandImg)) {
            idHandIv.setImageBitmap(null);
            idHandImg = null;
			authSubmitVo.setCardImageHold("");
        }
        setCommitBtnStatus();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped, so a cancelled camera, gallery or preview
        // changes nothing; codes other than the preview go to ImgMgr.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == PHOTOS_PREVIEW_CODE) {
                refreshPhotos((ArrayList<Image>) data.getSerializableExtra("images"));
            } else {
                mgr.onActivityResult(data);
            }
        }
	}

	private void saveAuthInfo() {
		SaveQualifiedInfo.Request rq = new SaveQualifiedInfo.Request();
		// Type 0 marks a personal authentication; the name and ID number come from the values
		// cached by the last commitBtnEnable run.
		authSubmitVo.setType(0);//个人
		authSubmitVo.setUserId(accountMgr.getVal(UniqueKey.APP_USER_ID));
		authSubmitVo.setRealName(shiingName);
		authSubmitVo.setCardNumber(shiingNo);
        // Only the success path is handled here: a toast, then finish closes the form.
        ApiCaller.call(this, "walletNew/api/realNameAuthentication/authentication", authSubmitVo, true, false, new ApiCaller.AHandler(this, SimpleResponse.class, true, null, null) {
			@Override
			protected void onOk(Object d) {
				Toast.makeText(RealNameSingleActivity.this, "提交成功", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.btn_commit: {
                // The ID number's format is checked here rather than in commitBtnEnable, so an
                // enabled button can still be refused with a toast.
                IdcardValidator idcardValidator = new IdcardValidator();
                boolean flg = idcardValidator.isValidatedAllIdcard(shiingNo);
                if (!flg) {
                    Toast.makeText(RealNameSingleActivity.this, "身份证号输入有误，请重新输入", Toast.LENGTH_LONG).show();
                } else {
                    saveAuthInfo();
                }
				break;
			}
			case R.id.iv_id_positive : {
                // An empty slot opens the photo dialog; a filled one opens the preview at that
                // photo's index among the filled slots, and its result returns under
                // PHOTOS_PREVIEW_CODE.
                if (idPositiveImg == null) {
                    showPhotoDialog("上传身份证正面照", R.drawable.id_positive_icon, (ImageView) v, ID_POSITIVE_SUFFIX, ID_POSITIVE_CODE);
                } else {
                    ArrayList<Image> previewList = getPreviewList();
                    PhotosPreviewActivity.startActivityForResult(this, previewList, previewList.indexOf(idPositiveImg), true, PHOTOS_PREVIEW_CODE);
                }
                break;
			}
			case R.id.iv_id_negative : {
                if (idNegativeImg == null) {
                    showPhotoDialog("上传身份证反面照", R.drawable.id_negative_icon, (ImageView) v, ID_NEGATIVE_SUFFIX, ID_NEGATIVE_CODE);
                } else {
                    ArrayList<Image> previewList = getPreviewList();
                    PhotosPreviewActivity.startActivityForResult(this, previewList, previewList.indexOf(idNegativeImg), true, PHOTOS_PREVIEW_CODE);
                }
				break;
			}
			case R.id.iv_id_hand : {
                if (idHandImg == null) {
                    showPhotoDialog("上传手持身份证合照", R.drawable.id_hand_icon, (ImageView) v, ID_HAND_SUFFIX, ID_HAND_CODE);
                } else {
                    ArrayList<Image> previewList = getPreviewList();
                    PhotosPreviewActivity.startActivityForResult(this, previewList, previewList.indexOf(idHandImg), true, PHOTOS_PREVIEW_CODE);
                }
				break;
			}
			default:
				break;
		}
	}
	
}
