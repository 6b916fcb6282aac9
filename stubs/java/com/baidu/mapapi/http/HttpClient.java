// Stand-in for the map SDK's HttpClient (the vendor SDK is not available): the HTTPS switch, the result callback and
// the error kinds its callers read, and an OkHttp client honouring the SDK's proxy settings.
package com.baidu.mapapi.http;

import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

public class HttpClient {

    public static boolean isHttpsEnable = true;

    public enum HttpStateError {
        NETWORK_ERROR, SERVER_ERROR, REQUEST_ERROR, INNER_ERROR
    }

    public static abstract class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }

    private String proxyHost;
    private int proxyPort;
    private Proxy.Type proxyType = Proxy.Type.DIRECT;
    private String proxyUsername;
    private String proxyPassword;
    private OkHttpClient client;

    public synchronized void setProxy(String host, int port, Proxy.Type type) {
        proxyHost = host;
        proxyPort = port;
        proxyType = type;
        client = null;
    }

    public synchronized void setHttpProxyUsernameAndPassword(String username, String password) {
        proxyUsername = username;
        proxyPassword = password;
        client = null;
    }

    protected synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (proxyType != null && proxyType != Proxy.Type.DIRECT && !TextUtils.isEmpty(proxyHost)
                    && proxyPort > 0 && proxyPort < 65535) {
                builder.proxy(new Proxy(proxyType, new InetSocketAddress(proxyHost, proxyPort)));
                if (!TextUtils.isEmpty(proxyUsername) && !TextUtils.isEmpty(proxyPassword)) {
                    String credential = Credentials.basic(proxyUsername, proxyPassword);
                    builder.proxyAuthenticator((route, response) -> response.request().newBuilder()
                            .header("Proxy-Authorization", credential).build());
                }
            }
            client = builder.build();
        }
        return client;
    }
}
