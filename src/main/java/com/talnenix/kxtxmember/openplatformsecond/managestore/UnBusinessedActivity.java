package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.content.Intent;
import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.EditStoreActivity;

/**
 * 未营业页面: the store page before the store opens for business. Its bottom bar offers editing
 * the store and previewing it; sharing is left to the open store (BusinessingActivity).
 */
public class UnBusinessedActivity extends MyStoreBaseActivity implements View.OnClickListener {

    @Override
    protected void initDiffView(View view) {
        view.findViewById(R.id.unbusinessed_bottom_preview_tv).setOnClickListener(this);
        view.findViewById(R.id.unbusinessed_bottom_edit_tv).setOnClickListener(this);
    }

    @Override
    protected int getBottomLayout() {
        return R.layout.unbusinessed_bottom;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.unbusinessed_bottom_preview_tv:
                startActivity(new Intent(this, PreviewStoreActivity.class));
                break;
            case R.id.unbusinessed_bottom_edit_tv:
                startActivity(new Intent(this, EditStoreActivity.class));
                break;
        }
    }
}
