package dictionary.app.core.widget.word;

import android.view.View;
import android.widget.ToggleButton;

import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.Widgets.WordWidget.TurkishDictionaryWidgetConfigureActivity;

/**
 * Switches the widget configure screen between the favourite list container and the filter
 * container.
 */
public final class SourceToggleListener implements View.OnClickListener {

    public final TurkishDictionaryWidgetConfigureActivity activity;

    public SourceToggleListener(TurkishDictionaryWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TurkishDictionaryWidgetConfigureActivity activity = this.activity;
        // Checked is source 1: the filters are shown and the favourite lists hidden.
        boolean status = ((ToggleButton) v).isChecked();
        activity.findViewById(R.id.fav_list_container).setVisibility(status ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.filter_container).setVisibility(status ? View.VISIBLE : View.GONE);
    }

}
