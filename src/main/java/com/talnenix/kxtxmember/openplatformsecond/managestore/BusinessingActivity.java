/*
 * Supplies the bottom bar for the in-business version of the store home page. MyStoreBaseActivity
 * inflates getBottomLayout() and passes the result to initDiffView, which wires the bar's three
 * buttons and the share icon to this activity's onClick.
 */
package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.EditStoreActivity;

/**
 * 营业中页面
 *
 */
public class BusinessingActivity extends MyStoreBaseActivity  implements View.OnClickListener{

    @Override
    protected void initDiffView(View view) {
        // The share icon lives in the base layout, not in the inflated bottom view, so it is
        // looked up on the activity and shown only for this version.
        ImageView mystore_share_iv = (ImageView) findViewById(R.id.mystore_share_iv);
        mystore_share_iv.setVisibility(View.VISIBLE);
        mystore_share_iv.setOnClickListener(this);
        view.findViewById(R.id.businessing_bottom_planar_tv).setOnClickListener(this);
        view.findViewById(R.id.businessing_bottom_preview_tv).setOnClickListener(this);
        view.findViewById(R.id.businessing_bottom_edit_tv).setOnClickListener(this);
    }

    @Override
    protected int getBottomLayout() {
        return R.layout.businessing_bottom;
    }

    @Override
    public void onClick(View view) {
        // Calling the base class first keeps back_iv handled there; the switch below only adds
        // this version's ids.
        super.onClick(view);
        switch (view.getId()){
            case R.id.businessing_bottom_planar_tv:
                Intent intent =new Intent(this,MyStorePlanar.class);
                startActivity(intent);
                break;
            case R.id.businessing_bottom_preview_tv:
                Intent intent_preview =new Intent(this,PreviewStoreActivity.class);
                startActivity(intent_preview);
                break;
            case R.id.businessing_bottom_edit_tv:
                Intent intent_edit =new Intent(this,EditStoreActivity.class);
                startActivity(intent_edit);
                break;
            case R.id.mystore_share_iv:
                StoreShareDialog storeShareDialog =new StoreShareDialog(this,R.style.ActionSheetDialogStyle);
                storeShareDialog.show();
                break;
        }
    }
}
