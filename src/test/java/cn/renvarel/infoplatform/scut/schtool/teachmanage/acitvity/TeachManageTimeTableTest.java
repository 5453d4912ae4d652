/*
 * Tests the timetable screen and the JwClient parser behind it. open builds the screen as
 * TeachManage does, with a "from" extra of "teachmanage". Loading stores seven day rows on the
 * backend and builds seven day adapters. The pager opens on today's index, with today's tab white
 * and the others light grey. A fetch without a session and a re-import from a session that never
 * logged in each raise their own toast and store nothing. The parser test reads the stored day
 * rows to check how rowspans and short cells are handled.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import static cn.renvarel.infoplatform.scut.AppSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import cn.renvarel.infoplatform.scut.AppSupport;
import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.WeekdayUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.BackendSite;

@RunWith(RobolectricTestRunner.class)
public class TeachManageTimeTableTest {

    /** Opens the timetable as TeachManage does. */
    static TeachManageTimeTable open(String studentNo) {
        return Robolectric.buildActivity(TeachManageTimeTable.class,
                new Intent().putExtra("stu_no", studentNo).putExtra("from", "teachmanage")).setup().get();
    }

    @Test
    public void openingImportsTheTimetableAndShowsTodaysPage() throws Exception {
        AppSupport.login("201230005", "pass005");
        TeachManageTimeTable timetable = open("201230005");
        // Seven adapters, one per weekday, mark the end of loading. The backend check follows from
        // the same load.
        waitFor(() -> timetable.dayAdapters.size() == 7);
        assertEquals(7, BackendSite.rows("curriculum", "201230005").length());
        assertEquals(7, timetable.dayPagerAdapter.getCount());
        int today = WeekdayUtil.todayIndex();
        assertEquals(today, timetable.viewPager.getCurrentItem());
        // Today's tab is white. After another tab is clicked it turns light grey.
        assertEquals(Color.WHITE, timetable.dayTabViews[today].getCurrentTextColor());
        // Day adapter 1 is the second day, and row 2 is the third period slot, which holds the
        // course in periods 3 and 4.
        TextView course = timetable.dayAdapters.get(1).getView(2, null, timetable.viewPager)
                .findViewById(R.id.timetable_tv_course);
        assertEquals("线性代数\n周二第3,4节{第1-16周}\n赵敏\nA3-305", course.getText().toString());
        // The modulo wraps the index: if today is 6, the tab clicked is 0.
        timetable.dayTabViews[(today + 1) % 7].performClick();
        assertEquals((today + 1) % 7, timetable.viewPager.getCurrentItem());
        assertEquals(Color.LTGRAY, timetable.dayTabViews[today].getCurrentTextColor());
        timetable.findViewById(R.id.timetable_btn_close).performClick();
        assertTrue(timetable.isFinishing());
    }

    @Test
    public void failedFetchAndFailedReimportGetTheirToasts() throws Exception {
        AppSupport.startServer();
        JwClient.baseUrl = ""; // no teaching-system session at all
        TeachManageTimeTable timetable = open("201230004");
        waitFor(() -> "获取课表失败，请尝试重新获取".equals(ShadowToast.getTextOfLatestToast()));
        // a session that has not logged in gets the login page instead of the timetable
        JwClient.initSession();
        timetable.findViewById(R.id.timetable_btn_refresh).performClick();
        // The refresh button asks for confirmation first. The import starts only after the
        // positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "导入课表失败，请尝试重新导入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BackendSite.rows("curriculum", "201230004"));
    }

    @Test
    public void parserCarriesRowspansDownAndDropsShortCells() throws Exception {
        AppSupport.login("201230001", "pass001");
        // queryTimetable's reply is checked with verifyResult using 0. The stored rows below are
        // read only when it returns "ok".
        assertEquals("ok", JwClient.verifyResult(JwClient.queryTimetable(), 0));
        JSONArray days = BackendSite.rows("curriculum", "201230001");
        assertEquals("2013-2014", days.getJSONObject(0).getString("term"));
        assertEquals("陈明", days.getJSONObject(0).getString("stu_name"));
        String monday1 = days.getJSONObject(0).getString("period_first");
        assertTrue(monday1.startsWith("高等数学A"));
        // A course spanning two periods must fill both period fields of the day with the same
        // text.
        assertEquals(monday1, days.getJSONObject(0).getString("period_second"));
        assertEquals("", days.getJSONObject(0).getString("period_third"));
        // under Monday's two-period course, Tuesday's cell comes first in its row
        assertEquals("", days.getJSONObject(1).getString("period_first"));
        assertTrue(days.getJSONObject(1).getString("period_second").startsWith("大学物理"));
        // A course carried down across periods must give the fifth and seventh fields the same
        // text. The field named "period_eightth" must stay empty.
        assertEquals(days.getJSONObject(3).getString("period_fifth"), days.getJSONObject(3).getString("period_seventh"));
        assertEquals("", days.getJSONObject(3).getString("period_eightth"));
        // The same timetable query also stores the student's switches, two rows here.
        assertEquals(2, BackendSite.rows("switch", "201230001").length());
    }
}
