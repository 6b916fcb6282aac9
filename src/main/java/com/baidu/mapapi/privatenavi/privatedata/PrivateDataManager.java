/*
 * Fetches the latest private-data package description with a signed HTTP GET, decrypts it with the
 * caller's dk key, and downloads the park .dat files and the config file it lists into app
 * storage. Progress, success or a failure code go to the caller's callback. Work starts on a
 * shared executor, and the request, decryption and downloads are chained with Promises. When a
 * local info.json exists, only new or changed parks are fetched, into /TmpDataDir, and copied into
 * /DataDir. Otherwise everything goes straight into /DataDir. Finally info.json is rewritten from
 * the downloaded info, or on partial failure only from what succeeded.
 */
package com.baidu.mapapi.privatenavi.privatedata;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.mapapi.PermissionUtils;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.ThreadPoolProvider;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapapi.privatenavi.privatedata.bean.PrivateDataInfo;
import com.baidu.mapapi.privatenavi.privatedata.bean.PrivateParkInfo;
import com.baidu.mapapi.privatenavi.utils.LogUtils;
import com.baidu.mapapi.promise.Promise;
import com.baidu.mapsdkplatform.comapi.util.PermissionCheck;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;
import com.baidu.mapsdkplatform.comjni.util.DataDecryptor;
import com.baidu.mapsdkplatform.comjni.util.SignUtil;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 私有与保密数据管理
 */
public final class PrivateDataManager {

    public static final String TAG = PrivateDataManager.class.getCanonicalName();

    public static final String HTTPS = "https://";

    public static final String HTTP = "http://";

    public static final String HOST = "api.map.baidu.com";

    public static final String LATEST_INFO_URL = "/logistics_park/v1/offline_package/latest_info";

    /**
     * Configured once in the constructor with the proxy settings read from SDKInitializer at that
     * moment.
     */
    private final AsyncHttpClient httpClient;

    final PrivateDataFileManager fileManager;

    private static volatile PrivateDataManager instance;

    /**
     * Static and shared by all calls; set only when a call passes a host, so a call without a host
     * keeps the scheme chosen by the previous one.
     */
    private static boolean useHttps = true;

    /**
     * 获取私有与保密数据管理实现类
     */
    public static PrivateDataManager getInstance() {
        // Double-checked locking; the volatile field lets other threads see the instance only
        // after construction completes.
        if (instance == null) {
            synchronized (PrivateDataManager.class) {
                if (instance == null) {
                    instance = new PrivateDataManager();
                }
            }
        }
        return instance;
    }

    private PrivateDataManager() {
        fileManager = PrivateDataFileManager.getInstance();
        httpClient = new AsyncHttpClient();
        httpClient.setProxy(SDKInitializer.proxyHost, SDKInitializer.proxyPort, SDKInitializer.proxyType);
        httpClient.setHttpProxyUsernameAndPassword(SDKInitializer.proxyUsername, SDKInitializer.proxyPassword);
    }

    /**
     * 检查本地私有与保密数据是否存在并下载
     *
     * @param params   私有与保密数据下载参数
     * @param callback 下载回调
     */
    public void checkAndDownloadData(PrivateDataDownloadParams params, PrivateDataDownloadCallback callback) {
        // Returns at once; every outcome is delivered later through the callback, not on the
        // calling thread.
        ThreadPoolProvider.getExecutor().submit(() -> doCheckAndDownload(params, callback));
    }

    /**
     * 删除所有本地私有与保密数据文件
     */
    public void deleteAllLocalData(Context context) {
        // Runs on the shared executor and gives the caller no completion signal.
        ThreadPoolProvider.getExecutor().submit(() -> {
            this.fileManager.deleteDir(context, "/DataDir");
        });
    }

    private void doCheckAndDownload(PrivateDataDownloadParams params, PrivateDataDownloadCallback callback) {
        // Wraps the caller's callback so that a null callback is allowed; all later steps call
        // safeCallback without null checks.
        PrivateDataDownloadCallback safeCallback = new PrivateDataDownloadCallback() {
            @Override
            public void progress(int progress) {
                if (callback != null) {
                    callback.progress(progress);
                }
            }

            @Override
            public void failed(int code, String msg) {
                if (callback != null) {
                    callback.failed(code, msg);
                }
            }

            @Override
            public void success(boolean success) {
                if (callback != null) {
                    callback.success(success);
                }
            }
        };
        // All three keys are needed: ak goes into the authorization prefix, sk signs the request
        // and dk decrypts the response.
        if (params == null || params.getContext() == null || TextUtils.isEmpty(params.getAk()) || TextUtils.isEmpty(params.getSk()) || TextUtils.isEmpty(params.getDk())) {
            safeCallback.failed(PrivateDataDownloadCallback.ERR_CODE_MISS_PARAMS, "MISS_PARAMS");
            return;
        }
        String host = params.getHost();
        if (!TextUtils.isEmpty(host)) {
            useHttps = host.startsWith("https");
            host = host.replaceFirst("^https?://", "");
        }
        // Official-host mode applies only with no prefix and either no host or exactly HOST; any
        // prefix makes the host non-official.
        if ((TextUtils.isEmpty(host) && TextUtils.isEmpty(params.getPrefix())) ||
                (HOST.equals(host) && TextUtils.isEmpty(params.getPrefix()))) {
            PermissionCheck.setOfficialHost(true);
        } else {
            PermissionCheck.setOfficialHost(false);
        }
        // Only the official host requires the private-layer authorization.
        if (PermissionCheck.isOfficialHost() && !PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
            safeCallback.failed(-1, "NO_PRIVATE_LAYER_PERMISSION");
            return;
        }

        String hostParam = TextUtils.isEmpty(host) ? HOST : host;
        String prefixParam = TextUtils.isEmpty(params.getPrefix()) ? "" : params.getPrefix();
        new Promise<String>(new Promise.Task<String>() {
            @Override
            public void run(Promise.OnResult<String> resultCallback, Promise.OnError errorCallback) {
                // The same parameter map feeds both the request URL and the canonical request, so
                // the signed query string matches the one sent.
                Map<String, String> param = buildParkCodeMap(params);
                String requestUrl = buildRequestUrl(param, hostParam, prefixParam);
                String gmtDate = getGmtDate();
                // The signed path is the prefix plus LATEST_INFO_URL, without scheme or host.
                String auth = buildAuthorization(params, gmtDate, hostParam, prefixParam + LATEST_INFO_URL, param);
                Map<String, Object> headers = new HashMap<>();
                headers.put("x-map-logistics-authorization", auth);
                headers.put("Host", hostParam);
                headers.put("x-bce-date", gmtDate);
                headers.put("Content-Type", "application/x-www-form-urlencoded charset=utf-8");
                headers.put("Accept", "application/json");
                // Caller headers are added after the built-in ones, so a caller header with the
                // same key replaces the built-in value.
                if (!PermissionCheck.isOfficialHost()) { //非百度地图内置包不允许传入其他header
                    Map<String, String> extraHeaders = params.getHeaders();
                    if (extraHeaders != null && !extraHeaders.isEmpty()) {
                        headers.putAll(extraHeaders);
                    }
                }
                httpClient.get(requestUrl, headers, new HttpClient.ProtoResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        resultCallback.onResult(json);
                    }

                    @Override
                    public void onFailed(HttpClient.HttpStateError httpStateError) {
                        // The error carries the enum name so catchError below can map it back to a
                        // callback code.
                        errorCallback.onError(new Exception(httpStateError.name()));
                    }
                });
            }
        }).then(new Promise.OnResult<String>() {
            @Override
            public void onResult(String json) {
                parseLatestInfo(params, safeCallback, json);
            }
        }).catchError(new Promise.OnError() {
            @Override
            public void onError(Throwable throwable) {
                // Known HTTP state names map to dedicated codes; any other message is passed
                // through unchanged under the inner-error code.
                String msg = throwable.getMessage();
                if (TextUtils.equals(msg, HttpClient.HttpStateError.SERVER_ERROR.name())) {
                    safeCallback.failed(PrivateDataDownloadCallback.ERR_CODE_PRIVATE_LAYER_DATA_SERVER_ERROR, "PRIVATE_LAYER_DATA_SERVER_ERROR");
                } else if (TextUtils.equals(msg, HttpClient.HttpStateError.REQUEST_ERROR.name())) {
                    safeCallback.failed(PrivateDataDownloadCallback.ERR_CODE_PRIVATE_LAYER_DATA_REQUEST_ERROR, "PRIVATE_LAYER_DATA_REQUEST_ERROR");
                } else if (TextUtils.equals(msg, HttpClient.HttpStateError.NETWORK_ERROR.name())) {
                    safeCallback.failed(PrivateDataDownloadCallback.ERR_CODE_PRIVATE_LAYER_DATA_NET_ERROR, "PRIVATE_LAYER_DATA_NET_ERROR");
                } else {
                    safeCallback.failed(PrivateDataDownloadCallback.ERR_CODE_PRIVATE_LAYER_DATA_INNER_ERROR, msg);
                }
            }
        });
    }

    //解析最新下载信息
    private void parseLatestInfo(PrivateDataDownloadParams params, PrivateDataDownloadCallback callback, String json) {
        if (TextUtils.isEmpty(json)) {
            callback.failed(PrivateDataDownloadCallback.ERR_CODE_ENCODED_DATA_EMPTY, "ENCODED_DATA_EMPTY");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            String encodedData = jsonObject.optString("data");
            // The response's "data" field is encrypted with dk; optString yields an empty string
            // when the field is absent.
            String decodedData = DataDecryptor.decrypt(params.getDk(), encodedData);
            LogUtils.i(TAG, "decodedData=" + decodedData);
            if (TextUtils.isEmpty(decodedData)) {
                callback.failed(PrivateDataDownloadCallback.ERR_CODE_DECODED_DATA_EMPTY, "DECODED_DATA_EMPTY");
                return;
            }
            PrivateDataInfo infoDownload = PrivateDataInfo.fromJson(new JSONObject(decodedData));
            // An existing info.json means an incremental update: only changed parks are fetched,
            // into a temporary directory, so a failed batch does not overwrite files in use.
            if (fileManager.checkDirExist(params.getContext(), "/DataDir")
                    && fileManager.checkFileExist(params.getContext(), "/DataDir", "info.json")) {
                String infoLocal = fileManager.readFileContentToString(params.getContext(), "/DataDir", "info.json");
                // Unparsable local or decoded JSON throws and is reported through the catch below
                // as an inner error.
                PrivateDataInfo infoLocalObj = PrivateDataInfo.fromJson(new JSONObject(infoLocal));
                final List<DownloadItem> downloadList = buildDownloadItems(infoDownload, infoLocalObj);
                //将下载文件写入临时目录
                downloadItems(params, "/TmpDataDir", downloadList, infoDownload, infoLocalObj, callback);
            } else {
                final List<DownloadItem> downloadList = buildDownloadItems(infoDownload, null);
                downloadItems(params, "/DataDir", downloadList, infoDownload, null, callback);
            }
        } catch (Exception e) {
            callback.failed(PrivateDataDownloadCallback.ERR_CODE_PRIVATE_LAYER_DATA_INNER_ERROR, e.getMessage());
        }
    }

    //下载文件
    private void downloadItems(PrivateDataDownloadParams params, String savedDirName, List<DownloadItem> items, PrivateDataInfo infoDownload, PrivateDataInfo infoLocal, PrivateDataDownloadCallback callback) {
        // No items means nothing is new; this is reported as success(false), not as a failure.
        if (items == null || items.isEmpty()) {
            callback.success(false);
            return;
        }

        final int totalCount = items.size();
        final AtomicInteger counter = new AtomicInteger(0);
        final List<Promise<?>> list = new ArrayList<>();
        // The target directory is prepared before any task resolves a file path inside it.
        fileManager.checkAndResolveDir(params.getContext(), savedDirName);
        for (int i = 0; i < items.size(); i++) {
            // All tasks share counter, callback and totalCount so each accepted file can report
            // batch-wide progress.
            Promise<Integer> promise = new Promise<>(new FileDownloadTask(this, params, savedDirName, items.get(i), counter, callback, totalCount));
            list.add(promise);
        }

        // The loop below pairs results.get(i) with items.get(i), relying on Promise.all keeping
        // the input order.
        final Promise<List<Pair<Object, Throwable>>> when = Promise.all(list);
        if (when != null) {
            when.then(new Promise.OnResult<List<Pair<Object, Throwable>>>() {
                @Override
                public void onResult(List<Pair<Object, Throwable>> results) {
                    StringBuilder failedBuilder = new StringBuilder();
                    List<DownloadItem> successItems = new ArrayList<>();
                    //遍历失败项目并删除失败文件
                    for (int i = 0; i < results.size(); i++) {
                        Pair<Object, Throwable> pair = results.get(i);
                        DownloadItem item = items.get(i);
                        if (pair.second == null) { //成功
                            successItems.add(item);
                        } else {
                            // Only bare file names are deleted, matching the check in
                            // FileDownloadTask.
                            if (isPlainFileName(item.fileName)) {
                                fileManager.deleteFile(params.getContext(), savedDirName, item.fileName);
                            }
                            if (item.getParkInfo() != null) {
                                // Failed items are listed by park code, or CONFIG_FILE for the
                                // config file; a failed park P1 and a failed config file give
                                // "P1,CONFIG_FILE" after the trailing comma is removed.
                                failedBuilder.append(item.getParkInfo().getCode()).append(",");
                            } else {
                                failedBuilder.append("CONFIG_FILE").append(",");
                            }
                        }
                    }
                    if (failedBuilder.length() > 0)
                        failedBuilder.deleteCharAt(failedBuilder.length() - 1);

                    if (TextUtils.equals(savedDirName, "/DataDir")) { //直接下载到dataDir
                        finishDownload(params, results, successItems, failedBuilder, infoDownload, null, callback);
                    } else { //下载到tmpDir
                        try {
                            // Files are copied into /DataDir before info.json is written, so
                            // info.json only ever describes files already in place; a copy failure
                            // removes /DataDir.
                            fileManager.copyFile(params.getContext(), "/TmpDataDir", "/DataDir");
                            finishDownload(params, results, successItems, failedBuilder, infoDownload, infoLocal, callback);
                        } catch (Exception e) {
                            callback.failed(PrivateDataDownloadCallback.ERR_CODE_FILE_COPY_ERROR, "FILE_COPY_ERROR#" + e.getMessage());
                            fileManager.deleteDir(params.getContext(), "/DataDir");
                        }
                        // The temporary directory is removed whether the copy succeeded or not.
                        fileManager.deleteDir(params.getContext(), "/TmpDataDir");
                    }
                }
            });
        } else {
            callback.failed(PrivateDataDownloadCallback.ERR_CODE_PRIVATE_LAYER_DATA_INNER_ERROR, "PRIVATE_LAYER_DATA_INNER_ERROR");
        }
    }

    //下载完毕后的操作
    private void finishDownload(PrivateDataDownloadParams params, List<Pair<Object, Throwable>> results, List<DownloadItem> successItems, StringBuilder failedBuilder, PrivateDataInfo infoDownload, PrivateDataInfo infoLocal, PrivateDataDownloadCallback callback) {
        try {
            // Full success writes the downloaded info merged with the local info; on a first
            // download infoLocal is null.
            if (successItems.size() == results.size()) { //完全成功,直接使用下载后信息作为本地信息即可
                fileManager.writeStringToFile(params.getContext(), "/DataDir", "info.json", infoDownload.merge(infoLocal).toJsonString());
                callback.success(true);
            } else { //部分失败，需要将下载成功部分的信息写入本地信息
                // On partial failure only succeeded parks are recorded. The config URL and latest
                // version are set only if the config file itself succeeded, then merged with the
                // local info.
                PrivateDataInfo partPrivateDataInfo = new PrivateDataInfo();
                List<PrivateParkInfo> downloadedParks = new ArrayList<>();
                for (DownloadItem item : successItems) {
                    if (item.getParkInfo() != null) {
                        downloadedParks.add(item.getParkInfo());
                    } else {
                        partPrivateDataInfo.setCfgDownloadUrl(item.getUrl());
                        partPrivateDataInfo.setLatestVersion(infoDownload.getLatestVersion());
                    }
                }
                partPrivateDataInfo.setParks(downloadedParks);
                //生成部分失败的本地配置信息
                fileManager.writeStringToFile(params.getContext(), "/DataDir", "info.json", partPrivateDataInfo.merge(infoLocal).toJsonString());
                StringBuilder errMsgBuilder = new StringBuilder();
                for (int i = 0; i < results.size(); i++) {
                    // Each failure's Throwable is added to the message through its toString,
                    // separated by spaces.
                    if (results.get(i) != null && results.get(i).second != null) {
                        errMsgBuilder.append(results.get(i).second).append(" ");
                    }
                }
                callback.failed(PrivateDataDownloadCallback.ERR_CODE_PART_FILE_DOWNLOAD_FAILED, "PART_FILE_DOWNLOAD_FAILED:" + failedBuilder + " PART_FILE_DOWNLOAD_FAILED_REASON:" + errMsgBuilder);
            }
        } catch (Exception e) {
            // If info.json cannot be saved, /DataDir is deleted.
            callback.failed(PrivateDataDownloadCallback.ERR_CODE_CONFIG_SAVE_ERROR, "CONFIG_SAVE_ERROR#" + e.getMessage());
            fileManager.deleteDir(params.getContext(), "/DataDir");
        }
    }

    //构建参数parkCode的编码字符串
    private Map<String, String> buildParkCodeMap(PrivateDataDownloadParams params) {
        // Park codes are joined with commas, so ["P1","P2"] becomes "P1,P2" before encoding; with
        // no park codes the map is empty and the query string is empty.
        if (params == null) {
            return Collections.emptyMap();
        }
        Map<String, String> param = new HashMap<>();
        if (params.getParkCodes() != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < params.getParkCodes().size(); i++) {
                builder.append(params.getParkCodes().get(i));
                if (i < params.getParkCodes().size() - 1) {
                    builder.append(",");
                }
            }
            param.put("parkCode", AppMD5.encodeUrlParamsValue(builder.toString()));
        }
        return param;
    }

    //构建接口完整url
    private String buildRequestUrl(Map<String, String> param, String host, String prefix) {
        return new StringBuilder().append(useHttps ? HTTPS : HTTP).append(host).append(prefix).append(LATEST_INFO_URL).toString() + "?" + buildQueryString(param);
    }

    //构建url查询字符串
    private String buildQueryString(Map<String, String> param) {
        // Keys and values are joined as given without encoding, so values must already be encoded,
        // as buildParkCodeMap does.
        if (param == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> item : param.entrySet()) {
            builder.append(item.getKey()).append("=").append(item.getValue()).append("&");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    //获取GMT时间
    private String getGmtDate() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Subtracting the zone and DST offsets shifts the instant so that SimpleDateFormat, which
        // formats in the same default zone, prints UTC fields. At 16:30 local time with an offset
        // of +08:00 it prints 08:30, followed by the literal 'Z'.
        final int millis = -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
        calendar.add(Calendar.MILLISECOND, millis);
        CharSequence dateString = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'", Locale.ROOT).format(calendar.getTime());
        return dateString.toString();
    }

    //构建验签字符串
    private String buildAuthorization(PrivateDataDownloadParams params, String gmtDate, String host,
                                      String path, Map<String, String> param) {
        // The prefix has the form "bce-auth-v1/{ak}/{date}/180" and is used both in the header
        // value and as the input for the signing key.
        String authPrefix = String.format(Locale.ROOT, "bce-auth-v1/%s/%s/%d", params.getAk(), gmtDate, 180);
        String canonicalRequest = buildCanonicalRequest(host, path, param, gmtDate);
        // Signing is two-step: a key is derived from the prefix with sk, then the canonical
        // request is signed with that key.
        String signingKey = SignUtil.sign(authPrefix, params.getSk());
        String signString = SignUtil.sign(canonicalRequest, signingKey);
        // Names the headers that appear in the canonical request; it must list the same headers
        // that buildCanonicalRequest includes.
        String signedHeader = "host;x-bce-date";
        return String.format("%s/%s/%s", authPrefix, signedHeader, signString);
    }

    //构建Canonical String
    private String buildCanonicalRequest(String host, String path, Map<String, String> param, String gmtDate) {
        // Lines are the method, path, query string and the two signed headers, joined by newlines;
        // only host and date are URL-encoded, so the colons in the date become %3A.
        return String.format("%s\n%s\n%s\nhost:%s\nx-bce-date:%s", "GET", path, buildQueryString(param), urlEncode(host), urlEncode(gmtDate));
    }

    //对Host或者GMT time进行格式化编码，以利于生成Canonical String
    private String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Android's default charset is UTF-8, so getBytes followed by decoding as UTF-8 gives
            // back the same text before encoding.
            return URLEncoder.encode(new String(str.getBytes(), StandardCharsets.UTF_8), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    //文件名不得包含目录成分
    private static boolean isPlainFileName(String fileName) {
        // Same bare-name test as FileDownloadTask applies before writing.
        return fileName != null && new File(fileName).getName().equals(fileName);
    }

    //构建需要下载的文件项
    private List<DownloadItem> buildDownloadItems(PrivateDataInfo infoDownload, PrivateDataInfo infoLocal) {
        List<DownloadItem> items = new ArrayList<>();
        // With local info, a park is queued only when it is new or changed. Without local info,
        // every park and the config file are queued.
        if (infoDownload != null && infoLocal != null) {
            List<PrivateParkInfo> downloadParks = infoDownload.getParks();
            List<PrivateParkInfo> localParks = infoLocal.getParks();
            if (downloadParks != null) {
                for (PrivateParkInfo downloadItem : downloadParks) {
                    PrivateParkInfo localRef = null;
                    if (localParks != null) {
                        for (PrivateParkInfo localItem : localParks) {
                            if (TextUtils.equals(localItem.getCode(), downloadItem.getCode())) {
                                localRef = localItem;
                                break;
                            }
                        }
                    }
                    //如果本次下载列表有新增的园区文件或者园区文件变化需要重新下载节点
                    if (localRef == null || !(TextUtils.equals(downloadItem.getCode(), localRef.getCode())
                            && TextUtils.equals(downloadItem.getNum(), localRef.getNum())
                            && TextUtils.equals(downloadItem.getName(), localRef.getName())
                            && TextUtils.equals(downloadItem.getHash(), localRef.getHash())
                            && TextUtils.equals(downloadItem.getVersion(), localRef.getVersion()))) {
                        items.add(new DownloadItem(downloadItem.getFilenamePrefix() + ".dat", downloadItem.getDownloadUrl(), downloadItem));
                    }
                }
            }
            // The config file is queued only when at least one .dat file is queued, so an
            // unchanged park list yields an empty list.
            if (!items.isEmpty() && !TextUtils.isEmpty(infoDownload.getCfgDownloadUrl())) {
                //仅当存在dat文件下载才会下载配置文件
                items.add(new DownloadItem("DVUserdat.cfg", infoDownload.getCfgDownloadUrl(), null));
            }
        } else if (infoDownload != null) {
            if (!TextUtils.isEmpty(infoDownload.getCfgDownloadUrl())) {
                // On a first download the config file is queued first, followed by every park.
                items.add(new DownloadItem("DVUserdat.cfg", infoDownload.getCfgDownloadUrl(), null));
            }
            List<PrivateParkInfo> downloadParks = infoDownload.getParks();
            if (downloadParks != null) {
                for (PrivateParkInfo downloadItem : downloadParks) {
                    items.add(new DownloadItem(downloadItem.getFilenamePrefix() + ".dat", downloadItem.getDownloadUrl(), downloadItem));
                }
            }
        }
        return items;
    }

    /**
     * One file to fetch; a null parkInfo marks the config file, which skips the hash check and is
     * reported as CONFIG_FILE on failure.
     */
    static class DownloadItem {
        String fileName;

        private String url;

        private PrivateParkInfo parkInfo;

        public DownloadItem(String fileName, String url, PrivateParkInfo parkInfo) {
            this.fileName = fileName;
            this.url = url;
            this.parkInfo = parkInfo;
        }

        public PrivateParkInfo getParkInfo() {
            return parkInfo;
        }

        public String getUrl() {
            return url;
        }
    }
}
