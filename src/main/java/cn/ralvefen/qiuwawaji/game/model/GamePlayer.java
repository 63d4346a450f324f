/*
 * An immutable record of the player now at the machine, built either from the room info's current
 * user and game or from an IM text message.
 */
package cn.ralvefen.qiuwawaji.game.model;

import android.support.annotation.Nullable;

import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;
import cn.ralvefen.qiuwawaji.txim.msgbean.TextMsg;

/**
 * 正在游戏的玩家
 */
public class GamePlayer {
	public final String id;
	public final String gameId;
	public final String name;
	public final String avatar;

	public GamePlayer(String id, String gameId, String name, String avatar) {
		this.id = id;
		this.gameId = gameId;
		this.name = name;
		this.avatar = avatar;
	}

	/**
	 * @return 没有人在玩时为 null
	 */
	@Nullable
	public static GamePlayer from(RoomInfoBean.NowUser user, RoomInfoBean.NowGame game) {
		// Either part missing means no one is playing, so null is returned rather than a
		// half-filled player.
		if (user == null || game == null) {
			return null;
		}
		return new GamePlayer(user.id, game.id, user.user_nicename, user.avatar);
	}

	public static GamePlayer from(TextMsg textMsg) {
		return new GamePlayer(textMsg.user_id, textMsg.game_id, textMsg.getNickName(), textMsg.avatar);
	}

	@Override
	public String toString() {
		// The avatar is left out of the string.
		return "GamePlayer{id=" + id + ", gameId=" + gameId + ", name=" + name + "}";
	}
}
