/*
 * Tests TeachManage and the CET and exam screens it opens. open builds TeachManage with the
 * student number, password and evaluate flag as intent extras. Each list test signs in, clicks a
 * menu entry, follows the started activity, and waits for the adapter to reach its row count. A
 * student with no CET records gets a failure toast and an empty list. A nonzero evaluate flag
 * shows a warning dialog whose positive button closes the screen.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.renvarel.infoplatform.scut.AppSupport;
import cn.renvarel.infoplatform.scut.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeachManageTest {

    /** TeachManage as the home menu starts it. */
    static TeachManage open(String no, String psw, int evaluate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeachManage.class)
                .putExtra("stu_no", no).putExtra("stu_psw", psw).putExtra("evalaute", evaluate);
        return Robolectric.buildActivity(TeachManage.class, intent).setup().get();
    }

    @Test
    public void cetListFillsAndScreensClose() throws Exception {
        AppSupport.login("201230001", "pass001");
        TeachManage home = open("201230001", "pass001", 0);
        home.findViewById(R.id.llyt_teachmanage_cet).performClick();
        TeachManageCET cet = AppSupport.next(home, TeachManageCET.class);
        AppSupport.waitFor(() -> cet.adapter.getCount() == 2);
        assertEquals("455", ((Map) cet.adapter.getItem(1)).get("levelScoresum"));
        cet.findViewById(R.id.teachmanage_cet_title_left_button_layout).performClick();
        assertTrue(cet.isFinishing());
        // TeachManage's back button uses the library title layout id. Clicking it must finish the
        // screen.
        home.findViewById(R.id.library_title_left_button_layout).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void examListFills() throws Exception {
        AppSupport.login("201230001", "pass001");
        TeachManage home = open("201230001", "pass001", 0);
        home.findViewById(R.id.llyt_teachmanage_examtime).performClick();
        TeachManageExamtime exams = AppSupport.next(home, TeachManageExamtime.class);
        AppSupport.waitFor(() -> exams.adapter.getCount() == 3);
        assertEquals("陈明", ((Map) exams.adapter.getItem(0)).get("userName"));
        exams.findViewById(R.id.teachmanage_examtime_title_left_button_layout).performClick();
        assertTrue(exams.isFinishing());
    }

    @Test
    public void noRecordsToastsFailure() throws Exception {
        AppSupport.login("201230005", "pass005");
        TeachManage home = open("201230005", "pass005", 0);
        home.findViewById(R.id.llyt_teachmanage_cet).performClick();
        TeachManageCET cet = AppSupport.next(home, TeachManageCET.class);
        AppSupport.waitFor(() -> "获取数据失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the adapter must exist with zero rows, not be left unset.
        assertEquals(0, cet.adapter.getCount());
    }

    @Test
    public void evaluationWarningClosesTheScreen() throws Exception {
        // No sign-in is done here, because only the warning dialog shown on creation is checked.
        TeachManage home = open("201230002", "pass002", 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("还有课程未评教"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSupport.waitFor(home::isFinishing);
    }
}
