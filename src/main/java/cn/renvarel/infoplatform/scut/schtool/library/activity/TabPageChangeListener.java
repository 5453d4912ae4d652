/*
 * Reacts to a ViewPager page change by recoloring the tab titles and sliding the indicator under
 * the chosen tab. Titles turn blue at once, and the chosen one turns white 150 ms later through a
 * posted task. The scroll callbacks do nothing.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import cn.renvarel.infoplatform.scut.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final LibraryMyselfFragmentAty activity;

    TabPageChangeListener(LibraryMyselfFragmentAty fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        // One tab step is twice tabWidth plus baseOffset. For example, tabWidth 10 and baseOffset
        // 100 give a step of 120, so moving from page 0 to page 1 slides the indicator from x 0 to
        // x 120.
        float margins = 2.0F * this.activity.tabWidth;
        float step = margins + this.activity.baseOffset;
        // The loop covers titles 0 and 1 only.
        for (int i = 0; i < 2; i++) {
            this.activity.tabTitles[i].setTextColor(this.activity
                    .getResources().getColor(R.color.blue_title));
        }
        // The highlight delay and the slide duration are both 150 ms, so the chosen title turns
        // white as the indicator arrives under it.
        new Handler()
                .postDelayed(new TabColorResetTask(this, position), 150L);
        TranslateAnimation animation = new TranslateAnimation(
                step * this.activity.currentIndex, position * step, 0.0F, 0.0F);
        // currentIndex is overwritten only after the animation is built, because the animation's
        // start x comes from the previous page.
        this.activity.currentIndex = position;
        // fillAfter keeps the indicator at its end position once the animation finishes.
        animation.setFillAfter(true);
        animation.setDuration(150L);
        this.activity.indicator.startAnimation(animation);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
