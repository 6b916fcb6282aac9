// Stand-in for the map SDK's http wrapper HttpManager (the vendor SDK is not available): builds an API interface
// from its annotations (@GET path after the host and prefix, @QueryString and @HttpHeader arguments) and runs each
// call over OkHttp; the JSON answer becomes the AsyncResponse's type through ParamsUtils.
package com.baidu.mapapi.http.wrapper;


import com.baidu.mapapi.http.wrapper.annotation.GET;
import com.baidu.mapapi.http.wrapper.annotation.HttpHeader;
import com.baidu.mapapi.http.wrapper.annotation.QueryString;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {

    private final OkHttpClient client = new OkHttpClient();
    private volatile String host;
    private volatile String prefix;

    public HttpManager(String host, String prefix) {
        updateHttpManager(host, prefix);
    }

    /**
     * Later calls of the API instances already made go to the new host and prefix.
     */
    public void updateHttpManager(String host, String prefix) {
        this.host = host;
        this.prefix = prefix;
    }

    @SuppressWarnings("unchecked")
    public <T> T getApiInstance(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : api.getName();
            }
            return call(method, args);
        });
    }

    private AsyncResponse<Object> call(Method method, Object[] args) throws IllegalAccessException {
        AsyncResponse<Object> response = new AsyncResponse<>();
        Class<?> type = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        String base = host == null ? "" : host;
        if (!base.startsWith("http://") && !base.startsWith("https://")) {
            base = "https://" + base;
        }
        HttpUrl url = HttpUrl.parse(base + (prefix == null ? "" : prefix) + method.getAnnotation(GET.class).value());
        if (url == null) {
            response.fail(-1, "bad url: " + base);
            return response;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        Request.Builder request = new Request.Builder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                for (Map.Entry<String, String> entry : ParamsUtils.toMap(args[i]).entrySet()) {
                    if (annotation instanceof QueryString) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    } else if (annotation instanceof HttpHeader) {
                        request.header(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        client.newCall(request.url(urlBuilder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                response.fail(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response answer) {
                try (Response r = answer) {
                    String body = r.body() != null ? r.body().string() : "";
                    if (r.isSuccessful()) {
                        response.succeed(ParamsUtils.toObject(body, type));
                    } else {
                        response.fail(r.code(), body);
                    }
                } catch (Exception e) {
                    response.fail(-1, e.getMessage());
                }
            }
        });
        return response;
    }
}
