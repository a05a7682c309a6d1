package app.export;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes lines of comma separated values.
 */
public class CsvWriter {
    public final PrintWriter writer;
    // Default separator is comma
    public final char separator;
    // Default quote is double quotes
    public final char quote;
    // Default escape character is another double quote
    public final char escapeChar;
    // Default line terminator is CRLF
    public final String lineEnd;

    /**
     * The PrintWriter is never flushed or closed here; the caller must flush or close the
     * underlying writer.
     */
    public CsvWriter(Writer writer) {
        this.writer = new PrintWriter(writer);
        this.separator = ',';
        this.quote = '"';
        this.escapeChar = '"';
        this.lineEnd = "\r\n";
    }

    /**
     * A null line writes nothing, not even a line end.
     */
    public void writeLine(String[] line) {
        if (line == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Every non-null field is quoted, so separators and line breaks inside values stay in one
        // field.
        for (int i = 0; i < line.length; i++) {
            // Adds a comma between columns
            if (i != 0) {
                builder.append(separator);
            }

            String string = line[i];
            // Skips null values
            if (string == null) {
                continue;
            }

            // Adds double quotes at the beginning
            if (quote != '\0') {
                builder.append(quote);
            }
            for (int j = 0; j < string.length(); j++) {
                char character = string.charAt(j);

                // Adds escape char if the char is a double quote
                if (escapeChar != '\0' && character == quote) {
                    builder.append(escapeChar);

                    // Add the original double quote
                    builder.append(character);
                    // Escapes the escape character itself
                } else if (escapeChar != '\0' && character == escapeChar) {
                    builder.append(escapeChar);

                    builder.append(character);
                } else {
                    builder.append(character);
                }
            }

            // Adds double quotes at the end
            if (quote != '\0') {
                builder.append(quote);
            }
        }

        // Adds new line and writes the line
        builder.append(lineEnd);
        // PrintWriter swallows write errors; they show only through checkError.
        writer.write(builder.toString());
    }
}
