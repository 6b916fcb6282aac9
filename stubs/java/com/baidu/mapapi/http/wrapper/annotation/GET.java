// Stand-in for the map SDK's http wrapper annotation (the vendor SDK is not available): the path of a GET request,
// joined to the HttpManager's host and prefix.
package com.baidu.mapapi.http.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GET {
    String value();
}
