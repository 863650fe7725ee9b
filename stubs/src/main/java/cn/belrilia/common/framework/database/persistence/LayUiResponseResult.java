// Stand-in for cn.belrilia.common.framework.database.persistence.LayUiResponseResult, absent common library: the Layui table/response JSON form.
package cn.belrilia.common.framework.database.persistence;

import com.github.pagehelper.PageInfo;
import lombok.Data;

/** Layui 响应：code 0 成功、1 失败；分页时 data 为本页行、count 为总行数 */
@Data
public class LayUiResponseResult<T> implements java.io.Serializable {
    private int code;
    private String msg;
    private long count;
    private Object data;

    public static <T> LayUiResponseResult<T> success() {
        return success((T) null);
    }

    public static <T> LayUiResponseResult<T> success(T data) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setMsg("success");
        r.setData(data);
        return r;
    }

    public static <T> LayUiResponseResult<T> success(PageInfo<T> page) {
        LayUiResponseResult<T> r = success((T) null);
        r.setData(page.getList());
        r.setCount(page.getTotal());
        return r;
    }

    public static <T> LayUiResponseResult<T> fail(String msg) {
        LayUiResponseResult<T> r = new LayUiResponseResult<>();
        r.setCode(1);
        r.setMsg(msg);
        return r;
    }
}
