/*
 * Shows the store's roll-up banner: the shop name and a QR code for the store URL, both read from
 * the shared GetShopStatus.myShop, which must already be loaded. The save button writes the
 * generated bitmap to storage.
 */
package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.service.Utils;

/**
 * 店铺易拉宝
 *
 */
public class MyStorePlanar extends RootActivity implements View.OnClickListener {
    private TextView  mystore_planar_comny_tv;
    /**
     * Stays null until the delayed QR task has run.
     */
    private Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystore_planar_activity);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.mystore_planar_save_tv).setOnClickListener(this);
        mystore_planar_comny_tv=(TextView)findViewById(R.id.mystore_planar_comny_tv);
        final ImageView mystore_planar_iv=(ImageView)findViewById(R.id.mystore_planar_iv);
        mystore_planar_comny_tv.setText(GetShopStatus.myShop.name);
        Handler handler=new Handler();
        // The 700 ms delay gives the image view time to be laid out, so getWidth and getHeight are
        // nonzero when the code is sized.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Encodes the Config store URL followed by the company id.
                bitmap=Utils.createQRCodeBitmap(Config.getInstance(MyStorePlanar.this).getStoreUrl()+GetShopStatus.myShop.companyId,mystore_planar_iv.getWidth(),mystore_planar_iv.getHeight());
                mystore_planar_iv.setBackground(new BitmapDrawable(bitmap));
            }
        },700);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.mystore_planar_save_tv:
                // Saves under the fixed name kxtxplanar.png, and the toast reports whichever
                // result the utility returns.
                boolean succ=Utils.saveBitmapToSdcard(bitmap,"","kxtxplanar.png");
                if (succ){
                    ToastUtil.show(this,"保存成功");
                }else {
                    ToastUtil.show(this, "保存失败");
                }
                break;
        }
    }
}
