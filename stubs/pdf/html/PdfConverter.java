// Stand-in for the pdf.html.PdfConverter helper: it turns the export HTML into a PDF file with
// openhtmltopdf (io.github.openhtmltopdf:openhtmltopdf-pdfbox, on PDFBox) after a lenient jsoup
// parse, since the exported markup is not XHTML. DejaVu Sans (stubs/resources/pdf/html, with its
// licence) is embedded for every family the markup can ask for, so Turkish letters survive. The
// file is complete when convert returns.
package pdf.html;

import android.content.Context;

import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PdfConverter {
    private static final String[] FAMILIES = {"helvetica", "sans-serif", "serif"};
    private static PdfConverter instance;

    public static synchronized PdfConverter getInstance() {
        if (instance == null) instance = new PdfConverter();
        return instance;
    }

    public void convert(Context context, String html, File out) throws IOException {
        org.w3c.dom.Document document = new W3CDom().fromJsoup(Jsoup.parse(html));
        try (OutputStream stream = new FileOutputStream(out)) {
            PdfRendererBuilder builder = new PdfRendererBuilder();
            for (String family : FAMILIES) {
                builder.useFont(() -> PdfConverter.class.getResourceAsStream("DejaVuSans.ttf"),
                        family, 400, BaseRendererBuilder.FontStyle.NORMAL, true);
                builder.useFont(() -> PdfConverter.class.getResourceAsStream("DejaVuSans-Bold.ttf"),
                        family, 700, BaseRendererBuilder.FontStyle.NORMAL, true);
            }
            builder.withW3cDocument(document, null);
            builder.toStream(stream);
            builder.run();
        }
    }
}
