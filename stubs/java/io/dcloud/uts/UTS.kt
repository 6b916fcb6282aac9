// Stand-in for the uni-app host's UTS runtime pieces (the host is not available): the JSON object handed to the
// page, the page's callback, console logging (to Android's log) and Number.toFixed (half-up on the decimal value,
// as a string, as in the page's script).
package io.dcloud.uts

import android.util.Log
import com.google.gson.GsonBuilder
import java.math.BigDecimal
import java.math.RoundingMode

open class UTSJSONObject {
    private val map = LinkedHashMap<String, Any?>()

    operator fun set(key: String, value: Any?) {
        map[key] = value
    }

    operator fun get(key: String): Any? = map[key]

    fun toMap(): Map<String, Any?> = LinkedHashMap(map)

    override fun toString(): String = GsonBuilder().serializeNulls().create().toJson(map)
}

abstract class UTSCallback {
    abstract fun invoke(vararg args: Any?)
}

object console {
    fun log(vararg args: Any?) {
        Log.i("console", args.joinToString(" "))
    }
}

fun Number.toFixed(digits: Int): String =
    BigDecimal(this.toString()).setScale(digits, RoundingMode.HALF_UP).toPlainString()
