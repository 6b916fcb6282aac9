/*
 * Keeps the app in the foreground while standard navigation runs in the background. onCreate posts
 * a notification on a silent channel and calls startForeground, and binding is refused by
 * returning null.
 */
package com.veldator.baidumap.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.carman.baidumap.R;
import com.veldator.baidumap.util.AppUtils;

/**
 * 初始化标准导航的通知，使标准导航在后台不停止
 */
public class StandardNaviService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The channel id here must match the one given to the builder below, and IMPORTANCE_NONE keeps
    // the channel silent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel("my_service",
              "My Background Service", NotificationManager.IMPORTANCE_NONE);
      channel.setLightColor(Color.BLUE);
      channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
      NotificationManager mNotificationManager =
              (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      assert mNotificationManager != null;
      mNotificationManager.createNotificationChannel(channel);
    }

    // If building throws, this bare Notification is passed to startForeground instead of aborting
    // onCreate.
    Notification notification = new Notification();
    try {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_service").setSmallIcon(R.drawable.ic_launcher).setTicker("正在导航").setWhen(System.currentTimeMillis()).setContentTitle("正在导航").setContentText(AppUtils.getAppName(this));
      notification = builder.build();
    } catch (Throwable e) {
      e.printStackTrace();
    }
    startForeground(10111, notification);
  }
}
