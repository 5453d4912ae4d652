/*
 * Click listener that closes the help screen it was built with by calling finish on it; the
 * clicked view is never read.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.view.View;

/**
 * 教务系统 -- 点击关闭帮助界面的监听器
 * 
 */
final class HelpCloseListener implements View.OnClickListener {
    /**
     * 外部类隐式引用
     */
    final TeachManageScore_help helpActivity;
    
    /**
     * 构造方法
     */
    HelpCloseListener(TeachManageScore_help helpActivity) {
        this.helpActivity = helpActivity;
    }
    @Override
    public final void onClick(View v) {
        helpActivity.finish();
    }
};
