/*
 * Shows a list of tags as expandable cards, each with the tag name as title and its value rendered
 * as HTML underneath. A tap on the card goes to ExpandDetailClickListener. The share, copy and
 * speak buttons get listeners that hold this adapter and the row's holder. The speak path uses the
 * adapter's TextToSpeech engine, whose locale TtsLocaleInitListener sets. A tag's selected flag
 * decides whether its card is bound already expanded.
 */
package app.listeners;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Tag;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

public class OppositeSynonymsAdapter extends RecyclerView.Adapter {

    public TextToSpeech tts = null;
    public final Context context;

    public final ArrayList<Tag> items;

    public final AppBarLayout appBar;

    public OppositeSynonymsAdapter(Context context, ArrayList<Tag> items, AppBarLayout appBar) {
        this.items = items;
        this.context = context;
        this.appBar = appBar;

        // The engine starts in the constructor, so each adapter holds its own TextToSpeech
        // instance.
        tts = new TextToSpeech(context, new TtsLocaleInitListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class OppositeSynonymsViewHolder extends RecyclerView.ViewHolder {

        public TextView word;
        public TextView meaning;
        public ImageView collapseIcon;
        public CardView card;
        public RelativeLayout actionButtons;
        public TextView shareButton;
        public TextView copyButton;
        public TextView speakButton;

        public OppositeSynonymsViewHolder(View v) {
            super(v);

            word = v.findViewById(R.id.list_word);
            meaning = v.findViewById(R.id.list_meaning);
            collapseIcon = v.findViewById(R.id.list_collapse);
            card = v.findViewById(R.id.list_CardView);
            actionButtons = v.findViewById(R.id.action_buttons);
            shareButton = v.findViewById(R.id.button_share);
            copyButton = v.findViewById(R.id.button_copy);
            speakButton = v.findViewById(R.id.button_speak_all);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

        OppositeSynonymsViewHolder holder = (OppositeSynonymsViewHolder) h;

        // The entry is read by adapter position, not by the position argument.
        int p = holder.getAdapterPosition();
        Tag item = items.get(p);

        final String title = item.name;
        // The note part after "#not#" is shown in a separate colour
        String html = item.value.replace("#not#", "<br /><br /><font color='#A86E0B'>") + "</font>";

        holder.word.setText(title);
        holder.meaning.setText(Html.fromHtml(html));

        holder.card.setOnClickListener(null);
        holder.card.setOnClickListener(new ExpandDetailClickListener(this, holder, item));

        // Rows are not recycled, so a card expanded for one tag is not reused for another.
        holder.setIsRecyclable(false);
        if (item.selected) {
            holder.meaning.setVisibility(View.VISIBLE);
            holder.collapseIcon.setImageResource(R.drawable.di_icon_up);
            holder.actionButtons.setVisibility(View.VISIBLE);
        }

        holder.shareButton.setOnClickListener(null);
        // Share, copy and speak each receive the adapter and the holder, while only the card
        // listener also gets the Tag.
        holder.shareButton.setOnClickListener(new ShareClickListener(this, holder));
        holder.copyButton.setOnClickListener(null);
        holder.copyButton.setOnClickListener(new CopyClickListener(this, holder));
        holder.speakButton.setOnClickListener(null);
        holder.speakButton.setOnClickListener(new SpeakWordListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.frag_opposite_synonyms_card, parent, false);
        return new OppositeSynonymsViewHolder(view);
    }
}
