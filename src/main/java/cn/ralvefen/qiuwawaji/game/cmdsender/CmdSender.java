/*
 * Sends control commands for one game to the claw machine. configFactors must be called first, so
 * that connect knows the address and each command can carry the game id.
 */
package cn.ralvefen.qiuwawaji.game.cmdsender;

import cn.ralvefen.qiuwawaji.game.bean.StartGameBean;
import cn.ralvefen.qiuwawaji.game.model.Cmd;

/**
 * 向娃娃机发送操作指令
 */
public interface CmdSender {
	/**
	 * 本局游戏的参数：游戏 id、娃娃机地址
	 */
	void configFactors(StartGameBean.DataBean data);

	void connect();

	boolean isConnected();

	/**
	 * 未连接时重新连接
	 */
	void checkConnect();

	void sendCmd(Cmd cmd, CmdListener listener);

	/**
	 * Closes the connection. configFactors keeps its values, so a later connect reuses the same
	 * address.
	 */
	void disconnect();

	interface CmdListener {
		/**
		 * 指令已写出（主线程）
		 */
		void onSendSuccess(Cmd cmd);
	}
}
