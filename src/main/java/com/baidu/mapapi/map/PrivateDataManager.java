/*
 * Holds one process-wide manager for the private map layer. It stores credentials once and hands
 * them to a PrivateDataLoader for update checks, loads and reloads. init must succeed before the
 * other calls do any work: it checks the layer permission, requires a non-null context and three
 * non-empty strings, and only then stores them and creates the loader and file helper. Each
 * operation re-checks the permission and the same four fields, then forwards to the loader. Load
 * and reload wrap the loader's callback so their outcome also sets the shared privateDataLoaded
 * flag.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.PermissionUtils;

import java.util.ArrayList;

public class PrivateDataManager {
    private static final String TAG = PrivateDataManager.class.getSimpleName();
    /**
     * 上下文
     */
    private Context context;
    /**
     * 用户唯一标识
     */
    private String accessId;
    /**
     * 用户密钥
     */
    private String secretKey;
    /**
     * 打包的秘钥
     */
    private String dataKey;
    /**
     * 私有图层数据加载工具类
     */
    private PrivateDataLoader loader;
    /**
     * Null until init succeeds, which lets removeAllPrivateData do nothing before that.
     */
    private PrivateDataFileUtil fileUtil;
    /**
     * Set only by a successful init and never cleared, so a later init that fails validation
     * leaves the earlier credentials and this flag in place.
     */
    private boolean initialized = false;
    /**
     * Written from the load and reload callbacks: true after the latest one reported success,
     * false after a failure, and false before any load.
     */
    private boolean privateDataLoaded = false;

    /**
     * Holder idiom: the JVM builds the instance the first time getInstance touches this class, and
     * class initialisation makes that happen once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final PrivateDataManager instance = new PrivateDataManager();
    }

    /**
     * 初始化私有图层管理操作类
     *
     * @param context
     *            上下文
     * @param accessId
     *            用户唯一标识
     * @param secretKey
     *            用户唯一密钥
     * @param dataKey
     *            数据秘钥
     * @return 是否初始化成功
     */
    public boolean init(Context context, String accessId, String secretKey, String dataKey) {
        // The permission check comes first, so an unauthorised app gets false even with valid
        // arguments, and nothing is stored.
        if (!PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
            Log.e(TAG, "PrivateLayer No Permission , please check!");
            return false;
        }
        // Empty strings are rejected as well as null; for example, accessId "" fails here and init
        // returns false without logging.
        if (context != null && accessId != null && accessId.length() > 0 && secretKey != null
                && secretKey.length() > 0 && dataKey != null && dataKey.length() > 0) {
            this.accessId = accessId;
            this.secretKey = secretKey;
            this.dataKey = dataKey;
            this.context = context;
            // Each successful init creates a new loader, replacing any loader from an earlier
            // init.
            loader = new PrivateDataLoader();
            fileUtil = PrivateDataFileUtil.getInstance();
            initialized = true;
            return true;
        }
        return false;
    }

    /**
     * 获取PrivateDataManager单例
     *
     * @return PrivateDataManager 私有图层管理对象
     */
    public static PrivateDataManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * True once any init call has succeeded; later failed inits and removeAllPrivateData do not
     * reset it.
     */
    public boolean isInit() {
        return initialized;
    }

    private PrivateDataManager() {

    }

    /**
     * 检测有无私有图层更新
     * 
     * @param callback
     *            检测更新回调
     */
    public void checkPrivateDataForUpdate(final PrivateDataUpdateCallback callback) {
        // Callbacks receive the enum ordinal as the error code, so reordering the
        // PrivateDataErrorCode constants changes the numbers callers see.
        if (!PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
            if (callback != null) {
                callback.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS.ordinal(), PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS.name());
            }
            return;
        }
        // These fields are assigned together only in a successful init, so this check passes
        // exactly when init has succeeded, and loader is then non-null.
        if (context != null && accessId != null && accessId.length() > 0 && secretKey != null
                && secretKey.length() > 0 && dataKey != null && dataKey.length() > 0) {
            loader.checkPrivateDataForUpdate(context, accessId, secretKey, dataKey,
                    new PrivateDataLoader.PrivateDataUpdateCallBack() {
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            if (callback != null) {
                                callback.onFailed(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onSuccess(boolean hasUpdate) {
                            if (callback != null) {
                                // The loader's hasUpdate value is not forwarded; onSuccess only
                                // tells the caller that the check completed.
                                callback.onSuccess();
                            }
                        }
                    });
        } else {
            // Reached when init has not succeeded, with the checked conditions appended to the
            // error name.
            if (callback != null) {
                callback.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(), PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " mContext == null || mAccessId == null || mAccessId.length() <= 0 || mSecretKey == null || mSecretKey.length() <= 0 || mDataKey mDataKey.length() <=0 ");
            }
        }
    }

    /**
     * 加载私有数据
     *
     * @param callback
     *            加载私有数据回调
     * @param parkCodes
     *            区域ID列表
     */
    public void loadPrivateData(final PrivateDataCallBack callback, ArrayList<String> parkCodes) {
        if (!PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
            if (callback != null) {
                callback.onPrivateDataLoadFailed(PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS.ordinal(), PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS.name());
            }
            return;
        }
        if (context != null && accessId != null && accessId.length() > 0 && secretKey != null
                && secretKey.length() > 0 && dataKey != null && dataKey.length() > 0) {
            // parkCodes goes to the loader unchanged; this class never inspects it, so null or
            // empty lists are handled there.
            loader.loadPrivateData(context, accessId, secretKey, dataKey,
                    new PrivateDataLoader.PrivateDataLoaderCallBack() {
                        @Override
                        public void onPrivateDataLoadFailed(boolean fromInternet, int errorCode,
                                String errorMsg) {
                            // Set before notifying, so a caller reading isPrivateDataLoaded in its
                            // failure handler already sees false, even after an earlier success.
                            setPrivateDataLoaded(false);
                            if (callback != null) {
                                callback.onPrivateDataLoadFailed(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onPrivateDataLoadProgress(int progress) {
                            if (callback != null) {
                                callback.onPrivateDataLoadProgress(progress);
                            }
                        }

                        @Override
                        public void onPrivateDataLoadSuccess(boolean fromInternet) {
                            // Set before the caller's callback runs, so isPrivateDataLoaded is
                            // already true inside onPrivateDataLoadSuccess.
                            setPrivateDataLoaded(true);
                            if (callback != null) {
                                // The loader's fromInternet flag becomes the interface's result
                                // argument.
                                callback.onPrivateDataLoadSuccess(fromInternet);
                            }
                        }
                    }, parkCodes);
        } else {
            // 参数无效,直接返回加载失败
            if (callback != null) {
                callback.onPrivateDataLoadFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(), PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " mContext == null || mAccessId == null || mAccessId.length() <= 0 || mSecretKey == null || mSecretKey.length() <= 0 || mDataKey mDataKey.length() <=0 ");
            }
        }
    }

    /**
     * 重新加载私有图层数据
     *
     * @param callback
     *            加载私有数据回调
     * @param parkCodes
     *            区域编码列表
     */
    public void reloadPrivateData(final PrivateDataCallBack callback, ArrayList<String> parkCodes) {
        if (!PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
            if (callback != null) {
                callback.onPrivateDataLoadFailed(PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS.ordinal(), PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS.name());
            }
            return;
        }
        if (context != null && accessId != null && accessId.length() > 0 && secretKey != null
                && secretKey.length() > 0 && dataKey != null && dataKey.length() > 0) {
            // Unlike loadPrivateData, only the context reaches the loader here; the credentials
            // are checked but not passed on.
            loader.reloadPrivateDataToLocal(context, new PrivateDataLoader.PrivateDataLoaderCallBack() {
                @Override
                public void onPrivateDataLoadFailed(boolean fromInternet, int errorCode,
                        String errorMsg) {
                    setPrivateDataLoaded(false);
                    if (callback != null) {
                        callback.onPrivateDataLoadFailed(errorCode, errorMsg);
                    }
                }

                @Override
                public void onPrivateDataLoadProgress(int progress) {
                    if (callback != null) {
                        callback.onPrivateDataLoadProgress(progress);
                    }
                }

                @Override
                public void onPrivateDataLoadSuccess(boolean fromInternet) {
                    setPrivateDataLoaded(true);
                    if (callback != null) {
                        callback.onPrivateDataLoadSuccess(fromInternet);
                    }
                }
            }, parkCodes);
        } else {
            if (callback != null) {
                callback.onPrivateDataLoadFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(), PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " mContext == null || mAccessId == null || mAccessId.length() <= 0 || mSecretKey == null || mSecretKey.length() <= 0 || mDataKey mDataKey.length() <=0 ");
            }
        }
    }

    /**
     * 判断私有数据是否加载完成
     *
     * @return 是否加载完成
     */
    public boolean isPrivateDataLoaded() {
        return privateDataLoaded;
    }

    /**
     * 删除私有数据
     *
     */
    public void removeAllPrivateData() {
        // Does nothing before a successful init; the loaded flag keeps its value after the files
        // are deleted.
        if (fileUtil != null) {
            fileUtil.deletePrivateDataDirectory(context);
        }
    }

    /**
     * 加载私有数据回调
     */
    public interface PrivateDataCallBack {
        /**
         * 私有图层数据加载失败时的回调
         *
         * @param errorCode
         *            错误码
         * @param errorMsg
         *            错误信息
         */
        void onPrivateDataLoadFailed(int errorCode, String errorMsg);

        /**
         * 私有图层数据加载成功时的回调
         *
         * @param result
         *            加载结果
         */
        void onPrivateDataLoadSuccess(boolean result);

        /**
         * 私有图层数据加载进度回调
         *
         * @param progress
         *            加载进度
         */
        void onPrivateDataLoadProgress(int progress);
    }

    /**
     * Used by checkPrivateDataForUpdate, whose success callback carries no update result.
     */
    public interface PrivateDataUpdateCallback {
        /**
         * 检测是否有新数据时失败回调
         * 
         * @param errorCode
         *            错误码
         * @param errorMsg
         *            错误信息
         */
        void onFailed(int errorCode, String errorMsg);

        /**
         * 检测是否有新数据时成功的回调
         */
        void onSuccess();
    }

    public interface PrivateHashStringUpdateCallBack {
        void onFailed(int errorCode, String errorMsg);

        void onSuccess();
    }

    /**
     * Public, so code outside the loader callbacks can also change what isPrivateDataLoaded
     * reports.
     */
    public void setPrivateDataLoaded(boolean privateDataLoaded) {
        this.privateDataLoaded = privateDataLoaded;
    }
}
