/*
 * Holds the top-level body of a POI search response: a status code, its message, and in result the
 * PoiPageResponse page.
 */
package com.baidu.mapapi.privatenavi.server.poi.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

import java.io.Serializable;

public class PoiResult extends BaseParams implements Serializable {
    /**
     * 返回结果状态值，成功返回码为0
     */
    @Properties(desc = "InternalServerException、InvalidParamException等，由后端自定义 默认是0", name = "code")
    private String code;

    /**
     * Success is the string 0, so test it with CODE_SUCCESS.equals(getCode()) rather than ==.
     * Other codes are error names that the backend defines.
     */
    public static final String CODE_SUCCESS = "0";

    /**
     * 状态码对应的信息
     */
    @Properties(desc = "状态码对应的信息", name = "message")
    private String message;

    /**
     * 检索结果
     */
    @Properties(desc = "检索结果", name = "result")
    private PoiPageResponse result;


    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PoiPageResponse getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(PoiPageResponse result) {
        this.result = result;
    }
}
