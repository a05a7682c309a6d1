/*
 * Serializable pair of a source text and its target text.
 */
package app.model;

import java.io.Serializable;

public class Translation implements Serializable {
    public String source;
    public String target;
}
