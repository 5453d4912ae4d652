/*
 * Click listener kept on the exam-arrangement activity; any click on the view it is attached to
 * finishes that activity.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.view.View;

/**
 * 教务系统 -- 点击关闭考试安排界面的监听器
 */
final class ExamtimeBackListener implements View.OnClickListener {
    final TeachManageExamtime examtimeActivity;

    ExamtimeBackListener(TeachManageExamtime examtimeActivity) {
        this.examtimeActivity = examtimeActivity;
    }

    @Override
    public final void onClick(View v) {
        examtimeActivity.finish();
    }
}
