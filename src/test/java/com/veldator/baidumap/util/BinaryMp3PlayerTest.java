/*
 * Tests the byte-array MP3 player and the queueing manager on Robolectric's shadow MediaPlayer.
 * The @Before provider gives every clip a 1000 ms length and no preparation delay, so end times
 * are known in advance. Tests move the paused main looper with idle. Between steps they read the
 * listener events or the manager's queue, interrupt flag, temp folder and media player.
 * recordingPlayer turns listener callbacks into ordered strings, and playingOneWithTwoWaiting
 * leaves one clip playing with two queued.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BinaryMp3PlayerTest {

    @Before
    public void knowEveryClip() {
        // MediaInfo(1000, 0) means a 1000 ms duration and a zero preparation delay for any data
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void playsOneClipAndDeletesItAfterwards() {
        List<String> events = new ArrayList<>();
        BinaryMp3Player player = recordingPlayer(events);
        // An empty array is turned down with an error callback and nothing else, before any file
        // is written.
        player.play(new byte[0]);
        player.play(new byte[] {1, 2, 3});
        File clip = player.tempMp3File;
        assertTrue(clip.exists());
        // Ten milliseconds is enough for the zero-delay preparation and start to run.
        idle(10);
        assertTrue(player.isPlaying());
        // Moving 1500 ms passes the clip's 1000 ms end, so completion fires, the file is deleted
        // and the player released.
        idle(1500);
        assertEquals(List.of("error MP3 二进制数据为空", "prepared", "play", "complete"), events);
        assertFalse(clip.exists());
        assertNull(player.mediaPlayer);
    }

    @Test
    public void aPlaybackErrorIsReportedAndTheClipReleased() {
        List<String> events = new ArrayList<>();
        BinaryMp3Player player = recordingPlayer(events);
        player.play(new byte[] {1, 2, 3});
        File clip = player.tempMp3File;
        idle(10);
        // The player refuses calls its state doesn't allow, as a device does.
        shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // The what and extra values 1 and 0 reappear in the error text the listener receives.
        shadowOf(player.mediaPlayer).invokeErrorListener(1, 0);
        idle(10);
        assertEquals(List.of("prepared", "play", "error 播放错误: what=1, extra=0"), events);
        assertFalse(clip.exists());
        assertNull(player.mediaPlayer);
    }

    @Test
    public void managerPlaysTheQueueInOrderAndAnInterruptDropsIt() {
        BinaryAudioPlayerManager manager = playingOneWithTwoWaiting();
        // The first clip is already playing after the 10 ms idle, so only the two later ones wait;
        // at 1000 ms it ends and the next leaves the queue.
        assertEquals(2, manager.audioQueue.size());
        idle(1000);
        assertEquals(1, manager.audioQueue.size());

        // The interrupt drops the remaining queued clip at once and sets the flag until the
        // interrupt clip ends.
        manager.playInterrupt(new byte[] {4});
        assertTrue(manager.isInterrupted);
        assertTrue(manager.audioQueue.isEmpty());
        idle(1500);
        assertFalse(manager.isInterrupted);
        // After the interrupt clip's 1000 ms, every clip file, played or dropped, has been
        // deleted.
        assertEquals(0, manager.tempDir.listFiles().length);
    }

    @Test
    public void managerDeletesAFailedClipAndGoesOnWithTheQueue() {
        BinaryAudioPlayerManager manager = playingOneWithTwoWaiting();
        // Copied because the queue changes as soon as the failed clip is replaced.
        List<File> waiting = new ArrayList<>(manager.audioQueue);
        shadowOf(manager.mediaPlayer).invokeErrorListener(1, 0);
        idle(10);
        // The failed first clip is gone; the second plays and the third waits.
        assertEquals(List.of(waiting.get(1)), new ArrayList<>(manager.audioQueue));
        assertTrue(waiting.get(0).exists());
        // Two files remain: the second clip now playing and the third still queued; the failed one
        // was deleted.
        assertEquals(2, manager.tempDir.listFiles().length);
        // 2500 ms lets the second clip end at about 1000 ms and the third at about 2000 ms,
        // leaving the queue empty.
        idle(2500);

        // An interrupt that fails on an empty queue ends interrupt mode.
        manager.playInterrupt(new byte[] {4});
        // The interrupt clip is prepared and playing before its error is raised.
        idle(10);
        shadowOf(manager.mediaPlayer).invokeErrorListener(1, 0);
        assertFalse(manager.isInterrupted);
        // With interrupt mode over and nothing playing, the new clip starts at once, so the queue
        // stays empty.
        manager.playContinuously(new byte[] {5});
        assertTrue(manager.audioQueue.isEmpty());
    }

    @Test
    public void managerQueuesBehindAPreparingClipAndPlaysAgainAfterStop() {
        BinaryAudioPlayerManager manager = new BinaryAudioPlayerManager();
        manager.init(RuntimeEnvironment.getApplication());
        // The second call arrives while the first clip is still preparing, so it is queued rather
        // than played over it.
        manager.playContinuously(new byte[] {1});
        manager.playContinuously(new byte[] {2});
        assertEquals(1, manager.audioQueue.size());
        // At 1000 ms the first clip ends and the queued one starts; the extra 10 ms lets that
        // start run.
        idle(1010);
        assertTrue(manager.audioQueue.isEmpty());
        assertTrue(manager.mediaPlayer.isPlaying());

        manager.playInterrupt(new byte[] {3});
        idle(10);
        // After the interrupt is stopped, a new continuous clip must start at once instead of
        // waiting behind it.
        manager.stop();
        manager.playContinuously(new byte[] {4});
        assertTrue(manager.audioQueue.isEmpty());
        idle(10);
        assertTrue(manager.mediaPlayer.isPlaying());
    }

    /**
     * Leaves clip 1 playing, after a 10 ms idle, with clips 2 and 3 queued behind it.
     */
    private static BinaryAudioPlayerManager playingOneWithTwoWaiting() {
        BinaryAudioPlayerManager manager = new BinaryAudioPlayerManager();
        manager.init(RuntimeEnvironment.getApplication());
        manager.playContinuously(new byte[] {1});
        idle(10);
        manager.playContinuously(new byte[] {2});
        manager.playContinuously(new byte[] {3});
        return manager;
    }

    /**
     * Records every callback as a string in call order; no test here expects the pause event.
     */
    private static BinaryMp3Player recordingPlayer(List<String> events) {
        BinaryMp3Player player = new BinaryMp3Player(RuntimeEnvironment.getApplication());
        player.setPlaybackListener(new BinaryMp3Player.PlaybackListener() {
            public void onPrepared() { events.add("prepared"); }
            public void onPlay() { events.add("play"); }
            public void onPause() { events.add("pause"); }
            public void onComplete() { events.add("complete"); }
            public void onError(String errorMessage) { events.add("error " + errorMessage); }
        });
        return player;
    }

    /**
     * Moves the paused looper's clock forward and runs every task that falls due within the span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
