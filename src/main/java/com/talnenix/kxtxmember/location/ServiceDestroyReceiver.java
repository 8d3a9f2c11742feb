package com.talnenix.kxtxmember.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Restarts LocService by role when it broadcasts ACTION; other actions are ignored.
 */
public class ServiceDestroyReceiver extends BroadcastReceiver {
  public final static String ACTION = "RESTART_LOC_SERVICE";

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d("mayq", "ServiceDestroyReceiver.onCreate, action=" + intent.getAction());
    if (ACTION.equals(intent.getAction())) {
      Log.d("mayq", "start service again");
      //启动前会判断服务是否已经是活动状态，所以不用再判断了。
      new LocServiceMgr(context).startServiceByRole();
    }
  }
}
