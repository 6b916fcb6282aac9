/*
 * Runs the private data download against a local HTTP stub server and checks what lands under
 * filesDir/DataDir. Park data files, the configuration and info.json are checked, as are updates
 * by version, where only changed parks are fetched, and each refusal code. download() starts
 * checkAndDownloadData and blocks on a latch until success or failed arrives, for at most 20 s.
 * Progress can still arrive after that, which is why Result.sorted waits for a count. Each test
 * starts and closes its own server in setUp and tearDown.
 */
package com.baidu.mapapi.privatenavi.privatedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.carman.baidumap.host.StubServer;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The private data download against the stub data server. */
@RunWith(RobolectricTestRunner.class)
public class PrivateDataManagerTest {

    private StubServer server;
    private Context context;
    private File dataDir;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        dataDir = new File(context.getFilesDir(), "DataDir");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void downloadsChecksAndReplacesLocalDataThenDeletesIt() throws Exception {
        // Two park files plus the configuration make three steps, so progress reads 100/3 → 33,
        // 66, then 100.
        Result first = download(params());
        assertEquals(Boolean.TRUE, first.success);
        assertEquals(Arrays.asList(33, 66, 100), first.sorted(3));
        // Park files are named by position: the first park's data is written to "_1.dat".
        assertEquals(park(0).get("data").getAsString(), read("_1.dat"));
        assertEquals(server.data().get("config").getAsString(), read("DVUserdat.cfg"));
        JSONObject info = new JSONObject(read("info.json"));
        assertEquals("20240601", info.getString("latestVersion"));
        assertEquals(2, info.getJSONArray("parks").length());
        RecordedRequest fileRequest = null;
        // Takes every recorded request and keeps the last one for P001's file. The Authorization
        // header from params must reach it unchanged, with no prefix added.
        for (int i = server.server().getRequestCount(); i > 0; i--) {
            RecordedRequest request = server.server().takeRequest();
            if (request.getRequestLine().contains("/file/P001.dat")) {
                fileRequest = request;
            }
        }
        assertNotNull(fileRequest);
        assertEquals("token-1", fileRequest.getHeader("Authorization"));

        // nothing changed on the server: nothing to download
        assertEquals(Boolean.FALSE, download(params()).success);

        // the server's park 2 changes: only it (and the configuration) is fetched and replaces the local copy
        park(1).addProperty("data", "P002 lanes: gate-B yard-3 yard-4\n");
        park(1).addProperty("version", "6");
        Result update = download(params());
        assertEquals(Boolean.TRUE, update.success);
        // Park 2 and the configuration make two steps: 50 then 100.
        assertEquals(Arrays.asList(50, 100), update.sorted(2));
        assertEquals("P002 lanes: gate-B yard-3 yard-4\n", read("_2.dat"));
        assertEquals(park(0).get("data").getAsString(), read("_1.dat"));
        // info.json is rewritten with the new version of park 2.
        assertTrue(read("info.json").contains("\"version\":\"6\""));
        // the temporary copy is deleted just after the result is reported
        assertTrue(gone(new File(context.getFilesDir(), "TmpDataDir")));

        PrivateDataManager.getInstance().deleteAllLocalData(context);
        assertTrue(gone(dataDir));
    }

    private static boolean gone(File dir) throws InterruptedException {
        // Polls for up to 100 × 50 ms = 5 s for the directory to disappear.
        for (int i = 0; i < 100 && dir.exists(); i++) {
            Thread.sleep(50);
        }
        return !dir.exists();
    }

    @Test
    public void downloadsUnderALocaleWithOtherDigits() throws Exception {
        Locale locale = Locale.getDefault();
        // Under this locale, default-locale number formatting yields non-ASCII digits, so the
        // download must not depend on it.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            assertEquals(Boolean.TRUE, download(params()).success);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void refusedOrFailedDownloads() throws Exception {
        Result missing = download(params().setDk(null));
        // A missing data key is refused before any request, with −2.
        assertEquals(-2, missing.code);
        assertEquals("MISS_PARAMS", missing.msg);

        // the official host (no host, no prefix) needs the private layer licence, which is refused
        Result official = download(params().setHost(null).setPrefix(null));
        assertEquals(-1, official.code);
        assertEquals("NO_PRIVATE_LAYER_PERMISSION", official.msg);

        // a wrong secret key: the server refuses the signature
        Result refused = download(params().setSk("other-sk"));
        assertEquals(-4, refused.code);

        // a wrong data key: the answer does not decrypt
        Result undecrypted = download(params().setDk("other-dk"));
        assertEquals(-10, undecrypted.code);
        assertEquals("DECODED_DATA_EMPTY", undecrypted.msg);
        // A failed decrypt leaves no data directory behind.
        assertFalse(dataDir.exists());

        // files that do not match their hashes are dropped; the configuration (no hash) is kept
        server.route(StubServer.PACKAGE + "/file/", (request, url) -> new MockResponse().setBody("tampered"));
        Result tampered = download(params());
        assertEquals(-11, tampered.code);
        assertTrue(tampered.msg, tampered.msg.startsWith("PART_FILE_DOWNLOAD_FAILED:P001,P002 "));
        assertTrue(tampered.msg.contains("HASH_CHECK_FAILED"));
        assertFalse(new File(dataDir, "_1.dat").exists());
        assertEquals("tampered", read("DVUserdat.cfg"));
    }

    private PrivateDataDownloadParams params() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token-1");
        headers.put("x-download-base-url", server.url() + "/api/navi");
        // Sends the same park codes, keys and headers each time; tests override one setting to
        // trigger each refusal.
        return new PrivateDataDownloadParams().setContext(context).setAk("carman-ak").setSk("carman-sk")
                .setDk("carman-dk").setHost(server.url()).setPrefix("/api/navi").setHeaders(headers)
                .setParkCodes(Arrays.asList("P001", "P002"));
    }

    private JsonObject park(int index) {
        return server.data().getAsJsonArray("parks").get(index).getAsJsonObject();
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Result download(PrivateDataDownloadParams params) throws InterruptedException {
        Result result = new Result();
        PrivateDataManager.getInstance().checkAndDownloadData(params, result);
        // Fails the test if neither callback arrives within 20 s.
        assertTrue(result.done.await(20, TimeUnit.SECONDS));
        return result;
    }

    static class Result implements PrivateDataDownloadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
        /**
         * Null until success is called; code and msg stay 0 and null until failed is called.
         */
        volatile Boolean success;
        volatile int code;
        volatile String msg;

        /** The progress reported so far, sorted (the last one may come just after the result). */
        List<Integer> sorted(int count) throws InterruptedException {
            // Waits up to 100 × 20 ms = 2 s for count entries; if fewer arrive, it returns what it
            // has and the equality check fails.
            for (int i = 0; i < 100 && progress.size() < count; i++) {
                Thread.sleep(20);
            }
            List<Integer> copy = new ArrayList<>(progress);
            Collections.sort(copy);
            return copy;
        }

        @Override
        public void success(boolean res) {
            success = res;
            // Releases download() whether the result is true or false.
            done.countDown();
        }

        @Override
        public void failed(int errCode, String errMsg) {
            code = errCode;
            msg = errMsg;
            done.countDown();
        }

        @Override
        public void progress(int value) {
            progress.add(value);
        }
    }
}
