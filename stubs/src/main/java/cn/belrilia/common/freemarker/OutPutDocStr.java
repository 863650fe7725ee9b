// Stand-in for cn.belrilia.common.freemarker.OutPutDocStr, absent outside code; only the members the web module uses.
package cn.belrilia.common.freemarker;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;
import org.apache.commons.lang3.StringEscapeUtils;

import java.util.List;

/**
 * FreeMarker 方法 outPutDocStr(text)：把文本转成 Word XML 可用的内容（转义，换行变为 w:br）
 */
public class OutPutDocStr implements TemplateMethodModelEx {

    @Override
    @SuppressWarnings("rawtypes")
    public Object exec(List arguments) throws TemplateModelException {
        if (arguments == null || arguments.isEmpty() || arguments.get(0) == null) {
            return "";
        }
        String text = StringEscapeUtils.escapeXml10(arguments.get(0).toString());
        return text.replace("\r\n", "\n").replace("\n", "</w:t><w:br/><w:t>");
    }
}
