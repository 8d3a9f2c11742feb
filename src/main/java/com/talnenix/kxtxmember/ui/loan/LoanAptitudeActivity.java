/*
 * Loads, shows and saves a user's loan qualification record: five text fields and five certificate
 * photos, fetched from the queryQualifiedInfo endpoint and sent back through saveQualifiedInfo.
 * onCreate binds the views and starts the fetch; its callback sets isComplete and calls initData,
 * which picks a read-only mode (rightBtn toggles edit and submit) or a first-time form with the
 * bottom commit button. A photo goes from camera or gallery through ImgMgr to onImgReady, then to
 * ImgMgr's upload, then onUploadFinished, then uploadImg, which registers the URL with the server.
 * currentPath carries the one local path in flight between those steps, and commitBtnEnable copies
 * the fields into member strings that saveQualifiedInfo later sends.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.clz.Image;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.PhotosPreviewActivity;
import com.talnenix.kxtxmember.ui.loan.model.QualificationInfoVo;
import com.talnenix.kxtxmember.ui.loan.model.QueryQualifiedInfo;
import com.talnenix.kxtxmember.ui.loan.model.SaveQualifiedInfo;
import com.talnenix.kxtxmember.ui.loan.model.UploadQualifiedImg;
import com.talnenix.kxtxmember.ui.loan.model.UploadQualifiedImgVo;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.CustomTransformationMethod;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.IdcardValidator;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款资质填写/显示界面
 */

public class LoanAptitudeActivity extends RootActivity implements View.OnClickListener, ImageEventListener, TextWatcher {
    /**
     * Second argument to Image for pictures whose URL came from the server rather than from a
     * fresh local capture.
     */
    public static final String FROM_NETWORK = "FROM_NETWORK";

	/**
	 * Each request code names a photo slot in ImgMgr callbacks. The matching suffix is given to
	 * ImgMgr with it, and the slot is found again later by looking for suffix plus "." inside a
	 * local path or uploaded URL.
	 */
	public static final int ID_POSITIVE_CODE = 1;
    public static final String ID_POSITIVE_SUFFIX = "id_positive";
    public static final int ID_NEGATIVE_CODE = 2;
    public static final String ID_NEGATIVE_SUFFIX = "id_negative";
    public static final int ID_HAND_CODE = 3;
    public static final String ID_HAND_SUFFIX = "id_hand";
    public static final int BUSINESS_LICENCE_CODE = 4;
    public static final String BUSINESS_LICENCE_SUFFIX = "business_licence";
    public static final int ROAD_LICENCE_CODE = 5;
    public static final String ROAD_LICENCE_SUFFIX = "road_licence";

    /**
     * Request code for the preview screen; onActivityResult uses it to keep preview results apart
     * from photo results.
     */
    public static final int PHOTOS_PREVIEW_CODE = 6;

    //是由于还是直接从待办的"银票订单"列表中来到该界面
    private boolean isFromYinPiao;

    //信息是否完整
    private boolean isComplete = false;
    /**
     * Shows either the contact hint or the rejection memo. It is hidden while the record is still
     * incomplete.
     */
    private TextView alertTv;

    /**
     * Reports picked, captured and uploaded images back through this activity's ImageEventListener
     * methods.
     */
    private ImgMgr mgr;
    private AccountMgr accountMgr;
    private Button rightBtn, commitBtn;//右上角编辑按钮, 底部的"提交"按钮
    //注册号
    private String registerNum;
    private EditTextWithClear registerNumEdt;
    //企业名称
    private String enterpriseName;
    private EditTextWithClear enterpriseNameEdt;
    //法人代表姓名
    private String entityName;
    private EditTextWithClear entityNameEdt;
    //法人代表身份证号
    private String entityIdNo;
    private EditTextWithClear entityIdNoEdt;
    //法人代表手机号
    private String entityPhone;
    private EditTextWithClear entityPhoneEdt;
    //法人代表证件照正面
    private ImageView idPositiveIv;
    /**
     * For each slot, a non-null Image means the slot holds a picture, either local or from the
     * server. commitBtnEnable requires the first four slots, and getPreviewList collects whichever
     * are set.
     */
    private Image idPositiveImg;
    //法人代表证件照反面
    private ImageView idNegativeIv;
    private Image idNegativeImg;
    //法人代表手持证件合照
    private ImageView idHandIv;
    private Image idHandImg;
    //营业执照副本影像
    private ImageView businessLicenceIv;
    private Image businessLicenceImg;
    //道路运输许可证副本影像
    private ImageView roadLicenceIv;
    private Image roadLicenceImg;
    //从接口中查询得到的详情
    private QualificationInfoVo qualifiedInfo = new QualificationInfoVo();

	//是否是编辑状态(不停地点击"编辑"、"提交"按钮, 可不断地切换状态)
	private boolean isEdit = false;

	/**
	 * Holds at most one local path. onImgReady fills it, mgr.uploadImgs uploads it, and it is
	 * cleared on success or failure; onUploadFailed reads index 0 to know which slot to blank.
	 */
	private List<String> currentPath = new ArrayList<>();

    /**
     * Views are bound before the fetch starts because the fetch callback writes straight into
     * them. The isFromYinPiao extra decides where a successful save leads.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromYinPiao = getIntent().getBooleanExtra("isFromYinPiao", false);
        setContentView(R.layout.loan_aptitude);

        mgr = new ImgMgr(LoanAptitudeActivity.this);
        mgr.setImageEventListener(this);

        accountMgr = new AccountMgr(getApplicationContext());

		initView();
		// The fetch is asynchronous, so until its callback runs the form stays empty and
		// isComplete stays false.
		getLoanAptitudeInfo();
	}

	private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("贷款资质");

		rightBtn = (Button) findViewById(R.id.btn_right);
        commitBtn = (Button) findViewById(R.id.btn_commit);
        registerNumEdt = (EditTextWithClear) findViewById(R.id.edt_register_num);
        enterpriseNameEdt = (EditTextWithClear) findViewById(R.id.edt_enterprise_name);
        entityNameEdt = (EditTextWithClear) findViewById(R.id.edt_entity_name);
        entityIdNoEdt = (EditTextWithClear) findViewById(R.id.edt_entity_id_no);
        entityPhoneEdt = (EditTextWithClear) findViewById(R.id.edt_entity_phone);
        idPositiveIv = (ImageView) findViewById(R.id.iv_id_positive);
        idNegativeIv = (ImageView) findViewById(R.id.iv_id_negative);
        idHandIv = (ImageView) findViewById(R.id.iv_id_hand);
        businessLicenceIv = (ImageView) findViewById(R.id.iv_business_licence);
        roadLicenceIv = (ImageView) findViewById(R.id.iv_road_licence);
        //提示信息
        alertTv = (TextView) findViewById(R.id.tv_alert);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Side of each square thumbnail is the screen width minus 60dp, split four ways. For
        // example, 1080 px at density 3 gives (1080 - 180) / 4 = 225 px.
        int width = (int) ((dm.widthPixels - dm.density * 60) / 4);
        idPositiveIv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        idNegativeIv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        idHandIv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        businessLicenceIv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        roadLicenceIv.setLayoutParams(new LinearLayout.LayoutParams(width, width));

        findViewById(R.id.back).setOnClickListener(LoanAptitudeActivity.this);
        rightBtn.setOnClickListener(LoanAptitudeActivity.this);
        commitBtn.setOnClickListener(LoanAptitudeActivity.this);
        idPositiveIv.setOnClickListener(LoanAptitudeActivity.this);
        idNegativeIv.setOnClickListener(LoanAptitudeActivity.this);
        idHandIv.setOnClickListener(LoanAptitudeActivity.this);
        businessLicenceIv.setOnClickListener(LoanAptitudeActivity.this);
        roadLicenceIv.setOnClickListener(LoanAptitudeActivity.this);
        // Every edit re-runs the commit-button check. That check also refreshes the member strings
        // that the btn_commit branch and saveQualifiedInfo read.
        registerNumEdt.addTextChangedListener(LoanAptitudeActivity.this);
        enterpriseNameEdt.addTextChangedListener(LoanAptitudeActivity.this);
        entityNameEdt.addTextChangedListener(LoanAptitudeActivity.this);
        entityIdNoEdt.addTextChangedListener(LoanAptitudeActivity.this);
        entityPhoneEdt.addTextChangedListener(LoanAptitudeActivity.this);

        //注册号输入框使用自定义的转换方式
        registerNumEdt.setTransformationMethod(new CustomTransformationMethod(true));
	}

	/**
	 * Runs after every successful fetch. A complete record starts in view mode with the bottom
	 * button hidden; an incomplete one only hides the alert. Both paths then fill the fields and
	 * any photos the server returned.
	 */
	private void initData() {
        if (isComplete) {
            //已完善资质信息了, 那答案很清楚是可以编辑, 也可以不编辑
			commitBtn.setVisibility(View.GONE);
			isEdit = false;
			// setEditStatus always shows rightBtn, so the visibility choices below must come after
			// this call to take effect.
			setEditStatus();
            String refuseMemo = qualifiedInfo.getRefuseMemo();
			// With no memo there is no way to edit here, only a hint. With a memo the user may
			// edit unless the status is "6".
			if(TextUtils.isEmpty(refuseMemo)) {
				//没有拒绝原因, 提示用户致电客服修改
				alertTv.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				alertTv.setText("若您需要修改贷款资质信息，请致电4000-123-456协助处理");
				// The span is applied only if the TextView holds its text as a Spannable. It
				// covers the whole text and turns off underline drawing.
				if (alertTv.getText() instanceof Spannable) {
					Spannable span = (Spannable) alertTv.getText();
					UnderlineSpan underline = new UnderlineSpan() {
						@Override public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false); //不显示下划线
						}
					};

					span.setSpan(underline, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			} else {
				//有拒绝原因, 显示出来
				if ("6".equals(qualifiedInfo.getIsInfoValiable())) {
					rightBtn.setVisibility(View.GONE);
				} else {
					rightBtn.setVisibility(View.VISIBLE);
				}
                alertTv.setVisibility(View.VISIBLE);

				//审核拒绝原因, 方括号内的部分高亮显示
				if(refuseMemo.contains("[") && refuseMemo.contains("]")) {
					alertTv.setTextColor(getResources().getColor(R.color.color2));
					SpannableString spanStr = new SpannableString(refuseMemo);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color0));
					spanStr.setSpan(colorSpan, refuseMemo.indexOf("["), refuseMemo.indexOf("]") + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					alertTv.setText(spanStr);
				}
				else {
					alertTv.setTextColor(getResources().getColor(R.color.color0));
					alertTv.setText(refuseMemo);
				}
			}
		} else {
            //没有完善过资质信息, 则不需要要提示
            alertTv.setVisibility(View.GONE);
        }
        // setText fires afterTextChanged here too, but setCommitBtnStatus does nothing in complete
        // mode. The clear icons are hidden after each fill.
        registerNumEdt.setText(qualifiedInfo.getRegistrationNumber());
        registerNumEdt.setClearIconVisible(false);
        enterpriseNameEdt.setText(qualifiedInfo.getCompanyName());
        enterpriseNameEdt.setClearIconVisible(false);
        entityNameEdt.setText(qualifiedInfo.getLegalName());
        entityNameEdt.setClearIconVisible(false);
        entityIdNoEdt.setText(qualifiedInfo.getIdNumber());
        entityIdNoEdt.setClearIconVisible(false);
        entityPhoneEdt.setText(qualifiedInfo.getPhoneNum());
        entityPhoneEdt.setClearIconVisible(false);

        String idPositiveUrl = qualifiedInfo.getIdcardImgz();
        // An empty URL leaves the slot as it was. A present one becomes a FROM_NETWORK Image, and
        // Picasso loads it into the view asynchronously.
        if (!TextUtils.isEmpty(idPositiveUrl)) {
            idPositiveImg = new Image(idPositiveUrl, FROM_NETWORK, null);
            Picasso.with(this).load(idPositiveUrl).into(idPositiveIv);
        }
        String idNegativeUrl = qualifiedInfo.getIdcardImgf();
        if (!TextUtils.isEmpty(idNegativeUrl)) {
            idNegativeImg = new Image(idNegativeUrl, FROM_NETWORK, null);
            Picasso.with(this).load(idNegativeUrl).into(idNegativeIv);
        }
        String idHandUrl = qualifiedInfo.getIdcardImgh();
        if (!TextUtils.isEmpty(idHandUrl)) {
            idHandImg = new Image(idHandUrl, FROM_NETWORK, null);
            Picasso.with(this).load(idHandUrl).into(idHandIv);
        }
        String businessLicenceUrl = qualifiedInfo.getBusinessLicenceImg();
        if (!TextUtils.isEmpty(businessLicenceUrl)) {
            businessLicenceImg = new Image(businessLicenceUrl, FROM_NETWORK, null);
            Picasso.with(this).load(businessLicenceUrl).into(businessLicenceIv);
        }
        String roadLicenceUrl = qualifiedInfo.getTransportImg();
        if (!TextUtils.isEmpty(roadLicenceUrl)) {
            roadLicenceImg = new Image(roadLicenceUrl, FROM_NETWORK, null);
            Picasso.with(this).load(roadLicenceUrl).into(roadLicenceIv);
        }

        // Besides enabling or disabling the button, this run copies the loaded field values into
        // the member strings.
        if (!isComplete) {
            //没有完善过资质信息, 会用到"提交"按钮, 所以要判断一下按钮是否可点
            setCommitBtnStatus();
        }
	}

    //把界面设为编辑或不能编辑状态
    private void setEditStatus() {
        // Visible in both states; the caller hides it afterwards where needed.
        rightBtn.setVisibility(View.VISIBLE);
        if (isEdit) {
            rightBtn.setText("提交");
			//只有状态为0、1时可修改注册号
			if ("0".equals(qualifiedInfo.getIsInfoValiable()) || "1".equals(qualifiedInfo.getIsInfoValiable())) {
                registerNumEdt.setEnabled(true);
            } else {
                registerNumEdt.setEnabled(false);
            }
            enterpriseNameEdt.setEnabled(true);
            entityNameEdt.setEnabled(true);
            entityIdNoEdt.setEnabled(true);
            entityPhoneEdt.setEnabled(true);
        } else {
            rightBtn.setText("编辑");
            registerNumEdt.setEnabled(false);
            enterpriseNameEdt.setEnabled(false);
            entityNameEdt.setEnabled(false);
            entityIdNoEdt.setEnabled(false);
            entityPhoneEdt.setEnabled(false);
        }
    }

    //获取贷款资质
    private void getLoanAptitudeInfo() {
        QueryQualifiedInfo.Request req = new QueryQualifiedInfo.Request();
        // The organisation id from AccountMgr serves as the user id for both query and save.
        req.setUserId(accountMgr.getVal(UniqueKey.ORG_ID));
        ApiCaller.call(this,
                "v300/wallet/loan/queryQualifiedInfo",
                req,
                true, false,
                new ApiCaller.AHandler(this, QualifiedInfoResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        QueryQualifiedInfo.Response res = (QueryQualifiedInfo.Response) data;
                        qualifiedInfo = res.getQualificationInfoVo();
                        // Every status except "0" counts as complete. For example, "1" gives view
                        // mode with a possible edit, and "0" gives the first-time form. The
                        // assignment replaces qualifiedInfo, so image URLs stored by uploadImg but
                        // not yet saved are lost.
                        isComplete = !"0".equals(qualifiedInfo.getIsInfoValiable());
                        initData();
                    }
                }
        );
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
    /**
     * Fires for any of the five text fields after each change.
     */
    @Override public void afterTextChanged(Editable s) {
        setCommitBtnStatus();
    }

    /**
     * Tells the server about one uploaded image. Its type code comes from the suffix in the URL,
     * checked in slot order, and any URL matching none of the first four is sent as "4", the road
     * licence.
     */
    private void uploadImg(final String imgUrl) {
        UploadQualifiedImg.Request req = new UploadQualifiedImg.Request();
        UploadQualifiedImgVo uploadQualifiedImgVo = new UploadQualifiedImgVo();
        uploadQualifiedImgVo.setUserId(accountMgr.getVal(UniqueKey.ORG_ID));
        uploadQualifiedImgVo.setImageUrl(imgUrl);
        String imageType;
        if(imgUrl.contains(ID_POSITIVE_SUFFIX + ".")) {
            imageType = "0";
        } else if (imgUrl.contains(ID_NEGATIVE_SUFFIX + ".")) {
            imageType = "1";
        } else if (imgUrl.contains(ID_HAND_SUFFIX + ".")) {
            imageType = "2";
        } else if (imgUrl.contains(BUSINESS_LICENCE_SUFFIX + ".")) {
            imageType = "3";
        } else {
            imageType = "4";
        }
        uploadQualifiedImgVo.setImageType(imageType);
        req.setUploadQualifiedImgVo(uploadQualifiedImgVo);
        ApiCaller.call(this, "v300/wallet/loan/uploadQualifiedImg", req, true, false,
            new ApiCaller.AHandler(this, SimpleResponse.class, true, null, null) {
                // Stores the URL in the matching qualifiedInfo field so the next save includes it,
                // then frees currentPath for the next picture.
                @Override protected void onOk(Object data) {
                    if (imgUrl.contains(ID_POSITIVE_SUFFIX + ".")) {
                        qualifiedInfo.setIdcardImgz(imgUrl);
                    } else if (imgUrl.contains(ID_NEGATIVE_SUFFIX + ".")) {
                        qualifiedInfo.setIdcardImgf(imgUrl);
                    } else if (imgUrl.contains(ID_HAND_SUFFIX + ".")) {
                        qualifiedInfo.setIdcardImgh(imgUrl);
                    } else if (imgUrl.contains(BUSINESS_LICENCE_SUFFIX + ".")) {
                        qualifiedInfo.setBusinessLicenceImg(imgUrl);
                    } else {
                        qualifiedInfo.setTransportImg(imgUrl);
                    }
					currentPath.clear();
                    setCommitBtnStatus();
                }

                // All three failure hooks run the default handling first, then blank the slot the
                // pending path belongs to.
                @Override
                protected void onErr(ResponseHeader head) {
                    super.onErr(head);
                    onUploadFailed();
                }

                @Override protected void onException(Exception e, String msg) {
                    super.onException(e, msg);
                    onUploadFailed();
                }

                @Override public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(i, headers, bytes, throwable);
                    onUploadFailed();
                }
        });
    }

    /**
     * The bitmap and a local Image are set at once, before any upload, so the slot counts as
     * filled while the upload runs. An unknown code still shows and uploads the image but fills no
     * slot.
     */
    @Override
    public void onImgReady(int requestCode, ImageView iv, final String currentPath, Bitmap bitmap) {
        iv.setImageBitmap(bitmap);
        switch (requestCode) {
            case ID_POSITIVE_CODE:
                idPositiveImg = new Image(currentPath, null);
                break;
            case ID_NEGATIVE_CODE:
                idNegativeImg = new Image(currentPath, null);
                break;
            case ID_HAND_CODE:
                idHandImg = new Image(currentPath, null);
                break;
            case BUSINESS_LICENCE_CODE:
                businessLicenceImg = new Image(currentPath, null);
                break;
            case ROAD_LICENCE_CODE:
                roadLicenceImg = new Image(currentPath, null);
                break;
        }
		this.currentPath.clear();
		this.currentPath.add(currentPath);
        mgr.uploadImgs(this.currentPath);
    }

    /**
     * Errors while picking or capturing are ignored; the slot keeps its previous content.
     */
    @Override public void onImgErr(int requestCode, ImageView iv, String msg) {}
    /**
     * Only the first URL is used because only one path is uploaded at a time. A null or empty list
     * does nothing, and the slot keeps its local Image.
     */
    @Override public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
		if (aliyunUrls != null && aliyunUrls.size() > 0) {
			uploadImg(aliyunUrls.get(0));
		}
    }
    /**
     * Blanks the slot whose suffix appears in the pending local path. A path matching no suffix
     * changes no slot, but the list is still cleared.
     */
    @Override public void onUploadFailed() {
        String currentPath = this.currentPath.get(0);
        if (currentPath.contains(ID_POSITIVE_SUFFIX + ".")) {
            idPositiveIv.setImageBitmap(null);
            idPositiveImg = null;
        } else if (currentPath.contains(ID_NEGATIVE_SUFFIX + ".")) {
            idNegativeIv.setImageBitmap(null);
            idNegativeImg = null;
        } else if (currentPath.contains(ID_HAND_SUFFIX + ".")) {
            idHandIv.setImageBitmap(null);
            idHandImg = null;
        } else if (currentPath.contains(BUSINESS_LICENCE_SUFFIX + ".")) {
            businessLicenceIv.setImageBitmap(null);
            businessLicenceImg = null;
        } else if (currentPath.contains(ROAD_LICENCE_SUFFIX + ".")) {
            roadLicenceIv.setImageBitmap(null);
            roadLicenceImg = null;
        }
		this.currentPath.clear();
    }

    //设置"提交"按钮的状态(可点/不可点)
    private void setCommitBtnStatus() {
        // Complete mode hides the bottom button, so the check is skipped there. In first-time mode
        // the check also refreshes the member strings as a side effect.
        if(!isComplete) {
            if (commitBtnEnable(false)) {
                commitBtn.setEnabled(true);
            } else {
                commitBtn.setEnabled(false);
            }
        }
    }

    /**
     * 要提交贷款资质信息, 及按钮"要亮起来"的条件检查
     * @param showToast 若为是, 将弹Toast提示信息框/否, 不会弹Toast
     * @return 可点/不可点
     */
    private boolean commitBtnEnable(boolean showToast) {
        // Each value is trimmed and stored before it is tested. An early return leaves the later
        // member strings with their previous values.
        registerNum = registerNumEdt.getText().toString().trim();
        if (TextUtils.isEmpty(registerNum)) {
            if (showToast) {
				Toast.makeText(LoanAptitudeActivity.this, "请输入营业执照注册号", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        enterpriseName = enterpriseNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(enterpriseName)) {
            if (showToast) {
                Toast.makeText(LoanAptitudeActivity.this, "请输入企业名称", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        entityName = entityNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(entityName)) {
            if (showToast) {
                Toast.makeText(LoanAptitudeActivity.this, "请输入法人代表姓名", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        entityIdNo = entityIdNoEdt.getText().toString().trim();
		// The quiet check only needs a non-empty ID, so the button can light up for a malformed
		// number. Full validation waits for the toast path or the btn_commit branch.
		if (showToast) {
			IdcardValidator idCardValidator = new IdcardValidator();
			if (!idCardValidator.isValidatedAllIdcard(entityIdNo)) {
				Toast.makeText(LoanAptitudeActivity.this, "法人代表身份证号输入有误，请重新输入", Toast.LENGTH_LONG).show();
				return false;
			}
		} else {
			if (TextUtils.isEmpty(entityIdNo)) {
				return false;
			}
		}

        // Same pattern as the ID: only non-empty when quiet, a full mobile-number check when
        // toasting.
        entityPhone = entityPhoneEdt.getText().toString().trim();
		if (showToast) {
			if (!ClassPathResource.isMobileNO(entityPhone)) {
				Toast.makeText(LoanAptitudeActivity.this, "法人代表手机号码输入有误，请重新输入", Toast.LENGTH_LONG).show();
				return false;
			}
		} else {
			if (TextUtils.isEmpty(entityPhone)) {
				return false;
			}
		}

        // Only four photos are required; the road licence slot may stay empty.
        if (idPositiveImg == null) {
            if (showToast) {
                Toast.makeText(LoanAptitudeActivity.this, "请上传身份证正面照", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        if (idNegativeImg == null) {
            if (showToast) {
                Toast.makeText(LoanAptitudeActivity.this, "请上传身份证反面照", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        if (idHandImg == null) {
            if (showToast) {
                Toast.makeText(LoanAptitudeActivity.this, "请上传手持身份证", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        if (businessLicenceImg == null) {
            if (showToast) {
                Toast.makeText(LoanAptitudeActivity.this, "请上传营业执照副本", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    /**
     * The first listener captures with the camera and the second picks from the gallery. Both pass
     * the same code and suffix so the result returns to the right slot.
     */
    private void showPhotoDialog(String title, int resId, final ImageView iv, final String suffix, final int requestCode) {
        DialogUtil.showCertificateDialog(LoanAptitudeActivity.this, true, title, resId,
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        //无外部存储且内部可用空间不足20MB时不能拍照
                        if(!FileUtils.externalMemoryAvailable()
                                && FileUtils.getAvailableInternalMemorySize() / 1048576L < 20L) {
                            Toast.makeText(LoanAptitudeActivity.this, "手机内存不足不能拍照", Toast.LENGTH_LONG).show();
                        } else {
                            mgr.takePhoto(requestCode, iv, suffix);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        mgr.pickAPicture(requestCode, iv, suffix);
                    }
                });

    }

    //获取要给图片预览界面的图片列表
	private ArrayList<Image> getPreviewList() {
		// The order is fixed, but empty slots are skipped, so a given image's index changes. That
		// is why onClick looks it up with indexOf.
		ArrayList<Image> previewList = new ArrayList<>();
		if (idPositiveImg != null) {
			previewList.add(idPositiveImg);
		}
		if (idNegativeImg != null) {
			previewList.add(idNegativeImg);
		}
		if (idHandImg != null) {
			previewList.add(idHandImg);
		}
		if (businessLicenceImg != null) {
			previewList.add(businessLicenceImg);
		}
		if (roadLicenceImg != null) {
			previewList.add(roadLicenceImg);
		}

		return previewList;
	}

	//刷新图片
	private void refreshPhotos(ArrayList<Image> refreshList) {
		// Any image held here but absent from the returned list is removed from view, slot and
		// record, and its URL becomes "". Membership uses List.contains, so it depends on how
		// Image defines equals.
		if (idPositiveImg != null && !refreshList.contains(idPositiveImg)) {
			idPositiveIv.setImageBitmap(null);
			idPositiveImg = null;
			qualifiedInfo.setIdcardImgz("");
		}
		if (idNegativeImg != null && !refreshList.contains(idNegativeImg)) {
			idNegativeIv.setImageBitmap(null);
			idNegativeImg = null;
			qualifiedInfo.setIdcardImgf("");
		}
		if (idHandImg != null && !refreshList.contains(idHandImg)) {
			idHandIv.setImageBitmap(null);
			idHandImg = null;
			qualifiedInfo.setIdcardImgh("");
		}
		if (businessLicenceImg != null && !refreshList.contains(businessLicenceImg)) {
			businessLicenceIv.setImageBitmap(null);
			businessLicenceImg = null;
			qualifiedInfo.setBusinessLicenceImg("");
		}
		if (roadLicenceImg != null && !refreshList.contains(roadLicenceImg)) {
			roadLicenceIv.setImageBitmap(null);
			roadLicenceImg = null;
			qualifiedInfo.setTransportImg("");
		}
		// Removing a required photo may disable the commit button.
		setCommitBtnStatus();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Cancelled results are ignored, so the photo slots stay as they were.
        if (resultCode == RESULT_OK) {
			if (requestCode == PHOTOS_PREVIEW_CODE) {
				refreshPhotos((ArrayList<Image>) imageReturnedIntent.getSerializableExtra("images"));
			} else {
				// Other request codes are camera or gallery results, handed to ImgMgr, whose
				// callbacks lead to onImgReady.
				mgr.onActivityResult(imageReturnedIntent);
			}
        }
    }

    private void saveQualifiedInfo() {
        SaveQualifiedInfo.Request req = new SaveQualifiedInfo.Request();
        // Sends the whole qualifiedInfo: the image URLs set by uploadImg or refreshPhotos, plus
        // the strings captured by the last commitBtnEnable run.
        qualifiedInfo.setUserId(accountMgr.getVal(UniqueKey.ORG_ID));
        qualifiedInfo.setRegistrationNumber(registerNum);
        qualifiedInfo.setCompanyName(enterpriseName);
        qualifiedInfo.setLegalName(entityName);
        qualifiedInfo.setIdNumber(entityIdNo);
        qualifiedInfo.setPhoneNum(entityPhone);
        req.setQualificationInfoVo(qualifiedInfo);
        ApiCaller.call(this,
				"v300/wallet/loan/saveQualifiedInfo",
				req,
				true,
                false,
				new ApiCaller.AHandler(this, SimpleResponse.class,
						true, null, null) {
                    @Override protected void onOk(Object data) {
                        Toast.makeText(LoanAptitudeActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                        // When opened from the order list, the app returns there, clearing
                        // activities stacked above it. Otherwise it refetches, so initData redraws
                        // the saved state and leaves edit mode.
                        if (isFromYinPiao) {
                            Intent it = new Intent(LoanAptitudeActivity.this, YinPiaoActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(it);
                            finish();
                        } else {
                            getLoanAptitudeInfo();
                        }
                    }
                });
    }

    @Override public void onClick(View v) {
		ArrayList<Image> previewList;
        switch (v.getId()) {
			case R.id.back:
                onBackPressed();
                break;
			case R.id.btn_right:
				// The first press enters edit mode. Later presses validate with toasts and save.
				// isEdit is not reset here; the refetch after saving resets it through initData.
				if (!isEdit) {
					isEdit = true;
					setEditStatus();
				} else {
					if (commitBtnEnable(true)) {
						saveQualifiedInfo();
					}
				}
                break;
			case R.id.btn_commit:

				// Reads entityIdNo and entityPhone captured by the text-watcher check. The button
				// is only enabled when that check passed, so both are non-empty but not yet fully
				// validated.
				IdcardValidator idCardValidator = new IdcardValidator();
				if (!idCardValidator.isValidatedAllIdcard(entityIdNo)) {
					Toast.makeText(LoanAptitudeActivity.this, "法人代表身份证号输入有误，请重新输入", Toast.LENGTH_LONG).show();
					return;
				}

				if (!ClassPathResource.isMobileNO(entityPhone)) {
					Toast.makeText(LoanAptitudeActivity.this, "法人代表手机号码输入有误，请重新输入", Toast.LENGTH_LONG).show();
					return;
				}

                saveQualifiedInfo();
                break;
            case R.id.iv_id_positive:
                if (idPositiveImg == null) {
                    showPhotoDialog("上传法人代表身份证正面照", R.drawable.id_positive_icon,
                            (ImageView) v, ID_POSITIVE_SUFFIX, ID_POSITIVE_CODE);
                } else {
					// A filled slot opens the preview at that image. Removing images there is
					// allowed in first-time or edit mode.
					previewList = getPreviewList();
					PhotosPreviewActivity.startActivityForResult(LoanAptitudeActivity.this,
                            previewList,
                            previewList.indexOf(idPositiveImg),
                            !isComplete || isEdit, PHOTOS_PREVIEW_CODE);
                }
				break;
            case R.id.iv_id_negative:
                if (idNegativeImg == null) {
                    showPhotoDialog("上传法人代表身份证反面照", R.drawable.id_negative_icon,
                            (ImageView) v, ID_NEGATIVE_SUFFIX, ID_NEGATIVE_CODE);
                } else {
					previewList = getPreviewList();
					PhotosPreviewActivity.startActivityForResult(LoanAptitudeActivity.this,
                            previewList,
							previewList.indexOf(idNegativeImg),
                            !isComplete || isEdit, PHOTOS_PREVIEW_CODE);
                }
				break;
            case R.id.iv_id_hand:
                if (idHandImg == null) {
                    showPhotoDialog("上传法人代表手持身份证合照", R.drawable.id_hand_icon,
                            (ImageView) v, ID_HAND_SUFFIX, ID_HAND_CODE);
                } else {
					previewList = getPreviewList();
					PhotosPreviewActivity.startActivityForResult(LoanAptitudeActivity.this,
                            previewList,
							previewList.indexOf(idHandImg),
                            !isComplete || isEdit, PHOTOS_PREVIEW_CODE);
                }
				break;
            case R.id.iv_business_licence:
                if (businessLicenceImg == null) {
                    showPhotoDialog("上传营业执照副本影像件", R.drawable.bussiness_licence_icon,
                            (ImageView) v, BUSINESS_LICENCE_SUFFIX, BUSINESS_LICENCE_CODE);
                } else {
					previewList = getPreviewList();
					PhotosPreviewActivity.startActivityForResult(LoanAptitudeActivity.this,
                            previewList,
							previewList.indexOf(businessLicenceImg),
                            !isComplete || isEdit, PHOTOS_PREVIEW_CODE);
                }
				break;
            case R.id.iv_road_licence:
                if (roadLicenceImg == null) {
                    //已完善过资质信息又不是在编辑状态, 则点击空的图片不做处理
                    if (isComplete && !isEdit) {
                        break;
                    }
                    showPhotoDialog("上传道路运输许可证影像件", R.drawable.road_licence_icon,
                            (ImageView) v, ROAD_LICENCE_SUFFIX, ROAD_LICENCE_CODE);
                } else {
					previewList = getPreviewList();
					PhotosPreviewActivity.startActivityForResult(LoanAptitudeActivity.this,
                            previewList,
							previewList.indexOf(roadLicenceImg),
                            !isComplete || isEdit, PHOTOS_PREVIEW_CODE);
                }
				break;
        }
    }

    //查询接口的返回体, 数据在body中
    public static class QualifiedInfoResponseExt extends BaseResponse {
        /**
         * Filled when the query response is parsed; getData hands it to onOk, which casts it to
         * QueryQualifiedInfo.Response.
         */
        public QueryQualifiedInfo.Response body;
        @Override public Object getData() {
            return this.body;
        }
    }
}
