// Stand-in for the uni-app host's annotation of a component's property setter (the host is not available).
package com.taobao.weex.ui.component

@Target(AnnotationTarget.FUNCTION)
annotation class WXComponentProp(val name: String)
