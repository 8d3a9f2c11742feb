/*
 * Lets the user report a problem with an order: pick one of nine reasons, write a detail, attach
 * up to three photos, and submit. Each photo slot (iv0, iv1, iv2) shows the next slot once it gets
 * a picture, and imgExp keeps the pictures in the order they arrived. Submitting runs signStep1,
 * which either goes straight to signStep2 or uploads the photo paths through ImgMgr;
 * onUploadFinished then filters the returned URLs and hands them to signStep2, which posts the
 * report and closes the screen on success. Tapping a filled slot opens PhotosPreviewActivity
 * instead; its result replaces imgExp, decodes the bitmaps again and redraws the slots.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.clz.Image;
import com.talnenix.kxtxmember.ui.PhotosPreviewActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.view.textview.TextViewWithShape;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.OnTheWayUnusual;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.abnormal_v4)
public class UploadAbnormal_V4 extends RootActivity implements AdapterView.OnItemClickListener, ImageEventListener, View.OnClickListener {
    @ViewInject(R.id.tv_submit)
    private TextViewWithShape tv_submit;
    @ViewInject(R.id.lv_abnormal)
    private ListView lv_abnormal;
    @ViewInject(R.id.iv0)
    ImageView iv0;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.et_detail)
    private EditText et_detail;
    @ViewInject(R.id.back_iv)
    private ImageView iv_back;
    @ViewInject(R.id.title_tv)
    private TextView tv_title;

    /**
     * Photos in the order they arrived. signStep1 uploads them in this order, and signStep2 puts
     * the returned URLs into images 1 to 3 in list order.
     */
    private List<Image> imgExp = new ArrayList<>();
    /**
     * Passed as the type to takePhoto and to the preview, and used by filter: only uploaded URLs
     * whose text contains this string reach the report.
     */
    private static final String TAG_EXP = "exception";
    /**
     * Request code for the preview screen; photo capture uses the literal request code 100
     * instead.
     */
    private static final int PHOTOSPREVIEWCODE = 1001;
    private MyAdapter adapter;
    private List<Item> lists;
    /**
     * The nine reasons, in list order. A row's position in the list is its index here, and the
     * chosen text becomes the report's type.
     */
    private String[] cases = {"受理超时", "时间延误", "乱收费用", "货物损毁", "丢失货物", "服务态度", "虚假签收", "提货异常", "其他原因"};
    private ImgMgr imgMgr;
    /**
     * Type string returned by the preview screen; only TAG_EXP makes imgExp and the slots update.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and sets the @ContentView layout, so it must run before
        // initData touches tv_title.
        ViewUtils.inject(this);
        initData();
        initLinear();
        // The adapter holds the same list object, so the choosed flags it sets are the ones
        // signStep2 reads.
        adapter = new MyAdapter(lists, this);
        lv_abnormal.setAdapter(adapter);
    }

    private void initLinear() {
        tv_submit.setClick(new TextViewWithShape.Click() {
            @Override
            public void click() {
                signStep1();
            }
        });
        lv_abnormal.setOnItemClickListener(this);
        imgMgr = new ImgMgr(this);
        imgMgr.setImageEventListener(this);
        iv0.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tv_title.setText("上传异常");
        lists = new ArrayList<>();
        for (int i = 0; i < cases.length; i++) {
            Item item = new Item(cases[i], false);
            lists.add(item);
        }
    }

    /**
     * 列表item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already chosen does nothing. No row is chosen at the start, so a
        // report sent without a tap sets no type.
        if (!lists.get(position).choosed) {
            adapter.setPositionChoose(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
        // Each new picture is appended to imgExp. iv0 reveals iv1 and iv1 reveals iv2, so slots
        // fill from left to right.
        iv.setImageBitmap(bmp);
        //根据不同的ImageView设置不同的类型
        switch (iv.getId()) {
            case R.id.iv0:
                iv1.setVisibility(View.VISIBLE);
                imgExp.add(new Image(imgPath, TAG_EXP, bmp));
                break;
            case R.id.iv1:
                iv2.setVisibility(View.VISIBLE);
                imgExp.add(new Image(imgPath, TAG_EXP, bmp));
                break;
            case R.id.iv2:
                imgExp.add(new Image(imgPath, TAG_EXP, bmp));
                break;
            default:
                break;
        }
    }

    @Override
    public void onImgErr(int requestCode, ImageView iv, String errMsg) {
        //不处理
    }

    /**
     * 图片上传成功
     *
     * @param objKeys aliyun返回的objKeys
     * @param urls    objKeys映射到阿里云的URL
     */
    @Override
    public void onUploadFinished(List<String> objKeys, List<String> urls) {
        // Of the uploaded URLs, only those containing TAG_EXP are kept, in their original order.
        List<String> exp = filter(urls, TAG_EXP);
        signStep2(exp);
    }

    /**
     * 第一步签收上传图片
     */
    private void signStep1() {
        List<String> path = new ArrayList<>();
        for (Image item : imgExp) path.add(item.getPath());
        // With no photos, the report is sent at once with an empty list, so no image field is set;
        // otherwise signStep2 runs from onUploadFinished.
        if (path.isEmpty()) {
            signStep2(path);
        } else {
            imgMgr.uploadImgs(path);
        }
    }

    /**
     * 第二步 提交异常: the order handed on under AllOrder_V4.ORDERDETAIL, the chosen reason as its type,
     * the detail as its remark and the uploaded photos as images 1 to 3.
     */
    private void signStep2(List<String> exp) {
        // The order must have been put in the intent under AllOrder_V4.ORDERDETAIL; if it is
        // absent, getOrderId throws.
        MyOrderModel.MyOrderVo order = (MyOrderModel.MyOrderVo) getIntent().getSerializableExtra(AllOrder_V4.ORDERDETAIL);
        OnTheWayUnusual.Request req = new OnTheWayUnusual.Request();
        req.setOrderId(order.getOrderId());
        // setPositionChoose leaves at most one row chosen, so this sets the type at most once, and
        // not at all if no row was picked.
        for (Item item : lists) {
            if (item.choosed) req.setType(item.statuName);
        }
        req.setRemark(et_detail.getText().toString().trim());
        // For example, two URLs fill images 1 and 2 and leave image 3 unset; any URLs after the
        // third are ignored.
        if (exp.size() > 0) req.setImgUnusual1(exp.get(0));
        if (exp.size() > 1) req.setImgUnusual2(exp.get(1));
        if (exp.size() > 2) req.setImgUnusual3(exp.get(2));
        ApiCaller.call(this, "order/api/security/insertOnTheWayUnusualVo", req, true, false,
                new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        // Only success is handled here; errors go to AHandler's default handling
                        // and the screen stays open for another try.
                        super.onOk(data);
                        showNormalToast("上报成功");
                        finish();
                    }
                });
    }

    /** The answer to a report: its record's id. */
    public static class ResponseExt extends BaseResponse {
        /**
         * The body is returned as a plain string.
         */
        public String body;

        @Override
        public Object getData() {
            return body;
        }
    }

    //截取出 all 中 包含 tag 的 URL
    private List<String> filter(List<String> all, String tag) {
        // A substring match that keeps the original order; a URL that doesn't contain the tag is
        // dropped.
        List<String> result = new ArrayList<>();
        for (String item : all) {
            if (item.contains(tag)) result.add(item);
        }
        return result;
    }

    @Override
    public void onUploadFailed() {
        // The screen stays open, so tapping submit again restarts signStep1 with the same photos.
        showNormalToast("图片上传失败，请重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv0:
                // An empty slot, or no photo recorded yet, starts the camera into this view with
                // request code 100; otherwise the slot opens the preview at page 0.
                if (((ImageView) v).getDrawable() == null || imgExp.size() < 1) {
                    imgMgr.takePhoto(100, (ImageView) v, TAG_EXP);
                } else if (imgExp.size() >= 1) {
                    //存储图片,图片预览 图片编辑Bitmap 不能发送到下个界面，否则异常
                    setImgpathsToNull(imgExp);
                    whichImgPageAndWhichImgsToPreview(0, imgExp, TAG_EXP);
                }
                break;
            case R.id.iv1:
                // The same rule as iv0, with a threshold of 2. For example, with one recorded
                // photo a tap here takes a new photo instead of opening the preview.
                if (((ImageView) v).getDrawable() == null || imgExp.size() < 2)
                    imgMgr.takePhoto(100, (ImageView) v, TAG_EXP);
                else if (imgExp.size() >= 2) {
                    setImgpathsToNull(imgExp);
                    whichImgPageAndWhichImgsToPreview(1, imgExp, TAG_EXP);
                }
                break;
            case R.id.iv2:
                // Opens the preview only when all three photos are recorded; otherwise it takes a
                // photo.
                if (((ImageView) v).getDrawable() == null || imgExp.size() < 3)
                    imgMgr.takePhoto(100, (ImageView) v, TAG_EXP);
                else if (imgExp.size() >= 3) {
                    setImgpathsToNull(imgExp);
                    whichImgPageAndWhichImgsToPreview(2, imgExp, TAG_EXP);
                }
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 将ImageRecord中的图片bitmap全部置空
     *
     * @param imgRecord
     */
    private void setImgpathsToNull(List<Image> imgRecord) {
        // Clears the bitmaps on the same Image objects that stay in imgExp. If the preview comes
        // back without RESULT_OK, they remain null, while the slots keep showing their own
        // bitmaps.
        for (Image image : imgRecord) {
            image.setBmp(null);
        }
    }

    /**
     * 根据点击的ImageView显示相应的page，并将相应类型的图片发送到预览页面
     *
     * @param whichPage 显示的图片位置
     * @param imgRecord 里面可能包含其他类型图片
     * @param type      发送过去的图片的类型
     */
    private void whichImgPageAndWhichImgsToPreview(int whichPage, List<Image> imgRecord, String type) {
        // The cast needs imgRecord to be an ArrayList. whichPage picks the page that opens first.
        PhotosPreviewActivity.startActivityForResult(this, (ArrayList<Image>) imgRecord, whichPage, true, false, type, PHOTOSPREVIEWCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, including a cancelled camera or preview.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    // Hands the camera result to ImgMgr, whose listener is this activity.
                    imgMgr.onActivityResult(data);
                    break;
                case PHOTOSPREVIEWCODE:
                    //预览页面发送过来数据
                    @SuppressWarnings("unchecked")
                    List<Image> imgs = (List<Image>) data.getSerializableExtra("images");
                    type = data.getStringExtra("type");
                    //步骤一，如果类型为TAG_EXP，则同步将异常图片类表同步
                    //步骤二，将所有图片的bitmap设置为按路径解码后的bitmap
                    List<Image> imgRecords = addImgToImgRecord(imgs);
                    // Only a TAG_EXP result replaces imgExp; for any other type, the returned list
                    // gets its bitmaps decoded but is then dropped.
                    if (TAG_EXP.equals(type)) imgExp = imgRecords;
                    //步骤三，根据已加载的照片张数，填充并显示imgageView
                    refreshWhichTypeImageViews();

                    break;
            }
        }
    }


    /**
     * 刷新相应类型的图片视图
     */
    private void refreshWhichTypeImageViews() {
        if (TAG_EXP.equals(type)) {
            // Redraws the slots by photo count. For example, after deleting down to one photo, iv0
            // shows photo 0, iv1 is cleared and shows the add background, and iv2 is hidden. A
            // count above 3 matches no case and leaves the views as they are.
            switch (imgExp.size()) {
                case 0:
                    iv0.setImageResource(R.drawable.paizhao);
                    iv1.setImageBitmap(null);
                    iv2.setImageBitmap(null);
                    iv1.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    break;
                case 1:
                    iv0.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(0).getPath()));
                    iv1.setImageBitmap(null);
                    iv1.setBackgroundResource(R.drawable.image_add);
                    iv2.setImageBitmap(null);
                    iv2.setVisibility(View.GONE);
                    break;
                case 2:
                    iv0.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(0).getPath()));
                    iv1.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(1).getPath()));
                    iv2.setImageBitmap(null);
                    iv2.setBackgroundResource(R.drawable.image_add);
                    break;
                case 3:
                    iv0.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(0).getPath()));
                    iv1.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(1).getPath()));
                    iv2.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(2).getPath()));
                    break;
            }
        }
    }

    /**
     * 步骤二，将所有有路径的图片的bitmap设置为按路径解码后的bitmap
     *
     * @param imgs 来自预览页面的imgs
     * @return 更新后的imgs
     */
    private List<Image> addImgToImgRecord(List<Image> imgs) {
        // Entries with an empty path keep the bitmap they had; decodeFile returns null for a file
        // it cannot read.
        for (Image img : imgs) {
            if (!TextUtils.isEmpty(img.getPath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(img.getPath());
                img.setBmp(bitmap);
            }
        }
        return imgs;
    }

    /**
     * viewHold 类 布局控件
     */
    static class ViewHold {
        TextView tv_statuName;
        ImageView iv_choose;

        public ViewHold(View convertView) {
            tv_statuName = (TextView) convertView.findViewById(R.id.tv_statuName);
            iv_choose = (ImageView) convertView.findViewById(R.id.iv_choosed);
        }
    }

    /**
     * adapter 自定义
     */
    class MyAdapter extends BaseAdapter {
        private List<Item> data;
        private Context ctx;

        public MyAdapter(List<Item> data, Context ctx) {
            this.data = data;
            this.ctx = ctx;
        }

        //设置当前position的item的choosed=true，其他的都是false
        public void setPositionChoose(int position) {
            // Sets choosed to true for the given position and false for every other. For example,
            // position 3 leaves only item 3 chosen.
            for (int i = 0; i < data.size(); i++) {
                if (i == position) {
                    data.get(i).choosed = true;
                } else {
                    data.get(i).choosed = false;
                }
            }
        }

        @Override
        public int getCount() {
            // Returns the list's size in both branches.
            return data.size() == 0 ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (null == convertView) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.cancelorder_item, null);
                hold = new ViewHold(convertView);
                convertView.setTag(hold);
            } else {
                // A reused row brings its holder back through the tag set when it was inflated.
                hold = (ViewHold) convertView.getTag();
            }
            Item item = data.get(position);
            hold.tv_statuName.setText(item.statuName);
            //判断当前item是否被选中
            if (item.choosed) {
                hold.iv_choose.setVisibility(View.VISIBLE);
                hold.tv_statuName.setTextColor(getResources().getColor(R.color.color0));
            } else {
                hold.iv_choose.setVisibility(View.GONE);
                hold.tv_statuName.setTextColor(getResources().getColor(R.color.color1));
            }
            return convertView;
        }
    }

    /**
     * One reason row. statuName is sent as the report's type, and choosed is changed only through
     * the adapter.
     */
    static class Item {
        private String statuName;
        private boolean choosed;

        public Item(String statuName, boolean choosed) {
            this.statuName = statuName;
            this.choosed = choosed;
        }
    }
}
