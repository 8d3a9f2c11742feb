/*
 * Shows the logged-in user's store page and lets the user edit it. onResume asks GetShopStatus for
 * the shop info; on success it reloads the product list and the coupon banner. Only the first
 * successful load fills the name, announcement, hours, address, introduction, photo grid and logo.
 * isEditStatus and isPreviewStatus pick among three modes: defStatus (read-only), editStatus and
 * preStatus, and onBackPressed steps back through them. Submitting uploads new local grid photos
 * through imgMgr, and onUploadFinished then calls saveEditStore. A new logo goes a separate way:
 * ProcessImg compresses it, it is uploaded to OSS, and its URL is sent to the account image
 * endpoint.
 */
package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.model.TokenGenerator;
import com.aliyun.mbaas.oss.storage.OSSBucket;
import com.aliyun.mbaas.oss.storage.OSSFile;
import com.aliyun.mbaas.oss.util.OSSToolKit;
import com.talnenix.account.api.oper.UpdImage;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.SignAdapter;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.BitmapBean;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.ApplyReqBean;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.ApplyResBody;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.TakePhotoDialog;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ProductData;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ProductItemBean;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ProductListResponse;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ProductReqBean;
import com.talnenix.kxtxmember.openplatformsecond.managepro.SecondReleaseActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.openplatform.DeliverAddressActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.ImagesUtils;
import com.talnenix.kxtxmember.util.ShowSelectBizHour;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.EditMyInfoV35;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.view.AnimationPhotoCustomDialog;
import com.talnenix.kxtxmember.view.MyGridView;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.kxtxmember.view.dialog.MyStore_Share_dialog;
import com.talnenix.order.vo.UsedAddress;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every interactive view and as imgMgr's ImageEventListener, which
 * delivers grid photos and batch upload results.
 */
public class MyStore_KaiTianActivity extends RootActivity implements View.OnClickListener, ImageEventListener {

	private TextView mystore_kt_circuit;// 运营线路
	private TextView mystore_kt_activity_tv;
	/**
	 * Shown when the shop has no coupons; reqApi colours the part after the full-width comma.
	 */
	private String defContentActTv = "暂无优惠活动，去添加";
	private TextView mystore_bussstarttime_tv, mystore_bussendtime_tv;
	private RelativeLayout mystore_bussstime_rl, mystore_comnyadd_rl, mystore_comnyintroduce_rl;
	private ImageView mystore_comnyintroduce_iv, mystore_comnyadd_iv, show_iv_right, mystore_edit_iv, mystore_share_iv,
			mystore_edit_rl_iv;
	private TextView mystore_comnyadd_tv, mystore_comnyintroduce_tv, mystore_preview_tv, show_tv, mystore_top_comny_tv;
	private TextView mystore_comnyadd_tv_left, mystore_comnyintroduce_tv_left;
	private LinearLayout mystore_kt_pros_list_ll;
	private RelativeLayout show_ll;
	/**
	 * Set once in onCreate, with the part after the full-width comma coloured the same way as the
	 * activity placeholder.
	 */
	private String defContentLineTv = "暂无线路，去添加";

	private Button submit_bt;
	/**
	 * Passed to imgMgr as the tag for any photo request code other than 1.
	 */
	private static String TAG_HUIDAN = "img_huidan";// 回单
	/**
	 * Passed to imgMgr as the tag when the photo request code is 1.
	 */
	private static String ELETROIN = "img_eletroin";

	private LinearLayout mystore_photo_ll;
	private MyGridView mystore_certificate_grid;
	private ShowSelectBizHour dlgBizHour;
	private SignAdapter myStoreAdapter;
	/**
	 * Backing list of the photo grid, holding at most four entries. While there is room, the last
	 * entry is null and acts as the add slot, as kept by updateAdapterData and delAdapterData.
	 */
	private ArrayList<BitmapBean> mystoreAdapterData = new ArrayList<BitmapBean>();
	private CircleImageView mystore_circleview;


	/**
	 * Filled from the shop's area code and street on first load, and replaced by the address
	 * picker result (request code 10). saveEditStore turns it back into an area code.
	 */
	private UsedAddress address = new UsedAddress();
	private ImgMgr imgMgr;
	// 是否编辑状态
	private boolean isEditStatus;
	// 是否预览状态
	private boolean isPreviewStatus;

	/**
	 * Stops reqApi from refilling the editable fields after the first load. onResume also fires
	 * when child screens return, and a refill would overwrite text the user had just changed.
	 */
	private boolean firstLoad = true;
	private AccountMgr mgr;
	/**
	 * Remote photo URLs to save, gathered at submit and extended with the newly uploaded URLs in
	 * onUploadFinished.
	 */
	private List<String> path = new ArrayList<String>();

	static {
		// Sets OSS client defaults for the whole process once, when the class loads: a token
		// generator, the host and a private ACL for new objects.
		OSSClient.setGlobalDefaultTokenGenerator(new TokenGenerator() {
			@Override
			public String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders,
					String resource) {
				// Builds the header-signing string: the verb, content MD5, content type and date,
				// each followed by a newline, then the OSS headers directly followed by the
				// resource.
				String content = httpMethod + "\n" + md5 + "\n" + type + "\n" + date + "\n" + ossHeaders + resource;
				return OSSToolKit.generateToken("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", content);
			}
		});
		OSSClient.setGlobalDefaultHostId("oss-cn-hangzhou.aliyuncs.com");
		OSSClient.setGlobalDefaultACL(AccessControlList.PRIVATE);
	}

	/**
	 * Bucket used only for the logo upload in uploadImgToAliyun.
	 */
	public OSSBucket myBucket;

	/**
	 * Binds views and wires the grid adapter and business-hours picker, then calls defStatus so
	 * the page opens read-only. Data is loaded in onResume, not here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mgr = new AccountMgr(this);
		setContentView(R.layout.mystore_kaitian_activity);
		mystore_comnyadd_tv_left = (TextView) findViewById(R.id.mystore_comnyadd_tv_left);
		mystore_comnyintroduce_tv_left = (TextView) findViewById(R.id.mystore_comnyintroduce_tv_left);
		findViewById(R.id.back_iv).setOnClickListener(this);
		imgMgr = new ImgMgr(this);
		myBucket = new OSSBucket("kxapp");
		imgMgr.setImageEventListener(this);
		mystore_kt_pros_list_ll = (LinearLayout) findViewById(R.id.mystore_kt_pros_list_ll);
		mystore_edit_iv = (ImageView) findViewById(R.id.mystore_edit_iv);
		mystore_edit_iv.setOnClickListener(this);
		mystore_share_iv = (ImageView) findViewById(R.id.mystore_share_iv);
		mystore_share_iv.setOnClickListener(this);
		mystore_preview_tv = (TextView) findViewById(R.id.mystore_preview_tv);
		mystore_preview_tv.setOnClickListener(this);
		mystore_photo_ll = (LinearLayout) findViewById(R.id.mystore_photo_ll);
		mystore_certificate_grid = (MyGridView) findViewById(R.id.mystore_certificate_grid);
		myStoreAdapter = new SignAdapter(this, 1);
		// Deleting a grid cell goes through delAdapterData. Tapping the add cell opens the photo
		// source dialog with the request code the adapter supplies.
		myStoreAdapter.setSignAdapterDelInterface(new SignAdapter.SignAdapterDelInterface() {

			@Override
			public void delPostion(int postion) {
				delAdapterData(mystoreAdapterData, postion, mystore_certificate_grid, mystore_photo_ll);
			}

			@Override
			public void addPhoto(int requestCode) {
				photoPic(requestCode);
			}
		});
		mystore_certificate_grid.setAdapter(myStoreAdapter);

		mystore_kt_circuit = (TextView) findViewById(R.id.mystore_kt_circuit);
		SpannableString circuit_sstr = new SpannableString(defContentLineTv.toString());
		// Starts the colour span one character past the full-width comma, so only the text after
		// it is coloured.
		int circuit_index = defContentLineTv.toString().indexOf("，") + 1;
		circuit_sstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), circuit_index,
				circuit_sstr.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 部分着色
		mystore_kt_circuit.setText(circuit_sstr);

		submit_bt = (Button) findViewById(R.id.submit_bt);
		submit_bt.setOnClickListener(this);
		show_tv = (TextView) findViewById(R.id.show_tv);
		mystore_circleview = (CircleImageView) findViewById(R.id.mystore_circleview);
		mystore_bussstarttime_tv = (TextView) findViewById(R.id.mystore_bussstarttime_tv);
		mystore_bussendtime_tv = (TextView) findViewById(R.id.mystore_bussendtime_tv);

		dlgBizHour = new ShowSelectBizHour(this, false);
		// The chosen start and end times go straight into the two labels, which saveEditStore
		// later reads as the opening hours.
		dlgBizHour.setListener(new ShowSelectBizHour.OnSelectListener() {

			@Override
			public void onSelect(String col0, String col1) {
				mystore_bussstarttime_tv.setText(col0);
				mystore_bussendtime_tv.setText(col1);
			}
		});

		mystore_bussstime_rl = (RelativeLayout) findViewById(R.id.mystore_bussstime_rl);
		mystore_comnyadd_rl = (RelativeLayout) findViewById(R.id.mystore_comnyadd_rl);
		mystore_comnyintroduce_rl = (RelativeLayout) findViewById(R.id.mystore_comnyintroduce_rl);
		mystore_comnyintroduce_iv = (ImageView) findViewById(R.id.mystore_comnyintroduce_iv);
		mystore_comnyadd_iv = (ImageView) findViewById(R.id.mystore_comnyadd_iv);
		show_iv_right = (ImageView) findViewById(R.id.show_iv_right);
		mystore_edit_rl_iv = (ImageView) findViewById(R.id.mystore_edit_rl_iv);
		mystore_edit_rl_iv.setOnClickListener(this);
		mystore_comnyadd_tv = (TextView) findViewById(R.id.mystore_comnyadd_tv);
		mystore_comnyintroduce_tv = (TextView) findViewById(R.id.mystore_comnyintroduce_tv);
		mystore_top_comny_tv = (TextView) findViewById(R.id.mystore_top_comny_tv);
		show_ll = (RelativeLayout) findViewById(R.id.show_ll);
		kt_store_pronum = (TextView) findViewById(R.id.kt_store_pronum);
		mystore_kt_activity_tv = (TextView) findViewById(R.id.mystore_kt_activity_tv);
		// Strips listeners and hides the edit arrows until the user enters edit mode.
		defStatus();

	}

	/**
	 * Requests page 1, up to 10 products with status "2", for the current store. The org id is
	 * sent only for store employees; everyone else sends an empty string.
	 */
	private void reqProductList() {
		ProductReqBean prb = new ProductReqBean();
		prb.setStoreId(GetShopStatus.myShop.companyId);
		if (mgr.isStoreEmployee()) {
			prb.setOrgId(mgr.getVal(UniqueKey.ORG_ID, ""));
		} else {
			prb.setOrgId("");
		}
		prb.setProductStatus("2");
		prb.setPageSize(10);
		prb.setCurrentPage(1);
		ApiCaller.call(this, "product/api/getProductList", prb, true, false,
				new ApiCaller.AHandler(MyStore_KaiTianActivity.this, ProductListResponse.class, true, null, null) {
					@Override
					protected void onOk(Object data) {
						// The response can arrive after the activity has started finishing; in
						// that case the views are left alone.
						if (!isFinishing() && data instanceof ProductData) {
							ProductData resp = (ProductData) data;
							List<ProductItemBean> datas = resp.getData();
							if (datas != null && datas.size() != 0) {
								// Clears earlier rows first, because onResume triggers this
								// request on every return to the screen and rows would otherwise
								// pile up.
								mystore_kt_pros_list_ll.removeAllViews();
								kt_store_pronum.setVisibility(View.VISIBLE);
								kt_store_pronum.setText("共" + datas.size() + "个产品");
								for (ProductItemBean item : datas) {
									View itemView = LayoutInflater.from(MyStore_KaiTianActivity.this)
											.inflate(R.layout.adapter_item_man_product, null, false);
									TextView man_pro_item_start_tv = (TextView) itemView
											.findViewById(R.id.man_pro_item_start_tv);
									TextView man_pro_item_time_tv = (TextView) itemView
											.findViewById(R.id.man_pro_item_time_tv);
									TextView man_pro_item_end_tv = (TextView) itemView
											.findViewById(R.id.man_pro_item_end_tv);
									TextView man_pro_item_price_tv = (TextView) itemView
											.findViewById(R.id.man_pro_item_price_tv);
									TextView man_pro_item_cover_tv = (TextView) itemView
											.findViewById(R.id.man_pro_item_cover_tv);
									TextView man_pro_item_status_tv = (TextView) itemView
											.findViewById(R.id.man_pro_item_status_tv);
									man_pro_item_status_tv.setVisibility(View.GONE);
									RelativeLayout man_pro_item_station_rl = (RelativeLayout) itemView
											.findViewById(R.id.man_pro_item_station_rl);
									RelativeLayout.LayoutParams rls = (RelativeLayout.LayoutParams) man_pro_item_station_rl.getLayoutParams();
									rls.leftMargin = 0;
									man_pro_item_station_rl.setLayoutParams(rls);
									TextView man_pro_item_iv = (TextView) itemView.findViewById(R.id.man_pro_item_iv);
									man_pro_item_iv.setVisibility(View.GONE);
									RelativeLayout pro_item_bottom_rl = (RelativeLayout) itemView
											.findViewById(R.id.pro_item_bottom_rl);
									// Station names are split on spaces. With exactly three parts,
									// the second (with 市 removed) is joined to the third;
									// otherwise only the last part is shown with 市 removed.
									// Example: "P X市 Y" gives "XY" and "P X市" gives "X".
									String[] str_start = item.getStartStationName().split(" ");
									String[] str_end = item.getEndStationName().split(" ");

									if (str_start != null && str_start.length > 0) {
										if (str_start.length == 3) {
											man_pro_item_start_tv
													.setText(str_start[str_start.length - 2].replace("市", "")
															+ str_start[str_start.length - 1]);
										} else {
											man_pro_item_start_tv
													.setText(str_start[str_start.length - 1].replace("市", ""));
										}
									}
									if (str_end != null && str_end.length > 0) {
										if (str_end.length == 3) {
											man_pro_item_end_tv.setText(str_end[str_end.length - 2].replace("市", "")
													+ str_end[str_end.length - 1]);
										} else {
											man_pro_item_end_tv.setText(str_end[str_end.length - 1].replace("市", ""));
										}
									}
									// The duration is in hours. It is split into days and hours
									// only when it is at least 24 and not a whole number of days.
									// Example: 30 gives "1天6小时"; 48 and 20 stay as "48小时" and
									// "20小时".
									int transDuration = Integer.parseInt(item.getTransDuration() + "");
									if (transDuration / 24 >= 1 && transDuration % 24 > 0) {
										man_pro_item_time_tv
												.setText(transDuration / 24 + "天" + transDuration % 24 + "小时");
									} else {
										man_pro_item_time_tv.setText(transDuration + "小时");
									}
									man_pro_item_price_tv
											.setText("价格：" + item.getWeightPrice() + "元/千克起，" + item.getVolumnPrice()
													+ "元/方起");
									pro_item_bottom_rl.setVisibility(View.GONE);

									// Province-wide products show "(province全境)" with 市 removed;
									// an empty province leaves the label blank.
									if (item.isCoverageProvince) {
										man_pro_item_cover_tv.setVisibility(View.VISIBLE);
										if (!TextUtils.isEmpty(item.getProvince())) {
											man_pro_item_cover_tv
													.setText("(" + item.getProvince().replace("市", "") + "全境)");
										} else {
											man_pro_item_cover_tv.setText("");
										}
									} else {
										man_pro_item_cover_tv.setVisibility(View.GONE);
									}
									// Each row is followed by a 20-pixel coloured spacer View.
									mystore_kt_pros_list_ll.addView(itemView);
									View tempView = new View(MyStore_KaiTianActivity.this);
									ViewGroup.LayoutParams vlps = new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT, 20);
									tempView.setLayoutParams(vlps);
									tempView.setBackgroundColor(getResources().getColor(R.color.color13));
									mystore_kt_pros_list_ll.addView(tempView);
								}
								// Drops the spacer after the last row, so spacers appear only
								// between rows.
								mystore_kt_pros_list_ll
										.removeViewAt(mystore_kt_pros_list_ll.getChildCount() - 1);
							} else {
								// An empty or null list only hides the count label.
								kt_store_pronum.setVisibility(View.GONE);
							}
						}
					}

					@Override
					protected void onErr(ResponseHeader header) {
						super.onErr(header);
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
						super.onFailure(i, headers, bytes, throwable);
					}

					@Override
					protected void onResponse(IResponse response) {

					}
				});
	}

	/**
	 * Shows the pro_item_xd_rl block of each row when isPreview is true and hides it otherwise.
	 * Spacers lack that id, so findViewById returns null and they are skipped.
	 */
	private void refreshAdapterView(ViewGroup view, boolean isPreview) {
		int count = view.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View tempView = view.getChildAt(i).findViewById(R.id.pro_item_xd_rl);
				if (tempView != null) {
					if (isPreview) {
						tempView.setVisibility(View.VISIBLE);
					} else {
						tempView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	private TextView kt_store_pronum;

	/**
	 * Every successful shop fetch refreshes the product list and the coupon banner. The remaining
	 * fields are filled only while firstLoad is true.
	 */
	private void reqApi() {
		GetShopStatus.getShopInfo(this, mgr, true, new GetShopStatus.Callback() {

			@Override
			public void onSuccess(GetShopStatus.ShopInfo shopInfo) {
				reqProductList();

				// With no coupons, the coloured placeholder is shown without a background.
				// Otherwise the text is cleared and the banner drawable is shown with 80 pixels of
				// left padding.
				if (GetShopStatus.myShop.couponList == null || GetShopStatus.myShop.couponList.size() < 1) {
					SpannableString act_sstr = new SpannableString(defContentActTv.toString());
					int act_index = defContentActTv.toString().indexOf("，") + 1;
					act_sstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), act_index,
							act_sstr.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 部分着色
					mystore_kt_activity_tv.setText(act_sstr);
					mystore_kt_activity_tv.setBackground(null);
				}else {
					mystore_kt_activity_tv.setText("");
					mystore_kt_activity_tv.setBackground(getResources().getDrawable(R.drawable.mystore_banner));
					mystore_kt_activity_tv.setPadding(80, 0, 0, 0);
				}
				if (firstLoad) {
					firstLoad = !firstLoad;
					mystore_top_comny_tv.setText(shopInfo.name);
					if (TextUtils.isEmpty(shopInfo.shopAnnouncement)) {
						show_tv.setText("暂无公告");
					} else {
						show_tv.setText(shopInfo.shopAnnouncement);
					}
					mystore_bussstarttime_tv.setText(shopInfo.startTime);
					mystore_bussendtime_tv.setText(shopInfo.endTime);
					mystore_comnyintroduce_tv.setText(shopInfo.introduce);
					// Starts from the current portrait, so saving without picking a new logo sends
					// the existing one back.
					saveLogoUrl = GetShopStatus.myShop.headPortrait;
					address.setOther(shopInfo.address);
					if (!TextUtils.isEmpty(GetShopStatus.myShop.area)) {
						// Turns the area code into a list of names. Index 0 becomes the province,
						// 1 the city and 2 the area; any further names are ignored.
						ArrayList<String> priviceLists = Utils.queryCityNameByCode(MyStore_KaiTianActivity.this,
								GetShopStatus.myShop.area);
						if (priviceLists.size() > 0) {
							for (int i = 0; i < priviceLists.size(); i++) {
								if (i == 0) {
									address.setProvince(priviceLists.get(i));
								} else if (i == 1) {
									address.setCity(priviceLists.get(i));
								} else if (i == 2) {
									address.setArea(priviceLists.get(i));
								}
							}
						}
					}
					refreshAdress(address);
					if (!TextUtils.isEmpty(GetShopStatus.myShop.companyFrontPhoto)) {
						// Stored photos arrive as comma-separated URLs. Each is added to the grid
						// with a null bitmap, and the grid is locked against editing.
						String[] strList = GetShopStatus.myShop.companyFrontPhoto.split(",");
						if (strList.length > 0) {
							myStoreAdapter.setEditable(false);
							for (String strUrl : strList) {
								mystore_photo_ll.setVisibility(View.GONE);
								mystore_certificate_grid.setVisibility(View.VISIBLE);
								updateAdapterData(myStoreAdapter, mystoreAdapterData, null, strUrl);
							}
						}
					}
					// Falls back to the default logo drawable while loading and on error.
					Picasso.with(MyStore_KaiTianActivity.this).load(GetShopStatus.myShop.headPortrait)
							.placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo)
							.into(mystore_circleview);
				}
			}

		});
	}

	/**
	 * Reloads the shop on every resume, including when returning from the text, address and photo
	 * screens.
	 */
	protected void onResume() {
		super.onResume();
		reqApi();
	}

	private void refreshAdress(UsedAddress address) {
		// Joins province, city, area and street with no separators, skipping parts that are empty.
		mystore_comnyadd_tv.setText(
				((TextUtils.isEmpty(address.getProvince()) ? "" : address.getProvince())
						+ (TextUtils.isEmpty(address.getCity()) ? "" : address.getCity())
						+ (TextUtils.isEmpty(address.getArea()) ? "" : address.getArea())
						+ (TextUtils.isEmpty(address.getOther()) ? "" : address.getOther())));

	}

	/**
	 * 保存信息
	 * 
	 * @param aliyunUrls
	 *            门店照片地址
	 */
	private void saveEditStore(List<String> aliyunUrls) {
		// Built from what the screen currently shows, not from the fetched shop info, so unsaved
		// edits in the labels are what get sent.
		ApplyReqBean req = new ApplyReqBean();
		req.setCompanyId(GetShopStatus.myShop.companyId);
		req.setName(mystore_top_comny_tv.getText().toString());
		req.setMobile(GetShopStatus.myShop.mobile);
		// The area code is derived back from the province, city and area names held in address.
		req.setArea(Utils.getCityCodeByAddress(address.getProvince(), address.getCity(), address.getArea()));
		req.setAddress(address.getOther());
		req.setHeadPortrait(saveLogoUrl);
		req.setShopAnnouncement(show_tv.getText().toString());
		req.setStartTime(mystore_bussstarttime_tv.getText().toString());
		req.setEndTime(mystore_bussendtime_tv.getText().toString());
		req.setIntroduce(mystore_comnyintroduce_tv.getText().toString());
		// Joins the URLs with commas, strips every space, then drops the trailing comma. Example:
		// ["a", "b c"] becomes "a,bc". With null or an empty list the photo field is not set.
		if (aliyunUrls != null && aliyunUrls.size() > 0) {
			String urlTemp = "";
			for (String url : aliyunUrls) {
				urlTemp += url + ",";
			}
			String urlNoSpace = urlTemp.replaceAll(" ", "");
			req.setCompanyFrontPhoto(urlNoSpace.substring(0, urlNoSpace.length() - 1));
		}
		ApiCaller.call(this, "shop/api/editShop", req, true, false,
				new ApiCaller.AHandler(MyStore_KaiTianActivity.this, ApplyResBody.class, true, null, null) {
					@Override
					protected void onOk(Object data) {

						// On success, opens EditResultActivity and closes this screen, unless the
						// activity is already finishing.
						if (!isFinishing()) {
							Intent intent = new Intent(MyStore_KaiTianActivity.this, EditResultActivity.class);
							startActivity(intent);
							finish();
						}
					}

					@Override
					protected void onErr(ResponseHeader header) {
						super.onErr(header);
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
						super.onFailure(i, headers, bytes, throwable);
					}

					@Override
					protected void onResponse(IResponse response) {

					}
				});
	}

	private AnimationPhotoCustomDialog animationPhotoCustomDialog;

	/**
	 * The dialog is created once and reused, but its callback is replaced on every call so the
	 * current requestCode is the one captured.
	 */
	private void photoPic(final int requestCode) {
		if (animationPhotoCustomDialog == null) {
			animationPhotoCustomDialog = new AnimationPhotoCustomDialog(this, R.style.transac_photo_dialog_style);
		}
		animationPhotoCustomDialog
				.setAnimationCustomDialogInterface(new AnimationPhotoCustomDialog.AnimationCustomDialogInterface() {

					@Override
					public void ChoicePhoto() {
						// Results return through onActivityResult with code 1 or 2 and are handed
						// to imgMgr, which calls onImgReady.
						imgMgr.pickAPicture(requestCode, null, requestCode == 1 ? ELETROIN : TAG_HUIDAN);

					}

					@Override
					public void TakePhoto() {

						imgMgr.takePhoto(requestCode, null, requestCode == 1 ? ELETROIN : TAG_HUIDAN);

					}
				});
		animationPhotoCustomDialog.show();
	}

	/**
	 * Enables every editable row and the logo, shows the edit arrows, submit and preview, and
	 * hides the edit and share icons. An empty grid shows the add placeholder instead.
	 */
	private void editStatus() {
		isEditStatus = true;
		mystore_comnyadd_tv_left.setText("公司地址：");
		mystore_comnyintroduce_tv_left.setText("公司介绍：");
		submit_bt.setVisibility(View.VISIBLE);
		mystore_kt_activity_tv.setOnClickListener(this);
		mystore_kt_circuit.setOnClickListener(this);
		mystore_bussstime_rl.setOnClickListener(this);
		mystore_comnyadd_rl.setOnClickListener(this);
		mystore_comnyintroduce_rl.setOnClickListener(this);
		show_ll.setOnClickListener(this);
		mystore_photo_ll.setOnClickListener(this);
		mystore_circleview.setOnClickListener(this);
		mystore_comnyadd_iv.setVisibility(View.VISIBLE);
		mystore_comnyintroduce_iv.setVisibility(View.VISIBLE);
		mystore_edit_rl_iv.setVisibility(View.VISIBLE);
		show_iv_right.setVisibility(View.VISIBLE);
		mystore_edit_iv.setVisibility(View.GONE);
		mystore_share_iv.setVisibility(View.GONE);
		mystore_preview_tv.setVisibility(View.VISIBLE);
		if (mystoreAdapterData.size() > 0) {
			myStoreAdapter.setEditable(true);
			myStoreAdapter.notifyDataSetChanged();
			mystore_photo_ll.setVisibility(View.GONE);
		} else {
			mystore_photo_ll.setVisibility(View.VISIBLE);
		}
		// Hides each product row's extra block while editing.
		refreshAdapterView(mystore_kt_pros_list_ll, false);
	}

	/**
	 * isEditStatus stays true while previewing, so onBackPressed can return to edit mode.
	 * defStatus removes the edit listeners again.
	 */
	private void preStatus() {
		mystore_preview_tv.setVisibility(View.GONE);
		mystore_edit_iv.setVisibility(View.GONE);
		mystore_kt_activity_tv.setOnClickListener(null);
		mystore_kt_circuit.setOnClickListener(null);
		mystore_share_iv.setVisibility(View.GONE);
		// A non-empty grid is locked; an empty one also hides its add placeholder.
		if (myStoreAdapter != null && myStoreAdapter.getCount() > 0) {
			myStoreAdapter.setEditable(false);
			myStoreAdapter.notifyDataSetChanged();
		} else {
			mystore_photo_ll.setVisibility(View.GONE);
		}
		isPreviewStatus = true;
		mystore_comnyadd_tv_left.setText("");
		mystore_comnyintroduce_tv_left.setText("");
		defStatus();
		refreshAdapterView(mystore_kt_pros_list_ll, true);
	}

	/**
	 * INVISIBLE rather than GONE keeps the hidden arrows and submit button in the layout, so rows
	 * do not shift between modes.
	 */
	private void defStatus() {
		submit_bt.setVisibility(View.INVISIBLE);
		mystore_bussstime_rl.setOnClickListener(null);
		mystore_comnyadd_rl.setOnClickListener(null);
		mystore_comnyintroduce_rl.setOnClickListener(null);
		show_ll.setOnClickListener(null);
		mystore_kt_activity_tv.setOnClickListener(null);
		mystore_kt_circuit.setOnClickListener(null);
		mystore_photo_ll.setOnClickListener(null);
		mystore_circleview.setOnClickListener(null);
		mystore_comnyadd_iv.setVisibility(View.INVISIBLE);
		mystore_comnyintroduce_iv.setVisibility(View.INVISIBLE);
		mystore_edit_rl_iv.setVisibility(View.INVISIBLE);
		show_iv_right.setVisibility(View.INVISIBLE);
	}

	/**
	 * Set to 1 after a gallery pick and 2 after a camera shot in onActivityResult.
	 */
	public int PICK_TAKE_PHOTO = 1;
	/**
	 * Logo request codes, kept apart from 1, 2, 3 and 10, which onActivityResult uses for text,
	 * photos and the address.
	 */
	protected static final int CODE_PICK_IMG = 5;
	protected static final int CODE_TAKE_PHOTO = 6;

	/**
	 * Uploads the compressed logo under the OSS directory plus its file name, with content type
	 * "image/" plus the file suffix. The public URL is computed before the upload starts.
	 */
	protected void uploadImgToAliyun(final String localPath) {
		// 文件名字
		final String fileName = Utils.getFileNameFromPath(localPath);
		final String suffix = Utils.getFileSuffixFromPath(localPath);
		// 上传到OSS
		OSSFile ossFile = new OSSFile(myBucket, new HttpConstant().getOSS_DIR() + fileName);
		final String url = ossFile.getResourceURL(); // 外链地址
		ossFile.setUploadFilePath(localPath, "image/" + suffix);
		ossFile.uploadInBackground(new SaveCallback() {

			@Override
			public void onSuccess(String objectKey) {
				// Completion is reported as 100 of 100 with completed set, which makes the handler
				// save the URL.
				updateProgress(localPath, url, 100, 100, true, progressHandler);
			}

			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
				Log.d("onProgress", String.format("%d %d\n", byteCount, totalSize));
				updateProgress(localPath, url, byteCount, totalSize, false, progressHandler);
			}

			@Override
			public void onFailure(String objectKey, OSSException ossException) {
			}
		});
	}

	/**
	 * Packs the upload state into a Message so it is handled on the thread that created
	 * progressHandler, which is the one that built the activity.
	 */
	private void updateProgress(String local_path, String url, int current, int total, boolean completed,
			Handler handler) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("local_path", local_path);
		b.putString("url", url);
		b.putInt("current", current);
		b.putInt("total", total);
		b.putBoolean("completed", completed);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/**
	 * Logo URL sent as headPortrait by saveEditStore. It is seeded on first load and replaced
	 * after a successful logo upload.
	 */
	protected String saveLogoUrl;

	/**
	 * Sends the uploaded logo URL with the app user id to the account image endpoint.
	 */
	protected void saveUrlToOurServer(String local_path, final String url) {

		UpdImage.Request request = new UpdImage.Request();
		request.userImage = url;
		request.userId = new AccountMgr(this).getString(UniqueKey.APP_USER_ID);

		ApiCaller.call(this, "account/api/oper/updImage", request, true, false,
				new ApiCaller.AHandler(this, EditMyInfoV35.ResponseExt2.class, true, null, null) {
					protected void onOk(Object data) {
						ToastUtil.show(MyStore_KaiTianActivity.this, "头像设置成功");
						// Updated only on success, so a failed call leaves the previous logo URL
						// in place for the next store save.
						saveLogoUrl = url;
					}

					@Override
					protected void onErr(ResponseHeader header) {
						super.onErr(header);
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
						super.onFailure(i, headers, bytes, throwable);
					}
				});
	}

	public Handler progressHandler = new ProgressHandler();

	/**
	 * Acts only on messages marked completed; progress messages are read and then ignored.
	 */
	class ProgressHandler extends Handler {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			final String url = b.getString("url");
			final String local_path = b.getString("local_path");
			int current = b.getInt("current");
			int total = b.getInt("total");
			boolean completed = b.getBoolean("completed");
			if (completed) {
				saveUrlToOurServer(local_path, url);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			this.onBackPressed();
			break;
		case R.id.mystore_edit_iv:
			// Without GetShopStatus.isOpenProg, an info dialog appears instead of edit mode.
			if (!GetShopStatus.isOpenProg) {
				String content = getResources().getString(R.string.mystore_noxcx_share_info);
				new DialogTitleContentButton2(MyStore_KaiTianActivity.this).setContent(content).setBtnRightText("确认")
						.setContentGravity(Gravity.CENTER).show();
			} else {
				editStatus();
			}
			break;
		case R.id.mystore_kt_activity_tv:
			// With coupons present a tap does nothing. Otherwise the marketing H5 page opens
			// inside CommonHtmlContainerActivity through the "plugin_url" extra.
			if (GetShopStatus.myShop.couponList != null && GetShopStatus.myShop.couponList.size() >= 1) {
			}else {
				String url = new HttpConstant().getH5Addr() + "m-index#/marketing?app=1";
				Intent intent = new Intent(MyStore_KaiTianActivity.this, CommonHtmlContainerActivity.class);
				intent.putExtra("plugin_url", url);
				startActivity(intent);
			}
			break;
		case R.id.mystore_kt_circuit:
			Intent intent = new Intent(this, SecondReleaseActivity.class);
			intent.putExtra("has_store_station", true);
			startActivity(intent);
			break;
		case R.id.mystore_preview_tv:
			preStatus();
			break;
		case R.id.mystore_circleview:
			final TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this, R.style.ActionSheetDialogStyle);
			takePhotoDialog.setPhotoCallBack(new TakePhotoDialog.PhotoCallBack() {
				@Override
				public void takeCamera() {
					// Blocks the camera only when there is no external storage and less than 20 MB
					// of internal space. Example: 15 MB internal with no card shows the toast.
					if (FileUtils.externalMemoryAvailable() == false
							&& FileUtils.getAvailableInternalMemorySize() / (1024 * 1024) < 20) {
						ToastUtil.show(MyStore_KaiTianActivity.this, "手机内存不足不能拍照");
						return;
					}

					takePhoto();
				}

				@Override
				public void takePicture() {
					ImagesUtils.pickAPicture(MyStore_KaiTianActivity.this, null, CODE_PICK_IMG);
				}
			});
			takePhotoDialog.show();
			break;
		case R.id.mystore_bussstime_rl:

			// The picker opens on the current times, or on 08:00 and 20:00 when the labels are
			// empty.
			dlgBizHour.setDefault(
					TextUtils.isEmpty(mystore_bussstarttime_tv.getText().toString()) ? "08:00"
							: mystore_bussstarttime_tv.getText().toString(),
					TextUtils.isEmpty(mystore_bussendtime_tv.getText().toString()) ? "20:00"
							: mystore_bussendtime_tv.getText().toString());
			dlgBizHour.show();
			break;
		case R.id.mystore_comnyadd_rl:
			// Request code 10 is what onActivityResult matches to read the returned address.
			DeliverAddressActivity.startActivityForResult3(this, 10, address, false, "公司地址");
			break;
		case R.id.mystore_comnyintroduce_rl:
			Bundle bundle2 = new Bundle();
			bundle2.putString("title", "公司介绍");
			bundle2.putString("type", "3");
			bundle2.putInt("limit", 130);
			bundle2.putString("content", mystore_comnyintroduce_tv.getText().toString());
			// Request codes 1, 2 and 3 (name, announcement, introduction) map back to their labels
			// in onActivityResult. The introduction is limited to 130 and the announcement to 50.
			Mystore_Note_SetActivity.Action_Mystore_Note_SetActivity(MyStore_KaiTianActivity.this, 3, bundle2);
			break;
		case R.id.mystore_photo_ll:
			photoPic(1);
			break;
		case R.id.mystore_edit_rl_iv:
			Bundle bundle1 = new Bundle();
			bundle1.putString("title", "设置店铺名称");
			bundle1.putString("type", "1");
			bundle1.putString("content", mystore_top_comny_tv.getText().toString());
			Mystore_Note_SetActivity.Action_Mystore_Note_SetActivity(MyStore_KaiTianActivity.this, 1, bundle1);
			break;
		case R.id.show_ll:
			Bundle bundle = new Bundle();
			bundle.putString("title", "编辑公告");
			bundle.putString("type", "2");
			bundle.putInt("limit", 50);
			bundle.putString("content", show_tv.getText().toString());
			Mystore_Note_SetActivity.Action_Mystore_Note_SetActivity(MyStore_KaiTianActivity.this, 2, bundle);
			break;
		case R.id.mystore_share_iv:
			if (!GetShopStatus.isOpenProg) {
				String content = getResources().getString(R.string.mystore_noxcx_share_info);
				new DialogTitleContentButton2(MyStore_KaiTianActivity.this).setContent(content).setBtnRightText("确认")
						.setContentGravity(Gravity.CENTER).show();
			} else {
				MyStore_Share_dialog share = new MyStore_Share_dialog(this, R.style.Dialog_Transparent);
				share.setCanceledOnTouchOutside(true);
				share.show();
			}
			break;

		case R.id.submit_bt:
			// Clearing path first keeps URLs from an earlier submit from being sent twice.
			path.clear();
			ArrayList<String> localUrl = new ArrayList<>();
			if (mystoreAdapterData.size() > 0) {
				// Removes the null add slot before reading paths.
				mystoreAdapterData.remove(null);
				for (BitmapBean image : mystoreAdapterData) {
					// Entries starting with "http" are already stored and kept as they are; all
					// others are local files to upload.
					if (image.getPath().startsWith("http")) {
						path.add(image.getPath());
					} else {
						localUrl.add(image.getPath());
					}
				}
				if (localUrl.size() > 0) {
					// Saving waits for onUploadFinished, which adds the new URLs to path and then
					// calls saveEditStore.
					imgMgr.uploadImgs(localUrl);
				} else if (path.size() > 0) {
					saveEditStore(path);
				} else {
					saveEditStore(null);
				}
			} else {
				saveEditStore(null);
			}

			break;
		}
	}

	protected void takePhoto() {
		// The returned path is kept so the camera result can be compressed once onActivityResult
		// reports it.
		imgPath = ImagesUtils.takePhoto(MyStore_KaiTianActivity.this, null, CODE_TAKE_PHOTO);
	}

	protected String imgPath = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Text results are checked first and end the method. A photo result under code 1 carries
		// no "content" extra, so it falls through to imgMgr below.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("content"))) {
			if (1 == requestCode) {
				mystore_top_comny_tv.setText(intent.getStringExtra("content"));
				return;
			} else if (2 == requestCode) {
				show_tv.setText(intent.getStringExtra("content"));
				return;
			} else if (3 == requestCode) {
				mystore_comnyintroduce_tv.setText(intent.getStringExtra("content"));
				return;
			}
		}

		if (requestCode == 10 && intent != null) {
			UsedAddress usedAddress = (UsedAddress) intent.getSerializableExtra("address");
			// The returned address replaces the whole object and the label is redrawn.
			address = usedAddress;
			refreshAdress(address);
		} else if (requestCode == 1 || requestCode == 2) {
			imgMgr.onActivityResult(intent);
		} else if (CODE_PICK_IMG == requestCode) { // 图库选择后
			if (Activity.RESULT_OK == resultCode) {
				Uri selectedImageUri = intent.getData();
				// Turns the gallery URI into a file path and compresses it before upload.
				final String path = ImagesUtils.getRealPathFromURI(this, selectedImageUri);
				PICK_TAKE_PHOTO = 1;
				new ProcessImg().execute(path);
			}
		} else if (CODE_TAKE_PHOTO == requestCode) { // 拍照完成后
			if (Activity.RESULT_OK == resultCode) {
				PICK_TAKE_PHOTO = 2;
				// The camera returns no path, so the one saved by takePhoto is used.
				new ProcessImg().execute(imgPath);

			}
		}
	}

	@Override
	public void onImgReady(int requestCode, ImageView iv, final String imgPath, final Bitmap bmp) {
		mystore_photo_ll.setVisibility(View.GONE);
		mystore_certificate_grid.setVisibility(View.VISIBLE);
		updateAdapterData(myStoreAdapter, mystoreAdapterData, bmp, imgPath);

	}

	@Override
	public void onImgErr(int requestCode, ImageView iv, String errMsg) {
		Log.i("TAG", "onImgErr");
	}

	@Override
	public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
		// 把图片保存在业务平台
		path.addAll(aliyunUrls);
		saveEditStore(path);
	}

	@Override
	public void onUploadFailed() {
	}

	/**
	 * Shows a progress dialog, resizes and compresses the image off the main thread, then shows it
	 * in the logo view and starts the OSS upload.
	 */
	private class ProcessImg extends AsyncTask<String, Void, String> {
		CustomProgressDialog dlg;

		@Override
		protected void onPreExecute() {

			dlg = CustomProgressDialog.createDialog(MyStore_KaiTianActivity.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... params) {
			return ImagesUtils.resizeAndCompress(params[0], null);
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();

			imgPath = result;
			Bitmap bmp = BitmapFactory.decodeFile(imgPath);

			mystore_circleview.setImageBitmap(bmp);
			// An empty result from compression skips the upload, though the logo view has already
			// been set.
			if (!TextUtils.isEmpty(imgPath)) {
				uploadImgToAliyun(imgPath);
			}
		}
	}

	/**
	 * Replaces the trailing entry with the new photo and, while the list holds three or fewer
	 * entries, adds a fresh null add slot. Example: [] becomes [A, null], then [A, B, null], then
	 * [A, B, C, null], then [A, B, C, D]. At four entries the last one is overwritten, so [A, B,
	 * C, D] plus E gives [A, B, C, E].
	 */
	private void updateAdapterData(SignAdapter adapter, ArrayList<BitmapBean> dataList, Bitmap bmp, String imgPath) {
		if (dataList.size() <= 3 && dataList.size() > 0) {
			dataList.remove(dataList.size() - 1);
			BitmapBean bitmap = new BitmapBean(bmp);
			bitmap.setPath(imgPath);
			dataList.add(bitmap);
			dataList.add(null);
		} else if (dataList.size() == 0) {
			BitmapBean bitmap = new BitmapBean(bmp);
			bitmap.setPath(imgPath);
			dataList.add(bitmap);
			dataList.add(null);
		} else if (dataList.size() == 4) {
			dataList.remove(dataList.size() - 1);
			BitmapBean bitmap = new BitmapBean(bmp);
			bitmap.setPath(imgPath);
			dataList.add(bitmap);
		}
		adapter.setDate(dataList);
	}

	/**
	 * With four entries, the null slot is removed, then the item at postion, then a null slot is
	 * added back. Example: [A, B, C, D] deleting 1 gives [A, C, D, null]. With two entries, the
	 * list empties and the placeholder replaces the grid. Otherwise only postion is removed, so
	 * [A, B, null] deleting 0 gives [B, null].
	 */
	private void delAdapterData(ArrayList<BitmapBean> dataList, int postion, View gridView, View photoView) {
		if (dataList != null && dataList.size() == 4) {
			dataList.remove(null);
			dataList.remove(postion);
			dataList.add(null);
		} else if (dataList != null && dataList.size() == 2) {
			dataList.clear();
			gridView.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
		} else {
			dataList.remove(postion);
		}

	}

	@Override
	public void onBackPressed() {
		if (isPreviewStatus) {
			isPreviewStatus = false;
			editStatus();
		} else if (isEditStatus) {
			isEditStatus = false;
			defStatus();
			mystore_preview_tv.setVisibility(View.GONE);
			mystore_edit_iv.setVisibility(View.VISIBLE);
			mystore_share_iv.setVisibility(View.VISIBLE);
			myStoreAdapter.setEditable(false);
			myStoreAdapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}
}
