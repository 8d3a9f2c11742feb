/*
 * Reuses the evaluation detail screen with a shipper heading, and sends role code "32" to the
 * statistics request.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class CommentDetailShipper extends CommentDetail{
    @Override
    public void initPages() {
        super.initPages();
        ((TextView)findViewById(R.id.txt_comment_title)).setText("发货人对您的评价");
    }

    /**获得查询角色参数
     */
    @Override
    protected String getRoleParam() {
        return "32";
    }
}
