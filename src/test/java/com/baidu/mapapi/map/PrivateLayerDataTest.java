/*
 * Drives the private map data through a local stub server. The manager's licence check refuses the
 * given keys, so the tests call the loader directly, pointing it at the stub through the SDK's
 * static proxy settings. Each load waits on a Load callback whose latch is released by the first
 * success or failure. The tests check the files written under DataDir, the pending update info
 * kept by PrivateDataFileUtil, and the download threads that fetch a file whole or in ranges.
 */
package com.baidu.mapapi.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapapi.map.filedownload.DownloadThreadInfo;
import com.baidu.mapapi.map.filedownload.FileDownloadThread;
import com.baidu.mapapi.map.filedownload.FileDownloadUtil;
import com.carman.baidumap.host.StubServer;
import com.google.gson.JsonArray;

import java.io.File;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The private layer is refused by its licence check; the loader behind it downloads and reports progress. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLayerDataTest {

    private StubServer server;
    private Context context;
    private File dataDir;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own stub server, so data added to it in one test does not reach the
        // next.
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        dataDir = new File(context.getFilesDir(), "DataDir");
    }

    @After
    public void tearDown() throws Exception {
        // The proxy and HTTPS settings are static SDK state, so they are put back after every
        // test; otherwise later tests would still route through a closed stub.
        SDKInitializer.proxyType = Proxy.Type.DIRECT;
        SDKInitializer.proxyHost = null;
        SDKInitializer.proxyPort = 0;
        HttpClient.isHttpsEnable = true;
        server.close();
    }

    @Test
    public void refusedByLicenceLoaderWorksBehindIt() throws Exception {
        PrivateDataManager manager = PrivateDataManager.getInstance();
        // The keys fail the licence check, so the manager stays uninitialised and a load through
        // it reports PRIVATE_LAYER_NO_PERMISSIONS.
        assertFalse(manager.init(context, "carman-ak", "carman-sk", "carman-dk"));
        assertFalse(manager.isInit());
        Load refused = new Load();
        manager.loadPrivateData(refused, new ArrayList<>());
        refused.await();
        assertEquals(PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS.ordinal(), refused.code);

        throughStubServer();
        PrivateDataLoader loader = new PrivateDataLoader();
        // With no park given, every park is downloaded; success is TRUE because the data came from
        // the internet.
        Load first = load(loader);
        assertEquals(Boolean.TRUE, first.success);
        // Progress values can arrive from several download threads, so they are compared sorted:
        // three values, 33, 66 and 100.
        assertEquals(List.of(33, 66, 100), first.sorted(3));
        assertEquals(server.data().get("config").getAsString(), read("DVUserdat.cfg"));
        assertEquals("P002 lanes: gate-B yard-3 berth-2 berth-3\n", read("_2.dat"));
        assertEquals("20240601", read("version.json"));
        // The update directory used while downloading is gone once the data is installed.
        assertFalse(new File(context.getFilesDir(), "UpdateDir").exists());

        // installed: the hash list is fetched again and the local files check against it
        assertEquals(Boolean.FALSE, load(loader).success);

        // a damaged data file fails the check and the local data is removed
        Files.write(new File(dataDir, "_1.dat").toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
        // Overwriting one data file makes the hash check fail; the loader then reports
        // PRIVATE_LAYER_DATA_NOT_LEGAL and deletes the whole data directory.
        Load damaged = load(loader);
        assertEquals(PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_LEGAL.ordinal(), damaged.code);
        assertFalse(dataDir.exists());
    }

    @Test
    public void aLoadForOneParkDownloadsOnlyThatPark() throws Exception {
        throughStubServer();
        // Only park P001 is asked for, so only its file _1.dat is written.
        Load load = load(new PrivateDataLoader(), "P001");
        assertEquals(Boolean.TRUE, load.success);
        // A code still at -1 shows that no failure was reported alongside the success.
        assertEquals(-1, load.code);
        assertEquals("P001 lanes: gate-A yard-1 yard-2 berth-1\n", read("_1.dat"));
        assertFalse(new File(dataDir, "_2.dat").exists());
    }

    @Test
    public void anUpdateAnswerWithoutParksIsOnlyAFailure() throws Exception {
        throughStubServer();
        // An empty "parks" array makes the update answer list nothing to download.
        server.data().add("parks", new JsonArray());
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        new PrivateDataLoader().checkPrivateDataForUpdate(context, "carman-ak", "carman-sk", "carman-dk",
                new PrivateDataLoader.PrivateDataUpdateCallBack() {
                    @Override
                    public void onSuccess(boolean hasUpdated) {
                        calls.add("success");
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                        calls.add("failed:" + errorCode);
                    }
                });
        // Waits up to about 2 s for a second callback, so a success reported after the failure
        // would show up in the assertion below.
        for (int i = 0; i < 100 && calls.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of("failed:" + PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR.ordinal()), calls);
        // The failed update check leaves no pending update info behind.
        assertNull(PrivateDataFileUtil.getInstance().getPrivateDataUpdateInfo(context));
    }

    @Test
    public void aLoadOfAnotherParkKeepsTheFailedOnePending() throws Exception {
        String files = server.url() + StubServer.PACKAGE + "/file/";
        PrivateDataFileUtil util = PrivateDataFileUtil.getInstance();
        // The pending update info lists two parks; the second points at P404.dat, which the stub
        // does not serve, so its download fails.
        util.saveUpdateInfoToFile(context, "[{\"num\":\"_1\",\"code\":\"P001\",\"url\":\"" + files + "P001.dat\"},"
                + "{\"num\":\"_2\",\"code\":\"P002\",\"url\":\"" + files + "P404.dat\"}]");
        PrivateDataLoader loader = new PrivateDataLoader();
        Load all = new Load();
        loader.reloadPrivateDataToLocal(context, all, new ArrayList<>());
        // Reloading everything pending fails on that file with PRIVATE_LAYER_DATA_NET_ERROR.
        assertEquals(PrivateDataErrorCode.PRIVATE_LAYER_DATA_NET_ERROR.ordinal(), all.code);
        // a load of a park that is not pending leaves the failed one pending
        loader.reloadPrivateDataToLocal(context, new Load(), new ArrayList<>(List.of("P001")));
        String pending = util.getPrivateDataUpdateInfo(context);
        // A reload limited to P001 must not clear the entry of park _2, which still failed.
        assertTrue(pending, pending.contains("\"num\":\"_2\""));
    }

    @Test
    public void fileDownloadThreadReportsFailure() throws Exception {
        File target = new File(context.getFilesDir(), "missing.dat");
        List<String> calls = new ArrayList<>();
        // A null range asks for the whole file.
        FileDownloadThread thread = new FileDownloadThread(
                server.url() + StubServer.PACKAGE + "/file/P404.dat", target, null,
                new FileDownloadUtil.DownloadThreadCallback() {
                    @Override
                    public void onFinished(FileDownloadThread t) {
                        calls.add("finished");
                    }

                    @Override
                    public void onFailed(FileDownloadThread t) {
                        calls.add("failed");
                    }
                });
        // run is called on the test thread, so the callbacks have fired by the time it returns.
        thread.run();
        // A failed download reports failed and then finished, yet the thread does not count as
        // finished, and it leaves an empty target file.
        assertEquals(List.of("failed", "finished"), calls);
        assertFalse(thread.isFinished());
        assertArrayEquals(new byte[0], Files.readAllBytes(target.toPath()));
    }

    @Test
    public void rangeThreadsBuildTheFileWhenTheServerSendsItWhole() throws Exception {
        byte[] body = "P001 lanes: gate-A yard-1 yard-2 berth-1\n".getBytes(StandardCharsets.UTF_8);
        File target = new File(context.getFilesDir(), "ranged.dat");
        // The 41-byte body is split at half = 20 into the ranges 0 to 19 and 20 to 40, each
        // fetched by its own thread.
        int half = body.length / 2;
        for (DownloadThreadInfo range : List.of(new DownloadThreadInfo(0, 0, half - 1),
                new DownloadThreadInfo(1, half, body.length - 1))) {
            new FileDownloadThread(server.url() + StubServer.PACKAGE + "/file/P001.dat", target, range,
                    new FileDownloadUtil.DownloadThreadCallback() {
                        @Override
                        public void onFinished(FileDownloadThread t) {
                        }

                        @Override
                        public void onFailed(FileDownloadThread t) {
                        }
                    }).run();
        }
        // The stub sends the whole file for each range, yet the target must still hold exactly the
        // body once.
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    /** The loader's fixed official host reaches the stub server through the SDK's proxy settings. */
    private void throughStubServer() {
        SDKInitializer.proxyType = Proxy.Type.HTTP;
        SDKInitializer.proxyHost = "127.0.0.1";
        SDKInitializer.proxyPort = server.server().getPort();
        // HTTPS is switched off so the proxied request reaches the stub as plain HTTP.
        HttpClient.isHttpsEnable = false;
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * An empty park list means every park; await fails the test if no result comes within 20 s.
     */
    private Load load(PrivateDataLoader loader, String... parks) throws InterruptedException {
        Load load = new Load();
        loader.loadPrivateData(context, "carman-ak", "carman-sk", "carman-dk", load, new ArrayList<>(List.of(parks)));
        load.await();
        return load;
    }

    /**
     * Serves as both the loader's and the manager's callback; success holds the fromInternet flag,
     * stays null until a success arrives, and code stays -1 until a failure arrives.
     */
    static class Load implements PrivateDataLoader.PrivateDataLoaderCallBack, PrivateDataManager.PrivateDataCallBack {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
        volatile Boolean success;
        volatile int code = -1;

        void await() throws InterruptedException {
            assertTrue(done.await(20, TimeUnit.SECONDS));
        }

        /**
         * Waits up to about 2 s for count progress values and returns a sorted copy, since
         * progress may still be arriving from other threads.
         */
        List<Integer> sorted(int count) throws InterruptedException {
            for (int i = 0; i < 100 && progress.size() < count; i++) {
                Thread.sleep(20);
            }
            List<Integer> copy = new ArrayList<>(progress);
            Collections.sort(copy);
            return copy;
        }

        @Override
        public void onPrivateDataLoadSuccess(boolean fromInternet) {
            success = fromInternet;
            done.countDown();
        }

        @Override
        public void onPrivateDataLoadFailed(boolean fromInternet, int errorCode, String msg) {
            // The loader's failure is passed on to the manager-style one, so the fromInternet flag
            // of a failure is not kept.
            onPrivateDataLoadFailed(errorCode, msg);
        }

        @Override
        public void onPrivateDataLoadFailed(int errorCode, String msg) {
            code = errorCode;
            done.countDown();
        }

        @Override
        public void onPrivateDataLoadProgress(int value) {
            progress.add(value);
        }
    }
}
