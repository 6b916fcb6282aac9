package com.baidu.mapapi.map;

/**
 * 私有图层错误码，回调中的错误码为枚举序号（ordinal），错误信息为枚举名称
 */
public enum PrivateDataErrorCode {
    /**
     * 没有私有图层权限
     */
    PRIVATE_LAYER_NO_PERMISSIONS,
    /**
     * 服务器错误
     */
    PRIVATE_LAYER_DATA_SERVER_ERROR,
    /**
     * 请求错误
     */
    PRIVATE_LAYER_DATA_REQUEST_ERROR,
    /**
     * 网络错误
     */
    PRIVATE_LAYER_DATA_NET_ERROR,
    /**
     * 内部错误
     */
    PRIVATE_LAYER_DATA_INNER_ERROR,
    /**
     * 没有待下载的数据
     */
    PRIVATE_LAYER_DATA_NOT_FOUND,
    /**
     * 数据没有更新
     */
    PRIVATE_LAYER_DATA_NOT_UPDATE,
    /**
     * 本地数据校验失败
     */
    PRIVATE_LAYER_DATA_NOT_LEGAL,
    /**
     * 数据没有全部下载完成
     */
    PRIVATE_LAYER_DATA_NOT_COMPLETE,
    /**
     * 园区编码没有找到
     */
    PRIVATE_LAYER_CODE_NOT_FOUND
}
