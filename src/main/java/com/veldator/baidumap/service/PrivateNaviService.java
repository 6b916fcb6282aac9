/*
 * Runs navigation as a foreground service. startNavigation launches it, and onStartCommand then
 * shows a notification, hands the static guidance listeners to the guidance manager, enters
 * navigation and starts a Baidu LocationClient that feeds locationListener. All state lives in
 * static fields, so callers set the three listeners before startNavigation, because onStartCommand
 * reads whatever they hold at that moment. stopNavigation works from any context: it stops the
 * location client and the service and clears the guidance listeners.
 */
package com.veldator.baidumap.service;

import app.navi.guidance.core.GuidanceManagerProvider;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.carman.baidumap.R;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.util.AppUtils;
import com.veldator.baidumap.util.PendingIntentUtil;
import com.veldator.baidumap.view.CarmanMapView;

/**
 * 导航服务
 */
public class PrivateNaviService extends Service {
  public static CarmanMapViewPresenter.LocationReceiver locationListener;
  public static LocationClient locationClient;
  public static BDNaviGuidanceManager.BDNaviStatusListener navigationStatusListener;
  public static BDNaviGuidanceManager.RouteGuiderListener routeGuiderListener;


  /**
   * The location client is stopped before the service. locationListener is cleared only together
   * with an existing client, so when there is no client it stays set.
   */
  public static void stopNavigation(Context context) {
    Log.d("NavigationService", "stop()111");
    if (locationClient != null) {
      locationClient.stop();
      locationClient = null;
      locationListener = null;
      Log.d("NavigationService", "set locationPlanNode null");
    }
    Intent intent = new Intent();
    intent.setClass(context, PrivateNaviService.class);
    context.stopService(intent);
    routeGuiderListener = null;
    navigationStatusListener = null;
  }

  /**
   * The intent's component is overwritten, so any extras are delivered to onStartCommand. From
   * Android O, a service started with startForegroundService must soon call startForeground, which
   * onStartCommand does first. Exceptions from the start call are printed and not rethrown.
   */
  public static void startNavigation(Context context, Intent intent) {
    try {
      intent.setClass(context, PrivateNaviService.class);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent);
        Log.d("NavigationService", "startForegroundService() intent:" + intent);
      } else {
        context.startService(intent);
        Log.d("NavigationService", "start() intent:" + intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // On Android O and later the channel must exist before startForeground, since
    // buildNotification targets NavigationChannel. Re-creating an existing channel id does not add
    // a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel("NavigationChannel", "Navigation Channel", NotificationManager.IMPORTANCE_DEFAULT);
      NotificationManager manager = getSystemService(NotificationManager.class);
      manager.createNotificationChannel(channel);
    }
    startForeground(1, buildNotification());
    // The status listener is set before enterNavi. Either static may be null here, and its value
    // is passed through unchecked.
    if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && GuidanceManagerProvider.getGuidanceManager() != null){
      GuidanceManagerProvider.getGuidanceManager().setNaviStatusListener(navigationStatusListener);
    }
    if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && GuidanceManagerProvider.getGuidanceManager() != null) {
      GuidanceManagerProvider.getGuidanceManager().enterNavi(routeGuiderListener);
    }
    // Runs on every start command, and each run replaces the LocationClient with a new one.
    this.startLocation();
    // START_STICKY asks the system to recreate the service after it is killed. onStartCommand then
    // runs again, possibly with a null intent, which this method never reads.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public static void attachMapView(CarmanMapView map){}

  /**
   * If the package has no launch intent, pendingIntent stays null and the notification gets no tap
   * action.
   */
  public final Notification buildNotification() {
    PendingIntent pendingIntent = null;
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "NavigationChannel")
            .setContentTitle("正在导航")
            .setTicker("正在导航")
            .setContentText(AppUtils.getAppName(this));
    Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
    if (notificationIntent!=null) {
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      pendingIntent = PendingIntentUtil.getActivity(getApplicationContext(), 0, notificationIntent);
    }
    builder.setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_launcher);
    return builder.build();
  }

  /**
   * In internal-truck mode no client is created or stopped.
   */
  public void startLocation() {
    if (CBNaviManager.getInstance().isInternalTruck()) {
      return;
    }
    // A client from an earlier start command is stopped first, so only one delivers locations.
    if (locationClient != null) {
      locationClient.stop();
    }
    try {
      // Consent is set before the constructor runs. A constructor failure is rethrown unchecked
      // and propagates out of onStartCommand.
      LocationClient.setAgreePrivacy(true);
      locationClient = new LocationClient(getApplicationContext());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    // With no locationListener, the new client is created but never configured or started.
    // Location devices get Device_Sensors, all others Hight_Accuracy, and the scan span and
    // coordinate type come from CBNaviManager.
    if (locationListener != null) {
      locationClient.registerLocationListener(locationListener);
      LocationClientOption option = new LocationClientOption();
      option.setOpenGnss(true);
      option.setCoorType(CBNaviManager.getInstance().getStandardCoordType());
      option.setScanSpan(CBNaviManager.getInstance().getScanSpan());
      option.setLocationMode(CBNaviManager.getInstance().isLocationDevice()?LocationClientOption.LocationMode.Device_Sensors:LocationClientOption.LocationMode.Hight_Accuracy);
      locationClient.setLocOption(option);
      locationClient.start();
    }
  }
}
