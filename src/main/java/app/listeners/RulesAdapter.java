/*
 * Shows rule entries as cards, with each tag's name as the title and its value, parsed as HTML, as
 * the body. Every bind starts the card collapsed, with the body hidden and the down arrow shown.
 * ExpandToggleClickListener opens or closes the card from the holder.
 */
package app.listeners;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Tag;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

public class RulesAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final ArrayList<Tag> items;

    public final AppBarLayout appBar;

    public RulesAdapter(Context context, ArrayList<Tag> items, AppBarLayout appBar) {
        this.items = items;
        this.context = context;
        this.appBar = appBar;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RulesViewHolder extends RecyclerView.ViewHolder {

        public TextView word;
        public TextView meaning;
        public ImageView collapseIcon;
        public CardView card;

        public RulesViewHolder(View v) {
            super(v);

            word = v.findViewById(R.id.list_word);
            meaning = v.findViewById(R.id.list_meaning);
            collapseIcon = v.findViewById(R.id.list_collapse);
            card = v.findViewById(R.id.list_CardView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

        RulesViewHolder holder = (RulesViewHolder) h;

        int p = holder.getAdapterPosition();

        Tag item = items.get(p);

        final String title = item.name;
        final String rules = item.value;

        holder.word.setText(title);
        // Html.fromHtml turns the value's markup into styled text, so tags such as <b> show as
        // formatting rather than as literal text.
        holder.meaning.setText(Html.fromHtml(rules));

        holder.card.setOnClickListener(null);
        holder.card.setOnClickListener(new ExpandToggleClickListener(this, holder));
        // The collapsed state is reset here and nothing in the item records an expanded card, so a
        // rebound card returns to closed even if it was open.
        holder.meaning.setVisibility(View.GONE);
        holder.collapseIcon.setImageResource(R.drawable.di_icon_down);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.frag_rules_card, parent, false);
        return new RulesViewHolder(view);
    }

}
