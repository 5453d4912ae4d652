/*
 * Background job that sends one GET request to the server's timetable login-count endpoint each
 * time it runs. The reply is discarded, and the stored screen reference is never read.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import cn.renvarel.infoplatform.scut.common.http.HttpClient;

/**
 * 教务系统 -- 教务系统统计，打开时上传教务系统的统计数据
 *
 */
final class TimeTableLoginTask implements Runnable {

    /**
     * 外部类隐式引用
     */
    final TeachManageTimeTable timeTableActivity;
    
    /**
     * 构造方法
     */
    TimeTableLoginTask(TeachManageTimeTable timeTableActivity) {
        this.timeTableActivity = timeTableActivity;
    }
    
    public void run() {
        // 上传登录次数
        new HttpClient().get("http://app.example/index.php/teachmanage_c/loginCountTimeTable");
    }
}
