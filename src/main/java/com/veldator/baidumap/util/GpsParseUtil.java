/*
 * Loads track points from the app's assets into lists of Baidu LatLng. parseFile reads "navi.json"
 * through readFromAssets and takes each entry of its "trace" array as [latitude, longitude].
 * parseTxtGps reads a comma-separated text asset through readAsset and takes field 2 as latitude
 * and field 1 as longitude. Both readers return whatever text they read before an IOException, so
 * a missing asset gives an empty string.
 */
package com.veldator.baidumap.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GpsParseUtil {
    public static List<LatLng> parseFile(Context context) {
        try {
            String jsonContent = readFromAssets("navi.json", context);
            // Empty content from a missing asset, or a missing "trace" key, throws JSONException
            // here, which is rethrown unchecked below.
            JSONObject jsonObject = new JSONObject(jsonContent);
            JSONArray trackArray = jsonObject.getJSONArray("trace");
            List<LatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < trackArray.length(); i++) {
                // Entries that are not arrays are skipped. optDouble gives NaN for a missing or
                // non-numeric element, so [30.5] becomes a point with a NaN longitude.
                JSONArray pointArray = trackArray.optJSONArray(i);
                if (pointArray != null) {
                    double latitude = pointArray.optDouble(0);
                    double longitude = pointArray.optDouble(1);
                    LatLng latLng = new LatLng(latitude, longitude);
                    latLngList.add(latLng);
                }
            }
            return latLngList;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static List<LatLng> parseTxtGps(Context context, String fileName) {
        List<LatLng> latLngList = new ArrayList<>();
        String content = readAsset(context, fileName);
        if (content != null && content.length() > 0) {
            // readAsset ends every line with "\n", and String.split drops trailing empty strings,
            // so no blank last element appears.
            String[] lines = content.split("\n");
            if (lines != null && lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    String[] fields = lines[i].split(",");
                    // A line needs at least four fields, though only fields 1 and 2 are read, so
                    // "t,114.3,30.5,x" becomes LatLng(30.5, 114.3). A non-numeric field makes
                    // Double.parseDouble throw NumberFormatException, which is not caught here.
                    if (fields != null && fields.length > 3) {
                        double latitude = Double.parseDouble(fields[2]);
                        double longitude = Double.parseDouble(fields[1]);
                        LatLng latLng = new LatLng(latitude, longitude);
                        latLngList.add(latLng);
                    }
                }
            }
        }
        return latLngList;
    }

    /**
     * 读取txt内容
     *
     * @param context 上下文
     * @param file    文件名（格式为text文件）
     * @return 文件内容，读取失败时返回已读取的部分
     */
    public static String readAsset(Context context, String file) {
        StringBuilder content = new StringBuilder();
        AssetManager assets = context.getAssets();
        // try-with-resources closes both the reader and the stream, even when reading fails
        // partway.
        try (InputStream is = assets.open(file); BufferedReader br = new BufferedReader(new InputStreamReader(is));) {
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips "\n" and "\r\n" endings, so every line, including the last, is
                // stored with a single "\n".
                content.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    public static String readFromAssets(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open(fileName);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        } catch (IOException e) {
            // 读取失败时忽略，返回已读取的内容
        }
        return stringBuilder.toString();
    }
}
