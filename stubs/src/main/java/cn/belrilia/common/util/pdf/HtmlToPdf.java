// Stand-in for the common library's cn.belrilia.common.util.pdf.HtmlToPdf: wkhtmltopdf when installed, else a plain-text PDF (PDFBox).
package cn.belrilia.common.util.pdf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/** HTML 转 PDF */
public class HtmlToPdf {

    private static final String[] CJK_FONTS = {"/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc", "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"};

    /** params：wkhtmltopdf 的参数名与值（如 -O Landscape、--margin-top 30mm） */
    public static boolean html2PdfByParam(String htmlPath, String pdfPath, Map<String, String> params) throws java.io.IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of("wkhtmltopdf", "--encoding", "utf-8"));
        params.forEach((k, v) -> cmd.addAll(List.of(k, v)));
        cmd.addAll(List.of(htmlPath, pdfPath));
        try {
            if (new ProcessBuilder(cmd).inheritIO().start().waitFor() == 0) {
                return true;
            }
        } catch (java.io.IOException notInstalled) {
            // 无 wkhtmltopdf：退为文本 PDF
        }
        return textPdf(Files.readString(new File(htmlPath).toPath(), StandardCharsets.UTF_8), pdfPath);
    }

    private static boolean textPdf(String html, String pdfPath) throws java.io.IOException {
        String text = html.replaceAll("(?is)<(style|script)[^>]*>.*?</\\1>", "").replaceAll("(?i)<(br|/p|/tr|/h\\d|/div)[^>]*>", "\n")
                .replaceAll("(?i)</t[dh]>", " | ").replaceAll("<[^>]+>", "").replace("&nbsp;", " ").replaceAll("[ \\t]+", " ");
        try (PDDocument doc = new PDDocument()) {
            PDFont font = null;
            for (String f : CJK_FONTS) {
                if (font == null && new File(f).exists()) {
                    font = PDType0Font.load(doc, new TrueTypeCollection(new File(f)).getFontByName("WenQuanYiZenHei"), true);
                }
            }
            boolean latinOnly = font == null;
            if (latinOnly) {
                font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            }
            PDPageContentStream cs = null;
            float y = 0;
            for (String line : text.split("\n")) {
                line = line.strip();
                if (line.isEmpty()) {
                    continue;
                }
                if (latinOnly) {
                    line = line.replaceAll("[^\\x20-\\x7e]", "?");
                }
                for (int i = 0; i < line.length(); i += 45) {
                    if (cs == null || y < 40) {
                        if (cs != null) {
                            cs.endText();
                            cs.close();
                        }
                        PDPage page = new PDPage();
                        doc.addPage(page);
                        cs = new PDPageContentStream(doc, page);
                        cs.beginText();
                        cs.setFont(font, 10);
                        y = page.getMediaBox().getHeight() - 40;
                        cs.newLineAtOffset(40, y);
                    }
                    cs.showText(line.substring(i, Math.min(line.length(), i + 45)));
                    cs.newLineAtOffset(0, -14);
                    y -= 14;
                }
            }
            if (cs != null) {
                cs.endText();
                cs.close();
            } else {
                doc.addPage(new PDPage());
            }
            doc.save(pdfPath);
        }
        return true;
    }
}
