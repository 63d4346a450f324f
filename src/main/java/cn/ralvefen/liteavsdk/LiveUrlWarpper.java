package cn.ralvefen.liteavsdk;

public class LiveUrlWarpper {

    /** The URL as the player/pusher takes it: without surrounding blanks, "" for none. */
    public static String wrapUrl(String url) {
        return url == null ? "" : url.trim();
    }
}
