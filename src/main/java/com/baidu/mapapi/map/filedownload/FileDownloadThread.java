/*
 * Fetches a URL over HTTP or HTTPS on whatever thread calls run and writes the body into a local
 * file through RandomAccessFile. Several instances given disjoint ranges can therefore fill one
 * file in parallel. The constructor takes proxy settings from SDKInitializer, and run builds the
 * request, copies the body and then reports to the FileDownloadUtil callback. A coordinator reads
 * the finished flag after onFinished to tell success from failure.
 */
package com.baidu.mapapi.map.filedownload;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.http.HttpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Downloads one byte range, or the whole body when threadInfo is null, into targetFile at that
 * range's offset. A whole body (status 200) is written from offset 0.
 */
public class FileDownloadThread implements Runnable {
    /**
     * volatile because run sets it on a worker thread while isFinished may be read from another
     * thread.
     */
    private volatile boolean finished = false;
    private String url;
    private File targetFile;
    private DownloadThreadInfo threadInfo;
    private FileDownloadUtil.DownloadThreadCallback callback;
    private Proxy proxy;
    
    private Map<String, String> headers;
    
    public FileDownloadThread(String url, File targetFile, DownloadThreadInfo threadInfo, FileDownloadUtil.DownloadThreadCallback callback, Map<String, String> headers) {
    	this(url, targetFile, threadInfo, callback);
    	this.headers = headers;
    }

    public FileDownloadThread(String url, File targetFile, DownloadThreadInfo threadInfo, FileDownloadUtil.DownloadThreadCallback callback) {
        this.url = url;
        this.targetFile = targetFile;
        this.threadInfo = threadInfo;
        this.callback = callback;
        
        // A proxy is used only when its type is not DIRECT, a host is set and the port lies in 1
        // to 65534; otherwise connections go direct.
        if (SDKInitializer.proxyType != Proxy.Type.DIRECT && !TextUtils.isEmpty(SDKInitializer.proxyHost) && SDKInitializer.proxyPort > 0 && SDKInitializer.proxyPort < 65535) {
            proxy = new Proxy(SDKInitializer.proxyType, new InetSocketAddress(SDKInitializer.proxyHost, SDKInitializer.proxyPort));
            if (!TextUtils.isEmpty(SDKInitializer.proxyUsername) && !TextUtils.isEmpty(SDKInitializer.proxyPassword)) {
                // Authenticator.setDefault replaces the process-wide authenticator, so each
                // construction with credentials reinstalls it for every URL connection in the
                // process.
                Authenticator.setDefault(new Authenticator() {
                	protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(SDKInitializer.proxyUsername, SDKInitializer.proxyPassword.toCharArray());
                    }
                });
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void run() {
        HttpURLConnection conn = null;
        RandomAccessFile randomAccessFile = null;
        InputStream is = null;
        try {
            URL urlParams = new URL(url);
            // TLS with a host name verifier is set up only when HttpClient.isHttpsEnable is on and
            // the URL starts with "https".
            if (HttpClient.isHttpsEnable && url.startsWith("https")) {
                if(proxy == null) {
                    conn = (HttpsURLConnection) urlParams.openConnection();
                } else {
                    conn = (HttpsURLConnection) urlParams.openConnection(proxy);
                }
                ((HttpsURLConnection) conn).setHostnameVerifier(new DefaultHostnameVerifier());
            } else {
                if(proxy == null) {
                    conn = (HttpURLConnection) urlParams.openConnection();
                } else {
                    conn = (HttpURLConnection) urlParams.openConnection(proxy);
                }
            }
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Range bounds are inclusive: start 0 and end 1023 request 1024 bytes.
            if(threadInfo != null)
                conn.setRequestProperty("Range", "bytes=" + threadInfo.getStart() + "-" + threadInfo.getEnd());
            conn.setRequestProperty("Connection", "Keep-Alive");
            // Extra headers are set last, so an entry named Range or Connection overrides the
            // values set above.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            randomAccessFile = new RandomAccessFile(targetFile, "rw");
            // This seek happens before the status is known; a 200 answer moves the position back
            // to 0 below.
            if(threadInfo != null)
            	randomAccessFile.seek(threadInfo.getStart());
            int responseCode = conn.getResponseCode();
            // 200 is also accepted. A server that ignores Range then sends the whole file, and it
            // is written from offset 0.
            if(responseCode == 200 || responseCode == 206) {
                if(responseCode == 200)
                    randomAccessFile.seek(0);
                // 1 MiB read buffer; each chunk is written as it arrives, at the advancing file
                // position.
                byte[] buffer = new byte[1024 * 1024];
                is = conn.getInputStream();
                int len;
                while((len = is.read(buffer)) != -1) {
                    randomAccessFile.write(buffer, 0, len);
                }
                finished = true;
            } else {
                // Any other status, such as 416 for a range past the end, counts as a failure.
                finished = false;
                callback.onFailed(this);
                Log.e("FileDownloadThread", "responseCode is: " + responseCode);
            }
        } catch(Exception e) {
            finished = false;
            // Connect, read and write exceptions are caught here, so the failure is still reported
            // through the callback.
            callback.onFailed(this);
            Log.e("FileDownloadThread", e.toString());
        } finally {
            try {
                if(is != null)
                    is.close();
                if(randomAccessFile != null)
                    randomAccessFile.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
            if(conn != null)
                conn.disconnect();
        }
        // Runs after the streams and connection are closed on both outcomes, so after a failure
        // the callback gets onFailed and then onFinished.
        callback.onFinished(this);
    }
    
    /**
     * Delegates to HttpsURLConnection's default verifier, so host name checks follow the platform
     * default.
     */
    static class DefaultHostnameVerifier implements HostnameVerifier {
        DefaultHostnameVerifier() {
        }

        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
