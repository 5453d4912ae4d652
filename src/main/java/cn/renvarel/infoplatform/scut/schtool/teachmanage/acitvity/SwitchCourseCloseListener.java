/*
 * Click listener that finishes the class-change screen passed to its constructor; the clicked view
 * is ignored, so any view it is set on closes that screen.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.view.View;

/**
 * 教务系统 -- 点击关闭调停课的监听器
 *
 */
final class SwitchCourseCloseListener implements View.OnClickListener {
    
    /**
     * 外部类隐式引用
     */
    final TeachManageSwitchCourse switchCourseActivity;
    
    /**
     * 构造方法
     */
    SwitchCourseCloseListener(TeachManageSwitchCourse switchCourseActivity) {
        this.switchCourseActivity = switchCourseActivity;
    }
    
    @Override
    public final void onClick(View v) {
        switchCourseActivity.finish();
    }

};
