/*
 * Dialog button handler that removes a favorite through the adapter's favDb and then reloads
 * results; the removal comes first so that the reload no longer contains it.
 */
package app.listeners;

import android.content.DialogInterface;

import app.model.Question;

public final class RemoveWordConfirmListener implements DialogInterface.OnClickListener {
    public final FavoriteListAdapter host;
    public final Question word;

    /**
     * The button index is ignored, so any button this listener is attached to deletes the
     * favorite.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FavoriteListAdapter favoriteListAdapter = this.host;
        Question question = this.word;
        favoriteListAdapter.favDb.removeFavorite(question);
        favoriteListAdapter.listener.reloadResults();
    }

    public RemoveWordConfirmListener(FavoriteListAdapter favoriteListAdapter, Question question) {
        this.host = favoriteListAdapter;
        this.word = question;
    }
}
