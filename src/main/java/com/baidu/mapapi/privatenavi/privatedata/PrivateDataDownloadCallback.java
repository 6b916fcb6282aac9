/*
 * Declares the listener that a private-data download reports to, along with the error codes and
 * message strings it can receive. The failure codes are distinct negative ints from -1 to -11.
 * Each message string equals its constant's name without the MSG_ prefix.
 */
package com.baidu.mapapi.privatenavi.privatedata;

/**
 * There are 11 codes but 15 messages. The messages for download failure reason, download
 * exception, hash check failure and incomplete download have no ERR_CODE_ partner here. Note that
 * -1 (no permission) is declared last, after -11.
 */
public interface PrivateDataDownloadCallback {

    /**
     * 缺失参数
     **/
    public static final int ERR_CODE_MISS_PARAMS = -2;

    /**
     * 服务器错误
     **/
    public static final int ERR_CODE_PRIVATE_LAYER_DATA_SERVER_ERROR = -3;

    /**
     * 请求错误
     **/
    public static final int ERR_CODE_PRIVATE_LAYER_DATA_REQUEST_ERROR = -4;

    /**
     * 网络错误
     **/
    public static final int ERR_CODE_PRIVATE_LAYER_DATA_NET_ERROR = -5;

    /**
     * 内部错误
     **/
    public static final int ERR_CODE_PRIVATE_LAYER_DATA_INNER_ERROR = -6;

    /**
     * 内部错误 -- 文件拷贝失败
     **/
    public static final int ERR_CODE_FILE_COPY_ERROR = -7;

    /**
     * 内部错误 -- 保存配置文件失败
     **/
    public static final int ERR_CODE_CONFIG_SAVE_ERROR = -8;

    /**
     * 没有查询到合适的加密数据
     **/
    public static final int ERR_CODE_ENCODED_DATA_EMPTY = -9;

    /**
     * 解密数据为空
     **/
    public static final int ERR_CODE_DECODED_DATA_EMPTY = -10;

    /**
     * 文件下载失败
     **/
    public static final int ERR_CODE_PART_FILE_DOWNLOAD_FAILED = -11;

    /**
     * 没有秘钥权限
     **/
    public static final int ERR_CODE_NO_PRIVATE_LAYER_PERMISSION = -1;

    /**
     * 缺失请求所需参数
     */
    public static final String MSG_MISS_PARAMS = "MISS_PARAMS";

    /**
     * 服务器错误
     */
    public static final String MSG_PRIVATE_LAYER_DATA_SERVER_ERROR = "PRIVATE_LAYER_DATA_SERVER_ERROR";

    /**
     * 请求失败
     */
    public static final String MSG_PRIVATE_LAYER_DATA_REQUEST_ERROR = "PRIVATE_LAYER_DATA_REQUEST_ERROR";

    /**
     * 网络错误
     */
    public static final String MSG_PRIVATE_LAYER_DATA_NET_ERROR = "PRIVATE_LAYER_DATA_NET_ERROR";

    /**
     * 内部错误
     */
    public static final String MSG_PRIVATE_LAYER_DATA_INNER_ERROR = "PRIVATE_LAYER_DATA_INNER_ERROR";

    /**
     * 内部错误 -- 文件拷贝失败
     */
    public static final String MSG_FILE_COPY_ERROR = "FILE_COPY_ERROR";

    /**
     * 内部错误 -- 保存配置文件失败
     */
    public static final String MSG_CONFIG_SAVE_ERROR = "CONFIG_SAVE_ERROR";

    /**
     * 内部错误 -- 没有查询到合适的加密数据
     */
    public static final String MSG_ENCODED_DATA_EMPTY = "ENCODED_DATA_EMPTY";

    /**
     * 内部错误 -- 解密数据为空/失败
     */
    public static final String MSG_DECODED_DATA_EMPTY = "DECODED_DATA_EMPTY";

    /**
     * 部分文件下载失败
     */
    public static final String MSG_PART_FILE_DOWNLOAD_FAILED = "PART_FILE_DOWNLOAD_FAILED";

    /**
     * 部分文件下载失败原因
     */
    public static final String MSG_PART_FILE_DOWNLOAD_FAILED_REASON = "PART_FILE_DOWNLOAD_FAILED_REASON";

    /**
     * 文件下载异常
     */
    public static final String MSG_FILE_DOWNLOAD_EXCEPTION = "FILE_DOWNLOAD_EXCEPTION";

    /**
     * 私有化文件校验失败
     */
    public static final String MSG_HASH_CHECK_FAILED = "HASH_CHECK_FAILED";

    /**
     * 私有化没有权限
     */
    public static final String MSG_NO_PRIVATE_LAYER_PERMISSION = "NO_PRIVATE_LAYER_PERMISSION";

    /**
     * 私有化文件下载没有全部成功
     */
    public static final String MSG_PRIVATE_FILE_DOWNLOAD_NOT_COMPLETE = "PRIVATE_FILE_DOWNLOAD_NOT_COMPLETE";

    /**
     * res is a plain boolean, so a success call with false is a separate outcome from a failed
     * call, which carries a code.
     */
    void success(boolean res);

    /**
     * The ERR_CODE_ ints and MSG_ strings above supply values for these parameters, e.g. -5 with
     * "PRIVATE_LAYER_DATA_NET_ERROR"; nothing in this interface enforces that pairing.
     */
    void failed(int errCode, String errMsg);

    /**
     * progress is a plain int, and this interface states no range for it.
     */
    void progress(int progress);

}
