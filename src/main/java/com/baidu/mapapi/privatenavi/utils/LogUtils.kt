/*
 * Gives the navigation code a short logging facade over BaiduMapSDKLogManager, forwarding setup,
 * teardown, filter settings and file listing unchanged. The d, e, i and w methods log under the
 * SDK module flag at debug, error, info and warning level. Module constants are single bits that
 * can be combined with bitwise or into the mask passed to setLogModule. The level constants have
 * the same values as the manager's.
 */
package com.baidu.mapapi.privatenavi.utils

import com.baidu.mapapi.log.BaiduMapSDKLogManager

object LogUtils {
    /**
     * Each module value is a distinct power of two, so a mask such as 4 or 8 = 12 selects route
     * planning and guidance together.
     */
    const val PRIVATE_NAVI_LOG_MODULE_NULL = 0//不启用模块
    const val PRIVATE_NAVI_LOG_MODULE_AUTH = 1//鉴权模块
    const val PRIVATE_NAVI_LOG_MODULE_INIT = 2//初始化模块
    const val PRIVATE_NAVI_LOG_MODULE_ROUTE_PLAN = 4//路线规划模块
    const val PRIVATE_NAVI_LOG_MODULE_GUIDE = 8//引导模块
    const val PRIVATE_NAVI_LOG_MODULE_LOCATION = 16//定位模块
    const val PRIVATE_NAVI_LOG_MODULE_NETWORK = 32//网络模块
    const val PRIVATE_NAVI_LOG_MODULE_RENDER = 64//渲染模块
    const val PRIVATE_NAVI_LOG_MODULE_SDK = 128//SDK模块

    const val LOG_LEVEL_OFF = 0 //关闭日志
    const val LOG_LEVEL_DEBUG = 1 //调试日志
    const val LOG_LEVEL_INFO = 2 //信息日志
    const val LOG_LEVEL_WARNING = 3 //警告日志
    const val LOG_LEVEL_ERROR = 4 //错误日志
    const val LOG_LEVEL_BASE = 5 //基础日志
    const val LOG_LEVEL_FATAL = 6 //致命错误日志
    const val LOG_LEVEL_MAX = 7 //限制最高位数：111

    @JvmStatic
    fun init(dir: String, second: Int): Boolean {
        return BaiduMapSDKLogManager.init(dir, second)
    }

    @JvmStatic
    fun destroy() {
        BaiduMapSDKLogManager.unInit()
    }

    @JvmStatic
    fun showAllModuleLog() {
        // 0xff is 255, the sum of all eight module bits from 1 to 128.
        BaiduMapSDKLogManager.setLogModule(0xff)
    }

    @JvmStatic
    fun hideAllModuleLog() {
        // A mask of zero contains none of the module bits.
        BaiduMapSDKLogManager.setLogModule(0x00)
    }

    @JvmStatic
    fun setLogLevel(level: Int) {
        BaiduMapSDKLogManager.setLogLevel(level)
    }

    @JvmStatic
    fun setLogModule(module: Int) {
        BaiduMapSDKLogManager.setLogModule(module)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        // All four short methods tag messages with module 128 whatever the caller's own area.
        BaiduMapSDKLogManager.logDebug(PRIVATE_NAVI_LOG_MODULE_SDK, tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        BaiduMapSDKLogManager.logError(PRIVATE_NAVI_LOG_MODULE_SDK, tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        BaiduMapSDKLogManager.logInfo(PRIVATE_NAVI_LOG_MODULE_SDK, tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        BaiduMapSDKLogManager.logWarn(PRIVATE_NAVI_LOG_MODULE_SDK, tag, msg)
    }

    @JvmStatic
    fun getAllLogFileAbsolutePaths(): List<String>? {
        return BaiduMapSDKLogManager.getAllLogFileAbsolutePaths()
    }
}
