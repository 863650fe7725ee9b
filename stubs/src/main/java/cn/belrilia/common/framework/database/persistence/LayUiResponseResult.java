// Stand-in for cn.belrilia.common.framework.database.persistence.LayUiResponseResult, absent common library: LayUI table JSON (code 0, count, data).
package cn.belrilia.common.framework.database.persistence;

import com.github.pagehelper.PageInfo;
import lombok.Data;
import lombok.NoArgsConstructor;

/** LayUI 表格数据：code 0 成功，count 总数，data 行或对象 */
@Data
@NoArgsConstructor
public class LayUiResponseResult<T> implements java.io.Serializable {
    private int code;
    private String msg = "";
    private long count;
    private Object data;

    public LayUiResponseResult(PageInfo<T> page) {
        this.count = page.getTotal();
        this.data = page.getList();
    }

    public static <T> LayUiResponseResult<T> success(PageInfo<T> page) {
        return new LayUiResponseResult<>(page);
    }

    public static <T> LayUiResponseResult<T> success(T one) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setData(one);
        r.setCount(one == null ? 0 : 1);
        return r;
    }
}
