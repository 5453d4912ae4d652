/*
 * Fetches a student's score list off the UI thread and shows it with a grade-point average.
 * onPreExecute shows the owning score screen's loading dialog. doInBackground picks a
 * JwClient.fetchScores mode from the first string argument, using the screen's selected term
 * fields. onPostExecute dismisses the dialog, then either shows a failure toast or refills the
 * screen's adapter and average label.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

import java.util.List;

/**
 * 教务系统 -- 平均绩点异步任务类
 *
 */
final class AverageScoreTask extends AsyncTask {

    /**
     * 外部类隐式引用
     */
    final TeachManageScore score;
    
    /**
     * 构造方法
     */
    AverageScoreTask(TeachManageScore score) {
        this.score = score;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
            String[] paramses = (String[]) params;
            List array = null;
            // The first argument chooses the mode: "term" gives 1, "session" gives 2, and any
            // other string gives 3. The term, term number and trailing 0 are the same in all three
            // calls.
            if (paramses[0].equals("term"))
                array = JwClient.fetchScores(score.selectedTerm,
                        score.selectedTermNum, 1, 0);
            else if (paramses[0].equals("session"))
                array = JwClient.fetchScores(score.selectedTerm,
                        score.selectedTermNum, 2, 0);
            else
                array = JwClient.fetchScores(score.selectedTerm,
                        score.selectedTermNum, 3, 0);
            return array;
    }

    @Override
    protected final void onPostExecute(Object result) {
        @SuppressWarnings("unchecked")
        List jwScoreList = (List) result;
        super.onPostExecute(jwScoreList);
        score.loadingDialog.dismiss();
        // A null list and an empty list are both treated as failure. Whatever rows the adapter
        // already held stay on screen.
        if ((jwScoreList == null) || (jwScoreList.size() <= 0))
            Toast.makeText(score, "获取数据失败！", Toast.LENGTH_SHORT).show();
        else {
            // The old rows are cleared before the average is written and the new list is handed to
            // the adapter.
            if (!score.adapter.isEmpty())
                score.adapter.clear();
            // The average is computed by TeachManageScore.calculateGradePoint over the whole
            // fetched list.
            score.scoreTextView.setText("平均绩点(不含辅修)： "
                    + TeachManageScore.calculateGradePoint(jwScoreList));
            score.adapter.setData(jwScoreList);
            score.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        score.loadingDialog.show();
    }

};
