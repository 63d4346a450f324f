/*
 * Tests the player and push wrappers against the SDK's player and pusher objects, which record the
 * URLs they get and whether they are playing or pushing. view() builds a video wrapper with no
 * attributes. field() reads the wrappers' private SDK objects by reflection so their state can be
 * checked.
 */
package cn.ralvefen.qiuwawaji.txlive;


import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import cn.ralvefen.liteavsdk.widget.TXCloudVideoWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TXLiveItemTest {

    private static TXCloudVideoWrapper view() {
        return new TXCloudVideoWrapper(RuntimeEnvironment.getApplication(), null);
    }

    @SuppressWarnings("unchecked")
    private static <V> V field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (V) f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    @Test
    public void playerItemPlaysTheWrappedUrlOnceAndResumesAfterPause() throws Exception {
        TXPlayerItem item = new TXPlayerItem(view(), 1);
        TXLivePlayer player = field(item, "mTXLivePlayer");
        // Without a URL, tryPlay does not start playback.
        item.tryPlay();
        assertFalse(item.isPlay());

        // The URL is set with surrounding spaces and is played trimmed. The second tryPlay must
        // not play it again, so only one URL is recorded.
        item.setUrl(" rtmp://127.0.0.1/live/room1_1 ");
        item.tryPlay();
        item.tryPlay();
        assertTrue(item.isPlay());
        assertEquals(Collections.singletonList("rtmp://127.0.0.1/live/room1_1"), player.getPlayedUrls());

        // Pause stops the player, and resume restarts it without a new play call, so the recorded
        // URL count stays at 1.
        item.pausePlay();
        assertFalse(player.isPlaying());
        item.resumePlay();
        assertTrue(player.isPlaying());
        assertEquals(1, player.getPlayedUrls().size());
    }

    @Test
    public void pushStartsOnlyWithAUrl() throws Exception {
        TXPushItem none = new TXPushItem(view(), true);
        // An empty URL starts no push and leaves the push URL null.
        none.tryPush("");
        TXLivePusher idle = field(none, "mLivePusher");
        assertFalse(idle.isPushing());
        assertNull(idle.getPushUrl());

        TXPushItem item = new TXPushItem(view(), false);
        // A real URL starts the pusher and is passed on unchanged.
        item.tryPush("rtmp://127.0.0.1/push/room1");
        TXLivePusher pusher = field(item, "mLivePusher");
        assertTrue(pusher.isPushing());
        assertEquals("rtmp://127.0.0.1/push/room1", pusher.getPushUrl());
    }
}
