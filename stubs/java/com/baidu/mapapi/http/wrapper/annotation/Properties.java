// Stand-in for the map SDK's http wrapper annotation (the vendor SDK is not available): a BaseParams field's name in
// JSON, the query string or the headers; desc and require describe it.
package com.baidu.mapapi.http.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Properties {
    String name();

    String desc() default "";

    boolean require() default false;
}
