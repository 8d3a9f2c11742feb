/*
 * Reuses the exception report screen as a view-only display of the saved record. setup runs the
 * base setup, then hides all three groups and the upload buttons and disables every photo slot.
 * paint draws the record through the base paint and reveals only the groups that have at least one
 * picture. findViews rebinds the same fields by view id, and a null record makes paint show a
 * notice whose button leaves the screen.
 */
package com.talnenix.kxtxmember.driver.intra_city;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.order.tc.model.OrderAddabnormal;

public class ErrReportReadOnly extends ErrReport {
    @Override
    protected void findViews() {
        // Binds, by view id, the same fields that ViewUtils.inject binds in the base setup.
        super.findViews();
        ll_group0 = (LinearLayout) findViewById(R.id.ll_group0);
        ll_group1 = (LinearLayout) findViewById(R.id.ll_group1);
        ll_group2 = (LinearLayout) findViewById(R.id.ll_group2);
        txt_upload_0 = (TextView) findViewById(R.id.txt_upload_0);
        txt_upload_1 = (TextView) findViewById(R.id.txt_upload_1);
        txt_upload_2 = (TextView) findViewById(R.id.txt_upload_2);
        txt_info_addr_0 = (TextView) findViewById(R.id.txt_info_addr_0);
        txt_info_addr_1 = (TextView) findViewById(R.id.txt_info_addr_1);
        txt_info_addr_2 = (TextView) findViewById(R.id.txt_info_addr_2);
        txt_info_time_0 = (TextView) findViewById(R.id.txt_info_time_0);
        txt_info_time_1 = (TextView) findViewById(R.id.txt_info_time_1);
        txt_info_time_2 = (TextView) findViewById(R.id.txt_info_time_2);
        iv_00 = (ImageView) findViewById(R.id.iv_00);
        iv_01 = (ImageView) findViewById(R.id.iv_01);
        iv_02 = (ImageView) findViewById(R.id.iv_02);
        iv_10 = (ImageView) findViewById(R.id.iv_10);
        iv_11 = (ImageView) findViewById(R.id.iv_11);
        iv_12 = (ImageView) findViewById(R.id.iv_12);
        iv_20 = (ImageView) findViewById(R.id.iv_20);
        iv_21 = (ImageView) findViewById(R.id.iv_21);
        iv_22 = (ImageView) findViewById(R.id.iv_22);
    }

    @Override
    protected String getTitleText() {
        return "在途异常";
    }

    @Override
    protected void setup() {
        super.setup();
        // The groups start hidden, so a group without a saved picture never appears.
        ll_group0.setVisibility(View.GONE);
        ll_group1.setVisibility(View.GONE);
        ll_group2.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        txt_upload_0.setVisibility(View.INVISIBLE);
        txt_upload_1.setVisibility(View.INVISIBLE);
        txt_upload_2.setVisibility(View.INVISIBLE);
        // Disabled slots take no clicks, so the base onClick cannot start a photo capture here.
        iv_00.setEnabled(false);
        iv_01.setEnabled(false);
        iv_02.setEnabled(false);
        iv_10.setEnabled(false);
        iv_11.setEnabled(false);
        iv_12.setEnabled(false);
        iv_20.setEnabled(false);
        iv_21.setEnabled(false);
        iv_22.setEnabled(false);
    }

    @Override
    protected void paint(OrderAddabnormal obj) {
        if (obj == null) {
            DialogUtil.inform(this, "暂无在途异常",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
        } else {
            super.paint(obj);
            // A group is shown when any of its three picture URLs is non-empty, the same test the
            // base paint uses to fill it, so only filled groups appear, e.g. a record with only
            // traffic pictures shows just ll_group1.
            if (!TextUtils.isEmpty(obj.getFaultPicture1())
                    || !TextUtils.isEmpty(obj.getFaultPicture2())
                    || !TextUtils.isEmpty(obj.getFaultPicture3()))
                ll_group0.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(obj.getTrafficPicture1())
                    || !TextUtils.isEmpty(obj.getTrafficPicture2())
                    || !TextUtils.isEmpty(obj.getTrafficPicture3()))
                ll_group1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(obj.getChokingPicture1())
                    || !TextUtils.isEmpty(obj.getChokingPicture2())
                    || !TextUtils.isEmpty(obj.getChokingPicture3()))
                ll_group2.setVisibility(View.VISIBLE);
        }
    }
}
