/*
 * Request header model: @Properties maps token to the "Authorization" header name. setToken
 * returns this so calls can be chained.
 */
package com.baidu.mapapi.privatenavi.server.common.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

public class CommonHeader extends BaseParams {

    @Properties(name = "Authorization")
    private String token;

    public CommonHeader() {
        super();
    }


    public String getToken() {
        return token;
    }

    public CommonHeader setToken(String token) {
        this.token = token;
        return this;
    }
}
