/*
 * Opens a map app when tapped. It builds a geo: URI from the stored coordinates and place name and
 * starts an ACTION_VIEW activity. If starting it throws, it shows a dialog telling the user to
 * install a map app first.
 */
package com.talnenix.kxtxmember.onclickimp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;

public class LocalOnClick implements View.OnClickListener{
    private Context context;
    private String   longitude;//经度
    private String  latitude;//纬度
    private String localName;//本地名称

    public LocalOnClick(Context context, String longitude, String latitude, String localName) {
        this.context = context;
        this.longitude = longitude;
        this.latitude = latitude;
        this.localName = localName;
    }

    @Override
    public void onClick(View v) {
        try {
            // The coordinates are joined as given, longitude first, with the place name as the q
            // query.
            Uri mUri = Uri.parse("geo:"+longitude+","+latitude+"?q="+localName);
            Intent mIntent = new Intent(
                    Intent.ACTION_VIEW, mUri);
            context.startActivity(mIntent);
        }catch (Exception e) {
            DialogTitleContentButton2 dialog = new DialogTitleContentButton2(context);
            dialog.setBtnRightText("知道了")
                    .setContent("您的手机还没有任何地图软件，请先下\n\n载，再进行定位导航。\n")
                    .setBtnRightColor(R.color.color23);
            dialog.show();
        }
    }
}
