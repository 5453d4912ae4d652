/*
 * Applies the result of a favorites load on the handler's thread. Code 1 pushes the loaded
 * favoriteList into the adapter, refreshes it and shows the stored count; code 2 changes nothing;
 * any other code shows an error toast.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FavoriteHandler extends Handler {
    final LibrarylocalFavorite favorite;

    FavoriteHandler(LibrarylocalFavorite localFavorite) {
        favorite = localFavorite;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                Toast.makeText(favorite, "未知错误", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                favorite.adapter.updateData(favorite.favoriteList);
                favorite.adapter.notifyDataSetChanged();
                favorite.countText.setText("共收藏" + favorite.count + "本");
                break;
            // Code 2 is sent when there was no adapter or the list came back empty, so the current
            // display is left untouched.
            case 2:
                break;

        }

    }
}
