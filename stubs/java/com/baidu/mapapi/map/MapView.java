// Stand-in for the map SDK's MapView (the vendor SDK is not available): an Android view holding a BaiduMap. It
// draws a plain map: a light ground, the overlays (Web Mercator projection around the map's centre, no tiles), the
// device position and a scale bar; a tap is handed to the map's click listener as a point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Layout posts the map's load callback once, after the view first has a size; a touch goes to the
 * touch listener, and a release within touch slop of its press becomes a map click. Projection
 * scales 256·2^zoom/360 pixels per degree of longitude about the status target, so zoom 0 gives
 * about 0.71. The scale bar is 100 px long, labelled with the metres that span covers at the
 * target's latitude. Unlike the SDK, showZoomControls only stores a flag and no zoom buttons are
 * drawn, onResume and onPause only toggle a flag, and the location heading is never drawn.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;
    boolean loaded;
    private boolean zoomControlsShown = true, scaleControlShown = true, privateLayerEnabled, resumed;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        invalidate();
    }

    public boolean isScaleControlShown() {
        return scaleControlShown;
    }

    public void setPrivateLayerEnable(boolean enable) {
        privateLayerEnabled = enable;
        invalidate();
    }

    public boolean isPrivateLayerEnabled() {
        return privateLayerEnabled;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onDestroy() {
        resumed = false;
        map.removeOverLays(map.getOverlays());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(map::mapLoaded);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.clickListener.onMapClick(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEFEDE6);
        for (Overlay overlay : map.drawOrder()) {
            if (overlay.visible) {
                overlay.draw(canvas, this);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        MyLocationData data = map.getLocationData();
        if (map.isMyLocationEnabled() && data != null) {
            PointF p = toScreen(new LatLng(data.latitude, data.longitude));
            paint.setColor(0x332196F3);
            canvas.drawCircle(p.x, p.y, metresToPixels(data.accuracy, data.latitude), paint);
            MyLocationConfiguration config = map.getLocationConfiguration();
            if (config != null && config.customMarker != null && config.customMarker.getBitmap() != null) {
                float w = config.customMarker.getBitmap().getWidth() * config.markerSize;
                float h = config.customMarker.getBitmap().getHeight() * config.markerSize;
                canvas.drawBitmap(config.customMarker.getBitmap(), null,
                        new android.graphics.RectF(p.x - w / 2, p.y - h / 2, p.x + w / 2, p.y + h / 2), paint);
            } else {
                paint.setColor(0xFF2196F3);
                canvas.drawCircle(p.x, p.y, 10, paint);
            }
        }
        if (scaleControlShown) {
            float metres = 100 / metresToPixels(1, map.getMapStatus().target.latitude);
            paint.setColor(0xFF333333);
            paint.setStrokeWidth(3);
            paint.setTextSize(20);
            canvas.drawLine(20, getHeight() - 20, 120, getHeight() - 20, paint);
            canvas.drawText(Math.round(metres) + " m", 20, getHeight() - 28, paint);
        }
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
    }

    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    private PointF centre() {
        MapStatus s = map.getMapStatus();
        return s.targetScreen != null ? new PointF(s.targetScreen.x, s.targetScreen.y) : new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    PointF toScreen(LatLng p) {
        LatLng t = map.getMapStatus().target;
        PointF c = centre();
        double k = pixelsPerDegree();
        return new PointF((float) (c.x + (p.longitude - t.longitude) * k),
                (float) (c.y - (mercator(p.latitude) - mercator(t.latitude)) * k));
    }

    LatLng fromScreen(float x, float y) {
        LatLng t = map.getMapStatus().target;
        PointF c = centre();
        double k = pixelsPerDegree();
        double m = mercator(t.latitude) - (y - c.y) / k;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.toRadians(m)))), t.longitude + (x - c.x) / k);
    }

    float metresToPixels(double metres, double latitude) {
        return (float) (metres / (111320 * Math.cos(Math.toRadians(latitude))) * pixelsPerDegree());
    }

    Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        if (close) path.close();
        return path;
    }
}
