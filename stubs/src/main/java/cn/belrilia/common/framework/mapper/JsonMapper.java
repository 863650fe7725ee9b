// Stand-in for cn.belrilia.common.framework.mapper.JsonMapper, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.mapper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Jackson 对象映射（日期 yyyy-MM-dd HH:mm:ss，读入也收 yyyy-MM-dd；东八区）
 */
public class JsonMapper extends ObjectMapper {

    private static final JsonMapper INSTANCE = new JsonMapper();

    public JsonMapper() {
        registerModule(new JavaTimeModule());
        disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        setTimeZone(TimeZone.getDefault());
        setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") {
            // 页面也提交只有日期的 yyyy-MM-dd
            @Override
            public Date parse(String source, ParsePosition pos) {
                Date date = super.parse(source, pos);
                return date != null ? date : new SimpleDateFormat("yyyy-MM-dd").parse(source, pos);
            }
        });
    }

    public static String toJsonString(Object object) {
        try {
            return INSTANCE.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("JSON 序列化失败", e);
        }
    }
}
