/*
 * Claw machine commands, each carrying the lowercase word that getCmd returns.
 */
package cn.ralvefen.qiuwawaji.game.model;

/**
 * 娃娃机操作指令
 */
public enum Cmd {
	UP("up"),
	DOWN("down"),
	LEFT("left"),
	RIGHT("right"),
	GRAB("grab"),
	ROTATE("rotate");

	private final String mCmd;

	Cmd(String cmd) {
		mCmd = cmd;
	}

	public String getCmd() {
		return mCmd;
	}
}
