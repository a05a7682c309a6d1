/*
 * Serializable name and value pair with a selected flag.
 */
package app.model;

import java.io.Serializable;

public class Tag implements Serializable {
    public String name;
    public String value;
    public boolean selected;
}
