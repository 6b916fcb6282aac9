/*
 * Parses a hex colour string into an Android colour int. It can add a given alpha in front of a
 * six-digit value, and returns the fixed colour "#f0000000" for non-hex or too-short input.
 */
package com.veldator.baidumap.util;

import android.graphics.Color;
import android.util.Log;

public class ColorUtils {
    public static int hexToColor(String hexColor, int alpha) {
        if (hexColor.startsWith("#")) {
            //去除开头的"#"
            hexColor = hexColor.substring(1);
            //判断后面的内容是否符合要求
            if (hexColor.matches("[a-fA-F0-9]+")) {
                //如果是8位带透明度的颜色值，直接解析
                if (hexColor.length() == 8) {
                    Log.d("hexColor", "hexColor```````--" + hexColor);
                    return Color.parseColor("#" + hexColor);
                } else if (alpha != 0 && hexColor.length() == 6) {
                    // Alpha (0..255) is prepended as two hex digits, so alpha 80 with "112233"
                    // becomes "50112233".
                    hexColor = String.format("%02x", alpha) + hexColor;
                }
            } else {
                return Color.parseColor("#f0000000");
            }
        }
        // Strings without "#" skip the checks above and are parsed with "#" added. An alpha of 0
        // leaves a six-digit value as it is, so it parses as opaque. Lengths such as 7 reach
        // Color.parseColor, which throws IllegalArgumentException.
        if (hexColor.length() < 6) {
            return Color.parseColor("#f0000000");
        }
        Log.d("hexColor", "hexColor--" + hexColor);

        return Color.parseColor("#" + hexColor);


    }
}
