/*
 * Clickable, non-underlined text span that passes its URLSpan's URL to a UrlSelectionListener
 * instead of opening it, so the listener decides how the link is handled.
 */
package app.dialogs;

import android.text.style.URLSpan;
import android.view.View;

public final class LinkClickSpan extends NoUnderlineClickableSpan {
    public final UrlSelectionListener listener;
    public final URLSpan span;

    public LinkClickSpan(UrlSelectionListener urlSelectionListener, URLSpan uRLSpan) {
        this.listener = urlSelectionListener;
        this.span = uRLSpan;
    }

    @Override
    public void onClick(View view) {
        this.listener.onUrlSelected(this.span.getURL());
    }
}
