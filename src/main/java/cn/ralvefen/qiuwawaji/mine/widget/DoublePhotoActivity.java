package cn.ralvefen.qiuwawaji.mine.widget;

import android.content.Intent;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.AppConstant;

import com.lzy.imagepicker.bean.ImageItem;

/**
 * 选图片：用系统的图片选择器，选中的图片复制成文件后交给 getImageList
 */
public abstract class DoublePhotoActivity extends BaseActivity {
    private int mItemType;

    /**
     * 选一张图片，结果以 requestCode = REQUEST_CODE_SELECT + offset 交给 getImageList
     */
    public void showSingleItem(int offset, int itemType) {
        mItemType = itemType;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, AppConstant.REQUEST_CODE_SELECT + offset);
    }

    public abstract void getImageList(List<ImageItem> images, List<File> items, int selectItem, int itemType);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            showToast(e.getMessage());
            return;
        } finally {
            close(in);
            close(out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        getImageList(Collections.singletonList(item), Collections.singletonList(file), requestCode, mItemType);
    }

    private static void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }
}
