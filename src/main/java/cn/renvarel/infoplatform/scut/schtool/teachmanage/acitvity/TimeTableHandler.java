/*
 * Drives the timetable screen from message codes sent by its load task and retry dialog. Code 4
 * shows the loading dialog, and 3 asks the screen to load its courses. Code 1 builds a day adapter
 * for each of the seven days from the bundle's "courseList". Code 0 builds seven empty adapters
 * and shows a toast. Codes 5, 6 and unknown codes dismiss the dialog and show a toast. Codes 1 and
 * 0 also choose the opening page and colour that day's tab white.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.DayCourseAdapter;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.WeekdayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own. It reads the timetable screen's loadingDialog, dayAdapters,
 * dayPagerAdapter, viewPager and dayTabViews, which must exist before the first message that
 * touches them.
 */
final class TimeTableHandler extends Handler {
    /**
     * 外部类隐式引用
     */
    final TeachManageTimeTable timeTableActivity; 
    
    /**
     * 构造方法
     */
    TimeTableHandler(TeachManageTimeTable timeTableActivity) {
        this.timeTableActivity = timeTableActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Unlike the other result codes, this one leaves the loading dialog open and hands control
        // to loadCourses.
        case 3:
            timeTableActivity.loadCourses();
            break;
        case 5:
            if (timeTableActivity.loadingDialog.isShowing())
                timeTableActivity.loadingDialog.dismiss();
            Toast.makeText(timeTableActivity, "导入课表失败，请尝试重新导入", Toast.LENGTH_SHORT).show();
            break;
        case 6:
            if (timeTableActivity.loadingDialog.isShowing())
                timeTableActivity.loadingDialog.dismiss();
            Toast.makeText(timeTableActivity, "获取课表失败，请尝试重新获取", Toast.LENGTH_SHORT).show();
            break;
        case 1:
            if (timeTableActivity.loadingDialog.isShowing())
                timeTableActivity.loadingDialog.dismiss();
            
            // 每天一组课程
            List courseList = (List) msg.getData().get("courseList");
            // Appends seven adapters to dayAdapters without clearing it first.
            for (int i = 0; i < 7; i++)
                timeTableActivity.dayAdapters.add(new DayCourseAdapter(timeTableActivity,
                        (List) courseList.get(i)));
            
            timeTableActivity.dayPagerAdapter.notifyDataSetChanged();
            // When source equals "widget", the pager opens at widgetDayIndex. A null or other
            // source opens at the index given by WeekdayUtil.todayIndex().
            if (timeTableActivity.source != null && timeTableActivity.source.equals("widget"))
                timeTableActivity.viewPager.setCurrentItem(timeTableActivity.widgetDayIndex);
            else
                timeTableActivity.viewPager.setCurrentItem(WeekdayUtil.todayIndex());
            // The label of the tab at the chosen page is coloured white, so dayTabViews must cover
            // that index.
            timeTableActivity.dayTabViews[timeTableActivity.viewPager.getCurrentItem()].setTextColor(Color.WHITE);
            break;
        case 0:
            if (timeTableActivity.loadingDialog.isShowing())
                timeTableActivity.loadingDialog.dismiss();
            
            // Same layout as code 1 but with empty lists, so the pager still has seven day pages
            // before the toast appears.
            for (int i = 0; i < 7; i++)
                timeTableActivity.dayAdapters.add(new DayCourseAdapter(timeTableActivity,
                        new ArrayList()));
            timeTableActivity.dayPagerAdapter.notifyDataSetChanged();
            if (timeTableActivity.source != null && timeTableActivity.source.equals("widget"))
                timeTableActivity.viewPager.setCurrentItem(timeTableActivity.widgetDayIndex);
            else
                timeTableActivity.viewPager.setCurrentItem(WeekdayUtil.todayIndex());
            timeTableActivity.dayTabViews[timeTableActivity.viewPager.getCurrentItem()].setTextColor(Color.WHITE);
            Toast.makeText(timeTableActivity, "暂时获取不到课表,请先进入教务系统查看!", Toast.LENGTH_SHORT).show();
            break;
        case 4:
            // Only shows the dialog; TimeTableRetryListener sends this code just before it starts
            // a new load.
            timeTableActivity.loadingDialog.show();
            break;
        default:
            // Any code not handled above still closes the dialog so it cannot stay open.
            if (timeTableActivity.loadingDialog.isShowing())
                timeTableActivity.loadingDialog.dismiss();
            Toast.makeText(timeTableActivity, "未知异常", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
