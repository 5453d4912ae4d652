/*
 * Background job that checks whether the server holds the student's timetable, then reports to the
 * screen's handler. If is_exist_curriculum is not "0", it sends code 3 at once. Otherwise it pulls
 * the timetable through JwClient and submits it with verifyResult mode 0. An "ok" reply sends 3
 * and any other reply sends 5. An "ERROR" or empty pull sends 6, and so does an unreadable server
 * reply. Each branch ends by sending exactly one message.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scut.common.http.HttpClient;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.config.ApiConfig;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

/**
 * 教务系统 -- 从服务器检查并且拉取课表的子线程任务类
 * 
 */
final class TimeTableLoadTask implements Runnable {

    /**
     * 外部类隐式引用
     */
    final TeachManageTimeTable timeTableActivity;

    /**
     * 构造方法
     */
    TimeTableLoadTask(TeachManageTimeTable timeTableActivity) {
        this.timeTableActivity = timeTableActivity;
    }

    @Override
    public void run() {
        HttpClient httpClient = new HttpClient();
        
        // 检查该学号的课表状态
        String result = httpClient.post(new String[] {"stu_no"},
                new String[] { timeTableActivity.studentNo },
                ApiConfig.BASE_URL + "teachmanage_c/countTeachmanage");
        try {
            JSONObject jobject = new JSONObject(result);
            // Any value other than "0" counts as already stored and goes straight to loading with
            // code 3.
            if ((jobject.getString("is_exist_curriculum").equals("0"))) {
                // 从教务系统拉取课表并提交
                result = JwClient.queryTimetable();
                if (!"ERROR".equals(result) && result.length() > 0) {
                    if ("ok".equals(JwClient.verifyResult(result, 0))) {
                        // Results go through the screen's handler as codes, so the UI changes run
                        // in TimeTableHandler rather than on this thread.
                        timeTableActivity.handler
                                .sendMessage(timeTableActivity.handler
                                        .obtainMessage(3));
                    } else {
                        timeTableActivity.handler
                                .sendMessage(timeTableActivity.handler
                                        .obtainMessage(5));
                    }
                } else {
                    timeTableActivity.handler.sendMessage(timeTableActivity.handler
                            .obtainMessage(6));
                }
            } else {
                timeTableActivity.handler.sendMessage(timeTableActivity.handler
                        .obtainMessage(3));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON, or that lacks the key, is reported with the same code 6 as
            // a failed pull.
            timeTableActivity.handler.sendMessage(timeTableActivity.handler
                    .obtainMessage(6));
        }
    }
}
