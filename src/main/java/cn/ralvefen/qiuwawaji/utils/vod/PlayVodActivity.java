/*
 * Plays one video fullscreen from a URL passed as an Intent extra, with the platform
 * MediaController for seeking and pausing. Playback starts in onCreate and is paused in onPause;
 * nothing here restarts it on resume.
 */
package cn.ralvefen.qiuwawaji.utils.vod;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;

/**
 * 全屏播放娃娃的抓取录像
 */
public class PlayVodActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    @BindView(R.id.video_view)
    VideoView mVideoView;

    /**
     * Builds the only intent shape this activity reads: the URL under EXTRA_URL.
     */
    public static Intent newIntent(Activity activity, String url) {
        Intent intent = new Intent(activity, PlayVodActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_play_vod;
    }

    @Override
    protected void beforeSetContentView() {
        // Window flags are set before the content view, so the layout is drawn fullscreen from the
        // start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoView.setMediaController(new MediaController(this));
        // Uri.parse throws on a null string, so the activity must be started with an intent that
        // carries EXTRA_URL.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        mVideoView.pause();
        super.onPause();
    }
}
