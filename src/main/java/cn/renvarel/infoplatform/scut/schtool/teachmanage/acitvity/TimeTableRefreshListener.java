/*
 * Click listener that calls importTimetable on the timetable screen it holds. The clicked view is
 * not read, so every click starts a new import.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.view.View;

/**
 * 课程表 -- 点击刷新的监听器
 * 
 */
final class TimeTableRefreshListener implements View.OnClickListener {
    
    /**
     * 外部类隐式引用
     */
    final TeachManageTimeTable timeTableActivity;
    
    /**
     * 构造方法
     */
    TimeTableRefreshListener(TeachManageTimeTable timeTableActivity) {
        this.timeTableActivity = timeTableActivity;
    }

    @Override
    public final void onClick(View view) {
        timeTableActivity.importTimetable();
    }

}
