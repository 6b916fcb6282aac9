package mapkit.navi.core.listener;

import android.util.Log;

import com.baidu.mapapi.map.MyLocationData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.veldator.baidumap.entity.InternalTruckPositionInfo;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Messages of the fleet server's live link, JSON objects told apart by "type":
 * "position" carries an internal truck's position (the fields of InternalTruckPositionInfo), which
 * an internal truck feeds to the engine and shows as its location, as it has no location client
 * (the first one counts as its first location);
 * "log" asks for the log files from "startTime" to "endTime" (ms) under "taskId".
 * Anything else is logged and dropped.
 */
public class WebSocketMessageListener extends WebSocketListener {
    private static final String TAG = "WebSocketClient";
    private final CarmanMapViewPresenter presenter;
    private final Gson gson = new Gson();

    public WebSocketMessageListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.d(TAG, "connected");
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            JSONObject message = new JSONObject(text);
            String type = message.optString("type");
            if ("position".equals(type)) {
                onPosition(gson.fromJson(text, InternalTruckPositionInfo.class));
            } else if ("log".equals(type)) {
                presenter.uploadLog(message.getLong("startTime"), message.getLong("endTime"), message.getString("taskId"));
            } else {
                Log.d(TAG, "unknown message: " + text);
            }
        } catch (JSONException | JsonSyntaxException e) {
            Log.d(TAG, "bad message: " + text);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.d(TAG, "failed: " + t.getMessage());
    }

    private void onPosition(InternalTruckPositionInfo info) {
        if (!CBNaviManager.getInstance().isInternalTruck()) {
            return;
        }
        presenter.updateNaviGpsInternal(info);
        MyLocationData data = new MyLocationData.Builder().direction((float) info.getHeading())
                .latitude(info.getLat()).longitude(info.getLng()).build();
        presenter.mainHandler.post(() -> {
            presenter.locationData = data;
            presenter.latitude = info.getLat();
            presenter.longitude = info.getLng();
            presenter.mapView.setMyLocationData(data);
            // the first position is the internal truck's first location, as a first fix is for the others
            if (presenter.firstFixPending) {
                presenter.firstFixPending = false;
                if (presenter.callback != null) {
                    presenter.callback.onGetFirstLocation();
                }
            }
        });
    }
}
