/*
 * Full-screen pager for previewing a list of images, with optional delete and save-to-gallery,
 * returning the edited list to the caller. Callers use the static startActivityForResult, which
 * packs the images, start page, delete and download flags and an optional type into the intent.
 * onCreate reads these back, preferring saved state for the list. The list lives in the static
 * field images, which each PagerFragment reads by its position. Deleting edits that list and
 * forces the adapter to rebuild its pages, and back returns the list and type with RESULT_OK.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.clz.Image;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.view.ZoomImageView;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * desc:图片预览
 */
public class PhotosPreviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivDelete;
    private TextView tvTitle,tvDownLoad;
    private ViewPager viewPager;

    /**
     * Static so the static nested PagerFragment can read the list without a reference to the
     * activity. It is assigned in onCreate before any page builds its view.
     */
    public static ArrayList<Image> images = new ArrayList<>();
    /**
     * Remembers which list this instance installed, so onDestroy clears the static field only if
     * it still holds that same list.
     */
    private ArrayList<Image> ownImages;
    /**
     * Zero-based; the title shows it plus one.
     */
    private int currentPage;
    private static final String CAN_DELETE = "canDelete";
    private static final String CURRENT_PAGE = "currentPage";
    public static final String IMAGES = "images";
    public static final String TYPE = "type";
    private static final String NEED_DOWNLOAD = "need_download";
    /**
     * Defaults to true when the caller gave no flag.
     */
    private boolean canDelete;
    private String type;

    /**
     * Defaults to false, which hides the download text.
     */
    private boolean needDownload;

    /**
     * Holds the fragments returned by instantiateItem, keyed by page index; the download click
     * reads it.
     */
    private HashMap<Integer, PagerFragment> fragments = new HashMap<Integer, PagerFragment>();

    /**
     * Shortcut with download off and no type.
     */
    public static void startActivityForResult(Activity activity, ArrayList<Image> imagesDescription,
                                              int cPage, boolean flag, int requestCode) {
        startActivityForResult(activity, imagesDescription, cPage, flag, false,null, requestCode);
    }
    /**
     * Shortcut with no type.
     */
    public static void startActivityForResult(Activity activity, ArrayList<Image> imagesDescription,
                                              int cPage, boolean flag, boolean needDownLoad, int requestCode) {
        startActivityForResult(activity, imagesDescription, cPage, flag, needDownLoad,null, requestCode);
    }

    /**
     * flag becomes canDelete. type is only added when non-empty, so a null or empty type reads
     * back as null in onCreate and in the result.
     */
    public static void startActivityForResult(Activity activity, ArrayList<Image> imagesDescription,
                                              int cPage, boolean flag, boolean needDownLoad, String type, int requestCode) {
        Intent it = new Intent(activity, PhotosPreviewActivity.class);
        it.putExtra(IMAGES, imagesDescription);
        it.putExtra(CURRENT_PAGE, cPage);
        it.putExtra(CAN_DELETE, flag);
        it.putExtra(NEED_DOWNLOAD, needDownLoad);
        if(!TextUtils.isEmpty(type)){
            it.putExtra(TYPE, type);
        }
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        // After recreation the saved copy wins over the intent, so deletions made before the
        // restart are kept. Both sources must hold an ArrayList<Image> for the cast.
        images = (ArrayList<Image>) (savedInstanceState != null
                ? savedInstanceState.getSerializable(IMAGES) : it.getSerializableExtra(IMAGES));
        ownImages = images;
        currentPage = it.getIntExtra(CURRENT_PAGE, 0);
        canDelete = it.getBooleanExtra(CAN_DELETE, true);
        type = it.getStringExtra(TYPE);

        needDownload = it.getBooleanExtra(NEED_DOWNLOAD, false);

        setContentView(R.layout.photos_preview);
        this.ivBack = (ImageView)this.findViewById(R.id.iv_back);
        this.ivDelete = (ImageView) this.findViewById(R.id.iv_delete);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.viewPager = (ViewPager)this.findViewById(R.id.viewpager);
        this.tvDownLoad= (TextView)this.findViewById(R.id.tv_download);

        ivBack.setOnClickListener(this);
        tvDownLoad.setOnClickListener(this);

        if (canDelete){
            ivDelete.setOnClickListener(this);
        }
        else{
            ivDelete.setVisibility(View.GONE);
        }

        if (needDownload){
            tvDownLoad.setOnClickListener(this);
        }
        else{
            tvDownLoad.setVisibility(View.GONE);
        }


        // For example, start page 0 with 3 images gives "1/3".
        this.tvTitle.setText((currentPage + 1) + "/" + images.size());

        // The adapter is set before setCurrentItem so the start index falls within getCount.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes; position 2 of 5 shows "3/5".
                currentPage = position;
                tvTitle.setText(position + 1 + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment for this position. The
            // position goes in the arguments because the fragment reads images.get(position)
            // itself.
            PagerFragment fragment = new PagerFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation super returns the existing fragment without calling getItem, so the
            // map is updated here as well to stay usable by the download click.
            PagerFragment fragment = (PagerFragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Follows the static list, so the page count drops as soon as an image is removed.
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged detach and re-attach every page. Each
            // fragment's onCreateView then runs again and shows the image now at its index.
            return POSITION_NONE;
        }
    };

    private void showDeleteDialog(){
        // Nothing to delete on an empty list, so no dialog is shown.
        if (images.size() == 0){
            return;
        }

        // The left button only closes the dialog; the right one deletes, then closes.
        final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(this).setBtnLeftText("取消")
                .setBtnRightText("确认").setContent("确认删除？").setContentGravity(Gravity.CENTER);
        dialog.setBtnLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setBtnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhoto();
                dialog.dismiss();
            }
        }).show();
    }

    private void deletePhoto(){
        // Removing at this index shifts every later image down by one.
        int currentPager = viewPager.getCurrentItem();
        images.remove(currentPager);
        pagerAdapter.notifyDataSetChanged();
        DialogUtil.showCustomToast(this, R.drawable.delete_success_icon, "删除成功");

        if (images.size() == 0) {
            onBackPressed();
        } else {
            // Deleting index 2 of 4 moves the pager to index 1. Deleting index 0 stays at 0, which
            // now shows the former second image.
            if (currentPager > 0)
                viewPager.setCurrentItem(currentPager - 1);

            // Set here because the title is not otherwise refreshed when the index stays the same.
            // With 4 images and index 2 deleted it reads "2/3".
            this.tvTitle.setText((viewPager.getCurrentItem() + 1) + "/" + images.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.tv_download:
                // The pager's current item selects the page.
                PagerFragment currentFragment = fragments.get(viewPager.getCurrentItem());
                // The bitmap saved is the fragment's loadedBitmap, which is set only when a
                // network image finished loading.
                currentFragment.saveBitmap();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into a new ArrayList so the saved value matches the ArrayList cast in onCreate.
        outState.putSerializable(IMAGES, new ArrayList<>(images));
    }

    @Override
    public void onBackPressed() {

        Intent it = new Intent();
        // The caller gets the list as it stands after any deletions, along with the type it passed
        // in.
        it.putExtra(IMAGES, images);
        it.putExtra(TYPE, type);
        setResult(RESULT_OK,it);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only when the static field still points to the list this instance installed.
        // Another preview that replaced the field keeps its own list.
        if (images == ownImages && images != null) {
            images.clear();
            images = null;
        }
    }

    public static class PreviewImage {
        public Bitmap bmp;
        public String description;
        public String path;
    }

    /**
     * One page of the preview. Its position comes from the arguments, and its image from the outer
     * static list.
     */
    public static class PagerFragment extends Fragment {
        private int position;
        private ZoomImageView pic;
        private Bitmap loadedBitmap ;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set by the adapter's getItem, which stores the position under "position".
            position = getArguments().getInt("position");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.photospreview, null);

            pic = (ZoomImageView) v.findViewById(R.id.iv_pic);
            pic.setTag(position);

            Image image = images.get(position);

            //网络图片下载
            if ("FROM_NETWORK".equals(image.getDescription())) {
                Picasso.with(getActivity())
                        .load(image.getPath()).into(pic, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Keeps the loaded bitmap so saveBitmap can write it later. The cast
                        // assumes Picasso left a BitmapDrawable in the view.
                        if(pic.getDrawable() != null){
                            Drawable d = pic.getDrawable();
                            loadedBitmap = ((BitmapDrawable)d).getBitmap();
                        }
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getContext(), "图片加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            //本地图片
            else {
                // decodeFile returns null for a file it cannot read, which leaves the view empty.
                pic.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
            }

            return v;

        }

        @Override
        public void onDetach() {
            super.onDetach();
        }

        public void saveBitmap(){
            // The name is the current time to the second plus ".JPEG".
            final String bitName = getPicName();
            compressAndInserImg(loadedBitmap, bitName);
        }

        private void compressAndInserImg(final Bitmap bitmap, final String bitName) {
            // insertImage writes the bitmap into the gallery under bitName and returns its content
            // URI as a string.
            String uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, bitName, null);
            // insertImage returns null when the image could not be stored
            if (uri == null) {
                DialogUtil.showCustomToast(getActivity(), R.drawable.delete_success_icon, "保存失败");
                return;
            }
            Uri pathUri =Uri.parse(uri);
            // The scanner needs a file path, so the content URI is resolved to one first.
            String path = getFilePathByContentResolver(getContext(), pathUri);
            if (!TextUtils.isEmpty(path)){
                scanImage(path);
                // scanImage must run first to create msc. connect then leads to
                // onMediaScannerConnected, which starts the scan.
                msc.connect();
                DialogUtil.showCustomToast(getActivity(), R.drawable.delete_success_icon, "保存成功");
            }
            else {

                DialogUtil.showCustomToast(getActivity(), R.drawable.delete_success_icon, "保存失败");
            }
        }

        /**
         * Returns the DATA column of the single matching row. It returns null for a null uri or
         * when the query does not give exactly one row, and throws when the query itself returns
         * null.
         */
        public String getFilePathByContentResolver(Context context, Uri uri) {
            if (null == uri) {
                return null;
            }
            Cursor c = context.getContentResolver().query(uri, null,null,null,null);
            String filePath  = null;
            if (null == c) {
                throw new IllegalArgumentException(
                        "Query on " + uri + " returns null result.");
            }
            try {
                // With zero rows or several rows, filePath stays null and the caller reports
                // failure.
                if ((c.getCount() != 1) || !c.moveToFirst()) {
                } else {
                    filePath = c.getString(
                            c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                // The cursor is closed in finally, even if getColumnIndexOrThrow throws.
                c.close();
            }
            return filePath;
        }

        /**
         * Shared by scanImage and its callbacks, which reach the connection through this field.
         */
        private MediaScannerConnection msc;
        public void scanImage(final String path) {
            // The callbacks read msc after connect has been called, by which time the field is
            // assigned.
            msc = new MediaScannerConnection(getContext(), new MediaScannerConnection.MediaScannerConnectionClient(){
                @Override
                public void onMediaScannerConnected() {
                    //连接后开始扫描
                    msc.scanFile(path, "image/jpeg");
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    //扫描完成后断开连接
                    msc.disconnect();
                }
            });
        }

        private String getPicName() {

            // Gives 14 digits plus ".JPEG", so two saves in the same second get the same title.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String bitName = format.format(new Date()) + ".JPEG";
            return bitName;
        }
    }
}
