/*
 * Background job that asks the app's server whether scores are stored for the score screen's
 * student number. If the server says none, it loads the score page from the academic system and
 * uploads that student's scores. The upload reply is only logged, and nothing is passed back to
 * the screen.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scut.common.http.HttpClient;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.config.ApiConfig;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

/**
 * 教务系统 -- 从教务系统获取成绩一览表的子线程任务类
 *
 */
final class ScoreCheckTask implements Runnable {
    
    /**
     * 外部类隐式引用
     */
    final TeachManageScore score;
    
    /**
     * 构造方法
     */
    ScoreCheckTask(TeachManageScore score) {
        this.score = score;
    }
    
    @Override
    public final void run() {
        String str = new HttpClient().post(new String[] {"stu_no"},
                new String[] {score.stuNo}, ApiConfig.BASE_URL
                        + "teachmanage_c/countTeachmanage");
        try {
            JSONObject jobject = new JSONObject(str);
            // Because of the && order, loadScorePage runs only when is_exist_score is "0". The
            // upload runs only when that page load returns true.
            if ((jobject.getString("is_exist_score").equals("0"))
                    && (JwClient.loadScorePage())) {
                String reStr = JwClient.uploadScores(score.stuNo);
                Log.i("reStr", "reStr" + reStr);
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks the key, ends the job here after printing
            // the trace.
            e.printStackTrace();
        }
    }
}
