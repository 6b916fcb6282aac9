// Stand-in for the map SDK's Polygon (the vendor SDK is not available): a filled area with an outline.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the option points at creation, so later edits to that list are not drawn; dotted outlines
 * use 12 px dashes, 8 px gaps.
 */
public final class Polygon extends Overlay {
    private final PolygonOptions options;
    private final List<LatLng> points;

    Polygon(PolygonOptions options) {
        this.options = options;
        this.points = options.points == null ? new ArrayList<>() : new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    @Override
    void draw(Canvas canvas, MapView view) {
        Path path = view.path(points, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(options.fillColor);
        canvas.drawPath(path, paint);
        if (options.stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.stroke.strokeWidth);
            paint.setColor(options.stroke.color);
            if (options.dottedStroke) {
                paint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public String toString() {
        return "Polygon of " + points.size() + " points";
    }
}
