// Stand-in for cn.belrilia.common.framework.database.persistence.ResponseData, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.database.persistence;

import cn.belrilia.common.framework.enums.ResponseStateEnum;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口统一返回：状态、提示文本、结果数据
 */
@Data
@NoArgsConstructor
public class ResponseData<T> implements java.io.Serializable {

    private ResponseStateEnum state = ResponseStateEnum.success;
    private String content;
    private T result;

    /** 成功并带结果 */
    public ResponseData(T result) {
        this.result = result;
    }

    public ResponseData(ResponseStateEnum state) {
        this.state = state;
    }

    public ResponseData(ResponseStateEnum state, String content) {
        this.state = state;
        this.content = content;
    }

    public ResponseData(ResponseStateEnum state, String content, T result) {
        this(state, content);
        this.result = result;
    }

    public static <T> ResponseData<T> success() {
        return new ResponseData<>(ResponseStateEnum.success, ResponseStateEnum.success.getName());
    }

    /** 成功并带结果；结果为文本时也作为提示文本 */
    public static <T> ResponseData<T> success(T result) {
        String content = result instanceof String s ? s : ResponseStateEnum.success.getName();
        return new ResponseData<>(ResponseStateEnum.success, content, result);
    }

    public static <T> ResponseData<T> fail(String content) {
        return new ResponseData<>(ResponseStateEnum.fail, content);
    }

    /** 失败，附带结果（如问题列表） */
    public static <T> ResponseData<T> fail(T result) {
        return new ResponseData<>(ResponseStateEnum.fail, String.valueOf(result), result);
    }
}
