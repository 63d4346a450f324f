/*
 * Lets a caller ask for a share dialog for a given URL without knowing the concrete view.
 */
package cn.ralvefen.qiuwawaji.base.share;

public interface ShareDialogAction {
	/**
	 * 显示分享对话框
	 */
	void showShareDialog(String shareUrl);
}
