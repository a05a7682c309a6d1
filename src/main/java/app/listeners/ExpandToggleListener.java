/*
 * Switches a word card between collapsed and expanded, keeping the state on the Word object so it
 * survives rebinding. Each click also collapses the app bar when one was given, with animation.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import app.model.Word;
import app.util.AdHelper;

import net.welvivan.turkishdictionary.R;

    // Header click toggles the detailed view
    public final class ExpandToggleListener implements View.OnClickListener {
        public final WordListAdapter adapter;
        public final Word word;
        public final WordListAdapter.WordViewHolder holder;

        /**
         * The word's marked flag is used here as its expanded state.
         */
        @Override // android.view.View$OnClickListener
        public final void onClick(View view) {
            WordListAdapter adapter = this.adapter;
            Word word = this.word;
            WordListAdapter.WordViewHolder holder = this.holder;
            
            AppBarLayout appBarLayout = adapter.appBar;
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false, true);
            }
            if (word.marked) {
                holder.collapseIcon.setImageResource(R.drawable.di_icon_down);
                // 8 is View.GONE, so the collapsed detail takes no space; the 0 used when
                // expanding is View.VISIBLE.
                holder.detailLayout.setVisibility(8);
                word.marked = false;
            } else {
                // The meaning text with its links is built only when expanding, and its links go
                // to the adapter's ttsCallback.
                AdHelper.setTextWithLinks(
                        holder.meaningView,
                        word,
                        adapter.ttsCallback
                );
                holder.collapseIcon.setImageResource(R.drawable.di_icon_up);
                holder.detailLayout.setVisibility(0);
                word.marked = true;
            }
            // Every row is rebound, and onBindViewHolder reads word.marked again, so the flag must
            // be set before this call.
            adapter.notifyDataSetChanged();
        }
        
        public ExpandToggleListener(WordListAdapter adapter, Word word, WordListAdapter.WordViewHolder holder) {
            this.adapter = adapter;
            this.word = word;
            this.holder = holder;
        }
    }
