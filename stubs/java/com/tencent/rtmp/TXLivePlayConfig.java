// Stand-in for the Tencent LiteAV SDK's player settings (com.tencent.rtmp.TXLivePlayConfig): nothing to set here.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
