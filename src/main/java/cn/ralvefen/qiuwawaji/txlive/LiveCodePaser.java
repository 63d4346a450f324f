/*
 * Turns a live-player event code into a readable line for logging. Each known playback, warning or
 * error code returns fixed text holding the constant name, the numeric code and a Chinese
 * description. Any code not listed falls to the default branch, so the method never returns null
 * and needs no lookup table or other state.
 */
package cn.ralvefen.qiuwawaji.txlive;

public class LiveCodePaser {

    public static String parse(int code) {
        String desc = "";
        switch (code) {
            //播放器事件
            case 2001:
                desc = "PLAY_EVT_CONNECT_SUCC   2001    已经连接服务器";
                break;
            case 2002:
                desc = "PLAY_EVT_RTMP_STREAM_BEGIN  2002    已经连接服务器，开始拉流（仅播放RTMP地址时会抛送）";
                break;
            case 2003:
                desc = "PLAY_EVT_RCV_FIRST_I_FRAME  2003    网络接收到首个可渲染的视频数据包(IDR)";
                break;
            case 2004:
                desc = "PLAY_EVT_PLAY_BEGIN     2004    视频播放开始，如果有转菊花什么的这个时候该停了";
                break;
            case 2005:
                desc = "PLAY_EVT_PLAY_PROGRESS  2005    视频播放进度，会通知当前进度和总体进度，仅在点播时有效";
                break;
            case 2006:
                desc = "PLAY_EVT_PLAY_END   2006    视频播放结束";
                break;
            case 2007:
                desc = "PLAY_EVT_PLAY_LOADING   2007    视频播放loading，如果能够恢复，之后会有BEGIN事件";
                break;
            //警告事件
            case 2101:
                desc = "PLAY_WARNING_VIDEO_DECODE_FAIL  2101    当前视频帧解码失败";
                break;
            case 2102:
                desc = "PLAY_WARNING_AUDIO_DECODE_FAIL  2102    当前音频帧解码失败";
                break;
            case 2103:
                desc = "PLAY_WARNING_RECONNECT  2103    网络断连, 已启动自动重连 (重连超过三次就直接抛送 PLAY_ERR_NET_DISCONNECT 了)";
                break;
            case 2104:
                desc = "PLAY_WARNING_RECV_DATA_LAG  2104    网络来包不稳：可能是下行带宽不足，或由于主播端出流不均匀";
                break;
            case 2105:
                desc = "PLAY_WARNING_VIDEO_PLAY_LAG     2105    当前视频播放出现卡顿";
                break;
            case 2106:
                desc = "PLAY_WARNING_HW_ACCELERATION_FAIL   2106    硬解启动失败，采用软解";
                break;
            case 2107:
                desc = "PLAY_WARNING_VIDEO_DISCONTINUITY    2107    当前视频帧不连续，可能丢帧";
                break;
            // The 3001 to 3003 warnings only arise when playing an RTMP address, as their text
            // notes. They sit with the 21xx warnings under the same grouping.
            case 3001:
                desc = "PLAY_WARNING_DNS_FAIL   3001    RTMP-DNS解析失败（仅播放RTMP地址时会抛送）";
                break;
            case 3002:
                desc = "PLAY_WARNING_SEVER_CONN_FAIL    3002    RTMP服务器连接失败（仅播放RTMP地址时会抛送）";
                break;
            case 3003:
                desc = "PLAY_WARNING_SHAKE_FAIL     3003    RTMP服务器握手失败（仅播放RTMP地址时会抛送）";
                break;
            //错误事件
            case -2301:
                desc = "PLAY_ERR_NET_DISCONNECT     -2301   网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放";
                break;
            default:
                // desc is still empty here, so the result is just the decimal code: an unknown
                // event 1234 returns "1234", and -5 returns "-5".
                desc = desc + code;
                break;
        }
        return desc;
    }
}
