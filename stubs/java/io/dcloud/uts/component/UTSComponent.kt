// Stand-in for the uni-app host's native-view component base (the host is not available). The page's side:
// $androidContext, $el, $emit (to the UniSDKInstance), $watch / $componentWatchDispatch (watchers get the new and
// the previous value) and the lifecycle hooks. The host's side: mount / unmount (hooks in order, the view put into
// the parent container) and setProp (the @WXComponentProp method of that name).
package io.dcloud.uts.component

import android.content.Context
import android.view.View
import com.taobao.weex.ui.component.WXComponentProp
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer

class UTSSize(val width: Float, val height: Float)

class UTSMeasureMode(val widthMode: Int, val heightMode: Int)

abstract class UTSComponent<T : View>(
    val instance: UniSDKInstance,
    val parent: AbsVContainer<*>,
    val componentData: AbsComponentData<*>
) {
    var `$androidContext`: Context? = instance.context
    var `$el`: T? = null
    private val watchers = HashMap<String, MutableList<(Any?, Any?) -> Unit>>()
    private val values = HashMap<String, Any?>()

    abstract fun NVLoad(): T
    open fun NVBeforeLoad() {}
    open fun NVLoaded() {}
    open fun NVLayouted() {}
    open fun NVBeforeUnload() {}
    open fun NVUnloaded() {}
    open fun NVMeasure(size: UTSSize, mode: UTSMeasureMode): UTSSize = size
    open fun `$init`() {}
    open fun created() {}
    open fun unmounted() {}

    fun `$emit`(type: String) {
        instance.fireEvent(componentData.ref, type)
    }

    /** The first change reports the property's value at the time of this call as the previous one. */
    @Suppress("UNCHECKED_CAST")
    fun <V> `$watch`(name: String, callback: (V, V) -> Unit) {
        if (!values.containsKey(name)) values[name] = fieldValue(name)
        watchers.getOrPut(name) { mutableListOf() }.add { new, old -> callback(new as V, old as V) }
    }

    fun `$componentWatchDispatch`(name: String, value: Any?) {
        val old = values[name]
        values[name] = value
        watchers[name]?.toList()?.forEach { it(value, old) }
    }

    fun mount(): T {
        created()
        `$init`()
        NVBeforeLoad()
        val view = NVLoad()
        `$el` = view
        parent.hostView.addView(view)
        NVLoaded()
        view.post { NVLayouted() }
        return view
    }

    fun unmount() {
        NVBeforeUnload()
        `$el`?.let { parent.hostView.removeView(it) }
        `$el` = null
        unmounted()
        NVUnloaded()
    }

    fun setProp(name: String, value: Any?) {
        javaClass.methods.firstOrNull { it.getAnnotation(WXComponentProp::class.java)?.name == name }
            ?.invoke(this, value)
    }

    private fun fieldValue(name: String): Any? {
        var type: Class<*>? = javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).apply { isAccessible = true }.get(this)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null
    }
}
