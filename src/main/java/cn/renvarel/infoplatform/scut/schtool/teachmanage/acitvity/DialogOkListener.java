/*
 * Positive-button handler for the dialog; it ignores which button was pressed and finishes the
 * TeachManage activity.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.content.DialogInterface;

/**
 * 教务系统 -- 未评教提示的确定监听器：关闭界面，评教后再来
 */
final class DialogOkListener implements DialogInterface.OnClickListener {

    final TeachManage teachManage;

    DialogOkListener(TeachManage teachManage) {
        this.teachManage = teachManage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        teachManage.finish();
    }
}
