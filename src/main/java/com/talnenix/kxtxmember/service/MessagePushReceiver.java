package com.talnenix.kxtxmember.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.message.MessageInfoActivity;
import com.talnenix.vo.messagePush.MessagePushVo;

/**
 * 推送消息：把推送来的消息（MessagePushVo 的 JSON）显示为通知，点通知打开消息中心。
 */
public class MessagePushReceiver extends PushMessageReceiver {
    private static final String CHANNEL = "messages";

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        MessagePushVo vo = JSON.parseObject(message, MessagePushVo.class);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "消息中心", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, MessageInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(R.drawable.messagecenter_icon)
                .setContentTitle("消息中心")
                .setContentText(vo.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify(vo.getId() == null ? 0 : vo.getId().hashCode(), builder.build());
    }
}
