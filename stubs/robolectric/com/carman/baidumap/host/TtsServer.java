// Stand-in for the text-to-audio service the code calls at its fixed address (https://tts.example/api/tts/...):
// a loopback HTTPS server that this JVM reaches through its proxy settings, as a host's network would route the
// name. The proxy tunnels (CONNECT) to it; TLS uses a certificate for tts.example made at start (the JDK's keytool)
// that this JVM's HTTPS connections are told to trust. close() puts both settings back.
// The audio is computed from the text ("tex", URL-encoded twice by the code): a WAV with one tone per character.
package com.carman.baidumap.host;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

public class TtsServer extends Dispatcher implements Closeable {
    public static final String HOST = "tts.example";
    private static final int RATE = 8000;

    private final MockWebServer server = new MockWebServer();
    private final ProxySelector previousProxy = ProxySelector.getDefault();
    private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    /** the texts asked for, decoded */
    public final List<String> texts = Collections.synchronizedList(new ArrayList<>());

    public static TtsServer start() throws Exception {
        TtsServer tts = new TtsServer();
        char[] password = "tts-stand-in".toCharArray();
        File store = File.createTempFile("tts", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "tts", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST,
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(password), "-keypass", new String(password)).redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        Files.delete(store.toPath());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry(HOST, keys.getCertificate("tts"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);

        tts.server.useHttps(serverContext.getSocketFactory(), true);
        tts.server.setDispatcher(tts);
        tts.server.start(InetAddress.getLoopbackAddress(), 0);
        InetSocketAddress proxy = new InetSocketAddress(InetAddress.getLoopbackAddress(), tts.server.getPort());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return HOST.equals(uri.getHost()) ? List.of(new Proxy(Proxy.Type.HTTP, proxy))
                        : tts.previousProxy != null ? tts.previousProxy.select(uri) : List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        return tts;
    }

    /** What the server expects next on a new connection: a tunnel request, after which TLS starts. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return request.getRequestLine().startsWith("CONNECT " + HOST + ":")
                    ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                    : new MockResponse().setResponseCode(403);
        }
        HttpUrl url = request.getRequestUrl();
        // Only the path ending and tex are checked here, and any other query parameter, such as an
        // access token, voice or audio format, is ignored, unlike the real text2audio service,
        // which rejects a request without a valid token.
        String tex = url == null || !url.encodedPath().endsWith("/text2audio") ? null : url.queryParameter("tex");
        if (tex == null) {
            return new MockResponse().setResponseCode(404);
        }
        String text = URLDecoder.decode(tex, StandardCharsets.UTF_8);
        texts.add(text);
        // The body is always a WAV of computed tones, one per character, rather than synthesized
        // speech in the format the request asks for; the real service answers with MP3 when no
        // format is given.
        return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new Buffer().write(wav(text)));
    }

    /** 8 kHz, 8-bit mono PCM: 0.1 s per character, its pitch from the character. */
    static byte[] wav(String text) {
        int perChar = RATE / 10;
        byte[] samples = new byte[Math.max(1, text.codePointCount(0, text.length())) * perChar];
        int i = 0;
        for (int c : text.codePoints().toArray()) {
            double frequency = 300 + (c % 50) * 12;
            for (int n = 0; n < perChar; n++) {
                samples[i++] = (byte) (128 + 60 * Math.sin(2 * Math.PI * frequency * n / RATE));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        int32(out, 36 + samples.length);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        int32(out, 16);
        int16(out, 1);
        int16(out, 1);
        int32(out, RATE);
        int32(out, RATE);
        int16(out, 1);
        int16(out, 8);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        int32(out, samples.length);
        out.writeBytes(samples);
        return out.toByteArray();
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        int16(out, value & 0xffff);
        int16(out, value >>> 16);
    }

    private static void int16(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >>> 8) & 0xff);
    }

    @Override
    public void close() throws IOException {
        ProxySelector.setDefault(previousProxy);
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        server.shutdown();
    }
}
