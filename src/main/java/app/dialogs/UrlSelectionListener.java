/*
 * Receives the URL string of a tapped link, as passed on by LinkClickSpan.
 */
package app.dialogs;

public interface UrlSelectionListener {
    void onUrlSelected(String str);
}
