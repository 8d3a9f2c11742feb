/*
 * Displays one FamiliarVehicleVo that the host activity's intent carries under MY_EXTRA.
 * onCreateView inflates the detail layout and caches its views. onResume then reads the extra and
 * autoFill writes it into those views, so the fields are refilled each time the fragment resumes.
 * The location helper is stopped when the fragment is destroyed.
 */
package com.talnenix.kxtxmember.v3.familiarvehicle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.vehicle.vo.FamiliarVehicleVo;

/**
 * 熟车详情Fragment
 *
 */
public class MyFamiliarVehicle_Detail_Fragment extends Fragment implements View.OnClickListener {

    /**
     * The starting activity must put a FamiliarVehicleVo under this key. onResume reads it and
     * autoFill dereferences it, so it cannot be missing.
     */
    public static final String MY_EXTRA = "MY_EXTRA";
    public static final String COPY = "COTY";
    private LocationHelper locationHelper = new LocationHelper();
    TextView txt_carnum;
    TextView txt_driver_name;
    TextView txt_driver_id;
    TextView txt_lengtype;
    TextView txt_reg_date;
    TextView txt_zaizhong;
    TextView txt_route;
    TextView txt_location;
    TextView txt_shuaigua;
    TextView txt_fadongji;
    TextView txt_chejia;
    ImageView img_loc;
    RatingBar evaluate_value;
    ProgressDialog dlg;
    private static final String FMT = "yyyy-MM-dd HH:mm";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.show_familiarcarnew, container, false);

        txt_location = (TextView) v.findViewById(R.id.txt_location);
        img_loc = (ImageView) v.findViewById(R.id.img_loc);
        txt_carnum = (TextView) v.findViewById(R.id.txt_carnum);
        txt_driver_name = (TextView) v.findViewById(R.id.txt_driver_name);
        txt_driver_id = (TextView) v.findViewById(R.id.txt_driver_id);
        txt_lengtype = (TextView) v.findViewById(R.id.txt_lengtype);
        txt_zaizhong = (TextView) v.findViewById(R.id.txt_zaizhong);
        txt_reg_date = (TextView) v.findViewById(R.id.txt_reg_date);
        txt_route = (TextView) v.findViewById(R.id.txt_route);
        evaluate_value = (RatingBar) v.findViewById(R.id.evaluate_value);
        txt_shuaigua = (TextView) v.findViewById(R.id.txt_shuaigua);

        txt_fadongji = (TextView) v.findViewById(R.id.txt_fadongji);
        txt_chejia = (TextView) v.findViewById(R.id.txt_chejia);

        img_loc.setOnClickListener(this);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void autoFill(FamiliarVehicleVo vo) {

        // Only the state "1" counts as authenticated. The value must be non-null, since equals is
        // called on it.
        boolean isAuthentication = vo.getAuthencatioinstate().equals("1") ? true : false;
        // Unauthenticated vehicles show a fixed placeholder instead of their position.
        txt_location.setText(isAuthentication ? vo.getPosition() : "无法获取");
        txt_carnum.setText(vo.getVehiclenum());
        txt_driver_name.setText(vo.getDrivername() + " " + vo.getDriverphone());
        txt_driver_id.setText(vo.getVehicleDriverId());
        // Model and length names must be non-null for isEmpty. For example, model "" and length
        // "9.6" give the unknown-model placeholder, then "/", then "9.6米".
        txt_lengtype.setText((vo.getModelname().isEmpty() ? "车型未知" : vo.getModelname()) + "/" + (vo.getLengthname().isEmpty() ? "车长未知" : vo.getLengthname() + "米"));
        txt_zaizhong.setText(vo.getVload());
        // Either endpoint is enough to show a route. For example, from "X" and to "" gives "X - ".
        // Only when both are empty does the daily city show instead.
        if (!TextUtils.isEmpty(vo.getVfromarea()) || !TextUtils.isEmpty(vo.getVtoarea())) {
            txt_route.setText(vo.getVfromarea() + " - " + vo.getVtoarea());
        } else {
            txt_route.setText(vo.getDailycity());
        }
        if (isAuthentication) {
            evaluate_value.setVisibility(View.VISIBLE);
            // The fraction's text must parse as a float. For example, "4.5" sets 4.5 on the rating
            // bar, while non-numeric text throws NumberFormatException.
            evaluate_value.setRating(Float.parseFloat(vo.getFraction().toString()));
        } else {
            evaluate_value.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_loc:
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Stops the helper before the fragment's own teardown in super.onDestroy.
        locationHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the views always reflect the intent's current extra.
        FamiliarVehicleVo obj = (FamiliarVehicleVo) getActivity().getIntent().getSerializableExtra(MY_EXTRA);
        autoFill(obj);
    }
}
