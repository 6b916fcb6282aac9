// Stand-in for the map SDK's Text overlay (the vendor SDK is not available): a text at a point, on a background.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {
    private final TextOptions options;
    private int bgColor;

    Text(TextOptions options) {
        this.options = options;
    }

    public String getText() {
        return options.text;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        refresh();
    }

    public int getBgColor() {
        return bgColor;
    }

    @Override
    void draw(Canvas canvas, MapView view) {
        if (options.position == null || options.text == null) return;
        PointF p = view.toScreen(options.position);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(options.typeface);
        paint.setTextSize(options.fontSize);
        float w = paint.measureText(options.text);
        paint.setColor(bgColor);
        canvas.drawRect(p.x - w / 2 - 4, p.y - options.fontSize, p.x + w / 2 + 4, p.y + 6, paint);
        paint.setColor(options.fontColor);
        canvas.drawText(options.text, p.x - w / 2, p.y, paint);
    }

    @Override
    public String toString() {
        return "Text \"" + options.text + "\" " + options.position;
    }
}
