package app.model;

import java.io.Serializable;

/**
 * Plain serializable holder for a quote, its book and its writer.
 */
public class WordRecord implements Serializable {
    public String text;
    public String book;
    public String writer;
}
