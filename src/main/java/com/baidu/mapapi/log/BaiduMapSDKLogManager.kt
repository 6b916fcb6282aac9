/*
 * Writes leveled, module-tagged log messages through a native logger into a file that is switched
 * to a new name at each fixed-length time slot. init validates the slot length and the directory,
 * points the logger at the file for the current slot, and starts a chain of main-looper callbacks.
 * In that chain each task call waits until the next slot boundary, switches the file path and
 * schedules itself again. init, task and unInit share the directory, the slot length and the
 * handler, and unInit clears the handler to end the chain. Logging calls pass straight to the
 * native logger.
 */
package com.baidu.mapapi.log

import android.os.Handler
import android.os.Looper
import com.baidu.platform.comjni.privatenavi.JNINaviLog
import java.io.File
import java.util.Calendar

object BaiduMapSDKLogManager {
    const val LOG_LEVEL_OFF = 0 //关闭日志
    const val LOG_LEVEL_DEBUG = 1 //调试日志
    const val LOG_LEVEL_INFO = 2 //信息日志
    const val LOG_LEVEL_WARNING = 3 //警告日志
    const val LOG_LEVEL_ERROR = 4 //错误日志
    const val LOG_LEVEL_BASE = 5 //基础日志
    const val LOG_LEVEL_FATAL = 6 //致命错误日志
    const val LOG_LEVEL_MAX = 7 //限制最高位数：111

    private const val BASE_LOG_FILENAME = "BaiduMapSDKLog"

    /**
     * The handler is bound to the main looper, so each file switch runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created on first use, which can be a logging or settings call made before init.
     */
    private val log by lazy {
        JNINaviLog()
    }

    private var parentDir = ""
    private var second = 0
    private var logFileDir: File? = null

    @JvmStatic
    fun init(parentDir: String, second: Int): Boolean {
        // Both values are stored before validation, so a rejected call still replaces the slot
        // length that later file names use.
        BaiduMapSDKLogManager.parentDir = parentDir
        BaiduMapSDKLogManager.second = second
        if (second <= 0) {
            return false
        }
        val dir = File(parentDir)
        // Set before the directory checks, so after a failed check getAllLogFileAbsolutePaths
        // still reads this path.
        logFileDir = dir
        if (dir.exists()) {
            if (!dir.isDirectory) {
                return false
            }
        } else {
            val isSuccess = dir.mkdirs()
            if (!isSuccess) {
                return false
            }
        }
        val timestamp = getCurrentTimeSlotTimestamp()
        if (timestamp == -1L) {
            return false
        }
        val filename = generateLogFileName(timestamp)
        val filePath = getLogFileAbsolutePath(filename) ?: return false
        log.initFilePath(filePath)
        // Replaces any earlier rotation chain with a new one, which unInit stops by clearing the
        // handler.
        handler.removeCallbacksAndMessages(null)
        // Schedules the first switch for timestamp + second, the end of the current slot.
        task(timestamp)
        return true
    }

    /**
     * 获取所有日志文件
     */
    @JvmStatic
    fun getAllLogFileAbsolutePaths(): List<String>? {
        val dir = logFileDir ?: return null
        // Returns null before any init. Returns an empty list when listFiles returns null, for
        // example when the path is not a directory. Otherwise returns every regular file in the
        // folder, including files this logger did not write.
        return dir.listFiles()?.filter { it.isFile }?.map { it.absolutePath } ?: emptyList()
    }

    @JvmStatic
    fun logBase(module: Int, tag: String, msg: String) {
        printLog(LOG_LEVEL_BASE, module, tag, msg)
    }

    @JvmStatic
    fun logDebug(module: Int, tag: String, msg: String) {
        printLog(LOG_LEVEL_DEBUG, module, tag, msg)
    }

    @JvmStatic
    fun logError(module: Int, tag: String, msg: String) {
        printLog(LOG_LEVEL_ERROR, module, tag, msg)
    }

    @JvmStatic
    fun logFatal(module: Int, tag: String, msg: String) {
        printLog(LOG_LEVEL_FATAL, module, tag, msg)
    }

    @JvmStatic
    fun logInfo(module: Int, tag: String, msg: String) {
        printLog(LOG_LEVEL_INFO, module, tag, msg)
    }

    @JvmStatic
    fun logWarn(module: Int, tag: String, msg: String) {
        printLog(LOG_LEVEL_WARNING, module, tag, msg)
    }

    @JvmStatic
    fun printLog(level: Int, module: Int, tag: String, msg: String) {
        // For example, tag "Route" and msg "ok" are sent as "Route - ok", with level and module
        // passed through unchanged.
        log.privateNaviLog(level, module, "$tag - $msg")
    }

    @JvmStatic
    fun setLogLevel(level: Int) {
        log.setPrintLevel(level)
    }

    @JvmStatic
    fun setLogModule(module: Int) {
        log.setPrintModule(module)
    }

    @JvmStatic
    fun unInit() {
        handler.removeCallbacksAndMessages(null)
        // logFileDir and second are kept, so getAllLogFileAbsolutePaths still reads the same
        // folder after this call.
        log.unInitFilePath()
    }


    /**
     * 生成日志文件名（假定：时间段起始时间戳 = 1644602940）<br></br>
     * 参数：时间段为10分钟<br></br>
     * BaiduMapSDKLog_1644602940_1644603540.txt
     */
    @JvmStatic
    private fun generateLogFileName(timestamp: Long): String {
        return "${BASE_LOG_FILENAME}_${timestamp}_${timestamp + second}.txt"
    }

    /**
     * 获取当前时间段的起始时间戳
     */
    @JvmStatic
    private fun getCurrentTimeSlotTimestamp(): Long {
        if (second <= 0) {
            return -1
        }
        val startOfDayCal = Calendar.getInstance()
        startOfDayCal.set(Calendar.HOUR_OF_DAY, 0)
        startOfDayCal.set(Calendar.MINUTE, 0)
        startOfDayCal.set(Calendar.SECOND, 0)
        startOfDayCal.set(Calendar.MILLISECOND, 0)
        val startOfDayTimestamp = startOfDayCal.timeInMillis / 1000
        // Example: with second = 600 and the clock at 00:37:15 local time, diffTimestamp is 2235,
        // 2235 / 600 is 3, and the result is midnight + 1800, the start of the 00:30 slot.
        val diffTimestamp = System.currentTimeMillis() / 1000 - startOfDayTimestamp
        return startOfDayTimestamp + (diffTimestamp / second).toInt() * second
    }

    /**
     * 获取指定日志文件的绝对路径
     */
    @JvmStatic
    private fun getLogFileAbsolutePath(fileName: String): String? {
        return logFileDir?.let { File(it, fileName).absolutePath }
    }

    /**
     * 在下一个时间段开始时切换日志文件，并继续安排下一次切换
     */
    @JvmStatic
    private fun task(timestamp: Long) {
        // The next boundary comes from the previous one rather than from the clock, so each
        // scheduled file spans exactly second seconds.
        val updateTimestamp = timestamp + second
        handler.postDelayed({
            val filename = generateLogFileName(updateTimestamp)
            // If logFileDir is null, the chain stops here and nothing is rescheduled.
            val filePath = getLogFileAbsolutePath(filename) ?: return@postDelayed
            log.updateFilePath(filePath)
            task(updateTimestamp)
        }, (updateTimestamp - System.currentTimeMillis() / 1000) * 1000)
    }
}
