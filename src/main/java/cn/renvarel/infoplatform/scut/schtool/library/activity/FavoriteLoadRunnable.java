/*
 * Loads the favorite books on a worker thread into the screen's shared favoriteList field, then
 * signals the handler. It sends what 1 only when an adapter already exists and the list has
 * entries, and what 2 otherwise.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.os.Message;

final class FavoriteLoadRunnable implements Runnable {
    final LibrarylocalFavorite favorite;

    FavoriteLoadRunnable(LibrarylocalFavorite localFavorite) {
        this.favorite = localFavorite;
    }

    @Override
    public final void run() {
        favorite.favoriteList = favorite.fetchFavoriteBooks();
        Message message = favorite.handler.obtainMessage();
        if ((favorite.adapter != null) && (favorite.favoriteList.size() > 0)) {
            message.what = 1;
        } else
            message.what = 2;

        favorite.handler.sendMessage(message);
    }
}
