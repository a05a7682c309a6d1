/*
 * Opens the popup menu for one favourite list row: a tap on the anchor view builds a menu from
 * fav_list_menu, tries to turn on item icons, and hands each chosen item to a FavMenuItemListener
 * bound to the same adapter and list.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupMenu;

import app.model.Question;

import java.lang.reflect.Method;

import net.welvivan.turkishdictionary.R;

public final class FavMenuClickListener implements View.OnClickListener {
   public final void onClick(View view) {
      FavoriteListAdapter adapter = this.adapter;
      View anchor = this.anchor;
      Question list = this.list;
      // Both focus calls target the anchor row before the popup is attached to it.
      anchor.requestFocusFromTouch();
      anchor.requestFocus();
      PopupMenu popupMenu = new PopupMenu(adapter.context, anchor);
      try {
         // Shows the menu icons through the hidden setter
         Method setIconsMethod = popupMenu.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
         setIconsMethod.setAccessible(true);
         setIconsMethod.invoke(popupMenu.getMenu(), true);
      } catch (Exception ignored) {
      }

      // If the reflective call fails, the exception is dropped and the menu still opens, only
      // without icons.
      popupMenu.getMenuInflater().inflate(R.menu.fav_list_menu, popupMenu.getMenu());
      {
         popupMenu.setOnMenuItemClickListener(new FavMenuItemListener(adapter, list));
      }

      popupMenu.show();
   }

   public FavMenuClickListener(FavoriteListAdapter favoriteListAdapter, View view, Question question) {
      this.adapter = favoriteListAdapter;
      this.anchor = view;
      this.list = question;
   }

   public final FavoriteListAdapter adapter;

   public final View anchor;

   public final Question list;
}
