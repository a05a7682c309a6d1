package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import app.model.Question;

/** Onay kutusunun durumunu kayda yazar. */
public final class WordCheckClickListener implements View.OnClickListener {

   public final Question word;

   /**
    * The clicked view is assumed to be a CheckBox; any other view type throws ClassCastException.
    */
   @Override public final void onClick(View v) {
      CheckBox cb = (CheckBox) v;
      // A checked box marks the word for deletion.
      word.checked = cb.isChecked();
   }

   public WordCheckClickListener(Question word) {
      this.word = word;
   }
}
