package cn.ralvefen.qiuwawaji.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 音效：res/raw 的短音频，先 load，再按 raw id 播放、停止
 */
public class SoundPoolPlayer {
    private final SoundPool mSoundPool;
    private final int mPriority;
    private final SparseIntArray mSoundIds = new SparseIntArray();
    private final SparseIntArray mStreamIds = new SparseIntArray();

    /**
     * @param maxStreams 同时播放的最大数量
     * @param priority   播放优先级
     */
    @SuppressWarnings("deprecation")
    public SoundPoolPlayer(int maxStreams, int priority) {
        mSoundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        mPriority = priority;
    }

    public void load(Context context, int[] rawIds) {
        for (int rawId : rawIds) {
            mSoundIds.put(rawId, mSoundPool.load(context, rawId, mPriority));
        }
    }

    public void play(Context context, int rawId) {
        int soundId = mSoundIds.get(rawId);
        if (soundId == 0) {
            soundId = mSoundPool.load(context, rawId, mPriority);
            mSoundIds.put(rawId, soundId);
        }
        mStreamIds.put(rawId, mSoundPool.play(soundId, 1, 1, mPriority, 0, 1));
    }

    public void stop(int rawId) {
        int streamId = mStreamIds.get(rawId);
        if (streamId != 0) {
            mSoundPool.stop(streamId);
            mStreamIds.delete(rawId);
        }
    }

    public void release() {
        mSoundPool.release();
    }
}
