/*
 * Shows the screen's loading dialog, fetches the level-exam scores through JwClient on a
 * background thread, then back on the main thread dismisses the dialog and either copies the list
 * into the adapter or shows a failure toast.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

import java.util.List;

/**
 * 教务系统 -- 等级考试成绩异步任务类
 */
final class CetLoadTask extends AsyncTask {

    final TeachManageCET cet;

    CetLoadTask(TeachManageCET cet) {
        this.cet = cet;
    }

    @Override
    protected final void onPreExecute() {
        cet.loadingDialog.show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return JwClient.fetchCet();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        cet.loadingDialog.dismiss();
        // Null and empty both count as failure, so the adapter keeps its earlier rows.
        if ((list == null) || (list.size() <= 0))
            Toast.makeText(cet, "获取数据失败！", Toast.LENGTH_SHORT).show();
        else {
            cet.adapter.setData(list);
            cet.adapter.notifyDataSetChanged();
        }
    }
}
