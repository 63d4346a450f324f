/*
 * Hosts one game room. It reads the room from the launch intent, builds a GamePresenter and
 * attaches the detail, recent-catch and game fragments as that presenter's views. Lifecycle
 * callbacks and back presses go to the presenter, which calls back into this activity to show the
 * countdown, result, leave and share dialogs. It also forwards phone call-state changes to the
 * presenter. On request it asks for screen-capture permission and keeps the granted
 * MediaProjection until onDestroy stops it.
 */
package cn.ralvefen.qiuwawaji.game.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseShareActivity;
import cn.ralvefen.qiuwawaji.game.GameContract;
import cn.ralvefen.qiuwawaji.game.GamePresenter;
import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;
import cn.ralvefen.qiuwawaji.game.dialog.CountDownDialog;
import cn.ralvefen.qiuwawaji.game.fragment.GameFragment;
import cn.ralvefen.qiuwawaji.game.fragment.RecentCatchFragment;
import cn.ralvefen.qiuwawaji.game.fragment.WawaDetailFragment;
import cn.ralvefen.qiuwawaji.home.widget.CatchFailureDialog;
import cn.ralvefen.qiuwawaji.home.widget.CatchSuccessDialog;
import cn.ralvefen.qiuwawaji.home.widget.ThrowTipDialog;
import cn.ralvefen.qiuwawaji.record.callback.RequestRecordCallback;

/**
 * 游戏房间：游戏、娃娃详情、最近抓中三个 Fragment 交给 GamePresenter
 */
public class GameActivity extends BaseShareActivity implements GameContract.ActivityView {
    /**
     * Request code that lets onActivityResult recognise the answer from the screen-capture consent
     * screen.
     */
    private static final int REQUEST_RECORD = 1;

    private GamePresenter mPresenter;
    private CountDownDialog mCountDownDialog;
    /**
     * Holds the latest success, failure or throw dialog. Each show replaces it, so onDestroy
     * dismisses only the most recent one.
     */
    private Dialog mResultDialog;
    /**
     * Callback waiting for the outcome of requestRecord. It is cleared when delivered, so it fires
     * at most once per request.
     */
    private RequestRecordCallback mRecordCallback;
    /**
     * Screen-capture session granted by the user. Once set, later recording requests reuse it
     * without showing the consent screen again.
     */
    private MediaProjection mMediaProjection;
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;

    /**
     * Builds the launch intent. The room info travels as a Serializable extra, and startGame makes
     * onCreate try to start playing right away.
     */
    public static Intent newIntent(Activity activity, RoomInfoBean.Info roomInfo, boolean startGame) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("room_info", roomInfo);
        intent.putExtra("start_game", startGame);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoomInfoBean.Info roomInfo = (RoomInfoBean.Info) getIntent().getSerializableExtra("room_info");
        mPresenter = new GamePresenter(roomInfo, this);
        mCountDownDialog = new CountDownDialog(this);

        GameFragment gameFragment = new GameFragment();
        WawaDetailFragment wawaDetailFragment = new WawaDetailFragment();
        RecentCatchFragment recentCatchFragment = new RecentCatchFragment();
        mPresenter.setGameView(gameFragment);
        mPresenter.setWawaDetailView(wawaDetailFragment);
        mPresenter.setRecentCatchView(recentCatchFragment);
        // 游戏界面最后加入：它创建时加载房间信息，这时另外两个的 View 已经有了
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_wawa_detail, wawaDetailFragment)
                .add(R.id.fl_recent_catch, recentCatchFragment)
                .add(R.id.fl_game, gameFragment)
                .commitNow();

        mPresenter.joinGroup();

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Forwards every call-state change to the presenter. onDestroy unregisters this listener
        // with LISTEN_NONE.
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                mPresenter.onCallStateChanged(state);
            }
        };
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // The default is false, so an intent without this extra only opens the room and does not
        // start a game.
        if (getIntent().getBooleanExtra("start_game", false)) {
            mPresenter.tryStartPlay();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        // In pause and stop the presenter is told before the superclass runs. In start and resume
        // it is told after the superclass.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Call-state callbacks are stopped first, so none can reach the presenter after its
        // onDestroy.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mPresenter.onDestroy();
        // Dialogs still on screen are closed with the activity. The countdown dialog is always
        // dismissed; a result dialog only if one was ever shown.
        mCountDownDialog.dismiss();
        if (mResultDialog != null) {
            mResultDialog.dismiss();
        }
        // Releases the capture session only if the user granted one.
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it has handled the back press itself. Only on false does
        // the activity take the normal back action.
        if (!mPresenter.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void requestRecord(@Nullable RequestRecordCallback callback) {
        mRecordCallback = callback;
        // Below Lollipop MediaProjection does not exist, so the callback is answered at once. For
        // example, on API 19 the callback gets (false, null). An already granted projection is
        // also reported straight away, without a new prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || mMediaProjection != null) {
            afterRequestRecord();
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Opens the system consent screen for screen capture. The answer comes back in
        // onActivityResult under REQUEST_RECORD.
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD) {
            // A denial or missing data leaves mMediaProjection unchanged. The pending callback is
            // still notified below, so the caller always gets an answer.
            if (resultCode == RESULT_OK && data != null) {
                MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                mMediaProjection = manager.getMediaProjection(resultCode, data);
            }
            afterRequestRecord();
        }
    }

    private void afterRequestRecord() {
        // The field is cleared before the call. If the callback requests recording again, the new
        // callback it registers is not wiped out by this one.
        RequestRecordCallback callback = mRecordCallback;
        mRecordCallback = null;
        if (callback != null) {
            // The success flag is just whether a projection exists, so a projection granted
            // earlier still counts as success.
            callback.afterRequestRecord(mMediaProjection != null, mMediaProjection);
        }
    }

    @Nullable
    @Override
    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    @Override
    public void showSuccessDialog(String text, String picture, String shareCode, int seconds, CatchSuccessDialog.SuccessDialogListener dialogListener) {
        CatchSuccessDialog dialog = new CatchSuccessDialog(this);
        // Remembered so onDestroy can dismiss it if it is still showing.
        mResultDialog = dialog;
        dialog.show(text, picture, shareCode, seconds, dialogListener);
    }

    @Override
    public void showFailedDialog(int seconds, CatchFailureDialog.FailureDialogListener dialogListener) {
        CatchFailureDialog dialog = new CatchFailureDialog(this);
        mResultDialog = dialog;
        dialog.show(seconds, dialogListener);
    }

    @Override
    public void showThrowDialog(int seconds, ThrowTipDialog.ThrowTipDialogListener dialogListener) {
        ThrowTipDialog dialog = new ThrowTipDialog(this);
        mResultDialog = dialog;
        dialog.show(seconds, dialogListener);
    }

    @Override
    public void showCountDownDialog(int seconds, CountDownDialog.CountDownListener dialogListener) {
        // Reuses the single countdown dialog created in onCreate instead of building a new one.
        mCountDownDialog.showCountDown(seconds, dialogListener);
    }

    @Override
    public void showLeaveDialog(@StringRes int message, @Nullable DialogInterface.OnClickListener leave, @Nullable DialogInterface.OnClickListener stay) {
        showLeaveDialog(getString(message), leave, stay);
    }

    @Override
    public void showLeaveDialog(String message, @Nullable DialogInterface.OnClickListener leave, @Nullable DialogInterface.OnClickListener stay) {
        // The dialog cannot be cancelled, so the user must press a button. The leave button is
        // always present; with a null listener it only closes the dialog. The stay button appears
        // only when a listener is given.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.game_leave, leave);
        if (stay != null) {
            builder.setNegativeButton(R.string.game_stay, stay);
        }
        builder.show();
    }

    @Override
    public void showShareDialog(String shareUrl) {
        // Same chooser as the base class, but titled with game_share.
        showShareChooser(shareUrl, R.string.game_share);
    }
}
