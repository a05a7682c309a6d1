/*
 * Writes word lists and quiz answer keys as CSV, PDF or plain-text files in the public Downloads
 * directory and returns the resulting File. Every export method first calls createExportFile,
 * which cleans up the name, replaces any earlier file with that name and returns null when the
 * directory or file can't be made; the export method then returns null too. All answer-key exports
 * build one HTML document with buildAnswerKeyHtml: the PDF export hands it to PdfConverter, while
 * the TXT and CSV exports first flatten it with toPlainText. Every output ends with the
 * export_watermark string resource.
 */
package app.export;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.Html;

import app.dialogs.TextFormatter;
import app.model.QuizState;
import app.model.Section;
import app.model.Word;

import pdf.html.PdfConverter;
import common.text.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

public class Exporter {

    /**
     * Used to read the watermark string resource and passed to PdfConverter.
     */
    public final Context context;

    public Exporter(Context context) {
        this.context = context;
    }

    /**
     * Writes a header row, then one row per word, with its meanings flattened to plain text when
     * includeMeanings is set, then two rows holding one empty cell each, then the watermark row.
     */
    public File exportWordsCsv(String fileName, ArrayList<Word> words, boolean includeMeanings, boolean listFormat) {
        File exportFile = createExportFile(fileName, ".csv");
        if (exportFile == null) return null;

        try (FileWriter fileWriter = new FileWriter(exportFile)) {
            CsvWriter csvWriter = new CsvWriter(fileWriter);
            ArrayList<String> line = new ArrayList<String>() {{
                add("Kelime");
            }};

            if (includeMeanings) {
                line.add("Anlamı");
            }

            csvWriter.writeLine(line.toArray(new String[0]));

            for (Word word : words) {
                // The header list is reused for every word, and clearing it keeps each row's
                // column count equal to the header's: one column, or two with meanings.
                line.clear();
                line.add(word.getText());

                if (includeMeanings) {
                    line.add(TextFormatter.getInstance().listToPlainText(word.meanings, listFormat));
                }
                csvWriter.writeLine(line.toArray(new String[0]));
            }

            csvWriter.writeLine(new String[]{""});
            csvWriter.writeLine(new String[]{""});
            csvWriter.writeLine(new String[]{context.getString(R.string.export_watermark)});

            csvWriter.writer.flush();
            csvWriter.writer.close();
        } catch (Exception e) {
            return exportFile;
        }

        return exportFile;
    }

    /**
     * Builds an HTML table with one row per word and hands it to PdfConverter. The header row is
     * added only with meanings, so a words-only export is a single-column table with no header. A
     * converter exception is printed, and the created file is still returned.
     */
    public File exportWordsPdf(String fileName, ArrayList<Word> words, boolean includeMeanings, boolean listFormat) {
        File exportFile = createExportFile(fileName, ".pdf");
        if (exportFile == null) return null;

        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><style type='text/css'>body{font-family:helvetica}</style></head><body>");
        sb.append("<table border='1' cellspacing='0' cellpadding='5' width='100%'>");

        if (includeMeanings) {
            sb.append("<tr>");
            sb.append("<th>Kelime</th>");
            sb.append("<th>Anlamı</th>");
            sb.append("</tr>");
        }

        for (Word word : words) {
            sb.append("<tr>");

            sb.append("<td>");
            sb.append(word.getText());
            sb.append("</td>");

            if (includeMeanings) {
                sb.append("<td>");
                sb.append(TextFormatter.getInstance().toHtml(word, listFormat, false, true));
                sb.append("</td>");
            }

            sb.append("</tr>");
        }

        sb.append("</table>");
        sb.append("<br><br>");
        sb.append(context.getString(R.string.export_watermark));
        sb.append("</body></html>");

        try {
            PdfConverter.getInstance().convert(context, sb.toString(), exportFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exportFile;
    }

    /**
     * Writes each word, prefixed with "* " and followed by its meanings when includeMeanings is
     * set, then the same separator block after every word: a blank line, 30 dashes and a blank
     * line, all with CRLF line endings.
     */
    public File exportWordsTxt(String fileName, ArrayList<Word> words, boolean includeMeanings, boolean listFormat) {
        File exportFile = createExportFile(fileName, ".txt");
        if (exportFile == null) return null;

        try (FileOutputStream stream = new FileOutputStream(exportFile)) {
            StringBuilder sb = new StringBuilder();
            sb.append("\r\n\r\n");

            for (int i = 0; i < 30; i++) {
                sb.append("-");
            }

            sb.append("\r\n\r\n");

            for (Word word : words) {
                StringBuilder line = new StringBuilder(includeMeanings ? "* " : "");
                line.append(word.getText());

                if (includeMeanings) {
                    line.append("\r\n\r\n");
                    line.append(TextFormatter.getInstance().listToPlainText(word.meanings, listFormat));
                }

                // getBytes with no argument encodes using the platform's default charset.
                stream.write(line.toString().getBytes());
                stream.write(sb.toString().getBytes());
            }

            stream.write(("\r\n" +
                    context.getString(R.string.export_watermark)).getBytes());

            stream.close();
        } catch (Exception e) {
            return exportFile;
        }

        return exportFile;
    }

    /**
     * Flattens the plain (non-PDF) answer-key HTML to text and writes each text line as a
     * one-column CSV row ending in CRLF.
     */
    public File exportAnswerKeyCsv(String fileName, QuizState quizState) {
        File exportFile = createExportFile(fileName, ".csv");
        if (exportFile == null) return null;

        String html = buildAnswerKeyHtml(quizState, false);
        String html2 = toPlainText(html);
        String[] rows = html2.split("\n");

        try (FileWriter fileWriter = new FileWriter(exportFile)) {
            PrintWriter printWriter = new PrintWriter(fileWriter);

            for (String row : rows) {
                // Each row holds a single quoted column with any embedded quotes doubled, so the
                // line Say "hi" is written as "Say ""hi""".
                String[] columnValues = {row};
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < columnValues.length; i++) {
                    if (i != 0) {
                        line.append(',');
                    }
                    String value = columnValues[i];
                    if (value != null) {
                        // Quote the value and double any embedded quotes
                        line.append('"');
                        for (int j = 0; j < value.length(); j++) {
                            char c = value.charAt(j);
                            if (c == '"') {
                                line.append('"');
                                line.append(c);
                            } else if (c == '"') {
                                line.append('"');
                                line.append(c);
                            } else {
                                line.append(c);
                            }
                        }
                        line.append('"');
                    }
                }
                printWriter.write(line.append("\r\n").toString());
            }

            printWriter.flush();
            printWriter.close();
        } catch (Exception e) {
            return exportFile;
        }

        return exportFile;
    }

    /**
     * pdfMode true adds the font style, an <hr> rule under the answer-key title and box glyphs for
     * true/false questions.
     */
    public File exportAnswerKeyPdf(String fileName, QuizState quizState) {
        File exportFile = createExportFile(fileName, ".pdf");
        if (exportFile == null) return null;

        String html = buildAnswerKeyHtml(quizState, true);

        try {
            PdfConverter.getInstance().convert(context, html, exportFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exportFile;
    }

    /**
     * The whole flattened answer key is written in a single write, using the platform's default
     * charset.
     */
    public File exportAnswerKeyTxt(String fileName, QuizState quizState) {
        File exportFile = createExportFile(fileName, ".txt");
        if (exportFile == null) return null;

        String html = buildAnswerKeyHtml(quizState, false);
        String text = toPlainText(html);

        try (FileOutputStream stream = new FileOutputStream(exportFile)) {
            stream.write(text.getBytes());
            stream.close();
        } catch (Exception e) {
            return exportFile;
        }

        return exportFile;
    }

    /**
     * Returns a new, empty, writable file in the public Downloads directory named from the cleaned
     * fileName plus extension, or null when the directory is missing, the file can't be created or
     * it isn't writable.
     */
    public final File createExportFile(String fileName, String extension) {
        File dirPublicDownloads = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs creates Downloads if it is missing; the exists check then covers the case where
        // it still could not be made.
        dirPublicDownloads.mkdirs();

        if (!dirPublicDownloads.exists()) {
            return null;
        }

        // Spaces become underscores and colons hyphens. Then every character other than a letter
        // or digit of any script, "_" or "-" is stripped. For example, "Liste: 1" becomes
        // "Liste-_1".
        fileName = fileName.replaceAll(" ", "_")
                .replaceAll(":", "-")
                .replaceAll("[^\\p{L}\\p{N}_-]+", "");

        File file = new File(dirPublicDownloads, StringUtils.concat(fileName, extension));

        try {
            // Deleting first lets a repeated export under the same name replace the older file. If
            // a file still exists afterwards, createNewFile returns false and the method returns
            // null.
            if (file.exists()) {
                file.delete();
            }

            if (!file.createNewFile()) return null;

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Also reached after an IOException from createNewFile, so a file that couldn't be made
        // fails this check and yields null.
        if (!file.canWrite())
            return null;
        return file;
    }

    /**
     * Writes each section as a numbered question ("Soru n") with its content, followed by options
     * or answer slots that depend on its type, while the correct answers collect in a separate
     * builder that is appended after all questions. Without pdfMode, dashes and "[ ]" replace the
     * rule and box glyphs, so the result reads correctly after toPlainText.
     */
    public String buildAnswerKeyHtml(QuizState quizState, boolean pdfMode) {
        StringBuilder sb = StringUtils.startText("<html>");

        if (pdfMode)
            sb.append("<head><style type='text/css'>body{font-family:helvetica;line-height: 1.6;}</style></head>");

        sb.append("<body>");

        StringBuilder sbAnswerKey = new StringBuilder();
        sbAnswerKey.append("<br><br><br><br>CEVAP ANAHTARI");

        if (pdfMode)
            sbAnswerKey.append("<hr>");
        else
            sbAnswerKey.append("<br>-------------------<br>");

        // i counts every section, including types that add nothing, so question numbers follow
        // section order.
        int i = 0;

        for (Section section : quizState.sections) {
            i++;

            // The separator goes before every question except the first. toPlainText later turns
            // "<hr />" into a line of dashes.
            if (i > 1)
                sb.append("<br><br><hr /><br>");

            sb.append("<b>");
            sb.append("Soru ");
            sb.append(i);
            sb.append("</b><br>");
            sb.append(section.toHtml());
            sb.append("<br><br>");

            // 1-3: multiple choice, 4: true/false, 5: free answer; other types add nothing
            switch (section.index) {
                case 1:
                case 2:
                case 3:
                    ArrayList<Word> words = section.words;
                    // Options are lettered by their position in the list: index 0 is A, index 4 is
                    // E.
                    String[] characters = {"A", "B", "C", "D", "E"};

                    for (int j = 0; j < words.size(); j++) {
                        if (j > 0)
                            sb.append("<br>");

                        sb.append(characters[j]);
                        sb.append(") ");
                        sb.append(words.get(j).getText());
                    }

                    sbAnswerKey.append(i);
                    sbAnswerKey.append(":");
                    // firstIndex picks the letter of the correct option. For example, firstIndex 2
                    // in question 3 adds "3:C, &nbsp; " to the key.
                    sbAnswerKey.append(characters[section.firstIndex]);
                    sbAnswerKey.append(", &nbsp; ");
                    break;
                case 5:
                    // The answer space after "Cevap: " is left empty in the question; the expected
                    // word appears only in the key.
                    sb.append("Cevap: ");
                    sbAnswerKey.append(i);
                    sbAnswerKey.append(":");
                    sbAnswerKey.append(section.word.getText());
                    sbAnswerKey.append(", &nbsp; ");
                    break;
                case 4:
                    if (pdfMode) {
                        sb.append("<span style='font-size:30px'>▢</span>");
                        sb.append(" Doğru &nbsp; &nbsp; &nbsp; ");
                        sb.append("<span style='font-size:30px'>▢</span>");
                        sb.append(" Yanlış");
                    } else {
                        sb.append("[ ] Doğru        ");
                        sb.append("[ ] Yanlış");
                    }

                    // firstIndex 0 means true (Doğru); any other value means false (Yanlış).
                    String answer = section.firstIndex == 0 ? "Doğru" : "Yanlış";
                    sbAnswerKey.append(i);
                    sbAnswerKey.append(":");
                    sbAnswerKey.append(answer);
                    sbAnswerKey.append(", &nbsp; ");
                    break;
            }
        }

        // The key comes after all questions, preceded by four line breaks and the CEVAP ANAHTARI
        // title.
        sb.append(sbAnswerKey.toString());
        sb.append("<br><br>");
        sb.append(context.getString(R.string.export_watermark));
        sb.append("</body></html>");
        return sb.toString();
    }

    public String toPlainText(String html) {
        // The question separator becomes a line of dashes between line breaks, so it still shows
        // as a divider in the text that Html.fromHtml produces.
        html = html.replace("<hr />", "<br />--------------------------------------------<br />");

        // API 24 and later take the flags overload, where 0 is the legacy mode; older versions
        // only have the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, 0).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }
}
