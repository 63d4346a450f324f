/*
 * Result of starting a play: the game id plus the claw machine's TCP host and port, handed to
 * CmdSender.configFactors.
 */
package cn.ralvefen.qiuwawaji.game.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 开始游戏：游戏 id 和娃娃机 TCP 地址
 */
public class StartGameBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String id;
        public String host;
        public int port;
    }
}
