/*
 * Turns result codes posted for the class-change screen into UI updates on the handler's thread.
 * Code 1 shows the list of changes taken from the message bundle's "switchCourseList" entry. Code
 * 2 installs an empty list and reveals the warning panel. Code 3 and any other code only show a
 * toast. Codes 1 and 2 each replace the screen's adapter field with a new adapter.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.SwitchCourseAdapter;

import java.util.ArrayList;

/**
 * 教务系统 -- 调停课处理器
 * 
 */
final class SwitchCourseHandler extends Handler {
    
    /**
     * 外部类隐式引用
     */
    final TeachManageSwitchCourse switchCourseActivity;
    
    /**
     * 构造方法
     */
    SwitchCourseHandler(TeachManageSwitchCourse switchCourseActivity) {
        this.switchCourseActivity = switchCourseActivity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // The dialog is dismissed before the switch, so it closes for every code, including errors
        // and unknown ones.
        if (switchCourseActivity.loadingDialog.isShowing()) {
            switchCourseActivity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 1:
            // 获取调停课成功
            switchCourseActivity.courseLayout.setVisibility(View.VISIBLE);
            // The bundle value is cast to a raw ArrayList, and the course layout is made visible
            // before the list is bound.
            switchCourseActivity.switchCourseAdapter = new SwitchCourseAdapter(
                    switchCourseActivity, (ArrayList) msg
                            .getData().get("switchCourseList"));
            switchCourseActivity.courseListView
                    .setAdapter(switchCourseActivity.switchCourseAdapter);
            break;
        case 2:
            // 调停课为空
            switchCourseActivity.switchCourseAdapter = new SwitchCourseAdapter(
                    switchCourseActivity, new ArrayList<>());
            switchCourseActivity.courseListView
                    .setAdapter(switchCourseActivity.switchCourseAdapter);
            switchCourseActivity.warningLayout.setVisibility(View.VISIBLE);
            break;
        case 3:
            // 解析出错，或者获取出错
            Toast.makeText(switchCourseActivity, "暂时获取不到数据,请稍后再试",
                    Toast.LENGTH_SHORT).show();
            break;
        default:
            Toast.makeText(switchCourseActivity, "未知错误", Toast.LENGTH_SHORT)
                    .show();
            break;
        }
    }

}
