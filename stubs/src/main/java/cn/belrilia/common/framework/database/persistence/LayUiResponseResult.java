// Stand-in for cn.belrilia.common.framework.database.persistence.LayUiResponseResult, absent common library: a LayUI table reply.
package cn.belrilia.common.framework.database.persistence;

import java.util.List;
import lombok.Data;

/** LayUI 表格数据：code 0 成功、count 总数、data 本页行 */
@Data
public class LayUiResponseResult<T> implements java.io.Serializable {
    private int code;
    private String msg = "";
    private long count;
    private List<T> data;

    public static <T> LayUiResponseResult<T> success(List<T> data) {
        return success(data, data == null ? 0 : data.size());
    }

    public static <T> LayUiResponseResult<T> success(List<T> data, long count) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setData(data);
        r.setCount(count);
        return r;
    }
}
