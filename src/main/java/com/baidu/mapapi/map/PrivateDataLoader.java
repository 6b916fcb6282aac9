/*
 * Keeps a park data package on the device up to date. loadPrivateData chooses one of three paths:
 * resume a pending download, verify local files against a freshly fetched hash list, or ask the
 * server for an update, while reloadPrivateDataToLocal retries the pending download directly. Both
 * server requests are signed GETs, and the signing timestamp is parked in requestDate until the
 * request sends it. A reply that reports an update is decoded and saved as a pending list, a hash
 * list and a version. downloadUpdatedDataToLocal fetches the pending files in parallel into a
 * staging directory, limited by the parkCodes filter, and applyUpdatedData moves them into the
 * data directory.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapapi.map.filedownload.FileDownloadThread;
import com.baidu.mapapi.map.filedownload.FileDownloadUtil;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私有园区数据加载管理，实现数据的加载、更新、重新下载等功能
 */
public class PrivateDataLoader {

    /**
     * 日志标签
     */
    private static final String logTag = "PrivateDataLoader";
    /**
     * Park codes the caller asked for. Each loadPrivateData or reloadPrivateDataToLocal call
     * replaces it, and downloadUpdatedDataToLocal reads it. An empty list turns the park filter
     * off, so every pending entry is downloaded.
     */
    private ArrayList<String> parkCodes = new ArrayList<>();

    private AsyncHttpClient httpClient;
    private PrivateDataFileUtil fileUtil;
    /**
     * A cached pool, so each pending file gets its own task and all of them run at once.
     * downloadUpdatedDataToLocal waits on a latch until they are done.
     */
    private ExecutorService downloadExecutor;
    /**
     * Keyed by file num: 200 means the download finished, -1 means it failed. Each download call
     * clears it first.
     */
    private Map<String, Integer> downloadStatusMap;
    /**
     * Timestamp from the latest buildAuthorizationHeader call. The request methods send it as the
     * x-bce-date header, so it must equal the value that was signed. For that reason each check
     * method signs and sends with nothing in between.
     */
    private String requestDate;

    public PrivateDataLoader() {
        fileUtil = PrivateDataFileUtil.getInstance();
        httpClient = new AsyncHttpClient();
        // The proxy settings are copied from the SDKInitializer static fields only here, so later
        // changes to those fields do not reach this instance.
        httpClient.setProxy(SDKInitializer.proxyHost, SDKInitializer.proxyPort, SDKInitializer.proxyType);
        httpClient.setHttpProxyUsernameAndPassword(SDKInitializer.proxyUsername, SDKInitializer.proxyPassword);

        // Concurrent because download tasks on pool threads write their status while the calling
        // thread waits, and that thread reads the map after the latch opens.
        downloadStatusMap = new ConcurrentHashMap<>();
        downloadExecutor = Executors.newCachedThreadPool();
    }

    /**
     * 校验hashString同时查询私有数据的信息
     *
     * @param context                  context
     * @param logisticsPublicKeyId     公钥ID
     * @param logisticsPrivateAccessKe 私钥
     * @param logisticsPublicKey       公钥
     * @param callBack                 回调
     */
    public void checkHashStringForInfo(Context context, String logisticsPublicKeyId, String logisticsPrivateAccessKe,
                                       String logisticsPublicKey, final HashStringInfoCallBack callBack) {
        // Context must be non-null and all three key strings non-empty. Otherwise INNER_ERROR is
        // reported synchronously and no request is sent.
        if (context == null || logisticsPublicKeyId == null || logisticsPublicKeyId.length() <= 0
                || logisticsPrivateAccessKe == null || logisticsPrivateAccessKe.length() <= 0
                || logisticsPublicKey == null || logisticsPublicKey.length() <= 0) {
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
            }
            return;
        }
        final String requestPath = "/logistics_park/v1/offline_package/info";
        final String requestHost = "api.map.baidu.com";
        String currentVersion = fileUtil.getPrivateDataVersion(context); // 当前数据版本
        HashMap<String, String> params = new HashMap<>();
        // The version goes into the query only when one is stored, so a first run sends an empty
        // query. The same map feeds both the signature and the URL, so the signed query is the
        // query that is sent.
        if (currentVersion != null && currentVersion.length() > 0) {
            params.put("version", currentVersion);
        }
        // Signing has to come first: it stores the timestamp in requestDate, which
        // requestHashStringInfo then sends as a header.
        String userAuthorizationHeader = buildAuthorizationHeader(params, logisticsPublicKeyId, logisticsPrivateAccessKe,
                requestHost, requestPath);
        String requestUrl = buildRequestUrl(context, params, requestPath);
        requestHashStringInfo(context, requestUrl, logisticsPublicKey, userAuthorizationHeader, callBack);
    }

    /**
     * 检查私有数据是否为最新，需要更新时保存更新信息
     *
     * @param context                  context
     * @param logisticsPublicKeyId     公钥ID
     * @param logisticsPrivateAccessKe 私钥
     * @param logisticsPublicKey       公钥
     * @param callBack                 回调
     */
    public void checkPrivateDataForUpdate(Context context, String logisticsPublicKeyId, String logisticsPrivateAccessKe,
                                          String logisticsPublicKey, final PrivateDataUpdateCallBack callBack) {
        // Same input rules as checkHashStringForInfo, with failures reported through
        // PrivateDataUpdateCallBack.onFailed.
        if (context == null || logisticsPublicKeyId == null || logisticsPublicKeyId.length() <= 0
                || logisticsPrivateAccessKe == null || logisticsPrivateAccessKe.length() <= 0
                || logisticsPublicKey == null || logisticsPublicKey.length() <= 0) {
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
            }
            return;
        }
        String updateRequestPath = "/logistics_park/v1/offline_package/check_update";
        final String requestHost = "api.map.baidu.com";
        String currentVersion = fileUtil.getPrivateDataVersion(context); // 当前数据版本
        HashMap<String, String> params = new HashMap<>();
        // Here the stored version goes under the name currentVersion, not version, and it is
        // omitted when none is stored.
        if (currentVersion != null && currentVersion.length() > 0) {
            params.put("currentVersion", currentVersion);
        }
        // Signs before requesting so that requestDate already holds this request's timestamp when
        // requestUpdateCheck reads it.
        String userAuthorizationHeader = buildAuthorizationHeader(params, logisticsPublicKeyId, logisticsPrivateAccessKe,
                requestHost, updateRequestPath);
        String requestUrl = buildRequestUrl(context, params, updateRequestPath);
        // The result arrives later on the HTTP client's callback. On a reported update, the
        // pending list, the hash list and the version are all saved before onSuccess(true) is
        // called.
        requestUpdateCheck(context, requestUrl, logisticsPublicKey, userAuthorizationHeader, callBack);
    }

    /**
     * 下载更新的地图数据，或者重新下载私有园区数据
     *
     * @param context  context
     * @param callBack 回调
     */
    public void downloadUpdatedDataToLocal(Context context, LoadingDataWithUrlCallBack callBack) {
        // Runs on the calling thread and blocks it until every entry has counted down the latch.
        // Success, failure and code-mismatch results are therefore delivered from this thread,
        // while onProgress is called from inside the download callback.
        if (context == null) {
            if (callBack != null) {
                callBack.onLoadFail(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
            }
            return;
        }
        // Files are downloaded into the staging directory for update info, not into the live data
        // directory. applyUpdatedData moves them over later.
        String dirPath = fileUtil.createUpdateInfoDirectoryPath(context);
        // Either the pending list saved by parseUpdateResponse or the failed-only list written
        // back by an earlier partial run. If it is missing or empty, NOT_FOUND is reported in the
        // else branch below.
        String updatedInfo = fileUtil.getPrivateDataUpdateInfo(context);
        if (updatedInfo != null && updatedInfo.length() > 0) {
            try {
                JSONArray infoArray = new JSONArray(updatedInfo);
                // Collects the entries that did not finish, so they can be saved back as the new
                // pending list.
                final JSONArray currentInfoArray = new JSONArray();
                if (infoArray.length() <= 0) {
                    if (callBack != null) {
                        callBack.onLoadFail(PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_FOUND.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_FOUND.name());
                    }
                    return;
                }
                // The latch counts every entry in the info array; a skipped entry counts it down at
                // once and a downloaded one in onFinished.
                final CountDownLatch latch = new CountDownLatch(infoArray.length());
                final Map<String, JSONObject> infoMap = new HashMap<>();
                // Removes statuses left by a previous call, so the checks after the wait see only
                // this run.
                downloadStatusMap.clear();
                List<String> codeList = new ArrayList<>();

                // The outer loop repeats the scan once per requested code, so each info code is
                // added that many times; only membership is tested afterwards. With no requested
                // codes the list stays empty and the check below does nothing.
                for (int j = 0; j < parkCodes.size(); j++) {
                    for (int i = 0; i < infoArray.length(); i++) {
                        JSONObject currentObj = infoArray.getJSONObject(i);
                        codeList.add(currentObj.optString("code"));
                    }
                }
                // A requested code that is missing from the pending list is reported as
                // CODE_NOT_FOUND. The method keeps going, though, so the downloads still run and a
                // later result can follow on the same callback.
                for (int j = 0; j < parkCodes.size(); j++) {
                    if (!codeList.contains(parkCodes.get(j))) {
                        if (callBack != null) {
                            callBack.onLoadFail(PrivateDataErrorCode.PRIVATE_LAYER_CODE_NOT_FOUND.ordinal(),
                                    PrivateDataErrorCode.PRIVATE_LAYER_CODE_NOT_FOUND.name());
                        }
                    }
                }
                // totalCount also counts entries that get skipped, so progress is measured against
                // the whole list. For example, with 3 entries of which 1 is skipped, the two
                // finished downloads report 33 and then 66.
                AtomicInteger finishCount = new AtomicInteger(0);
                final int totalCount = infoArray.length();
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject currentObj = infoArray.getJSONObject(i);
                    String code = currentObj.optString("code");
                    // An entry is skipped only when a filter is set, the entry has a code, and
                    // that code was not requested. Entries without a code, such as the DVUserdat
                    // config entry, are always downloaded. Example: a filter of [A] over
                    // DVUserdat, _1 (code A) and _2 (code B) downloads DVUserdat and _1.
                    if (!parkCodes.isEmpty() && !code.isEmpty() && !parkCodes.contains(code)) {
                        latch.countDown();
                        continue;
                    }
                    final String num = currentObj.optString("num");
                    // Keyed by num so that a failed status can be traced back to its full entry
                    // when the pending list is rewritten.
                    infoMap.put(num, currentObj);

                    String url = currentObj.optString("url");
                    // The config entry is saved as DVUserdat.cfg, and every other entry as its num
                    // plus .dat, so num _3 becomes _3.dat. Both extensions are among those
                    // applyUpdatedData copies.
                    String fileName = num.equals("DVUserdat") ? "DVUserdat.cfg" : num + ".dat"; // 需要下载的文件的名称
                    String filePath = dirPath + File.separator + fileName;
                    File fileToDownload = new File(filePath);

                    FileDownloadThread thread = new FileDownloadThread(url, fileToDownload, null,
                            new FileDownloadUtil.DownloadThreadCallback() {
                                @Override
                                public void onFinished(FileDownloadThread thread) {
                                    // Only a thread that reports itself finished counts as a
                                    // success and advances progress. The latch is released in
                                    // either case.
                                    if (thread.isFinished()) {
                                        downloadStatusMap.put(num, 200);
                                        // incrementAndGet keeps the count correct when several
                                        // tasks finish at the same moment, and the integer
                                        // division rounds down.
                                        int currentRate = finishCount.incrementAndGet() * 100 / totalCount;
                                        if (callBack != null) {
                                            callBack.onProgress(currentRate);
                                        }
                                    }
                                    latch.countDown();
                                }

                                @Override
                                public void onFailed(FileDownloadThread thread) {
                                    // Marks the entry -1 so that it is kept in the rewritten
                                    // pending list.
                                    downloadStatusMap.put(num, -1);
                                }
                            });
                    downloadExecutor.submit(thread);
                }
                // 等待所有线程完成
                latch.await();
                // The map is empty when the park filter skipped every entry or when no task
                // recorded a status. That case is reported as INNER_ERROR and the pending file is
                // left as it was.
                if (downloadStatusMap == null || downloadStatusMap.size() <= 0) {
                    if (callBack != null) {
                        callBack.onLoadFail(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
                    }
                    return;
                }
                // The pending file is deleted before the results are checked. After a partial
                // failure it is rewritten below with only the failed entries, so the next call
                // retries just those. Skipped entries and entries with no recorded status are not
                // written back.
                fileUtil.deletePrivateDataUpdateInfoFile(context);
                boolean allCompleted = true;
                Iterator<Map.Entry<String, Integer>> iterator = downloadStatusMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = iterator.next();
                    String mapKey = entry.getKey();
                    Integer mapValue = entry.getValue();
                    // Any status other than 200 (here only -1 is ever stored) marks the run as
                    // incomplete.
                    if (!mapValue.equals(200)) {
                        allCompleted = false;
                        currentInfoArray.put(infoMap.get(mapKey));
                    }
                }
                // Success does not install the files. Each caller's onLoadSuccess calls
                // applyUpdatedData for that.
                if (allCompleted) {
                    if (callBack != null) {
                        callBack.onLoadSuccess();
                    }
                } else {
                    // The next run of this method, started directly or through loadPrivateData,
                    // downloads only these entries.
                    fileUtil.saveUpdateInfoToFile(context, currentInfoArray.toString());
                    if (callBack != null) {
                        callBack.onLoadFail(
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NET_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NET_ERROR.name());
                    }
                }
            } catch (Exception e) {
                // Catches malformed JSON in the pending file and an interrupted wait. The
                // exception message is sent in place of the code name.
                Log.e(logTag, " downloadUpdatedDataToLocal failed : ", e);
                if (callBack != null) {
                    callBack.onLoadFail(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(), e.getMessage());
                }
            }
        } else {
            if (callBack != null) {
                callBack.onLoadFail(PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_FOUND.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_FOUND.name());
            }
        }
    }

    /**
     * 加载私有园区数据
     *
     * @param context                  context
     * @param logisticsPublicKeyId     公钥ID
     * @param logisticsPrivateAccessKe 私钥
     * @param logisticsPublicKey       公钥
     * @param callBack                 回调
     */
    public void loadPrivateData(final Context context, final String logisticsPublicKeyId, final String logisticsPrivateAccessKe,
                                final String logisticsPublicKey, final PrivateDataLoaderCallBack callBack, final ArrayList<String> parckCode) {
        if (context == null || logisticsPublicKeyId == null || logisticsPublicKeyId.length() <= 0
                || logisticsPrivateAccessKe == null || logisticsPrivateAccessKe.length() <= 0
                || logisticsPublicKey == null || logisticsPublicKey.length() <= 0) {
            if (callBack != null) {
                callBack.onPrivateDataLoadFailed(false, PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
            }
            return;
        }
        // Stored before any branch, so a download started here, or later through the update chain,
        // applies this filter.
        parkCodes = parckCode;
        // A stored version means data was installed before. Without one, the code goes straight to
        // the update check.
        String local_version = fileUtil.getPrivateDataVersion(context);
        if (local_version != null && local_version.length() > 0) {
            String localUpdateInfo = fileUtil.getPrivateDataUpdateInfo(context);
            // A pending list means an earlier download never completed. That download is resumed
            // first, and the server is asked for an update only if it fails.
            if (localUpdateInfo != null && localUpdateInfo.length() > 0) {
                downloadUpdatedDataToLocal(context, new LoadingDataWithUrlCallBack() {
                    @Override
                    public void onLoadSuccess() {
                        applyUpdatedData(context);
                        if (callBack != null) {
                            callBack.onPrivateDataLoadSuccess(true);
                        }
                    }

                    @Override
                    public void onLoadFail(int code, String msg) {
                        // Falls back to a fresh update check, which may rewrite the pending list.
                        // The download's failure code is not passed on.
                        checkUpdateAndLoad(context, logisticsPublicKeyId, logisticsPrivateAccessKe, logisticsPublicKey, callBack);
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (callBack != null) {
                            callBack.onPrivateDataLoadProgress(progress);
                        }
                    }
                });
            } else {
                // No pending work, so the server's hash list is refreshed and the installed files
                // are checked against whatever list is stored. Both outcomes run the same check,
                // so a failed request still accepts local data that matches the list saved
                // earlier.
                checkHashStringForInfo(context, logisticsPublicKeyId, logisticsPrivateAccessKe, logisticsPublicKey,
                        new HashStringInfoCallBack() {
                            @Override
                            public void onFailed(int code, String msg) {
                                // On the failure path the local data is kept if it matches.
                                // Otherwise the whole data directory is deleted and NOT_LEGAL is
                                // reported.
                                boolean isLegal = fileUtil.checkHashStringOfLocalPrivateData(context);
                                if (isLegal) {
                                    if (callBack != null) {
                                        callBack.onPrivateDataLoadSuccess(false);
                                    }
                                } else {
                                    fileUtil.deletePrivateDataDirectory(context);
                                    if (callBack != null) {
                                        callBack.onPrivateDataLoadFailed(false,
                                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_LEGAL.ordinal(),
                                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_LEGAL.name());
                                    }
                                }
                            }

                            @Override
                            public void onSuccess() {
                                // parseHashStringResponse saved the fresh hash list before calling
                                // this, so the check uses the server's current hashes.
                                boolean isLegal = fileUtil.checkHashStringOfLocalPrivateData(context);
                                if (isLegal) {
                                    if (callBack != null) {
                                        callBack.onPrivateDataLoadSuccess(false);
                                    }
                                } else {
                                    fileUtil.deletePrivateDataDirectory(context);
                                    if (callBack != null) {
                                        callBack.onPrivateDataLoadFailed(false,
                                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_LEGAL.ordinal(),
                                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_LEGAL.name());
                                    }
                                }
                            }
                        });
            }
        } else {
            // No installed version, so the code checks for an update and downloads it.
            checkUpdateAndLoad(context, logisticsPublicKeyId, logisticsPrivateAccessKe, logisticsPublicKey, callBack);
        }
    }

    /**
     * 重新下载数据并校验哈希值，校验失败则删除本地数据
     *
     * @param context  context
     * @param callBack 回调
     */
    public void reloadPrivateDataToLocal(Context context, PrivateDataLoaderCallBack callBack, ArrayList<String> parckCode) {
        if (context == null) {
            if (callBack != null) {
                callBack.onPrivateDataLoadFailed(false, PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
            }
            return;
        }
        parkCodes = parckCode;
        // Downloads whatever pending list is already saved. An earlier update check must have
        // saved one; otherwise NOT_FOUND comes back through onLoadFail.
        downloadUpdatedDataToLocal(context, new LoadingDataWithUrlCallBack() {
            @Override
            public void onLoadSuccess() {
                // Files are installed before the hash check, so a mismatch deletes the data that
                // was just installed.
                applyUpdatedData(context);
                boolean isLegal = fileUtil.checkHashStringOfLocalPrivateData(context);
                if (isLegal) {
                    if (callBack != null) {
                        callBack.onPrivateDataLoadSuccess(true);
                    }
                } else {
                    fileUtil.deletePrivateDataDirectory(context);
                    if (callBack != null) {
                        callBack.onPrivateDataLoadFailed(false,
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_LEGAL.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_LEGAL.name());
                    }
                }
            }

            @Override
            public void onLoadFail(int code, String msg) {
                if (callBack != null) {
                    // Passes the download's own code and message through, unlike loadPrivateData,
                    // which falls back to an update check instead.
                    callBack.onPrivateDataLoadFailed(false, code, msg);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (callBack != null) {
                    callBack.onPrivateDataLoadProgress(progress);
                }
            }
        });
    }

    private String getRequestDate() {
        return requestDate;
    }

    private void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    /**
     * Joins a fixed version tag, the key id, the timestamp and the fixed number 180 with slashes.
     * For key id k1 this gives the tag, then /k1/, then the timestamp, then /180. Returns empty
     * when the id or the date is missing.
     */
    private String buildAuthPrefix(String accessKeyID, String date) {
        if (accessKeyID == null || accessKeyID.length() <= 0 || date == null || date.length() <= 0) {
            return "";
        }
        return String.format(Locale.ROOT, "bce-auth-v1/%s/%s/%d", accessKeyID, date, 180);
    }

    /**
     * First signing stage: signs the auth prefix with the secret key to get the key that
     * signWithKey then applies to the canonical request.
     */
    private String computeSignature(String secretKey, String authPrefix) {
        return com.baidu.mapsdkplatform.comjni.util.SignatureUtil.sign(authPrefix, secretKey);
    }


    /**
     * Subtracting the zone and daylight offsets shifts the local clock reading to UTC while
     * formatting still uses the default zone, so the literal Z suffix is correct. At UTC+8 and
     * 10:00 local time the result shows T02:00:00Z, rolling back a day when needed. The CHINA
     * locale changes calendar conventions only, not the time zone.
     */
    private String getFormattedTimestamp() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -offset);
        String dateFormat = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'";
        return new SimpleDateFormat(dateFormat, Locale.ROOT).format(calendar.getTime());
    }

    /**
     * Returns empty for null, empty or failing input. getBytes uses the platform default charset,
     * which is UTF-8 on Android, so the round trip leaves the text as it was before URLEncoder
     * percent-encodes it; the timestamp's colons become %3A.
     */
    private static String urlEncode(String input) {
        if (input == null || input.length() <= 0) {
            return "";
        }
        try {
            String utf8Input = new String(input.getBytes(), "UTF-8");
            return URLEncoder.encode(utf8Input, "UTF-8");
        } catch (Exception e) {
            Log.e(logTag, "when request for private data, toURLEncoded() failed : ", e);
            return "";
        }
    }

    /**
     * Five lines joined by newlines: GET, the path, the unencoded query string, the encoded host
     * header and the encoded timestamp header. The query line comes from the same buildQueryString
     * as the URL, so it matches what is sent, and it is empty when no version is stored. Returns
     * empty when the path, host or date is missing.
     */
    private String buildCanonicalRequest(String path, HashMap<String, String> queryParams, String logisticsHost,
                                         String requestDate) {
        if (path == null || path.length() <= 0 || logisticsHost == null || logisticsHost.length() <= 0
                || requestDate == null || requestDate.length() <= 0) {
            return "";
        }
        return String.format("%s\n%s\n%s\n%s\n%s", "GET", path, buildQueryString(queryParams),
                "host:" + urlEncode(logisticsHost), "x-bce-date:" + urlEncode(requestDate));
    }

    /**
     * Second signing stage: signs the canonical request with the key derived by computeSignature.
     */
    private String signWithKey(String key, String original) {
        return com.baidu.mapsdkplatform.comjni.util.SignatureUtil.sign(original, key);
    }

    /**
     * Produces prefix/signed headers/signature and, as a side effect, stores the timestamp in
     * requestDate for the x-bce-date header. A missing key, host or path returns an empty string,
     * which the request methods reject with INNER_ERROR.
     */
    private String buildAuthorizationHeader(HashMap<String, String> params, String logisticsPublicKeyId,
                                            String logisticsPrivateAccessKe, String host, String path) {
        if (logisticsPublicKeyId == null || logisticsPublicKeyId.length() <= 0 || logisticsPrivateAccessKe == null
                || logisticsPrivateAccessKe.length() <= 0 || host == null || host.length() <= 0 || path == null
                || path.length() <= 0) {
            return "";
        }
        String formatLogisticsDate = getFormattedTimestamp();
        setRequestDate(formatLogisticsDate);
        String authPrefix = buildAuthPrefix(logisticsPublicKeyId, formatLogisticsDate);
        String canonicalRequest = buildCanonicalRequest(path, params, host, formatLogisticsDate);

        String signingKey = computeSignature(logisticsPrivateAccessKe, authPrefix);
        String signatureResult = signWithKey(signingKey, canonicalRequest);
        return String.format("%s/%s/%s", authPrefix, getSignedHeaders(), signatureResult);
    }

    /**
     * 获取签名Headers
     */
    private String getSignedHeaders() {
        // Names the two headers placed in the canonical request, in the same order as
        // buildCanonicalRequest writes them.
        return "host;x-bce-date";
    }

    /**
     * The context is only null-checked. A '?' is always appended, so an empty parameter map gives
     * a URL ending in '?'.
     */
    private String buildRequestUrl(Context context, Map<String, String> params, String path) {
        if (context == null || path == null || path.length() <= 0) {
            return "";
        }
        String host = buildApiUrl(path);
        String queryString = buildQueryString(params);
        return host + "?" + queryString;
    }

    /**
     * Joins the entries as name=value with '&' in HashMap iteration order and does not encode
     * them. Both the signature and the URL come from this method, and each caller passes at most
     * one parameter, so the order cannot differ between the two.
     */
    private String buildQueryString(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if (first) {
                result.append(name);
                result.append("=");
                result.append(value);
                first = false;
            } else {
                result.append("&");
                result.append(name);
                result.append("=");
                result.append(value);
            }
        }
        return result.toString();
    }

    /**
     * Starts the chain update check → PrivateDataUpdateForwarder → downloadUpdatedDataToLocal →
     * PrivateDataDownloadForwarder → applyUpdatedData. A no-update reply reaches the caller as a
     * load failure carrying the NOT_UPDATE code.
     */
    private void checkUpdateAndLoad(Context context, String logisticsPublicKeyId, String logisticsPrivateAccessKe,
                                    String logisticsPublicKey, PrivateDataLoaderCallBack callBack) {
        if (context == null || logisticsPublicKeyId == null || logisticsPublicKeyId.length() <= 0
                || logisticsPrivateAccessKe == null || logisticsPrivateAccessKe.length() <= 0
                || logisticsPublicKey == null || logisticsPublicKey.length() <= 0) {
            if (callBack != null) {
                callBack.onPrivateDataLoadFailed(false, PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
            }
            return;
        }
        checkPrivateDataForUpdate(context, logisticsPublicKeyId, logisticsPrivateAccessKe, logisticsPublicKey,
                new PrivateDataUpdateForwarder(this, context, callBack));
    }

    /**
     * Package-private so that PrivateDataDownloadForwarder can call it after a complete download.
     * The old data directory is deleted before the staged .dat, .json and .cfg files are copied
     * in, and the staging directory is removed last.
     */
    void applyUpdatedData(Context context) {
        if (context == null) {
            return;
        }
        String updateInfoDirPath = fileUtil.createUpdateInfoDirectoryPath(context);
        // 1.删除私有数据目录
        fileUtil.deletePrivateDataDirectory(context);
        String dirPath = fileUtil.createPrivateDataDirectoryPath(context);
        // 2.重新生成私有数据目录，将更新信息的目录下的文件复制到私有数据目录下
        fileUtil.copyFiles(updateInfoDirPath, dirPath, ".dat");
        fileUtil.copyFiles(updateInfoDirPath, dirPath, ".json");
        fileUtil.copyFiles(updateInfoDirPath, dirPath, ".cfg");
        // 3.删除更新信息目录
        fileUtil.deleteDirectory(updateInfoDirPath);
    }

    private String buildApiUrl(String path) {
        if (path == null || path.length() <= 0) {
            return "";
        }
        String prefix = "";
        // The scheme follows the global HttpClient.isHttpsEnable flag as it stands at call time.
        // The host and path are fixed.
        if (HttpClient.isHttpsEnable) {
            prefix = "https://";
        } else {
            prefix = "http://";
        }
        return prefix + "api.map.baidu.com" + path;
    }

    private void requestUpdateCheck(final Context context, String requestUrl, final String logisticsPublicKey,
                                    String authorizationHeader, final PrivateDataUpdateCallBack callBack) {
        // An empty URL or an empty authorization value, such as one built from a missing key, is
        // rejected here before anything is sent.
        if (context == null || requestUrl == null || requestUrl.length() <= 0 || logisticsPublicKey == null
                || logisticsPublicKey.length() <= 0 || authorizationHeader == null || authorizationHeader.length() <= 0) {
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
            }
            return;
        }
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("x-map-logistics-authorization", authorizationHeader);
        headersMap.put("Host", "api.map.baidu.com");
        // Must be the same timestamp that was signed. It is read from requestDate, which the
        // buildAuthorizationHeader call just before this one set.
        headersMap.put("x-bce-date", getRequestDate());
        headersMap.put("Content-Type", "application/x-www-form-urlencoded charset=utf-8");
        headersMap.put("Accept", "application/json");
        httpClient.get(requestUrl, headersMap, new HttpClient.ProtoResultCallback() {
            @Override
            public void onSuccess(String response) {
                parseUpdateResponse(context, response, logisticsPublicKey, callBack);
            }

            @Override
            public void onFailed(HttpClient.HttpStateError error) {
                // Maps transport errors to loader codes: SERVER_ERROR, REQUEST_ERROR and
                // NETWORK_ERROR each get their matching code, and anything else becomes
                // INNER_ERROR.
                if (error == HttpClient.HttpStateError.SERVER_ERROR) {
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_SERVER_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_SERVER_ERROR.name());
                    }
                } else if (error == HttpClient.HttpStateError.REQUEST_ERROR) {
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_REQUEST_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_REQUEST_ERROR.name());
                    }
                } else if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_NET_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NET_ERROR.name());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
                    }
                }
            }
        });
    }

    /**
     * Uses the same headers and the same error mapping as requestUpdateCheck. Only the response
     * handler differs.
     */
    private void requestHashStringInfo(final Context context, String requestUrl, final String logisticsPublicKey,
                                       String authorizationHeader, final HashStringInfoCallBack callBack) {
        if (context == null || requestUrl == null || requestUrl.length() <= 0 || logisticsPublicKey == null
                || logisticsPublicKey.length() <= 0 || authorizationHeader == null || authorizationHeader.length() <= 0) {
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
            }
            return;
        }
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("x-map-logistics-authorization", authorizationHeader);
        headersMap.put("Host", "api.map.baidu.com");
        headersMap.put("x-bce-date", getRequestDate());
        headersMap.put("Content-Type", "application/x-www-form-urlencoded charset=utf-8");
        headersMap.put("Accept", "application/json");
        httpClient.get(requestUrl, headersMap, new HttpClient.ProtoResultCallback() {
            @Override
            public void onSuccess(String response) {
                parseHashStringResponse(context, response, logisticsPublicKey, callBack);
            }

            @Override
            public void onFailed(HttpClient.HttpStateError error) {
                if (error == HttpClient.HttpStateError.SERVER_ERROR) {
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_SERVER_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_SERVER_ERROR.name());
                    }
                } else if (error == HttpClient.HttpStateError.REQUEST_ERROR) {
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_REQUEST_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_REQUEST_ERROR.name());
                    }
                } else if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_NET_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NET_ERROR.name());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
                    }
                }
            }
        });
    }

    private void parseUpdateResponse(Context context, String response, String logisticsPublicKey,
                                     PrivateDataUpdateCallBack callBack) {
        if (context == null || response == null || response.length() <= 0 || logisticsPublicKey == null
                || logisticsPublicKey.length() <= 0) {
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name());
            }
            return;
        }
        try {
            JSONObject responseBody = new JSONObject(response);
            // The reply wraps an encoded payload in its data field. Decoding it with the public
            // key gives the JSON that holds hasUpdate, latestVersion, cfgDownloadUrl and parks.
            String responseBase64String = responseBody.optString("data");
            String responseJSONString = com.baidu.mapsdkplatform.comjni.util.DataDecoder.decode(logisticsPublicKey, responseBase64String);
            if (responseJSONString != null && responseJSONString.length() > 0) {
                JSONObject responseJSON = new JSONObject(responseJSONString);
                if (responseJSON.length() == 0) {
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " decode data failed ");
                    }
                    return;
                }
                boolean hasUpdated = responseJSON.optBoolean("hasUpdate", false);
                // A reply without hasUpdate counts as no update. It is reported through onFailed
                // with NOT_UPDATE, so callers see it as a failure and nothing is saved.
                if (!hasUpdated) {
                    // 服务端未更新信息，不处理数据
                    if (callBack != null) {
                        callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_UPDATE.ordinal(),
                                PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_UPDATE.name());
                    }
                    return;
                }
                final JSONArray updateInfoArray = new JSONArray();
                final JSONArray updateHashArray = new JSONArray();
                // parseUpdateInfo returns null after it has called onFailed; nothing is saved then.
                String latestVersion = parseUpdateInfo(context, responseJSON, updateInfoArray, updateHashArray, callBack);
                if (latestVersion == null) {
                    return;
                }
                // All three files are written before onSuccess, because the forwarder's next step
                // reads the pending list right away.
                fileUtil.saveUpdateInfoToFile(context, updateInfoArray.toString()); // 保存更新信息
                fileUtil.saveUpdatedHashStringToFile(context, updateHashArray.toString()); // 保存更新数据hash列表
                fileUtil.saveUpdatedVersionToFile(context, latestVersion); // 保存更新版本

                if (callBack != null) {
                    callBack.onSuccess(true);
                }
            } else {
                if (callBack != null) {
                    callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                            PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " decode data failed ");
                }
            }
        } catch (Exception e) {
            Log.e(logTag, " parseResponseResult failed : " + e);
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(), "parse " +
                        "response result failed");
            }
        }
    }

    /**
     * Fills updateInfoArray with the entries still to download and updateHashArray with every
     * park's hash, then returns latestVersion. If anything fails, it reports INNER_ERROR and
     * returns null.
     */
    private String parseUpdateInfo(Context context, JSONObject responseJSON, JSONArray updateInfoArray,
                                   JSONArray updateHashArray, PrivateDataUpdateCallBack callBack) {
        if (responseJSON == null || responseJSON.length() <= 0 || updateInfoArray == null || updateHashArray == null) {
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " decode data failed ");
            }
            return null;
        }
        String latestVersion = null;
        try {
            PrivateDataResult privateDataResult = new PrivateDataResult();
            // Defaults to empty, and an empty version makes buildParkModels fail.
            latestVersion = responseJSON.optString("latestVersion", "");
            privateDataResult.setHasUpdate(true);
            privateDataResult.setLatestVersion(latestVersion);
            // The config file is listed as its own entry with num DVUserdat and no code, so the
            // park filter in downloadUpdatedDataToLocal never skips it.
            String cfgUrl = responseJSON.optString("cfgDownloadUrl", "");

            JSONObject userCfgJson = new JSONObject();
            userCfgJson.put("num", "DVUserdat");
            userCfgJson.put("version", latestVersion);
            userCfgJson.put("url", cfgUrl);

            String localUpdatedVersion = fileUtil.getPrivateDataUpdateVersion(context);
            String localCachedInfo = fileUtil.getPrivateDataUpdateInfo(context);
            Map<String, JSONObject> cachedMap = null;
            // The version matches the update saved earlier, so the saved list decides which files
            // are still needed. After a partial download that list holds only the failed entries,
            // so finished files in staging are not fetched again.
            if (latestVersion.equals(localUpdatedVersion)) {
                // 版本相同，沿用之前的版本
                JSONArray localCachedInfoArray = new JSONArray(localCachedInfo);
                cachedMap = new HashMap<>();
                for (int i = 0; i < localCachedInfoArray.length(); i++) {
                    JSONObject currentObj = localCachedInfoArray.getJSONObject(i);
                    String num = currentObj.getString("num");
                    cachedMap.put(num, currentObj);
                }
            } else {
                // 版本不同，删除之前的更新数据
                fileUtil.deleteUpdateInfoDirectory(context);
            }
            // The config entry is queued for a new version, or for the same version only while it
            // is still pending.
            if (cachedMap == null || cachedMap.containsKey("DVUserdat")) {
                updateInfoArray.put(userCfgJson);
            }

            List<PrivateParkModel> privateParkModels = buildParkModels(responseJSON.optJSONArray("parks"),
                    updateInfoArray, updateHashArray, latestVersion, localUpdatedVersion, cachedMap, callBack);
            if (privateParkModels == null) {
                return null;
            }
            privateDataResult.setPrivateParkModelList(privateParkModels);
        } catch (Exception e) {
            Log.e(logTag, " saveLatestPrivateData failed", e);
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " decode data failed ");
            }
            return null;
        }
        return latestVersion;
    }

    /**
     * Builds one model per park and both JSON lists in a single pass. The hash list always
     * receives every park, while the pending list receives a park only for a new version or while
     * the park is still in cachedMap. Returns null after reporting INNER_ERROR when the park list
     * or the version is missing, or when an element cannot be read.
     */
    private List<PrivateParkModel> buildParkModels(JSONArray parks, JSONArray updateInfoArray, JSONArray updateHashArray,
                                                   String latestVersion, String localUpdatedVersion,
                                                   Map<String, JSONObject> cachedMap,
                                                   PrivateDataUpdateCallBack callBack) {
        if (parks == null || parks.length() <= 0 || updateInfoArray == null || updateHashArray == null || latestVersion == null
                || latestVersion.length() <= 0) {
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " decode data failed ");
            }
            return null;
        }
        List<PrivateParkModel> privateParkModels = new ArrayList<>();
        try {
            for (int i = 0; i < parks.length(); i++) {
                JSONObject currentObj = (JSONObject) parks.opt(i);
                String parkName = currentObj.optString("name");
                String parkCode = currentObj.optString("code");
                // The num gets a '_' prefix and defaults to 0, so num 7 becomes _7 and a missing
                // num becomes _0. This is the key used in cachedMap and the base of the .dat file
                // name.
                String parkNum = "_" + currentObj.optString("num", "0");
                String parkHash = currentObj.optString("hash");
                String downloadUrl = currentObj.optString("downloadUrl");
                String parkVersion = currentObj.optString("version");

                // buildPrivateParkModels
                PrivateParkModel privateParkModel = new PrivateParkModel();
                privateParkModel.setParkName(parkName);
                privateParkModel.setParkNum(parkNum);
                privateParkModel.setParkCode(parkCode);
                privateParkModel.setVersion(parkVersion);
                privateParkModels.add(privateParkModel);

                JSONObject newInfoObj = new JSONObject(); // 最新的更新信息
                newInfoObj.put("num", parkNum); // 库编号 == 文件名（不带扩展名）
                newInfoObj.put("version", parkVersion);
                newInfoObj.put("hash", parkHash); // 库hash
                newInfoObj.put("url", downloadUrl); // 库下载地址
                newInfoObj.put("code", parkCode); // 园区编码

                // Example: the version is unchanged and the saved list holds only _2, so of parks
                // _1 and _2 only _2 is queued again.
                if (latestVersion.equals(localUpdatedVersion)) {
                    // 版本相同，只保留之前缓存中仍存在的园区信息
                    if (cachedMap != null && cachedMap.get(parkNum) != null) {
                        updateInfoArray.put(newInfoObj);
                    }
                } else {
                    // 版本不同，获取最新的园区信息
                    updateInfoArray.put(newInfoObj);
                }

                // 保存更新数据的hash列表
                JSONObject updateHashObj = new JSONObject();
                updateHashObj.put("num", parkNum); // 库编号 == 文件名（不带扩展名）
                updateHashObj.put("version", parkVersion);
                updateHashObj.put("hash", parkHash); // 库hash
                updateHashObj.put("code", parkCode); // 园区编码
                updateHashArray.put(updateHashObj);
            }
        } catch (Exception e) {
            Log.e(logTag, " savePrivateParkModels , modeling private parks failed", e);
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " savePrivateParkModels failed ");
            }
            return null;
        }
        return privateParkModels;
    }

    /**
     * Stores the hash of every non-empty park as the local list that
     * checkHashStringOfLocalPrivateData checks, and calls onSuccess only after that save.
     */
    private void parseHashStringResponse(Context context, String response, String logisticsPublicKey,
                                         HashStringInfoCallBack callBack) {
        if (context == null || response == null || response.length() <= 0 || logisticsPublicKey == null
                || logisticsPublicKey.length() <= 0) {
            if (callBack != null) {
                // An empty reply is reported as SERVER_ERROR here, whereas the update path reports
                // INNER_ERROR for the same case.
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_SERVER_ERROR.ordinal(),
                        PrivateDataErrorCode.PRIVATE_LAYER_DATA_SERVER_ERROR.name() + " result is empty");
            }
            return;
        }
        try {
            JSONObject responseBody = new JSONObject(response);
            String responseBase64String = responseBody.optString("data");
            String responseJSONString = com.baidu.mapsdkplatform.comjni.util.DataDecoder.decode(logisticsPublicKey, responseBase64String);
            if (responseJSONString == null || responseJSONString.length() <= 0) {
                if (callBack != null) {
                    callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                            PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " decode data failed");
                }
                return;
            }
            JSONObject responseJSON = new JSONObject(responseJSONString);
            if (responseJSON.length() <= 0) {
                if (callBack != null) {
                    callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                            PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " decode data failed");
                }
                return;
            }
            JSONArray parks = responseJSON.optJSONArray("parks");
            if (parks == null || parks.length() <= 0) {
                if (callBack != null) {
                    callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(),
                            PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.name() + " decode data failed");
                }
                return;
            }
            final JSONArray hashStringArray = new JSONArray();
            for (int i = 0; i < parks.length(); i++) {
                JSONObject currentObj = (JSONObject) parks.opt(i);
                // Null or empty park objects are skipped, so they do not fail the whole reply.
                if (currentObj == null || currentObj.length() <= 0) {
                    continue;
                }
                String parkNum = "_" + currentObj.optString("num");
                String parkHash = currentObj.optString("hash");
                String parkVersion = currentObj.optString("version");

                JSONObject hashObj = new JSONObject();
                hashObj.put("num", parkNum);
                hashObj.put("version", parkVersion);
                hashObj.put("hash", parkHash);
                hashStringArray.put(hashObj);
            }
            // 保存最新的hash数组信息到本地
            fileUtil.saveLocalHashStringToFile(context, hashStringArray.toString());
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (JSONException e) {
            Log.e(logTag, " parseResponseResultForHashString failed ", e);
            if (callBack != null) {
                callBack.onFailed(PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal(), "parse " +
                        "response " +
                        "result " +
                        "failed");
            }
        }
    }

    /**
     * fromInternet is true only when freshly downloaded files were installed. Results based on
     * local files, and every failure, pass false.
     */
    public interface PrivateDataLoaderCallBack {
        void onPrivateDataLoadSuccess(boolean fromInternet);

        void onPrivateDataLoadFailed(boolean fromInternet, int code, String msg);

        void onPrivateDataLoadProgress(int progress);
    }

    /**
     * In this class onSuccess is only ever called with true; a no-update reply arrives through
     * onFailed.
     */
    public interface PrivateDataUpdateCallBack {
        void onSuccess(boolean hasUpdated);

        void onFailed(int errorCode, String errMsg);
    }

    public interface HashStringInfoCallBack {
        void onSuccess();

        void onFailed(int errorCode, String errMsg);
    }

    /**
     * onProgress receives whole-number percentages measured against the entire pending list,
     * skipped entries included.
     */
    public interface LoadingDataWithUrlCallBack {
        void onLoadSuccess();

        void onLoadFail(int code, String msg);

        void onProgress(int progress);
    }
}
