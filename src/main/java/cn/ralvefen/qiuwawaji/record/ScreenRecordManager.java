package cn.ralvefen.qiuwawaji.record;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.rx.RxUtil;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.game.GameProto;
import cn.ralvefen.qiuwawaji.home.App;

import java.io.File;

/**
 * 录屏：MediaProjection 投到 MediaRecorder 写成 mp4，停止后上传到本局游戏
 */
@TargetApi(21)
public class ScreenRecordManager {
    private static final int WIDTH = 540;
    private static final int HEIGHT = 960;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private VirtualDisplay mVirtualDisplay;
    private String mGameId;
    private File mFile;

    private ScreenRecordManager() {
    }

    public static ScreenRecordManager getInstance() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        private static final ScreenRecordManager sInstance = new ScreenRecordManager();
    }

    /**
     * @param withAudio 调用方都不录声音（false），忽略
     */
    public void record(String roomId, String gameId, MediaProjection projection, boolean withAudio) {
        if (mRecorder != null) {
            stopRecord(roomId, mGameId, false);
        }
        File file = new File(App.getInstance().getCacheDir(), "game_" + gameId + ".mp4");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(WIDTH, HEIGHT);
            recorder.setVideoFrameRate(20);
            recorder.setVideoEncodingBitRate(1000 * 1000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            DisplayMetrics metrics = App.getInstance().getResources().getDisplayMetrics();
            mVirtualDisplay = projection.createVirtualDisplay("game-record", WIDTH, HEIGHT, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
        } catch (Exception e) {
            LogPlus.e("录屏失败: " + e);
            recorder.release();
            release();
            return;
        }
        mRecorder = recorder;
        mGameId = gameId;
        mFile = file;
    }

    /**
     * 停止本局的录屏并上传，上传后删掉本地文件
     *
     * @param keepFile 调用方都不保留（false），忽略
     */
    public void stopRecord(String roomId, String gameId, boolean keepFile) {
        if (mRecorder == null || gameId == null || !gameId.equals(mGameId)) {
            return;
        }
        final File file = mFile;
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        release();
        if (!recorded) {
            file.delete();
            return;
        }
        GameProto.get().room_video_upload(roomId, gameId, file)
                .compose(RxUtil.<BaseBean>rxIoMain())
                .subscribe(new SuccessFailureAction<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        file.delete();
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        LogPlus.e("录屏上传失败: " + e.getMessage());
                    }
                });
    }

    public void delayStopRecord(long delayMillis, final String roomId, final String gameId, final boolean keepFile) {
        mHandler.postDelayed(() -> stopRecord(roomId, gameId, keepFile), delayMillis);
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        mGameId = null;
        mFile = null;
    }
}
