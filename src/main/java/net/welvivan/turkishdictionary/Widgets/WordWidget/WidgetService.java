/*
 * Supplies the word widget's list by returning a new WidgetRemoteViewsFactory built from this
 * service.
 */
package net.welvivan.turkishdictionary.Widgets.WordWidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import dictionary.app.core.widget.word.WidgetRemoteViewsFactory;

public class WidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetRemoteViewsFactory(this);
    }
}
