package dictionary.app.core.widget.word;

import android.content.DialogInterface;

import net.welvivan.turkishdictionary.Widgets.WordWidget.WidgetAddToFavActivity;

public final class WordSaveCallback implements DialogInterface.OnDismissListener {
    public final WidgetAddToFavActivity activity;

    public WordSaveCallback(final WidgetAddToFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The activity only hosts the dialog, so it closes whether the word was saved or not.
        this.activity.finish();
    }
}
