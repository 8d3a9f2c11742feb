/*
 * Prompts for a new version using the intent extras "version", "url" and "force". The left button
 * passes version and url to SilentApkDownloader, shows a toast and closes. The right button only
 * closes. When force is true, the right button and its divider are hidden, so downloading is the
 * only way out, since Back is ignored too.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.service.SilentApkDownloader;

/**
 * 新版本提示Activity
 *
 */
public class UpdateDialogActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_inform);

        Intent intent = getIntent();
        // Missing extras give version -1 and a null url, which go to the downloader unchanged.
        final int version = intent.getIntExtra("version", -1);
        final String url = intent.getStringExtra("url");

        boolean force = intent.getBooleanExtra("force", false);

        TextView txt_msg = (TextView) findViewById(R.id.txt_msg);

        View left = findViewById(R.id.btn_left);
        View right = findViewById(R.id.btn_right);
        final View line = findViewById(R.id.line);


        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载apk文件
                new SilentApkDownloader(UpdateDialogActivity.this).start(version,url);
                ToastUtil.show(UpdateDialogActivity.this,"请注意手机通知栏，下载完成后会提示安装");
                finish();
            }
        });
        ((TextView) right).setTextColor(getResources().getColor(R.color.color1));
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (force) {
            txt_msg.setText("重大的版本更新，请务必升级!");
            line.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        } else {
            txt_msg.setText("检测到新版本，立即升级？");
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored so the update prompt cannot be dismissed this way
    }
}
