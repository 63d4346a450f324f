// Stand-in for DanmakuFlameMaster's danmaku view interface (master.flame.danmaku.controller.IDanmakuView): only the
// members DanmakuMgr calls.
package master.flame.danmaku.controller;

public interface IDanmakuView {
	void setMaximumLines(int lines);

	void setLineSpacing(float px);

	void preventOverlapping(boolean prevent);

	void start();

	void addDanmaku(String text, float textSizePx, int color, boolean border);

	void pause();

	void resume();

	void release();
}
