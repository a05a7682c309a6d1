/*
 * Shares a synonym row as plain text through the system chooser. The text is the word and meaning
 * as shown in the row's views, followed by the app's share_text string, with the app name as the
 * subject.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import common.text.StringUtils;

import net.welvivan.turkishdictionary.R;

/** Kelimeyi metin olarak dizip paylasmak icin */
public final class ShareClickListener implements View.OnClickListener {

  public final OppositeSynonymsAdapter owner;
  public final OppositeSynonymsAdapter.OppositeSynonymsViewHolder holder;

  @Override public final void onClick(View v) {
    OppositeSynonymsAdapter o = owner;
    OppositeSynonymsAdapter.OppositeSynonymsViewHolder h = holder;
    // No separator is added before share_text, so any spacing between the meaning and that text
    // must come from the string resource itself.
    String shareText = h.word.getText().toString() + "\n\n" + h.meaning.getText().toString()
        + o.context.getResources().getString(R.string.share_text);
    // ACTION_SEND with the text/plain type offers the text to any app that accepts shared text,
    // and createChooser makes the user pick one each time.
    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    sharingIntent.setType("text/plain");
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, o.context.getString(R.string.app_name));
    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    o.context.startActivity(Intent.createChooser(sharingIntent,
            StringUtils.startText("'").append(h.word.getText().toString()).append("' paylaş").toString()));
  }

  public ShareClickListener(OppositeSynonymsAdapter context, OppositeSynonymsAdapter.OppositeSynonymsViewHolder holder) {
    owner = context;
    this.holder = holder;
  }
}
