/*
 * Collects goods details for an intra-city order and returns them to the caller as a GoodsBean
 * under the extra "GOODSINFO": a name chosen in GoodsNameSelect, weight, volume, three optional
 * dimensions and up to three photos. findViews wires the widgets and, through intUpdateGoodsBean,
 * pre-fills them from a bean passed in as "UPDATEGOODSBEAN". Tapping a photo slot records the slot
 * in numberPhoto and opens a camera/album chooser. onActivityResult hands the image path to
 * ProcessImg0, which compresses it off the UI thread, shows it in the slot and calls
 * uploadImgToAliyun; the override saveUrlToOurServer stores a URL into photoList at index
 * numberPhoto - 1. onBtnRightClick validates the fields before copying them and photoList into the
 * bean.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.intra_city.bean.GoodsBean;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DropAnimation;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.ImagesUtils;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GoodsInformation extends ActivityWithTitleBar implements View.OnClickListener, DropAnimation.OnMeasureHeightListener {

    private Button btnRigh;
    private TextView goodsName;
    private EditText goodsVolume, goodsWeight;
    private EditText isSC_long, isSC_wide, isSC_high;
    private TextView isSCTextView;
    private LinearLayout isSCLL;
    private DropAnimation downAnimation;
    private DropAnimation upAnimation;
    private String TITLENAME = "货物信息";
    private String RIGHTTEXT = "完成";
    /**
     * Flips on each tap of isSCTextView: true means the next tap sets the xiala_shang icon and
     * starts downAnimation, false means it sets xiala_xia and starts upAnimation.
     */
    private boolean isSC = true;
    private ImageView addPhoto1, addPhoto2, addPhoto3;
    /**
     * Holds the camera output path from takePhoto until onActivityResult uses it, then ProcessImg0
     * overwrites it with the compressed file's path.
     */
    protected String imgPath0 = null;
    /**
     * Request code for GoodsNameSelect; it differs from CODE_PICK_IMG and CODE_TAKE_PHOTO so
     * onActivityResult can tell the three results apart.
     */
    private static int GETGOODSNAME = 359;
    /**
     * One-based photo slot last tapped, -1 until a slot is chosen; ProcessImg0 and
     * saveUrlToOurServer read it later to pick the ImageView and the list index.
     */
    private int numberPhoto = -1;
    /**
     * Replaced by the incoming bean when editing, so onBtnRightClick then updates and returns that
     * same object.
     */
    private GoodsBean goodsBean = new GoodsBean();
    /**
     * Uploaded photo URLs in slot order, index i belonging to slot i + 1; when editing it is
     * assigned the list returned by the incoming bean's getPhotoList.
     */
    private List<String> photoList = new ArrayList<String>();

    @Override
    protected void findViews() {
        super.findViews();
        btnRigh = (Button) findViewById(R.id.btn_right);
        btnRigh.setVisibility(View.VISIBLE);
        btnRigh.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        btnRigh.setPadding(0, 0, 25, 0);
        btnRigh.setText(RIGHTTEXT);

        isSCTextView = (TextView) findViewById(R.id.goods_issSanchao);
        goodsName = (TextView) findViewById(R.id.goods_name);
        goodsVolume = (EditText) findViewById(R.id.goods_volume);
        goodsWeight = (EditText) findViewById(R.id.goods_weight);

        isSCLL = (LinearLayout) findViewById(R.id.goods_isSanChao_detail);
        isSC_long = (EditText) findViewById(R.id.goods_sanchao_long);
        isSC_high = (EditText) findViewById(R.id.goods_sanchao_high);
        isSC_wide = (EditText) findViewById(R.id.goods_sanchao_wide);

        addPhoto1 = (ImageView) findViewById(R.id.goods_add_photo1);
        addPhoto2 = (ImageView) findViewById(R.id.goods_add_photo2);
        addPhoto3 = (ImageView) findViewById(R.id.goods_add_photo3);

        isSCLL.setOnClickListener(this);
        isSCTextView.setOnClickListener(this);
        addPhoto1.setOnClickListener(this);
        addPhoto2.setOnClickListener(this);
        addPhoto3.setOnClickListener(this);
        goodsName.setOnClickListener(this);

        //限制货物名称
        goodsName.setFilters(new InputFilter[]{new InputFilterDecimal(20, 0)});
        //限制为7位整数 2位小数
        InputFilter[] filter = new InputFilter[]{new InputFilterDecimal(7, 2)};
        // The same filter array is set on all five numeric fields.
        goodsWeight.setFilters(filter);
        goodsVolume.setFilters(filter);
        isSC_long.setFilters(filter);
        isSC_wide.setFilters(filter);
        isSC_high.setFilters(filter);

        // Runs only after every view above is found, because it writes into them.
        intUpdateGoodsBean();

        // Both animations target isSCLL and take this activity as their OnMeasureHeightListener,
        // which reports isSCLL's measured height.
        downAnimation = new DropAnimation(isSCLL, true, this);
        upAnimation = new DropAnimation(isSCLL, false, this);
    }

    /**
     * Edit mode: when the caller passed a GoodsBean as "UPDATEGOODSBEAN", copies it into the form
     * and adopts it as goodsBean; with no extra the form stays empty and the new bean is kept.
     */
    private void intUpdateGoodsBean() {
        GoodsBean goodsBean = (GoodsBean) getIntent().getSerializableExtra("UPDATEGOODSBEAN");
        if (null != goodsBean) {
            goodsName.setText(goodsBean.getName());
            goodsWeight.setText(goodsBean.getWeight());
            goodsVolume.setText(goodsBean.getVolume());
            // Dimensions are restored only when all three are non-empty, matching onBtnRightClick,
            // which stores either all three or null for each.
            if (!TextUtils.isEmpty(goodsBean.getIsSChigh()) && !TextUtils.isEmpty(goodsBean.getIsSClong()) && !TextUtils.isEmpty(goodsBean.getIsSCwide())) {

                isSC_long.setText(goodsBean.getIsSClong());
                isSC_wide.setText(goodsBean.getIsSCwide());
                isSC_high.setText(goodsBean.getIsSChigh());
            }
            // Slots open one after another: with n saved photos, slots 1..n show them and slot
            // n+1, if any, is made visible as the next empty one. For example, with one photo slot
            // 1 loads it, slot 2 is shown and slot 3 is GONE.
            if (goodsBean.getPhotoList().size() != 0) {
                photoList = goodsBean.getPhotoList();
                switch (goodsBean.getPhotoList().size()) {
                    case 1:
                        Picasso.with(this).load(goodsBean.getPhotoList().get(0)).into(addPhoto1);
                        addPhoto2.setVisibility(View.VISIBLE);
                        addPhoto3.setVisibility(View.GONE);
                        break;
                    case 2:
                        addPhoto2.setVisibility(View.VISIBLE);
                        addPhoto3.setVisibility(View.VISIBLE);
                        Picasso.with(this).load(goodsBean.getPhotoList().get(0)).into(addPhoto1);
                        Picasso.with(this).load(goodsBean.getPhotoList().get(1)).into(addPhoto2);
                        break;
                    case 3:
                        addPhoto2.setVisibility(View.VISIBLE);
                        addPhoto3.setVisibility(View.VISIBLE);
                        Picasso.with(this).load(goodsBean.getPhotoList().get(0)).into(addPhoto1);
                        Picasso.with(this).load(goodsBean.getPhotoList().get(1)).into(addPhoto2);
                        Picasso.with(this).load(goodsBean.getPhotoList().get(2)).into(addPhoto3);
                        break;
                }
            }
            this.goodsBean = goodsBean;
        }
    }

    @Override
    public void onClick(View view) {
        // isSCLL is also registered as a click target but has no case below, so its clicks reach
        // only super.onClick.
        super.onClick(view);

        Drawable drawable = getResources().getDrawable(R.drawable.xiala_xia);
        final Drawable greyDrawable = getResources().getDrawable(R.drawable.xiala_shang);

        switch (view.getId()) {
            case R.id.goods_name:
                Intent it = new Intent(GoodsInformation.this, GoodsNameSelect.class);
                it.putExtra("goodsName", goodsName.getText().toString());
                // The current name is passed along so GoodsNameSelect can pre-fill its text field;
                // the reply returns to onActivityResult under GETGOODSNAME.
                startActivityForResult(it, GETGOODSNAME);
                break;
            case R.id.goods_issSanchao:
                if (isSC) {
                    isSCTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, greyDrawable, null);
                    view.startAnimation(downAnimation);
                    isSC = false;
                } else {
                    isSCTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    view.startAnimation(upAnimation);
                    isSC = true;
                }
                break;
            case R.id.goods_add_photo1:
                // Slot numbers start at 1; photoList is later indexed with numberPhoto - 1.
                numberPhoto = 1;
                popOption();
                break;
            case R.id.goods_add_photo2:
                numberPhoto = 2;
                popOption();
                break;
            case R.id.goods_add_photo3:
                numberPhoto = 3;
                popOption();
                break;
        }
    }

    /**
     * Shows a three-item list dialog: index 0 takes a photo, 1 picks from the album, and 2
     * (cancel) falls to default and only closes the list.
     */
    protected void popOption() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsInformation.this);
        // 指定下拉列表的显示数据
        final CharSequence[] OPTIONS = {"拍照", "相册", "取消"};
        // 设置一个下拉的列表选择项
        builder.setItems(OPTIONS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: // 照相
                        if (!FileUtils.externalMemoryAvailable()) {// 手机内存不足20M 报错
                            long sizeInternal = FileUtils.getAvailableInternalMemorySize();
                            // When external storage is unavailable, available internal bytes are
                            // divided by 1048576 (1024 * 1024) to get megabytes; e.g. 15,728,640
                            // bytes gives 15, which is below 20, so the camera is not opened.
                            long sizeInternalKB = sizeInternal / 1048576;
                            if (sizeInternalKB < 20) {
                                Log.d("shanghai", "拍照时手机内存不足20M");
                                toast("手机内存不足不能拍照");
                                return;
                            }
                        }
                        takePhoto();
                        break;
                    case 1:// 相册
                        pickAPicture();
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void pickAPicture() {
        ImagesUtils.pickAPicture(this, null, CODE_PICK_IMG);
    }

    private void takePhoto() {
        // The path is kept here because the CODE_TAKE_PHOTO branch of onActivityResult reads
        // imgPath0 rather than the result intent.
        imgPath0 = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
    }

    @Override
    protected void showBtnRight() {
        super.showBtnRight();
    }

    @Override
    protected String getBtnRightText() {
        return RIGHTTEXT;
    }

    /**
     * Checks in order: name, volume and weight are non-empty; volume and weight pass
     * ClassPathResource.isBOCAmount; both parse to more than 0; the dimensions are either all
     * empty or all filled and valid. Each failure shows a toast and keeps the screen open. On
     * success the bean goes back with RESULT_OK.
     */
    @Override
    protected void onBtnRightClick(View v) {
        super.onBtnRightClick(v);
        if (!goodsName.getText().toString().equals("") && !goodsVolume.getText().toString().equals("") && !goodsWeight.getText().toString().equals("")) {
            if (ClassPathResource.isBOCAmount(goodsVolume.getText().toString()) && ClassPathResource.isBOCAmount(goodsWeight.getText().toString())) {
                //金额最低不能为0
                try {
                    double orderPrice = Double.parseDouble(goodsVolume.getText().toString().trim());
                    double orderPrice2 = Double.parseDouble(goodsWeight.getText().toString().trim());
                    // Zero or negative values are rejected; e.g. weight "0.00" parses to 0.0 and
                    // stops here.
                    if (0 >= orderPrice || 0 >= orderPrice2) {
                        toast("金额必须大于0");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                goodsBean.setName(goodsName.getText().toString());
                goodsBean.setVolume(goodsVolume.getText().toString());
                goodsBean.setWeight(goodsWeight.getText().toString());

                // Filling any one dimension requires all three. If none is filled, each is set to
                // null, so an edited bean loses its earlier dimensions.
                if (!isSC_long.getText().toString().equals("") || !isSC_high.getText().toString().equals("") || !isSC_wide.getText().toString().equals("")) {
                    if (isSC_long.getText().toString().equals("") || isSC_high.getText().toString().equals("") || isSC_wide.getText().toString().equals("")) {
                        toast("如果是三超货物必须填写完整信息");
                        return;
                    }

                    if (ClassPathResource.isBOCAmount(isSC_long.getText().toString()) && ClassPathResource.isBOCAmount(isSC_high.getText().toString()) && ClassPathResource.isBOCAmount(isSC_wide.getText().toString())) {
                        goodsBean.setIsSChigh(isSC_high.getText().toString());
                        goodsBean.setIsSClong(isSC_long.getText().toString());
                        goodsBean.setIsSCwide(isSC_wide.getText().toString());
                    } else {
                        toast("请输入正确格式的三超货物信息");
                        return;
                    }
                } else {
                    goodsBean.setIsSChigh(null);
                    goodsBean.setIsSClong(null);
                    goodsBean.setIsSCwide(null);
                }

                // The bean receives photoList holding whatever URLs saveUrlToOurServer has
                // recorded so far.
                goodsBean.setPhotoList(photoList);
                Intent resultIt = new Intent();
                resultIt.putExtra("GOODSINFO", goodsBean);
                // setResult is called before the activity finishes through onBackPressed, so the
                // caller receives the data.
                setResult(RESULT_OK, resultIt);
                onBackPressed();
            } else {
                toast("请输入正确格式的货物重量或体积");
            }

        } else {
            toast("请填写完整的货物信息");
        }
    }

    /**
     * Request codes for the album and the camera, both distinct from GETGOODSNAME (359).
     */
    protected static final int CODE_PICK_IMG = 0x1;
    protected static final int CODE_TAKE_PHOTO = 0x2;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, is ignored and leaves the fields and
        // slots unchanged.
        if (RESULT_OK == resultCode) {
            if (requestCode == GETGOODSNAME) {
                final String goods_name = data.getStringExtra("GOODSNAME");
                goodsName.setText(goods_name);
            } else if (CODE_TAKE_PHOTO == requestCode) {//拍照
                new ProcessImg0().execute(new String[]{imgPath0});
            } else if (CODE_PICK_IMG == requestCode) {//相册取图片
                Uri selectedImageUri = data.getData();
                // The album URI is resolved to a file path, which must pass both Utils checks
                // before compression. A bad path with a valid name reports a non-image; every
                // other failure reports an illegal name.
                String path = ImagesUtils.getRealPathFromURI(this, selectedImageUri);
                if (Utils.isValidImgPath(path) && Utils.isValidImgName(path)) {
                    new ProcessImg0().execute(new String[]{path});
                } else if (!Utils.isValidImgPath(path) && Utils.isValidImgName(path)) {
                    toastLong("您选的不是图片 " + path);
                } else {
                    toastLong("您选的图片名称非法 " + path);
                }
            }
        }
    }

    /**
     * Compresses one image in the background while a progress dialog shows, then displays it in
     * the slot named by numberPhoto and starts the upload; only params[0] is read.
     */
    private class ProcessImg0 extends AsyncTask<String, Void, String> {
        CustomProgressDialog dlg;

        @Override
        protected void onPreExecute() {
            dlg = CustomProgressDialog.createDialog(GoodsInformation.this, 1);
            dlg.setMessage("正在压缩图片");
            dlg.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(String... params) {

            return ImagesUtils.resizeAndCompress(params[0], null);
        }

        @Override
        protected void onPostExecute(String result) {
            dlg.dismiss();
            // A null or empty result from resizeAndCompress counts as failure and leaves the slot
            // and photoList untouched.
            if (TextUtils.isEmpty(result)) {
                toast("图片有问题，无法加载");
            } else {
                imgPath0 = result;
                Bitmap bmp = BitmapFactory.decodeFile(imgPath0);

                // After a slot is filled the next one is revealed. Slot 1 shows slot 2, and shows
                // slot 3 only if photoList already holds at least two URLs; otherwise slot 3 stays
                // INVISIBLE, which keeps its space. Slot 2 shows slot 3.
                switch (numberPhoto) {
                    case 1:
                        addPhoto1.setImageBitmap(bmp);
                        addPhoto2.setVisibility(View.VISIBLE);
                        if (photoList.size() >= 2) {
                            addPhoto3.setVisibility(View.VISIBLE);
                        } else {
                            addPhoto3.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        addPhoto2.setImageBitmap(bmp);
                        addPhoto3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        addPhoto3.setImageBitmap(bmp);
                        break;
                }
                // The upload starts after the preview is set; saveUrlToOurServer reads numberPhoto
                // at the moment it runs to choose the list index.
                uploadImgToAliyun(imgPath0);
            }
        }
    }

    @Override
    protected void saveUrlToOurServer(String local_path, String url) {
        super.saveUrlToOurServer(local_path, url);

        // Appends when the slot lies past the list's end, otherwise replaces. With two URLs and
        // numberPhoto 3, 2 <= 2 holds, so the URL is appended at index 2; redoing slot 1 gives 2
        // <= 0, false, so index 0 is replaced.
        if (photoList.size() <= numberPhoto - 1) {
            photoList.add(url);
        } else {
            photoList.set(numberPhoto - 1, url);
        }
    }

    @Override
    public int onMeasureHeight() {
        // Measuring with 0 specs (MeasureSpec.UNSPECIFIED) gives the content's unconstrained
        // natural height.
        isSCLL.measure(0, 0);
        return isSCLL.getMeasuredHeight();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_goodsinformation;
    }

    @Override
    protected String getTitleText() {
        return TITLENAME;
    }
}
