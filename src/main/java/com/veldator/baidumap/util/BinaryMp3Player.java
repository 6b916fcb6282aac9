/*
 * Plays one in-memory MP3 clip at a time by writing it to a temp file in the cache directory and
 * preparing a MediaPlayer on it asynchronously. Each play call first releases any earlier player
 * and its file. Completion, error or a failed setup release them again. Progress is reported
 * through an optional PlaybackListener; errors are posted to the main thread, while the other
 * callbacks fire wherever MediaPlayer delivers its events.
 */
package com.veldator.baidumap.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BinaryMp3Player {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public File tempMp3File;
    public final Handler mainHandler;
    /**
     * Set once prepared and started, and cleared on pause, completion, error and release. release
     * uses it to decide whether stop is called.
     */
    public boolean isPlaying = false;

    // 播放监听接口
    public interface PlaybackListener {
        void onPrepared();
        void onPlay();
        void onPause();
        void onComplete();
        void onError(String errorMessage);
    }

    public PlaybackListener playbackListener;

    public BinaryMp3Player(Context context) {
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // 设置播放监听器
    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * 播放二进制MP3数据
     * @param mp3Data MP3二进制数据
     */
    public void play(byte[] mp3Data) {
        // Null or empty data is rejected before the current clip is released, so a bad call leaves
        // playback untouched.
        if (mp3Data == null || mp3Data.length == 0) {
            notifyError("MP3 二进制数据为空");
            return;
        }

        // 释放之前的资源
        release();

        try {
            // 将二进制数据写入临时文件
            tempMp3File = createTempMp3File(mp3Data);
            if (tempMp3File == null) {
                notifyError("创建临时文件失败");
                return;
            }

            // 创建并初始化MediaPlayer
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(tempMp3File.getAbsolutePath());

            // 设置监听器
            mediaPlayer.setOnPreparedListener(mp -> {
                isPlaying = true;
                if (playbackListener != null) {
                    playbackListener.onPrepared();
                    playbackListener.onPlay();
                }
                mp.start();
            });

            mediaPlayer.setOnCompletionListener(mp -> {
                isPlaying = false;
                if (playbackListener != null) {
                    playbackListener.onComplete();
                }
                release();
            });

            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                isPlaying = false;
                notifyError("播放错误: what=" + what + ", extra=" + extra);
                release();
                return true;
            });

            // 异步准备
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
            notifyError("播放失败: " + e.getMessage());
            release();
        }
    }

    // 创建临时MP3文件
    private File createTempMp3File(byte[] mp3Data) {
        // Returns null on any write failure, which play turns into an error callback.
        try {
            File cacheDir = context.getCacheDir();
            File tempFile = File.createTempFile("temp_mp3", ".mp3", cacheDir);

            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                fos.write(mp3Data);
                fos.flush();
                return tempFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 暂停播放
    public void pause() {
        // Only a playing clip can be paused. The flag is cleared, so a later release skips stop
        // and releases directly.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPlaying = false;
            if (playbackListener != null) {
                playbackListener.onPause();
            }
        }
    }

    // 恢复播放
    public void resume() {
        // A position above 0 separates a paused clip from one still preparing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() > 0) {
            mediaPlayer.start();
            isPlaying = true;
            if (playbackListener != null) {
                playbackListener.onPlay();
            }
        }
    }

    // 停止并释放资源
    public void release() {
        if (mediaPlayer != null) {
            // stop is refused while preparing, before a data source is set and after an error;
            // release ends playback in any state.
            if (isPlaying) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        deleteTempFile();
        isPlaying = false;
    }

    // 删除临时文件
    private void deleteTempFile() {
        if (tempMp3File != null && tempMp3File.exists()) {
            tempMp3File.delete();
            tempMp3File = null;
        }
    }

    // 错误通知
    private void notifyError(String message) {
        if (playbackListener != null) {
            mainHandler.post(() -> playbackListener.onError(message));
        }
    }

    // 获取当前播放位置（毫秒）
    public int getCurrentPosition() {
        // Returns 0 after release, completion or error, and before the first play.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    // 获取总时长（毫秒）
    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    // 是否正在播放
    public boolean isPlaying() {
        // True only while the flag and the player agree, so a preparing or paused clip reports
        // false.
        return isPlaying && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    // 跳转到指定位置（毫秒）
    public void seekTo(int position) {
        // Seeking is ignored while paused or preparing, since only a playing player is sought.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(position);
        }
    }
}
