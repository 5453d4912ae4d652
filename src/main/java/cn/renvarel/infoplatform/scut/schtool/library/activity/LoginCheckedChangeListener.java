/*
 * Ties the login screen's auto-login box to the box this listener watches. Checking the watched
 * box forces auto-login on and locks it against clicks and focus.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.widget.CompoundButton;

final class LoginCheckedChangeListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final LibraryLoginAty activity;

    LoginCheckedChangeListener(LibraryLoginAty loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button,
                                       boolean isChecked) {
        if (isChecked) {
            this.activity.autoLoginBox.setChecked(true);
            this.activity.autoLoginBox.setClickable(false);
            this.activity.autoLoginBox.setFocusable(false);
        } else {
            // Unchecking only unlocks the auto-login box. It keeps whatever checked state it had,
            // so it stays on until the user clears it.
            this.activity.autoLoginBox.setClickable(true);
            this.activity.autoLoginBox.setFocusable(true);
        }
    }
}
