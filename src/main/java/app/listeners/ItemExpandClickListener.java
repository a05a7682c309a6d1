/*
 * Handles taps that expand or collapse a favorite word card. The expanded state lives on the
 * Question, not the view holder. The meaning text is filled with links through
 * AdHelper.setTextWithLinks only when expanding, and every toggle ends with notifyDataSetChanged
 * on the adapter.
 */
package app.listeners;

import android.view.View;

import java.util.Objects;

import net.welvivan.turkishdictionary.R;
import app.model.Question;
import app.model.Word;

/**
 * Toggles a favorite card between collapsed and expanded, storing the state in the question's
 * expanded flag.
 */
public final class ItemExpandClickListener implements View.OnClickListener {
    public final FavoriteListAdapter host;
    public final Question wordItem;
    public final FavoriteListAdapter.WordCardViewHolder holder;
    public final Word detail;

    @Override
    public final void onClick(View view) {
        FavoriteListAdapter favoriteListAdapter = this.host;
        Question question = this.wordItem;
        FavoriteListAdapter.WordCardViewHolder wordCardViewHolder = this.holder;
        Word word = this.detail;
        Objects.requireNonNull(favoriteListAdapter);
        // Collapsing swaps the icon to the down arrow and hides detail with 8 (View.GONE);
        // expanding shows it with 0 (View.VISIBLE).
        if (question.expanded) {
            wordCardViewHolder.collapseIcon.setImageResource(R.drawable.di_icon_down);
            wordCardViewHolder.detail.setVisibility(8);
            question.expanded = false;
        } else {
            app.util.AdHelper.setTextWithLinks(wordCardViewHolder.meaning, word, favoriteListAdapter.wordLinkHandler);
            wordCardViewHolder.collapseIcon.setImageResource(R.drawable.di_icon_up);
            wordCardViewHolder.detail.setVisibility(0);
            question.expanded = true;
        }
        // The adapter refresh follows the flag change, so a rebind sees the updated expanded
        // value.
        favoriteListAdapter.notifyDataSetChanged();
    }

    public ItemExpandClickListener(FavoriteListAdapter favoriteListAdapter, Question question, FavoriteListAdapter.WordCardViewHolder wordCardViewHolder, Word word) {
        this.host = favoriteListAdapter;
        this.wordItem = question;
        this.holder = wordCardViewHolder;
        this.detail = word;
    }
}
