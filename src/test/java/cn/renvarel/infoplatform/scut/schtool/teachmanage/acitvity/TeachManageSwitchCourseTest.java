/*
 * Tests the course-switch screen opened from the timetable and from the home menu.
 * openFromTimetable signs in, opens the timetable, waits for all seven day lists, and follows its
 * switch button. Loading the switches sets an isSaved flag in the "timetable" preferences, and the
 * home-menu entry must then show the same list. A student with no switches gets the warning
 * layout. A student who has just signed in must see the list after the check task uploads the rows
 * to the backend.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import static cn.renvarel.infoplatform.scut.AppSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.renvarel.infoplatform.scut.AppSupport;
import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.main.activity.HomeMenuAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.BackendSite;

@RunWith(RobolectricTestRunner.class)
public class TeachManageSwitchCourseTest {

    private static TeachManageSwitchCourse openFromTimetable(String studentNo, String password) throws Exception {
        AppSupport.login(studentNo, password);
        TeachManageTimeTable timetable = TeachManageTimeTableTest.open(studentNo);
        // The switch button is pressed only after all seven day adapters exist, so the timetable
        // has finished its own load.
        waitFor(() -> timetable.dayAdapters.size() == 7);
        timetable.findViewById(R.id.timetable_btn_switch).performClick();
        return AppSupport.next(timetable, TeachManageSwitchCourse.class);
    }

    @Test
    public void listShowsTheSwitchesAndIsSavedForHome() throws Exception {
        TeachManageSwitchCourse switches = openFromTimetable("201230001", "pass001");
        waitFor(() -> switches.courseLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, switches.courseListView.getAdapter().getCount());
        // Each row view is a TextView whose text joins the course, the old and new times and the
        // application date on separate lines.
        TextView first = (TextView) switches.courseListView.getAdapter().getView(0, null, switches.courseListView);
        assertEquals("高等数学A\n调课前：周一第1,2节{第5周} A1-101\n调课后：周三第3,4节{第5周} A1-203\n申请时间：2013-09-25",
                first.getText().toString());
        // The flag is written to the "timetable" preferences once the switches have loaded. The
        // home-menu entry then opens on the same data.
        assertTrue(switches.getSharedPreferences("timetable", 0).getBoolean("isSaved", false));
        HomeMenuAty menu = Robolectric.buildActivity(HomeMenuAty.class).setup().get();
        menu.findViewById(R.id.home_switch).performClick();
        TeachManageSwitchCourse home = AppSupport.next(menu, TeachManageSwitchCourse.class);
        // The visible course layout marks the end of loading. It stays hidden until data arrives.
        waitFor(() -> home.courseLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, home.courseListView.getAdapter().getCount());
    }

    @Test
    public void emptyWarningShowsForAStudentWithNone() throws Exception {
        TeachManageSwitchCourse switches = openFromTimetable("201230003", "pass003");
        waitFor(() -> switches.warningLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, switches.courseListView.getAdapter().getCount());
    }

    @Test
    public void fromHomeRightAfterSignInTheCheckTaskUploadsAndTheListShows() throws Exception {
        // AppSupport.login returns the home menu it signed in from, so the switch entry is pressed
        // right away with no timetable visit.
        HomeMenuAty home = AppSupport.login("201230004", "pass004");
        home.findViewById(R.id.home_switch).performClick();
        TeachManageSwitchCourse switches = AppSupport.next(home, TeachManageSwitchCourse.class);
        waitFor(() -> switches.courseLayout.getVisibility() == View.VISIBLE);
        // The backend must already hold the uploaded row when the list shows, so uploading comes
        // before or with the display.
        assertEquals("英语听说", BackendSite.rows("switch", "201230004").getJSONObject(0).getString("course_name"));
        assertEquals(1, switches.courseListView.getAdapter().getCount());
    }
}
