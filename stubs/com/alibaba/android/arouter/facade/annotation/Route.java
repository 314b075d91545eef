// Stand-in for ARouter's @Route (com.alibaba.android.arouter.facade.annotation): read at compile time by RouteProcessor.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Route {

    /** The path the class is opened by, e.g. "/main/single". */
    String path();
}
