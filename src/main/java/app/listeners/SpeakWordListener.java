/*
 * Reads a row of an OppositeSynonymsAdapter aloud through that adapter's tts when clicked.
 */
package app.listeners;

import android.view.View;

    public final class SpeakWordListener implements View.OnClickListener {
        public final OppositeSynonymsAdapter adapter;
        public final OppositeSynonymsAdapter.OppositeSynonymsViewHolder holder;

        @Override
        public final void onClick(View view) {
            OppositeSynonymsAdapter adapter = this.adapter;
            OppositeSynonymsAdapter.OppositeSynonymsViewHolder holder = this.holder;
            // Word and meaning are joined as sentences, and a bracketed part becomes its own
            // sentence: word "A" with meaning "B (C)" is spoken as "A. B. C".
            String text = holder.word.getText().toString()+ ". " +
                holder.meaning.getText().toString()
                .replace(" (", ". ")
                .replace(")", "");
            // Queue mode 0 flushes anything still being spoken.
            adapter.tts.speak(text, 0, null);
        }
        
        public SpeakWordListener(OppositeSynonymsAdapter adapter, OppositeSynonymsAdapter.OppositeSynonymsViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }
    }
