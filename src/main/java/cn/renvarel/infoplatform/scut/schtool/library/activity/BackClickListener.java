/*
 * Closes the local favorites screen when its title bar's left button layout is clicked. A click
 * from a view with any other id takes the default branch and does nothing.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.view.View;

import cn.renvarel.infoplatform.scut.R;

final class BackClickListener implements View.OnClickListener {
    final LibrarylocalFavorite favorite;

    BackClickListener(LibrarylocalFavorite localFavorite) {
        this.favorite = localFavorite;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.library_localfavorite_title_left_button_layout:
                favorite.finish();
                return;
        }

    }
}
