/*
 * Dialog button listener that retries the timetable load. It ignores which button was pressed,
 * queues code 4 so TimeTableHandler shows the loading dialog, then calls startLoading on the
 * screen.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.content.DialogInterface;

/**
 * 课表 -- 重新导入监听器
 * 
 */
final class TimeTableRetryListener implements DialogInterface.OnClickListener {
    
    /**
     * 外部类隐式引用
     */
    final TeachManageTimeTable timeTableActivity;
    
    /**
     * 构造方法
     */
    TimeTableRetryListener(TeachManageTimeTable timeTableActivity) {
        this.timeTableActivity = timeTableActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// 先发消息显示Loading，然后开始任务
        timeTableActivity.handler.sendMessage(timeTableActivity.handler.obtainMessage(4));
        timeTableActivity.startLoading();
    }
}
