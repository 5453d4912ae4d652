/*
 * Background job for the class-change screen. It posts the student number to the server's count
 * endpoint. When the reply's is_exist_switch flag is "0", it pulls the timetable through JwClient
 * and submits it with verifyResult in mode 2. No result reaches the UI, and JSON errors are only
 * printed.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scut.common.http.HttpClient;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.config.ApiConfig;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

/**
 * 教务系统 -- 从服务器检查是否存在调停课信息的子线程任务类
 *
 */
final class SwitchCourseCheckTask implements Runnable {
    
    /**
     * 外部类隐式引用
     */
    final TeachManageSwitchCourse switchCourseActivity;
    
    /**
     * 构造方法
     */
    SwitchCourseCheckTask(TeachManageSwitchCourse switchCourseActivity) {
        this.switchCourseActivity = switchCourseActivity;
    }
    
    @Override
    public final void run() {
        HttpClient httpClient = new HttpClient();
        // 先向后端请求判断该学号下的调停课信息状态
        String reStr = httpClient.post(new String[] {"stu_no"},
                new String[] {switchCourseActivity.stuNo}, ApiConfig.BASE_URL
                        + "teachmanage_c/countTeachmanage");
        try {
            JSONObject jobject = new JSONObject(reStr);
            if (jobject.getString("is_exist_switch").equals("0")) {
                // 从教务系统拉取数据
                reStr = JwClient.queryTimetable();
                // A pull that returns "ERROR" or an empty string skips the submission.
                if (!"ERROR".equals(reStr) && reStr.length() > 0) {
                    // 提交数据，返回结果不影响后续流程
                    if ("ok".equals(JwClient.verifyResult(reStr, 2))) {
                    	// do nothing
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    } 
}
