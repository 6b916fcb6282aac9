/*
 * Immutable key and value pair. GlobalExtendInfo writes each one into its JSON and skips it when
 * either part is null.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

/**
 * 扩展信息中的一个键值对
 */
public class KeyValueItem {

    private final String key;
    private final String value;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
