package com.talnenix.kxtxmember.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.talnenix.kxtxmember.v35.ImageEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一组照片格子：每次拍照填入下一个空格子(满了则替换最后一格)，拍好即压缩并上传，
 * 上传后的地址按格子顺序由getUrl取得。拍照与上传由v35.ImgMgr完成。
 */
public class ImgMgr {

    private final Activity activity;
    private final List<ImageView> slots;
    private final List<String> urls = new ArrayList<String>();
    private final com.talnenix.kxtxmember.v35.ImgMgr mgr;
    private int pendingSlot;

    public ImgMgr(Activity activity, List<ImageView> slots) {
        this.activity = activity;
        this.slots = slots;
        this.mgr = new com.talnenix.kxtxmember.v35.ImgMgr(activity);
        this.mgr.setImageEventListener(new ImageEventListener() {
            @Override
            public void onImgErr(int pos, ImageView iView, String uri) {
                Toast.makeText(ImgMgr.this.activity, uri, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onImgReady(int pos, ImageView iView, String imageUri, Bitmap lodedImg) {
                iView.setImageBitmap(lodedImg);
                mgr.uploadImgs(new ArrayList<String>(Collections.singletonList(imageUri)));
            }

            @Override
            public void onUploadFinished(List<String> objKeys, List<String> imgUrls) {
                if (imgUrls.isEmpty()) {
                    return;
                }
                if (pendingSlot < urls.size()) {
                    urls.set(pendingSlot, imgUrls.get(0));
                } else {
                    urls.add(imgUrls.get(0));
                }
            }

            @Override
            public void onUploadFailed() {
                Toast.makeText(ImgMgr.this.activity, "图片上传失败，请重拍", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 拍照，照片将放进下一个空格子 */
    public void takePhoto(int requestCode) {
        if (slots.isEmpty()) {
            return;
        }
        pendingSlot = Math.min(urls.size(), slots.size() - 1);
        mgr.takePhoto(requestCode, slots.get(pendingSlot), String.valueOf(pendingSlot));
    }

    /** 在调用方onActivityResult中拍照成功时调用 */
    public void onActivityResult() {
        mgr.onActivityResult(null);
    }

    /** 已上传的照片数 */
    public int size() {
        return urls.size();
    }

    /** 第index张已上传照片的地址 */
    public String getUrl(int index) {
        return urls.get(index);
    }
}
