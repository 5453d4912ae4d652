/*
 * Click listener that finishes the timetable screen it holds; the clicked view is ignored, so
 * every click closes that screen.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.view.View;

/**
 * 教务系统 -- 点击关闭课表的监听器
 * 
 */
final class TimeTableCloseListener implements View.OnClickListener {
    
    /**
     * 外部类隐式引用
     */
    final TeachManageTimeTable timeTableActivity;
    
    /**
     * 构造方法
     */
    TimeTableCloseListener(TeachManageTimeTable timeTableActivity) {
        this.timeTableActivity = timeTableActivity;
    }
    
    @Override
    public final void onClick(View view) {
        timeTableActivity.finish();
    }
}
