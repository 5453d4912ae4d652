/*
 * Runs the exam-arrangement load: the loading dialog opens on the main thread, JwClient.fetchExams
 * runs in the background, and the result returns to the main thread to fill the adapter or raise a
 * failure toast.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

import java.util.List;

/**
 * 教务系统 -- 考试安排异步任务类
 */
final class ExamtimeLoadTask extends AsyncTask {

    final TeachManageExamtime examtime;

    ExamtimeLoadTask(TeachManageExamtime examtime) {
        this.examtime = examtime;
    }

    @Override
    protected final void onPreExecute() {
        examtime.loadingDialog.show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return JwClient.fetchExams();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        examtime.loadingDialog.dismiss();
        // A null or empty result is treated as failure, leaving the adapter's previous rows in
        // place.
        if ((list == null) || (list.size() <= 0))
            Toast.makeText(examtime, "获取数据失败！", Toast.LENGTH_SHORT).show();
        else {
            examtime.adapter.setData(list);
            examtime.adapter.notifyDataSetChanged();
        }
    }
}
