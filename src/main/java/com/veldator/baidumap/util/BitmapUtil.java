/*
 * Turns drawable resources into Baidu map marker icons. getBitmap maps a string key, and
 * getNearCarBitmap maps an integer type, to a drawable resource, which is loaded from the context
 * and passed to convertDrawableToBitmapDescriptor. That method draws it onto an ARGB_8888 bitmap
 * through getBitmapFromDrawable and wraps the bitmap with BitmapDescriptorFactory. A null drawable
 * gives null at each step, and no state is kept between calls.
 */
package com.veldator.baidumap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.carman.baidumap.R;

public class BitmapUtil {
    /**
     * 将Drawable转换成BitmapDescriptor对象
     *
     * @param drawable 输入的Drawable对象
     * @return 转换后的BitmapDescriptor对象
     */
    public static BitmapDescriptor convertDrawableToBitmapDescriptor(Drawable drawable) {
        // 如果输入的drawable为null，直接返回null
        if (drawable == null) {
            return null;
        }
        // 将Drawable转换成Bitmap对象
        Bitmap bitmap = getBitmapFromDrawable(drawable);
        // 返回BitmapDescriptor对象
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * 根据传入的字符串参数，获取对应的BitmapDescriptor对象
     *
     * @param context 上下文对象，用于获取Drawable对象
     * @param data 用于区分不同图标的字符串参数
     * @return 获取的BitmapDescriptor对象，如果无法找到对应的图标，则返回默认的图标
     */
    public static BitmapDescriptor getBitmap(Context context, String data) {
        // Every branch, including the default, assigns drawableRes, so the compiler accepts it
        // without an initial value.
        int drawableRes;
        // Matching is exact and case-sensitive, and data must not be null, because a switch on a
        // null String throws NullPointerException.
        switch (data) {
            case "POI-1":
                drawableRes = R.drawable.bw2;
                break;
            case "POI-2":
                drawableRes = R.drawable.jiancha;
                break;
            case "POI-3":
                drawableRes = R.drawable.cangku;
                break;
            case "POI-4":
                drawableRes = R.drawable.cesuo;
                break;
            case "POI-5":
                drawableRes = R.drawable.chejian;
                break;
            case "POI-6":
                drawableRes = R.drawable.cdz;
                break;
            case "POI-7":
                drawableRes = R.drawable.chukou;
                break;
            case "POI-8":
                drawableRes = R.drawable.cmtd;
                break;
            case "POI-9":
                drawableRes = R.drawable.dxm;
                break;
            case "POI-10":
                drawableRes = R.drawable.fwzx;
                break;
            case "POI-11":
                drawableRes = R.drawable.gbtd;
                break;
            case "POI-12":
                drawableRes = R.drawable.hdz;
                break;
            case "POI-13":
                drawableRes = R.drawable.jqz;
                break;
            case "POI-14":
                drawableRes = R.drawable.jyz;
                break;
            case "POI-15":
                drawableRes = R.drawable.jmtd;
                break;
            case "POI-16":
                drawableRes = R.drawable.kakou;
                break;
            case "POI-17":
                drawableRes = R.drawable.loufang;
                break;
            case "POI-18":
                drawableRes = R.drawable.door;
                break;
            case "POI-19":
                drawableRes = R.drawable.bw;
                break;
            case "POI-20":
                drawableRes = R.drawable.rk;
                break;
            case "POI-21":
                drawableRes = R.drawable.tingche;
                break;
            case "POI-22":
                drawableRes = R.drawable.tcq;
                break;
            case "POI-23":
                drawableRes = R.drawable.wxp;
                break;
            case "POI-24":
                drawableRes = R.drawable.yq;
                break;
            // Any key outside "POI-1" to "POI-24", such as "POI-25" or "poi-1", lands here and
            // gets the same icon as "POI-12".
            default:
                drawableRes = R.drawable.hdz;
                break;
        }

        // Context.getDrawable resolves the resource against the context's theme and throws
        // Resources.NotFoundException for an id it cannot find.
        return convertDrawableToBitmapDescriptor(context.getDrawable(drawableRes));
    }

    /**
     * 将drawable转换为bitmap
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        // 若输入的 drawable 为 null，则直接返回 null。
        if (drawable == null) {
            return null;
        }

        // 根据 drawable 实际的宽高创建 bitmap，如果宽高小于 2，则将宽高设为 2。
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 2), Math.max(drawable.getIntrinsicHeight(), 2), Bitmap.Config.ARGB_8888);
        // 设置 drawable 的边界为 bitmap 的实际宽高，并将 drawable 绘制到 bitmap 上。
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a Drawable's default bounds are empty and it
        // would paint nothing. A drawable with no intrinsic size, such as one reporting -1, gets a
        // 2×2 bitmap and is stretched to fill it, while a 48×32 icon stays 48×32.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        // 返回转换后的 bitmap。
        return bitmap;
    }

    /**
     * 根据不同的车辆类型，返回对应的车辆图标的 BitmapDescriptor 对象。
     */
    public static BitmapDescriptor getNearCarBitmap(Context context, int type) {
        int drawableRes;
        // Types 0 to 9 and 11 have their own icons. Type 10, negative values and anything above 11
        // use the default car_gndb icon.
        switch (type) {
            case 0:
                drawableRes = R.drawable.car_qtjk;
                break;
            case 1:
                drawableRes = R.drawable.car_qtcl;
                break;
            case 2:
                drawableRes = R.drawable.car_wjk;
                break;
            case 3:
                drawableRes = R.drawable.car_njk;
                break;
            case 4:
                drawableRes = R.drawable.car_wxpcl;
                break;
            case 5:
                drawableRes = R.drawable.car_zmd;
                break;
            case 6:
                drawableRes = R.drawable.car_dgj;
                break;
            case 7:
                drawableRes = R.drawable.car_xcc;
                break;
            case 8:
                drawableRes = R.drawable.car_xlc;
                break;
            case 9:
                drawableRes = R.drawable.car_gnzb;
                break;
            case 11:
                drawableRes = R.drawable.car_dxsb;
                break;
            default:
                drawableRes = R.drawable.car_gndb;
                break;
        }
        // Follows the same path as getBitmap: load the drawable, rasterize it, then wrap it as a
        // descriptor.
        return convertDrawableToBitmapDescriptor(context.getDrawable(drawableRes));
    }
}
