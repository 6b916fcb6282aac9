/*
 * Response body of the park display request: a string code, a message and the list of
 * ParkDisplayData. The code is compared as text, so success means the string equals CODE_SUCCESS,
 * not a parsed number. message carries the text for the code.
 */
package com.baidu.mapapi.privatenavi.server.park.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

import java.io.Serializable;
import java.util.List;

public class ParkDisplayResult extends BaseParams implements Serializable {

    /**
     * Compare with CODE_SUCCESS.equals(getCode()), which stays false without throwing when the
     * code is null.
     */
    public static final String CODE_SUCCESS = "0";

    /**
     * InternalServerException、InvalidParamException等，由后端自定义 默认是0
     */
    @Properties(name = "code", desc = "InternalServerException、InvalidParamException等，由后端自定义 默认是0")
    private String code;

    /**
     * 状态码对应的信息
     */
    @Properties(name = "message", desc = "状态码对应的信息")
    private String message;

    /**
     * 结果
     */
    @Properties(name = "result", desc = "结果")
    private List<ParkDisplayData> result;



    /**
     * InternalServerException、InvalidParamException等，由后端自定义 默认是0
     */
    public String getCode() {
        return code;
    }

    /**
     * 状态码对应的信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 结果
     */
    public List<ParkDisplayData> getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ParkDisplayData> result) {
        this.result = result;
    }
}
