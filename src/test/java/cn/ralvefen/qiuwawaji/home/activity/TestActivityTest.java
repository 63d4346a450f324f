/*
 * Builds TestActivity and presses send twice, idling the main looper after each press so the
 * posted work runs. It then expects two danmaku texts, the second beginning with the repeated 哈
 * text.
 */
package cn.ralvefen.qiuwawaji.home.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralvefen.qiuwawaji.R;
import master.flame.danmaku.ui.widget.DanmakuView;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	@Test
	public void eachSendAddsADanmaku() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		DanmakuView danmaku = activity.findViewById(R.id.danmaku_view);
		for (int i = 0; i < 2; i++) {
			activity.findViewById(R.id.btn_send).performClick();
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(2, danmaku.getTexts().size());
		assertTrue(danmaku.getTexts().get(1).startsWith("哈哈哈哈哈哈"));
	}
}
