// Stand-in for the map SDK's http wrapper BaseParams (the vendor SDK is not available): the base of request and
// answer models, whose @Properties fields ParamsUtils maps to and from JSON.
package com.baidu.mapapi.http.wrapper;

public abstract class BaseParams {

    @Override
    public String toString() {
        try {
            return ParamsUtils.toJsonString(this, false);
        } catch (IllegalAccessException e) {
            return super.toString();
        }
    }
}
