// Stand-in for the map SDK's Circle (the vendor SDK is not available): a filled circle, radius in metres.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws a disc and optional outline on the canvas at the projected centre, scaling the metre
 * radius at the centre's latitude.
 */
public final class Circle extends Overlay {
    private final CircleOptions options;

    Circle(CircleOptions options) {
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public int getRadius() {
        return options.radius;
    }

    @Override
    void draw(Canvas canvas, MapView view) {
        if (options.center == null) return;
        PointF c = view.toScreen(options.center);
        float r = view.metresToPixels(options.radius, options.center.latitude);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(options.fillColor);
        canvas.drawCircle(c.x, c.y, r, paint);
        if (options.stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.stroke.strokeWidth);
            paint.setColor(options.stroke.color);
            canvas.drawCircle(c.x, c.y, r, paint);
        }
    }

    @Override
    public String toString() {
        return "Circle " + options.center + " radius " + options.radius + " m";
    }
}
