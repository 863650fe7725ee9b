// Stand-in for cn.belrilia.common.framework.database.persistence.LayUiResponseResult, absent common library: the LayUI table answer.
package cn.belrilia.common.framework.database.persistence;

import com.github.pagehelper.PageInfo;
import lombok.Data;
import java.util.List;
import lombok.NoArgsConstructor;

/** LayUI 表格返回：code 0 成功，count 总数，data 数据 */
@Data
@lombok.NoArgsConstructor
public class LayUiResponseResult<T> implements java.io.Serializable {
    private int code;
    private String msg = "";
    private long count;
    private Object data;

    /** 分页数据：data 为本页行，count 为总行数 */
    public static <T> LayUiResponseResult<T> success(PageInfo<T> page) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setData(page.getList());
        r.setCount(page.getTotal());
        return r;
    }

    public static <T> LayUiResponseResult<T> success(T data) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setData(data);
        r.setCount(data instanceof java.util.Collection<?> c ? c.size() : data == null ? 0 : 1);
        return r;
    }

    public LayUiResponseResult(PageInfo<T> page) {
        this.count = page.getTotal();
        this.data = page.getList();
    }

    public static <T> LayUiResponseResult<T> success(List<T> data, long count) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setData(data);
        r.setCount(count);
        return r;
    }

    public static <T> LayUiResponseResult<T> success() {
        return success((T) null);
    }

    public static <T> LayUiResponseResult<T> fail(String msg) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setCode(1);
        r.setMsg(msg);
        return r;
    }
}
