/*
 * Receives ScoreLoadTask's result on the handler's thread, dismisses the loading dialog in every
 * case, and on message 1 opens the score screen with the student number passed on as "stu_no".
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 教务系统 -- 成绩页面加载处理器：1 打开成绩界面，其他提示失败
 */
final class TeachManageHandler extends Handler {

    final TeachManage teachManage;

    TeachManageHandler(TeachManage teachManage) {
        this.teachManage = teachManage;
    }

    @Override
    public final void handleMessage(Message msg) {
        teachManage.loadingDialog.dismiss();
        // Any code other than 1, not only 0, ends in the failure toast.
        if (msg.what == 1) {
            Intent intent = new Intent(teachManage, TeachManageScore.class);
            intent.putExtra("stu_no", teachManage.stuNo);
            teachManage.startActivity(intent);
        } else
            Toast.makeText(teachManage, "获取成绩失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
