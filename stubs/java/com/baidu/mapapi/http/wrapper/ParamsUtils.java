// Stand-in for the map SDK's http wrapper ParamsUtils (the vendor SDK is not available): maps the @Properties fields
// of models to and from JSON (through Gson, under the names the annotations give) and to query or header values.
package com.baidu.mapapi.http.wrapper;

import com.baidu.mapapi.http.wrapper.annotation.Properties;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ParamsUtils {

    private ParamsUtils() {
    }

    private static GsonBuilder builder() {
        return new GsonBuilder()
                .setFieldNamingStrategy(f -> f.getAnnotation(Properties.class).name())
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getAnnotation(Properties.class) == null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                });
    }

    private static final Gson GSON = builder().create();
    private static final Gson GSON_NULLS = builder().serializeNulls().create();

    public static Object toObject(String json, Class<?> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * @param withNulls also writes the fields that are null
     */
    public static String toJsonString(Object params, boolean withNulls) throws IllegalAccessException {
        return (withNulls ? GSON_NULLS : GSON).toJson(params);
    }

    /**
     * The @Properties fields that are set, by their names, as text (a list joined with commas).
     */
    public static Map<String, String> toMap(Object params) throws IllegalAccessException {
        Map<String, String> map = new LinkedHashMap<>();
        if (params == null) {
            return map;
        }
        for (Class<?> c = params.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Properties properties = field.getAnnotation(Properties.class);
                if (properties == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(params);
                if (value instanceof Collection) {
                    StringBuilder builder = new StringBuilder();
                    for (Object item : (Collection<?>) value) {
                        builder.append(builder.length() > 0 ? "," : "").append(item);
                    }
                    map.put(properties.name(), builder.toString());
                } else if (value != null) {
                    map.put(properties.name(), String.valueOf(value));
                }
            }
        }
        return map;
    }
}
