/*
 * Captures an adapter and a favorite so that showing the favorite through the adapter's listener
 * can be posted and run later as a Runnable.
 */
package app.listeners;

import app.model.Question;

/**
 * Opens the given favorite with an empty second argument to showSearchResults.
 */
public final class ShowWordRunnable implements Runnable {
    public final FavoriteListAdapter host;
    public final Question word;

    @Override
    public final void run() {
        FavoriteListAdapter favoriteListAdapter = this.host;
        Question question = this.word;
        favoriteListAdapter.listener.showSearchResults(question, "");
    }

    public ShowWordRunnable(FavoriteListAdapter favoriteListAdapter, Question question) {
        this.host = favoriteListAdapter;
        this.word = question;
    }
}
