/*
 * Runs a book fetch off the main thread and stores the result in the search screen's shared books
 * field, which the handler later reads on its own thread. It then reports through that handler:
 * what 1 for a non-empty result, what 2 for null or empty.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.os.Message;

final class BookSearchRunnable implements Runnable {
    final LibrarySearch search;

    BookSearchRunnable(LibrarySearch librarySearch) {
        this.search = librarySearch;
    }

    @Override
    public final void run() {
        search.books = search.fetchBooks();
        Message message = search.handler.obtainMessage();
        if ((search.books != null) && (search.books.size() > 0)) {
            message.what = 1;
        } else
            message.what = 2;

        search.handler.sendMessage(message);
    }
}
