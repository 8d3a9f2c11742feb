/*
 * A read-only result screen for a price query. onCreate reads a serialized query response and the
 * route and cargo strings from the launching Intent, then initData fills in the price range for
 * each leg (pickup, long-haul, delivery), the total and the expected hours. A leg's quote-count
 * row is shown only when more than one company quoted that leg, and onClick opens the company list
 * for that leg under the same test. The new-order button opens the shipping flow when the user is
 * logged in and the login screen otherwise. ViewUtils.inject must run before initData, because the
 * view fields stay null until it binds them.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.FaHuoSelect;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 运价查询结果
 */
@ContentView(R.layout.waybillpricequery_onev3_new)
public class WaybillPriceQueryV3_One_New extends RootActivity implements View.OnClickListener {

     @ViewInject(R.id.back)
     private ImageView back;
     @ViewInject(R.id.freight_count)
     private TextView freight_count;
     @ViewInject(R.id.sendgoods_value)
     private TextView sendgoods_value;
     @ViewInject(R.id.title)
     private TextView title;
     @ViewInject(R.id.longDistancePrice_value)
     private TextView longDistancePrice_value;
     @ViewInject(R.id.pickupprice_value)
     private TextView pickupprice_value;
     @ViewInject(R.id.fromcity)
     private TextView fromCity;
     @ViewInject(R.id.tocity)
     private TextView toCity;
     @ViewInject(R.id.howday)
     private TextView howday;

     @ViewInject(R.id.tv_song_num)
     private TextView tv_song_num;
     @ViewInject(R.id.tv_pick_num)
     private TextView tv_pick_num;
     @ViewInject(R.id.tv_long_num)
     private TextView tv_long_num;
     @ViewInject(R.id.linear_pick)
     private LinearLayout linear_pick;
     @ViewInject(R.id.linear_song)
     private LinearLayout linear_song;
     @ViewInject(R.id.linear_long)
     private LinearLayout linear_long;

     /**
      * The response passed under the "obj" extra. When it is null, initData leaves all three count
      * rows hidden and every text as the layout set it.
      */
     private WaybillPriceQueryV3_New.QueryPriceResponse qp;

     /**
      * The three leg lists are taken from qp and passed on whole as the "data" extra when the user
      * asks to see every quote for a leg.
      */
     private ArrayList<WaybillPriceQueryV3_New.Company> pickPrice;
     private ArrayList<WaybillPriceQueryV3_New.Company> deliverPrice;
     private ArrayList<WaybillPriceQueryV3_New.Company> longFreightPrice;

     /**
      * Each count is the size of its list, with a null list counted as 0. initData and onClick
      * both test the same count, so a row that is shown always opens when tapped.
      */
     private int pickCount = 0;
     private int deliverCount = 0;
     private int longFreightCount = 0;

     private String startDetailAddr; // 始发地详细地址
     private String endDetailAddr; // 目的地详细地址
     private String[] startAddrs; // 始发地
     private String[] endAddrs; // 目的地
     private String fromCity2;
     private String toCity2;
     private String weight;
     private String volume;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Binds the layout and every @ViewInject field. initData reads those fields, so this
          // call has to come first.
          ViewUtils.inject(this);
          qp = (WaybillPriceQueryV3_New.QueryPriceResponse) getIntent().getSerializableExtra("obj");
          fromCity2 = getIntent().getStringExtra("fromCity");
          toCity2 = getIntent().getStringExtra("toCity");
          startDetailAddr = getIntent().getStringExtra("startDetailAddr");
          endDetailAddr = getIntent().getStringExtra("endDetailAddr");
          weight = getIntent().getStringExtra("weight");
          volume = getIntent().getStringExtra("volume");
          initData();
     }

     private void initData() {

          // Hides all three rows before anything else, so they stay hidden when no response
          // arrived.
          linear_pick.setVisibility(View.GONE);
          linear_long.setVisibility(View.GONE);
          linear_song.setVisibility(View.GONE);
          if (qp != null) {

               // The response lists must really be ArrayList instances, or these casts throw.
               // Being ArrayList is also what lets putExtra carry them as Serializable in onClick.
               pickPrice = (ArrayList<WaybillPriceQueryV3_New.Company>) qp.pickupCompanyList;
               deliverPrice = (ArrayList<WaybillPriceQueryV3_New.Company>) qp.deliveryCompanyList;
               longFreightPrice = (ArrayList<WaybillPriceQueryV3_New.Company>) qp.transCompanyList;
               pickCount = pickPrice == null ? 0 : pickPrice.size();
               deliverCount = deliverPrice == null ? 0 : deliverPrice.size();
               longFreightCount = longFreightPrice == null ? 0 : longFreightPrice.size();

               // A single quote needs no list screen, so the row appears only when there are two
               // or more. For example, a count of 3 shows the row with "3家报价", while a count of 1
               // hides it and clears its text.
               linear_pick.setVisibility(pickCount > 1 ? View.VISIBLE : View.GONE);
               linear_long.setVisibility(longFreightCount > 1 ? View.VISIBLE : View.GONE);
               linear_song.setVisibility(deliverCount > 1 ? View.VISIBLE : View.GONE);

               tv_pick_num.setText(pickCount > 1 ? pickCount + "家报价" : "");
               tv_long_num.setText(longFreightCount > 1 ? longFreightCount + "家报价" : "");
               tv_song_num.setText(deliverCount > 1 ? deliverCount + "家报价" : "");

               // With no company for a leg, the text is a fixed "0.00元" instead of the scope
               // string. Otherwise the scope string is shown with "元" appended. The total on the
               // next line has no such fallback.
               pickupprice_value.setText(pickCount == 0 ? "0.00元" : qp.pickupPriceScope + "元");
               longDistancePrice_value.setText(longFreightCount == 0 ? "0.00元" : qp.transPriceScope + "元");
               sendgoods_value.setText(deliverCount == 0 ? "0.00元" : qp.deliveryPriceScope + "元");
               freight_count.setText(qp.totalPriceScope + "元");
               // Double.parseDouble throws NullPointerException on null and NumberFormatException
               // on text that is not a number, so the response must carry a numeric duration.
               double Duration = Double.parseDouble(qp.duration);
               // The "#0" pattern prints no decimals and rounds half-even by default, so 12.6
               // shows as 13 and 12.5 shows as 12.
               DecimalFormat df = new DecimalFormat("#0");
               howday.setText("预计用时:" + df.format(Duration) + "小时");
               title.setText("查询结果");
               // Spaces in the city text become hyphens, so "Guangdong Shenzhen" shows as
               // "Guangdong-Shenzhen". A null or empty value leaves the layout's text in place.
               if (!StringUtils.IsEmptyOrNullString(fromCity2)) {
                    fromCity.setText(fromCity2.replace(" ", "-"));
               }
               if (!StringUtils.IsEmptyOrNullString(toCity2)) {
                    toCity.setText(toCity2.replace(" ", "-"));
               }
          }
     }

     /**
      * xUtils sends clicks on each listed view id to onClick, which then picks the action by id.
      */
     @OnClick({
             2131628495, 2131624098, 2131628474, 2131628479,
             2131628484, 2131628488, 2131628470, 2131628465
     })
     @Override
     public void onClick(View view) {
          switch (view.getId()) {
               case R.id.back:
                    onBackPressed();
                    break;
               case R.id.long_distance:
                    // With zero or one quote the tap does nothing, which matches the hidden count
                    // row.
                    if (longFreightCount > 1) {
                         Intent intent = new Intent(this, PickUpLvActivity_New.class);
                         intent.putExtra("data", longFreightPrice);
                         // The three list launches differ only in data, title and flag: "0" is
                         // pickup, "1" is long-haul and "2" is delivery.
                         intent.putExtra("flag", "1");
                         intent.putExtra("title", "长途运输费报价");
                         startActivity(intent);
                    }
                    break;
               case R.id.pickrl:
                    if (pickCount > 1) {
                         Intent intent = new Intent(this, PickUpLvActivity_New.class);
                         intent.putExtra("data", pickPrice);
                         intent.putExtra("flag", "0");
                         intent.putExtra("title", "提货费报价");
                         startActivity(intent);
                    }
                    break;
               case R.id.sendrl:
                    if (deliverCount > 1) {
                         Intent intent = new Intent(this, PickUpLvActivity_New.class);
                         intent.putExtra("title", "配送费报价");
                         intent.putExtra("data", deliverPrice);
                         intent.putExtra("flag", "2");
                         startActivity(intent);
                    }
                    break;
               case R.id.neworder:
                    // The login state is checked on every tap, so a user who logs in and comes
                    // back goes on to the shipping screen.
                    AccountMgr accountMgr = new AccountMgr(this);
                    if (accountMgr.isLogin()) {
                         Intent keyongintent = new Intent(this, FaHuoSelect.class);
                         startActivity(keyongintent);
                    } else {
                         startActivity(new Intent(this, LoginActivity2.class));
                    }
                    break;
          }
     }
}
