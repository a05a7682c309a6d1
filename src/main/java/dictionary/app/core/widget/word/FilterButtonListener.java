/*
 * Shows the configure activity's filter dialog on each click; filterDialog must already be set on
 * the activity before the first click, or the call fails.
 */
package dictionary.app.core.widget.word;

import android.view.View;

import net.welvivan.turkishdictionary.Widgets.WordWidget.TurkishDictionaryWidgetConfigureActivity;

/**
 * Opens the filter dialog of the widget configure screen.
 */
public final class FilterButtonListener implements View.OnClickListener {

    public final TurkishDictionaryWidgetConfigureActivity activity;

    public FilterButtonListener(TurkishDictionaryWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.filterDialog.show();
    }
}
