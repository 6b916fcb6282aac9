// Stand-in for the uni-app host's annotation of a component method the page's script may call (the host is not available).
package com.taobao.weex.annotation

@Target(AnnotationTarget.FUNCTION)
annotation class JSMethod(val uiThread: Boolean = true)
