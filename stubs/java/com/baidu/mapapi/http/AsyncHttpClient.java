// Stand-in for the map SDK's AsyncHttpClient (the vendor SDK is not available): a GET over OkHttp whose answer comes
// back on the callback; 2xx gives the body, 4xx REQUEST_ERROR, 5xx SERVER_ERROR, no connection NETWORK_ERROR.
package com.baidu.mapapi.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncHttpClient extends HttpClient {

    public void get(String url, Map<String, Object> headers, ProtoResultCallback callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, Object> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        builder.header(header.getKey(), String.valueOf(header.getValue()));
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            callback.onFailed(HttpStateError.INNER_ERROR);
            return;
        }
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(HttpStateError.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (Response r = response) {
                    body = r.body() != null ? r.body().string() : "";
                } catch (IOException e) {
                    callback.onFailed(HttpStateError.NETWORK_ERROR);
                    return;
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailed(response.code() >= 500 ? HttpStateError.SERVER_ERROR : HttpStateError.REQUEST_ERROR);
                }
            }
        });
    }
}
