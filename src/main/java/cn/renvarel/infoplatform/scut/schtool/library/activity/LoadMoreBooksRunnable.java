/*
 * Fetches the next batch of books, stores it on the shared search, and signals its handler with
 * the outcome.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.os.Message;

final class LoadMoreBooksRunnable implements Runnable {
    final LibrarySearch search;

    LoadMoreBooksRunnable(LibrarySearch librarySearch) {
        this.search = librarySearch;
    }

    @Override
    public final void run() {
        search.moreBooks = search.fetchBooks();

        Message message = search.handler.obtainMessage();
        // Null and empty results both send what 4; only a non-empty batch sends 3.
        if ((search.moreBooks != null) && (search.moreBooks.size() > 0)) {
            message.what = 3;
        } else
            message.what = 4;

        search.handler.sendMessage(message);
    }
}
