// Stand-in for cn.belrilia.common.framework.database.persistence.LayUiResponseResult, absent common library: the layui table answer.
package cn.belrilia.common.framework.database.persistence;

import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import lombok.Data;

/** layui 表格数据：code 0 成功，count 总行数，data 本页行 */
@Data
public class LayUiResponseResult<T> implements java.io.Serializable {
    private int code;
    private String msg;
    private long count;
    private List<T> data = new ArrayList<>();

    public static <T> LayUiResponseResult<T> success(PageInfo<T> page) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setCount(page.getTotal());
        r.setData(page.getList());
        return r;
    }

    public static <T> LayUiResponseResult<T> success(T row) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setCount(row == null ? 0 : 1);
        r.setData(row == null ? new ArrayList<>() : Collections.singletonList(row));
        return r;
    }

    public static <T> LayUiResponseResult<T> success() {
        return new LayUiResponseResult<>();
    }
}
