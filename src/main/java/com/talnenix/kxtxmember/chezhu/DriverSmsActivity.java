/*
 * Collects a driver's name and mobile number, checks them against the driver list passed in, and
 * forwards them to AddVehicleV35. onCreate sets the layout, then initViews reads both lists from
 * the starting Intent and points the back and save buttons at this activity. On save, checks run
 * in a fixed order: name, empty phone, phone format, then duplicate phone. Only when every check
 * passes are the name, phone and both lists sent on, and this screen is closed.
 */
package com.talnenix.kxtxmember.chezhu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.ui.vehiclemanage.AddVehicleV35;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.vehicle.businessModel.DriverInfo;

import java.util.ArrayList;

/**
 * ClassName:DriverSmsActivity
 *
 * @Description:司机信息添加
 */
public class DriverSmsActivity extends BaseActivity {


    private TextView title;//标题
    private ImageView back;//返回
    private EditText edt_name;//司机姓名
    private EditText edt_phone;//司机手机
    private Button save;//确定信息添加
    /**
     * Drivers already added; save refuses a phone number that matches any of them, and the same
     * list is passed on to AddVehicleV35.
     */
    private ArrayList<DriverInfo> addDriverList;//司机信息集合
    /**
     * Never changed here; it is only passed through to AddVehicleV35 under the same extra key.
     */
    private ArrayList<String> listDriverInfo;//车辆信息集合




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driversms_view);

        initViews();
    }

    /** 初始化UI*/
    private void initViews() {

        // The starting Intent is expected to carry both lists, because the save path loops over
        // addDriverList and reads listDriverInfo.size().
        addDriverList = this.getIntent().getParcelableArrayListExtra("driverList");//所有司机信息
        listDriverInfo = this.getIntent().getStringArrayListExtra("listDriverInfo");//所有车牌信息
        title = (TextView) findViewById(R.id.title);//标题
        back = (ImageView) findViewById(R.id.back);//返回
        edt_name = (EditText) findViewById(R.id.edt_name);//司机姓名
        edt_phone = (EditText) findViewById(R.id.edt_phone);//司机电话
        save = (Button) findViewById(R.id.save);//确定信息
        title.setText("添加司机");
        back.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void initPages() {

    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();//退出
                break;
            case R.id.save:
                // The trimmed name must have 1 to 10 characters. For example, "  Li  " trims to
                // "Li" (2 characters) and passes, while an 11-character name gets the name toast
                // and no phone checks run.
                if (edt_name.getText().toString().trim().length() <= 10 &&
                        !StringUtils.IsEmptyOrNullString(edt_name.getText().toString().trim())) {
                    //判断
                    if (StringUtils.IsEmptyOrNullString(edt_phone.getText().toString().trim())) {
                        toast("请输入手机号");
                    } else if (!ClassPathResource.isMobileNO(edt_phone.getText().toString().trim())) {
                        toast("手机号格式不对");
                    } else {
                        // Compares the trimmed input with each stored phone exactly; the first
                        // match shows a toast and returns before any navigation.
                        for (DriverInfo df : addDriverList) {
                            if (df.getDriverphone().equals(edt_phone.getText().toString().trim())) {
                                toast("这个司机已存在！");
                                return;
                            }
                        }
                        Intent intent = new Intent(this, AddVehicleV35.class);
                        intent.putExtra("name", edt_name.getText().toString().trim());
                        intent.putExtra("phone", edt_phone.getText().toString().trim());
                        // A driver added on this screen is always sent with an empty
                        // vehicleDriverId.
                        intent.putExtra("vehicleDriverId", "");
                        Log.i("listDriverInfo", listDriverInfo.size() + "");
                        Log.i("addDriverList", addDriverList.size() + "");
                        intent.putStringArrayListExtra("listDriverInfo", listDriverInfo);
                        intent.putParcelableArrayListExtra("driverList", addDriverList);
                        startActivity(intent);
                        // Closing this form means that going back from AddVehicleV35 skips it.
                        this.finish();
                    }
                } else {
                    toast("请输入正确的姓名");
                }
                break;
            default:
                // Ids other than back and save fall through to the base class handler.
                super.onClick(v);
                break;
        }
    }
}
