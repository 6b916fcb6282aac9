package com.veldator.baidumap.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Singleton that reuses one MediaPlayer for a queue of clips. Each clip is written to its own temp
 * file.
 */
public class BinaryAudioPlayerManager implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

  public static volatile BinaryAudioPlayerManager instance;
  public MediaPlayer mediaPlayer;
  public Queue<File> audioQueue = new LinkedList<>();
  public File tempDir;
  public boolean isInterrupted = false;
  public Handler mainHandler;
  // 当前正在播放的队列文件
  // Volatile: playContinuously reads it on the caller's thread (the presenter's network threads).
  private volatile File currentFile;

  /**
   * Call init(context) before playing. While tempDir is null, File.createTempFile falls back to
   * the JVM default temp directory.
   */
  public BinaryAudioPlayerManager() {
    mainHandler = new Handler(Looper.getMainLooper());
    initMediaPlayer();
  }

  public static BinaryAudioPlayerManager getInstance() {
    if (instance == null) {
      synchronized (BinaryAudioPlayerManager.class) {
        if (instance == null) {
          instance = new BinaryAudioPlayerManager();
        }
      }
    }
    return instance;
  }

  /* 初始化临时目录 */
  public void init(Context context) {
    tempDir = new File(context.getCacheDir(), "audio_temp");
    if (!tempDir.exists()) {
      tempDir.mkdirs();
    }
  }

  private void initMediaPlayer() {
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioAttributes(
              new AudioAttributes.Builder()
                      .setUsage(AudioAttributes.USAGE_MEDIA)
                      .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                      .build()
      );
      mediaPlayer.setOnCompletionListener(this);
      mediaPlayer.setOnErrorListener(this);
      mediaPlayer.setOnPreparedListener(this);
    }
  }

  /* 普通播放（追加到队列） */
  public void playContinuously(byte[] audioData) {
    try {
      File tempFile = createTempFile(audioData);
      audioQueue.add(tempFile);

      // While a clip is preparing or playing (currentFile is set) or an interrupt is active, the
      // clip waits in the queue. onCompletion starts it later.
      if (currentFile == null && !mediaPlayer.isPlaying() && !isInterrupted) {
        playNextAudio();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /* 插播（中断当前并播放新音频） */
  public void playInterrupt(byte[] newAudioData) {
    // Stays true until the queue drains in playNextAudio or stop is called, so clips added
    // meanwhile queue instead of cutting in.
    isInterrupted = true;
    resetPlayer();
    // Pending clips are deleted and dropped, not resumed afterwards.
    clearQueue();

    try {
      File tempFile = createTempFile(newAudioData);
      // The inserted clip is not tracked in currentFile. Its file goes when cleanTempDir runs on
      // an empty queue.
      mediaPlayer.setDataSource(tempFile.getAbsolutePath());
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
      // Sends the failure through onError so queue handling continues.
      this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }
  }

  private void playNextAudio() {
    if (!audioQueue.isEmpty()) {
      File audioFile = audioQueue.poll();
      currentFile = audioFile;
      // setDataSource is accepted only in the Idle state, hence the reset.
      resetPlayer();

      try {
        mediaPlayer.setDataSource(audioFile.getAbsolutePath());
        mediaPlayer.prepareAsync();
        // 注意：文件删除在播放完成后处理
      } catch (Exception e) {
        e.printStackTrace();
        deleteFile(audioFile);
        // Each failing file is removed from the queue, so the recursion ends once the queue is
        // empty.
        playNextAudio(); // 尝试播放下一个
      }
    } else {
      // An empty queue ends interrupt mode, leaves no current clip and wipes every file in tempDir.
      currentFile = null;
      isInterrupted = false;
      cleanTempDir();
    }
  }

  private void resetPlayer() {
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.reset();
    }
  }

  private File createTempFile(byte[] data) throws IOException {
    File tempFile = File.createTempFile("audio_", ".mp3", tempDir);
    try (FileOutputStream fos = new FileOutputStream(tempFile)) {
      fos.write(data);
      fos.flush();
    }
    return tempFile;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Posted to the main looper so the queue and currentFile are changed on one thread.
    mainHandler.post(() -> {
      // 删除刚刚播放完成的文件
      deleteFile(currentFile);
      currentFile = null;
      // 播放下一个
      playNextAudio();
    });
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    resetPlayer();
    // As after a completion: the failed clip's file goes, and an empty queue ends interrupt mode.
    deleteFile(currentFile);
    currentFile = null;
    playNextAudio();
    // Returning true stops MediaPlayer from also calling onCompletion.
    return true;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    mp.start();
  }

  /* 暂停播放 */
  public void pause() {
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
  }

  /* 恢复播放 */
  public void resume() {
    // A position above 0 separates a paused clip from a player that never started.
    if (!mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() > 0) {
      mediaPlayer.start();
    }
  }

  /* 停止播放并清空队列 */
  public void stop() {
    if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
      mediaPlayer.stop();
    }
    // A stopped player can't be started again; reset leaves nothing for resume to start.
    mediaPlayer.reset();
    // No completion follows a stop, so the current clip's file goes and interrupt mode ends here.
    deleteFile(currentFile);
    currentFile = null;
    isInterrupted = false;
    clearQueue();
  }

  private void clearQueue() {
    for (File file : audioQueue) {
      deleteFile(file);
    }
    audioQueue.clear();
  }

  private void deleteFile(File file) {
    if (file != null && file.exists()) {
      file.delete();
    }
  }

  private void cleanTempDir() {
    if (tempDir != null && tempDir.exists()) {
      File[] files = tempDir.listFiles();
      if (files != null) {
        for (File file : files) {
          file.delete();
        }
      }
    }
  }

  /* 释放资源 */
  public void release() {
    if (mediaPlayer != null) {
      stop();
      mediaPlayer.release();
      mediaPlayer = null;
      // Clearing instance lets getInstance build a new player. init must then be called again to
      // set tempDir.
      instance = null;
      cleanTempDir();
    }
  }

}
