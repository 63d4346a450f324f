package cn.ralvefen.liteavsdk.play;

import android.os.Bundle;

/** Hears the player events of one play item. */
public interface TXLivePlayListener<T> {
    void onPlayEvent(T item, int event, Bundle param);
}
