/*
 * Checks the answer's code and park list, then walks each park's regions and passes each one to
 * the presenter's addMarker, addPolyLine or addPolygon according to its type. Parks with no
 * regions and regions with no type are skipped. A failed request is only logged.
 */
package mapkit.navi.core.listener;

import android.util.Log;

import com.baidu.mapapi.http.wrapper.AsyncResponse;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayData;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayRegion;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayResult;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * Park display answer of ShowWipInfo (on the main thread): every region of every park is drawn on
 * the map, POIs as markers, banned routes as lines and all other areas as polygons with their name.
 */
public class ParkDisplayListener implements AsyncResponse.Callback<ParkDisplayResult> {
    private final CarmanMapViewPresenter presenter;

    public ParkDisplayListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ParkDisplayResult result) {
        // A null answer, a non-success code or a missing list draws nothing; only the message is
        // logged.
        if (result == null || !ParkDisplayResult.CODE_SUCCESS.equals(result.getCode()) || result.getResult() == null) {
            Log.d("ShowWipInfo", "no park display: " + (result == null ? null : result.getMessage()));
            return;
        }
        for (ParkDisplayData park : result.getResult()) {
            if (park.getRegions() == null) {
                continue;
            }
            for (ParkDisplayRegion region : park.getRegions()) {
                Integer type = region.getType();
                // This check comes first because the comparisons below unbox type, which would
                // throw on null.
                if (type == null) {
                    continue;
                }
                if (type == ParkDisplayRegion.TYPE_POI) {
                    presenter.addMarker(region);
                } else if (type == ParkDisplayRegion.TYPE_ROUTE_BAN) {
                    presenter.addPolyLine(region);
                } else {
                    presenter.addPolygon(region);
                }
            }
        }
    }

    @Override
    public void onFailure(int code, String message) {
        Log.d("ShowWipInfo", "park display failed: " + code + " " + message);
    }
}
