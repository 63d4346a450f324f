/*
 * Shows and edits the signed-in user's avatar, nickname and sex. On create it loads the profile
 * from the server. Tapping a row opens the matching editor: the photo picker from
 * DoublePhotoActivity for the avatar, a text dialog for the name, or a two-choice dialog for sex.
 * Each editor sends its change to the server and updates the on-screen value only after success;
 * on failure it shows the error message as a toast. A chosen avatar comes back through
 * getImageList, which uploads it.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.mine.bean.GetHeadingBean;
import cn.ralvefen.qiuwawaji.mine.bean.GetInfoBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.mine.widget.DoublePhotoActivity;
import cn.ralvefen.qiuwawaji.mine.widget.MyInformationDialog;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 我的信息
 */

public class MyInformaticaActivity extends DoublePhotoActivity {

    @BindView(R.id.img_head)
    ImageView mImgHead;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        getUserInfo();
    }

    private void getUserInfo() {
        // Requests the profile for the locally stored user id. On success it fills the avatar, the
        // sex label and the nickname.
        MineNetWorkHttp.get().getInfo(UserHelper.get().getId(), new HttpProtocol.Callback<GetInfoBean>() {
            @Override
            public void onSuccess(GetInfoBean getInfoBean) {
                GetInfoBean.DataBean data = getInfoBean.data;
                GlideUtil.loadCircleImg(MyInformaticaActivity.this, data.avatar, mImgHead);
                // Sex code "1" shows the male label, "2" the female label, and any other string
                // the fallback text.
                switch (data.sex) {
                    case "1":
                        mSex.setText(getString(R.string.man));
                        break;
                    case "2":
                        mSex.setText(getString(R.string.woman));
                        break;
                    default:
                        mSex.setText(getString(R.string.text64));
                        break;
                }
                mName.setText(data.user_nicename);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    @OnClick({R.id.head_item, R.id.name_item, R.id.sex_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_item:
                // Opens the picker inherited from the parent class. The chosen image arrives later
                // in getImageList, which acts only on selectItem 120 with itemType 0.
                showSingleItem(20,0);
                break;
            case R.id.name_item:
                showDialog();
                break;
            case R.id.sex_item:
                showSelectSex();
                break;
        }
    }

    private void showSelectSex() {
        final MyInformationDialog dialog = new MyInformationDialog(MyInformaticaActivity.this, 1002);
        dialog.show();
        // The listener is attached after show. FirstItem sends sex 1 and MiddleItem sends sex 2.
        // The dialog closes on both success and failure, but the label changes only on success.
        dialog.setDialogOnListener(new MyInformationDialog.DialogOnListener() {
            @Override
            public void FirstItem() {
                MineNetWorkHttp.get().getSex(1, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dialog.dismiss();
                        showToast(getString(R.string.setscuess));
                        mSex.setText(getString(R.string.man));
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dialog.dismiss();
                        showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void MiddleItem() {
                MineNetWorkHttp.get().getSex(2, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dialog.dismiss();
                        showToast(getString(R.string.setscuess));
                        mSex.setText(getString(R.string.woman));
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dialog.dismiss();
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Edits the nickname in a custom dialog. Nothing is sent until the confirm button is pressed,
     * and the input text is read at that moment.
     */
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_modify_information, null);
        final EditText inputText = view.findViewById(R.id.intput_et);
        Button sureBt = view.findViewById(R.id.sure_bt);

        // Plain text input class with no variation flags.
        inputText.setInputType(InputType.TYPE_CLASS_TEXT);

        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();

        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed once and reused, so the label shows exactly the string that was sent.
                final String name = inputText.getText().toString().trim();
                MineNetWorkHttp.get().getNickname(name, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // On success the toast shows the server's own message instead of a fixed
                        // string.
                        showToast(baseBean.msg);
                        mName.setText(name);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dialog.dismiss();
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }


    @Override
    public void getImageList(List<ImageItem> images, final List<File> items, int selectItem, int itemType) {
        switch (selectItem) {
            case 120:
                switch (itemType) {
                    case 0:
                        final File file = items.get(0);
                        // The waiting dialog is dismissed in both callbacks of the upload.
                        showWaitingDialog(getString(R.string.wait), true);
                        MineNetWorkHttp.get().getHeading(file, new HttpProtocol.Callback<GetHeadingBean>() {
                            @Override
                            public void onSuccess(GetHeadingBean getHeadingBean) {
                                dismissWaitingDialog();
                                showToast(getString(R.string.setscuess));
                                // The header shows the local file that was uploaded, not an
                                // address returned by the server.
                                GlideUtil.loadCircleImg(MyInformaticaActivity.this, file, mImgHead);
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                dismissWaitingDialog();
                                showToast(e.getMessage());
                            }
                        });
                        break;
                }
                break;
        }
    }
}
