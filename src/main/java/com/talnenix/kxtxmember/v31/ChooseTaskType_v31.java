/*
 * Menu screen titled for choosing a type: back returns, and two buttons open either the older
 * `MyOrder` list or `MyOrder_v31`.
 */
package com.talnenix.kxtxmember.v31;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.MyOrder;

public class ChooseTaskType_v31 extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_task_type_v31);
        ((TextView)findViewById(R.id.title)).setText("选择类型");
    }

    public void onClick(View v){
        Intent intent = null;
        // Dispatches on the clicked view's id. Ids other than back, btn1 and btn2 do nothing.
        switch(v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn1:
                intent = new Intent(this, MyOrder.class);
                startActivity(intent);
                break;
            case R.id.btn2:
                intent = new Intent(this, MyOrder_v31.class);
                startActivity(intent);
                break;

        }
    }

}
