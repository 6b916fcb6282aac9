// Stand-in for the map SDK's Marker (the vendor SDK is not available): an icon at a point, with its rotation
// (degrees, counter-clockwise), rich views and title; drawn as the icon (a dot when it has none) and the labels.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.map.bmsdk.ui.BaseLayout;
import com.baidu.mapapi.map.bmsdk.ui.BaseUI;
import com.baidu.mapapi.map.bmsdk.ui.ImageUI;
import com.baidu.mapapi.map.bmsdk.ui.LabelUI;
import com.baidu.mapapi.map.bmsdk.ui.Located;
import com.baidu.mapapi.map.bmsdk.ui.RichView;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws only while the zoom lies within the options' start and end levels, placing the icon so its
 * anchor falls on the projected position: a 40×60 icon at (100, 200) with the default anchor (0.5,
 * 1) spans from (80, 140). Only the icon turns with the rotation, about the position; rich views
 * sit right of the icon at mid-height or just above it, and title lines stack upward from 8 px
 * above the icon, the last line lowest.
 */
public final class Marker extends Overlay {
    private final MarkerOptions options;
    private float rotate;
    private final List<RichView> richViews = new ArrayList<>();
    private TitleOptions titleOptions;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        refresh();
    }

    public float getRotate() {
        return rotate;
    }

    /** Draws this marker above the others. */
    public void setToTop() {
        if (map != null) {
            map.toTop(this);
        }
    }

    public void addRichView(RichView richView) {
        richViews.add(richView);
        refresh();
    }

    public void removeRichView(RichView richView) {
        richViews.remove(richView);
        refresh();
    }

    public List<RichView> getRichViews() {
        return richViews;
    }

    public void setTitleOptions(TitleOptions titleOptions) {
        this.titleOptions = titleOptions;
        refresh();
    }

    public TitleOptions getTitleOptions() {
        return titleOptions;
    }

    @Override
    void draw(Canvas canvas, MapView view) {
        if (options.position == null) return;
        float zoom = map.getMapStatus().zoom;
        if (zoom < options.startLevel || zoom > options.endLevel) return;
        PointF p = view.toScreen(options.position);
        Bitmap icon = options.icon == null ? null : options.icon.getBitmap();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float w = icon == null ? 16 : icon.getWidth(), h = icon == null ? 16 : icon.getHeight();
        float left = p.x - w * options.anchorX, top = p.y - h * options.anchorY;
        canvas.save();
        canvas.rotate(-rotate, p.x, p.y);
        if (icon != null) {
            canvas.drawBitmap(icon, left, top, paint);
        } else {
            paint.setColor(0xFFE53935);
            canvas.drawCircle(left + w / 2, top + h / 2, w / 2, paint);
        }
        canvas.restore();
        for (RichView richView : richViews) {
            boolean right = richView.getLocated() == Located.RIGHT;
            drawUI(canvas, richView.getView(), right ? left + w + 4 : left, right ? top + h / 2 : top - 4);
        }
        if (titleOptions != null && titleOptions.text != null) {
            paint.setTextSize(titleOptions.fontSize);
            float y = top - 8;
            String[] lines = titleOptions.text.split("\n");
            for (int i = lines.length - 1; i >= 0; i--, y -= titleOptions.fontSize) {
                paint.setColor(titleOptions.bgColor);
                canvas.drawRect(left, y - titleOptions.fontSize, left + paint.measureText(lines[i]), y + 4, paint);
                paint.setColor(0xFFFFFFFF);
                canvas.drawText(lines[i], left, y, paint);
            }
        }
    }

    /** Draws a rich-view element with its baseline at y; returns its width. */
    private static float drawUI(Canvas canvas, BaseUI ui, float x, float y) {
        float start = x;
        if (ui instanceof BaseLayout) {
            for (BaseUI child : ((BaseLayout) ui).getChildren()) {
                x += drawUI(canvas, child, x, y);
            }
        } else if (ui instanceof LabelUI && ((LabelUI) ui).getText() != null) {
            LabelUI label = (LabelUI) ui;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(label.getTextStyle().getTextColor());
            paint.setTextSize(label.getTextStyle().getTextSize());
            canvas.drawText(label.getText(), x + label.getPadding()[0], y, paint);
            x += label.getPadding()[0] + paint.measureText(label.getText());
        } else if (ui instanceof ImageUI && ((ImageUI) ui).getDrawableResource() != null
                && ((ImageUI) ui).getDrawableResource().getBitmap() != null) {
            Bitmap bitmap = ((ImageUI) ui).getDrawableResource().getBitmap();
            canvas.drawBitmap(bitmap, x, y - bitmap.getHeight(), null);
            x += bitmap.getWidth();
        }
        return x - start;
    }

    @Override
    public String toString() {
        return "Marker " + options.position + (rotate != 0 ? " rotate " + rotate : "");
    }
}
