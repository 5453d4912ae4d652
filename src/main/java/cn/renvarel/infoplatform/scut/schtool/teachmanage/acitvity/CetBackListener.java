/*
 * Click listener holding the level-exam screen; any click on the view it is set on finishes that
 * activity.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.view.View;

/**
 * 教务系统 -- 点击关闭等级考试界面的监听器
 */
final class CetBackListener implements View.OnClickListener {
    final TeachManageCET cetActivity;

    CetBackListener(TeachManageCET cetActivity) {
        this.cetActivity = cetActivity;
    }

    @Override
    public final void onClick(View v) {
        cetActivity.finish();
    }
}
