// Stand-in for the common library's cn.belrilia.common.util.Java2WordGeneratorTemp: fills a FreeMarker template into a file.
package cn.belrilia.common.util;

import freemarker.template.Configuration;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** 按模板（classpath:/template/ 下）生成文档 */
public class Java2WordGeneratorTemp {

    private static final Configuration CFG = new Configuration(Configuration.VERSION_2_3_31);

    static {
        CFG.setClassForTemplateLoading(Java2WordGeneratorTemp.class, "/template");
        CFG.setDefaultEncoding("UTF-8");
        CFG.setClassicCompatible(true);
    }

    public static File createDoc(Map<String, Object> dataMap, String templateName, String fileName) throws java.io.IOException {
        File f = new File(fileName);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
            CFG.getTemplate(templateName).process(dataMap, w);
        } catch (freemarker.template.TemplateException e) {
            throw new java.io.IOException(e);
        }
        return f;
    }
}
