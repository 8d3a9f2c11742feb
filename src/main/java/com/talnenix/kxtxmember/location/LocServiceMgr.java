package com.talnenix.kxtxmember.location;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;

/**
 * 定位服务管理类，为了统一管理各个组件之间的goal定位服务。
 *
 * 此服务量不大，所以不必做深度分离，所以仅仅为了统一管理到一个类，方便使用。
 *
 */
public class LocServiceMgr {

  private Context context;
  private AccountMgr account;

  public LocServiceMgr(Context context) {
    this.context = context;
    this.account = new AccountMgr(context);
  }

  /** 根据普遍定位频率启动服务 */
  public void startService() {
    // Default interval: 600 s.
    startService(10 * 60);
  }

  /** 停止服务 */
  public void stopService() {
    Intent serviceIntent = new Intent(context, LocService.class);
    //先置位标志，以免重启自身
    serviceIntent.putExtra(UniqueKey.RESTART_SELF.toString(), false);
    // Starting first delivers RESTART_SELF false, so onDestroy skips the restart broadcast. The
    // stop comes after that.
    context.startService(serviceIntent);
    context.stopService(serviceIntent);
  }

  /** 启动服务，根据指定频率 */
  public void startService(int sec) {
    // Nothing starts for a zero or negative interval, when logged out, or when tracking is off.
    // Tracking defaults to on.
    if (sec > 0 && account.isLogin()) {
      //由用户开关决定是否启动
      boolean trackEnabled = account.getBool(UniqueKey.TRACK_ENABLED, true);
      if (trackEnabled) {
        Intent serviceIntent = new Intent(context, LocService.class);

        String mobile = account.getVal(UniqueKey.APP_MOBILE, null);
        serviceIntent.putExtra(UniqueKey.APP_MOBILE.toString(), mobile);
        serviceIntent.putExtra(UniqueKey.FIX_INTERVAL_SEC.toString(), sec);
        context.startService(serviceIntent);
      }
    }
  }

  /** 根据当前身份，以及对应的定位频率启动服务。 */
  public void startServiceByRole() {
    // A running service is left alone, so a restart broadcast never starts it twice. Roles other
    // than driver or car owner start nothing.
    if(!Utils.isServiceRunning(context, LocService.class)){
      if (account.isDriver()) {
        int driver_interval = 0;
        if(!TextUtils.isEmpty(account.getString(UniqueKey.DRIVER_INTERVAL, ""))){
          driver_interval = Integer.parseInt(account.getString(UniqueKey.DRIVER_INTERVAL, ""));
        }
        if(driver_interval > 0){
          //        司机上报频率 > 0，则使用该频率，否则，使用默认频率
          startService(driver_interval);
        }else{
          startService();
        }
      } else if (account.isCarOwner()) {
        int owner_interval = 0;
        if(!TextUtils.isEmpty(account.getString(UniqueKey.CAR_OWNER_INTERVAL, ""))){
          owner_interval = Integer.parseInt(account.getString(UniqueKey.CAR_OWNER_INTERVAL, ""));
        }
        if(owner_interval > 0){
          //        车主上报频率 > 0，则使用该频率，否则，使用默认频率
          startService(owner_interval);
        }else{
          startService();
        }
      }
    }
  }

}
