// Stand-in for cn.belrilia.common.util.pdf.HtmlToPdf (common library): HTML to PDF with openhtmltopdf, taking the wkhtmltopdf-style "-O Landscape" option.
package cn.belrilia.common.util.pdf;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.nodes.Document;

/** HTML 转 PDF */
public class HtmlToPdf {

    /** 系统中文字体，有则用于中文字符（如 wkhtmltopdf 取系统字体） */
    private static final File CJK_FONT = new File("/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc");

    /** 把 htmlPath 的页面转成 pdfPath；params 中 "-O" 为 "Landscape" 时横向 A4 */
    public static boolean html2PdfByParam(String htmlPath, String pdfPath, Map<String, String> params) throws java.io.IOException, InterruptedException {
        File html = new File(htmlPath);
        Document doc = Jsoup.parse(html, null);
        String orientation = params == null ? null : params.get("-O");
        doc.head().appendElement("style").text("@page { size: A4 " + ("Landscape".equalsIgnoreCase(orientation) ? "landscape" : "portrait") + "; } body { font-family: serif, cjk; }");
        try (OutputStream os = new FileOutputStream(pdfPath)) {
            PdfRendererBuilder builder = new PdfRendererBuilder();
            builder.useFastMode();
            if (CJK_FONT.exists()) {
                builder.useFont(CJK_FONT, "cjk");
            }
            builder.withW3cDocument(new W3CDom().fromJsoup(doc), html.toURI().toString());
            builder.toStream(os);
            builder.run();
        }
        return true;
    }
}
