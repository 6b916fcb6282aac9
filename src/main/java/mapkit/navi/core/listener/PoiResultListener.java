package mapkit.navi.core.listener;

import android.util.Log;

import com.baidu.mapapi.http.wrapper.AsyncResponse;
import com.baidu.mapapi.privatenavi.server.poi.model.Poi;
import com.baidu.mapapi.privatenavi.server.poi.model.PoiResult;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of searchPoi (private POI server, on the main thread): the found POIs go to the map
 * component's callback; a refused or failed search gives it an empty list.
 */
public class PoiResultListener implements AsyncResponse.Callback<PoiResult> {
    private final CarmanMapViewPresenter presenter;

    public PoiResultListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PoiResult result) {
        List<Poi> pois = new ArrayList<>();
        if (result != null && PoiResult.CODE_SUCCESS.equals(result.getCode())
                && result.getResult() != null && result.getResult().getData() != null) {
            pois = result.getResult().getData();
        }
        if (presenter.callback != null) {
            presenter.callback.onGetPrivatePoiResult(pois);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        Log.d("searchPoi", "poi search failed: " + code + " " + message);
        if (presenter.callback != null) {
            presenter.callback.onGetPrivatePoiResult(new ArrayList<>());
        }
    }
}
