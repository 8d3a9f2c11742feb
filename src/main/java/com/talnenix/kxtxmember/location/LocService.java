package com.talnenix.kxtxmember.location;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.GetVehicleState;
import com.talnenix.kxtxmember.bean.UploadLoc;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.MyInfo_MoreSetting_V35;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Foreground location service. Each alarm asks AMap for one fix, and each successful fix is queued
 * and uploaded in a batch. On destroy it broadcasts a restart request unless it was last started
 * with RESTART_SELF false.
 */
public class LocService extends Service implements AMapLocationListener {

  private final static String LOG_NAME = LocService.class.getSimpleName();
  private static final int NOTIFICATION_ID = 1;

  /** 上传定位点时，数据头的字段名 */
  private static final String HEADER = "header";
  /** 上传定位点时，数据体的字段名 */
  private static final String BODY = "body";

  /** 自定义的Intent action */
  private static final String ACTION_REPEATING = "repeating";

  /** 输出日志，以便调试 */
  BufferedWriter logBuf;

  public AMapLocationClient mlocationClient = null;
  public AMapLocationClientOption mLocationOption = null;

  /**
   * 设置多少秒定位一次，默认600s，即10分钟，这样可以使应用更省电，但是经度稍微差一点。
   */
  private int interval_sec;

  /** 指明是否要重启定位服务，默认一开始运行总是重新拉起自己。只有用户明确关闭后才为false */
  private boolean restartSelf;

  /** 缓存定位点列表 */
  private LinkedBlockingQueue<HashMap<String, Object>> fixCache;

  /** 闹钟服务 */
  private AlarmManager am;

  /** 用于定时唤醒定位 */
  private PendingIntent pi;

  /** 标志定位点的格式 */
  private SimpleDateFormat formatT;

  /** 广播接收器，用于定位唤醒 */
  LocationReceiver locationReceiver;

  /** 修改CPU状态，防止休眠，待处理 */
  private PowerManager.WakeLock wakeLock;

  private String mobile;

  public LocService() {
    fixCache = new LinkedBlockingQueue<>();
    formatT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  }

  @Override
  public IBinder onBind(Intent arg0) {
    return null;
  }

  @Override
  public void onCreate() {
    initAmap();
    initAlarm();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Runs on every start, including the one LocServiceMgr.stopService sends, so the service is
    // foreground before anything else.
    startForground();

    /** 取得下来参数，以便决定是否重启或者重启所需的设置 */
    restartSelf = intent.getBooleanExtra(UniqueKey.RESTART_SELF.toString(), true);
    if (restartSelf) {
      /** 启动上报逻辑 */
      mobile = intent.getStringExtra(UniqueKey.APP_MOBILE.toString());
      // Interval in seconds, 600 (10 minutes) if absent.
      interval_sec = intent.getIntExtra(UniqueKey.FIX_INTERVAL_SEC.toString(), 600);
      long firstTime = SystemClock.currentThreadTimeMillis();
      // For example, 600 s gives 600000 ms.
      long interval = interval_sec * 1000;

      // From KITKAT on, one exact alarm fires now and LocationReceiver schedules each next one.
      // Older versions use a repeating alarm instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pi);
      } else {
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, interval, pi);
      }
    }

    // If the service is killed, it is restarted with the last intent, so mobile and interval_sec
    // come back.
    return START_REDELIVER_INTENT;
  }

  @Override
  public void onDestroy() {
    stopForground();
    stopAMap();
    stopAlarm();
    closeLogFile();

    // Holds the flag from the last start command; only stopService sends false.
    if (restartSelf) {
      restartSelf();
    }
  }

  private void restartSelf() {
    Intent intent = new Intent(ServiceDestroyReceiver.ACTION);
    sendBroadcast(intent);
  }

  /**
   * 实现位置监听的回调接口，定位成功后缓存并上传定位点。
   *
   * @param amapLocation 定位信息
   */
  @Override
  public void onLocationChanged(AMapLocation amapLocation) {
    // Error code 0 means success. Failed fixes are only logged and nothing is queued.
    if (amapLocation.getErrorCode() == 0) {
      //在定位成功后得到定位信息
      enqueue(amapLocation);
      uploadCache();
    } else {
      Log.d(LOG_NAME, "onLocationChanged, err!" + amapLocation.getErrorInfo());
    }
  }

  public void initAmap() {
    //初始化client
    if (mlocationClient == null) {
      mlocationClient = new AMapLocationClient(this);
      mLocationOption = new AMapLocationClientOption();
      //设置定位监听
      mlocationClient.setLocationListener(this);
      //设置定位模式为高精度模式
      mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      //设置是否返回地址信息（默认返回地址信息）
      mLocationOption.setNeedAddress(true);
      //设置是否只定位一次,默认为false
      //再调用开始定位
      mLocationOption.setOnceLocation(true);

      mlocationClient.setLocationOption(mLocationOption);
    }
  }

  public void initAlarm() {

    IntentFilter intentFile = new IntentFilter();
    intentFile.addAction(ACTION_REPEATING);
    //注册监听
    locationReceiver = new LocationReceiver();
    //设置广播接受器，过滤固定信息。
    registerReceiver(locationReceiver, intentFile);
    //设置参数意图
    Intent intent1 = new Intent();
    intent1.setAction(ACTION_REPEATING);
    //定时发送的广播
    pi = PendingIntent.getBroadcast(this, 0, intent1, 0);
    //获取闹钟对象
    am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
  }

  public void stopAMap() {
    if (mlocationClient != null) {
      mlocationClient.setLocationListener(null);
      mlocationClient.stopLocation();
      mlocationClient.onDestroy();
    }
    // Reset so that initAmap creates a new client.
    mlocationClient = null;
  }

  /** 关闭记录，放弃唤醒 */
  private void stopAlarm() {
    // am and locationReceiver are only set in initAlarm, so it must have run first.
    am.cancel(pi);
    unregisterReceiver(locationReceiver);
  }

  //将定位点放入到内存队列.todo 最好放入到文本文件。
  private void enqueue(AMapLocation fix) {

    // Without a phone number, fixes are dropped, since each record carries it as vehiclephone.
    if (TextUtils.isEmpty(mobile)) return;

    HashMap<String, Object> map = new HashMap<>();

    map.put("address", fix.getAddress());
    map.put("deviceid", "2");
    map.put("precision", "");
    map.put("vehiclelat", fix.getLatitude());
    map.put("vehiclelng", fix.getLongitude());
    map.put("vehiclenum", "");
    map.put("vehiclephone", mobile);
    // The time is taken when the point is queued, not when the fix was made.
    map.put("vehicletime", formatT.format(new Date(System.currentTimeMillis())));
    map.put("velevation", fix.getAltitude());
    map.put("vkinestate", "1");
    map.put("vspeed", (double) fix.getSpeed());
    map.put("vuploadtype", "1");
    map.put("vFenceState", "");
    map.put("deviceCode", Utils.getDeviceId(this));

    //太多了，先简单处理
    if (fixCache.size() > 100) fixCache.clear();
    Log.d("mayq", "缓存一个位置点, size=" + fixCache.size());
    fixCache.add(map);
  }

  //在后台模式中，最好先申请WakeLock再发请求，此处待完善-
  private void uploadCache() {

    if (fixCache.isEmpty()) return;

    Log.d("mayq", "上传位置， size=" + fixCache.size());
    UploadLoc.Request req = new UploadLoc.Request();
    // The queue itself is passed as the records.
    req.setRecords(fixCache);

    ApiCaller.call(this,
        new HttpConstant().getGisAddr() + "openGis/uploadGeomBatchEsb",
        req,
        false,
        false,
        new ApiCaller.AHandler(this, UploadResponse.class, false, null, null) {
          @Override
          protected void onOk(Object result) {
            super.onOk(result);
            // The queue is cleared only on success. After an error or exception, the points stay
            // and go with the next upload.
            fixCache.clear();
          }

          @Override
          protected void onErr(ResponseHeader result) {
          }

          @Override
          protected void onException(Exception e, String code) {
          }
        }
    );
  }

  /**
   * Turns body.success into a header code: "true" gives "10000", anything else gives "10001".
   */
  private static class UploadResponse implements IResponse {
    public UploadResponse.Body body;

    @Override
    public ResponseHeader getHeader() {
      ResponseHeader h = new ResponseHeader();
      h.setCode(body.success.equals("true") ? "10000" : "10001");
      return h;
    }

    @Override
    public Object getData() {
      return null;
    }

    public static class Body {
      public String success;
    }
  }

  /**
   * 以前台服务方式运行，显示常驻通知。
   */
  private void startForground() {
    Intent notificationIntent = new Intent(this, MyInfo_MoreSetting_V35.class);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
    Notification notification = new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentIntent(pendingIntent)
        .setContentTitle(getResources().getString(R.string.app_name))
        .setContentText("定位服务正在默默的运行")//必须写一个文字
        .build();
    // NOTIFICATION_ID identifies the ongoing notification, which stopForeground(true) removes.
    startForeground(NOTIFICATION_ID, notification);
  }

  private void stopForground() {
    stopForeground(true);
  }

  //适用于debug
  public void openLogFile() {
    File file = new File("sdcard/loc_log.txt");
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
      // Appends to the existing file. If opening fails, logBuf stays null and appendLog does
      // nothing.
      logBuf = new BufferedWriter(new FileWriter(file, true));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  //适用于debug，记录重要行为
  public void appendLog(String msg) {
    if (logBuf != null) {
      try {
        logBuf.append(getTime() + " " + mobile + " " + msg);
        logBuf.newLine();
        logBuf.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private void closeLogFile() {
    try {
      if (logBuf != null) {
        logBuf.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private String getTime() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.format(new Date());
  }

  class LocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      //接收后发送定位。
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // Schedules the next alarm interval_sec from now before starting the fix, which keeps the
        // chain going.
        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + (interval_sec * 1000),
            pi
        );
      }
      // mlocationClient is null after stopAMap, so this relies on initAmap having run.
      mlocationClient.startLocation();
    }
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    appendLog("service onTaskRemoved");
    // Clearing the task sends the restart broadcast without checking restartSelf.
    restartSelf();
    super.onTaskRemoved(rootIntent);
  }

  public static class ResponseExt extends BaseResponse {

    public GetVehicleState.Response body;

    @Override
    public Object getData() {
      return body;
    }
  }
}
