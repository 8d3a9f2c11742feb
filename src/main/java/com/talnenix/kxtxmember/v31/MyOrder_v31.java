/*
 * Hosts the three order tabs (new, in carriage, signed), giving each label a fragment, with
 * FragOrderTaken_v31 under the in-carriage tab.
 */
package com.talnenix.kxtxmember.v31;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.FragHostSwipe;
import com.talnenix.kxtxmember.ui.NewOrderLocalList;

public class MyOrder_v31 extends FragHostSwipe
{
    @Override protected String[] getTabText(){return new String[]{"新订单","承运中","已签收"};}
    @Override protected Fragment[] getFragments()
    {
        FragOrderNew_v31 f=new FragOrderNew_v31();
        // The fragments are listed in the same order as the tab labels in getTabText.
        return new Fragment[]{f,new FragOrderTaken_v31(),new FragOrderFinished_v31()};
    }
    @Override protected int getLayout(){return R.layout.my_order_v31;}
    @Override protected String getTitleText(int I){ return "我的订单";}
    @Override public void onClick(View v){super.onClick(v);}

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The drafts button is looked up after super.onCreate and wired to NewOrderLocalList, but
        // it stays hidden.
        Button btnRight =(Button)findViewById(R.id.btn_right);
        btnRight.setVisibility(View.GONE);
        btnRight.setText("草稿箱");
        btnRight.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                Intent i=new Intent(MyOrder_v31.this, NewOrderLocalList.class);
                startActivity(i);
            }
        });

    }
}
