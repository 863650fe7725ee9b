// Stand-in for cn.belrilia.common.framework.mapper.CustomizeJsonMapper, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.mapper;

import cn.hutool.http.HtmlUtil;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StringDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

/**
 * MVC 使用的 JSON 映射；htmlClean 时清洗请求 JSON 字符串中的危险标签（XSS）
 */
public class CustomizeJsonMapper {

    public ObjectMapper objectMapper(Boolean htmlClean) {
        JsonMapper mapper = new JsonMapper();
        if (Boolean.TRUE.equals(htmlClean)) {
            mapper.registerModule(new SimpleModule().addDeserializer(String.class, new StringDeserializer() {
                @Override
                public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
                    String value = super.deserialize(p, ctxt);
                    return value != null && value.indexOf('<') >= 0 ? HtmlUtil.filter(value) : value;
                }
            }));
        }
        return mapper;
    }
}
