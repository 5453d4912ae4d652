/*
 * Performs the delayed step of a tab switch. When run, it sets the title at the stored index back
 * to white, after the page listener has tinted the titles blue.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.graphics.Color;

final class TabColorResetTask implements Runnable {
    final TabPageChangeListener owner;
    private final int tabIndex;

    TabColorResetTask(TabPageChangeListener listener,
                      int index) {
        owner = listener;
        tabIndex = index;
    }

    @Override
    public final void run() {
        owner.activity.tabTitles[this.tabIndex].setTextColor(Color.WHITE);
    }
}
