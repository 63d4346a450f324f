package cn.ralvefen.qiuwawaji.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.LogPlus;

/**
 * 背景音乐：循环播放一个地址，可暂停、恢复
 */
public class BgmPlayer {
    private final Context mContext;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mPaused;

    public BgmPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    @SuppressWarnings("deprecation")
    public void play(String url) {
        release();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(mContext, Uri.parse(url));
            mPlayer.setLooping(true);
            mPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                if (!mPaused) {
                    mp.start();
                }
            });
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                LogPlus.e("背景音乐出错: " + what + "," + extra);
                return true;
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            LogPlus.e("背景音乐无法播放: " + e);
            release();
        }
    }

    public void pause() {
        mPaused = true;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        mPaused = false;
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }
}
