// Stand-in for the uni-app host's page instance (the host is not available): the page's Android context, and the
// events its components fire, kept in order (component ref and event type) and handed to an optional listener.
package io.dcloud.feature.uniapp

import android.content.Context

open class UniSDKInstance(val context: Context) {
    val firedEvents = mutableListOf<Pair<String, String>>()
    var eventListener: ((ref: String, type: String) -> Unit)? = null

    fun fireEvent(ref: String, type: String) {
        firedEvents.add(ref to type)
        eventListener?.invoke(ref, type)
    }
}
