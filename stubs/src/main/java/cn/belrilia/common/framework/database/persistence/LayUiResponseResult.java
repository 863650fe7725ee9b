// Stand-in for cn.belrilia.common.framework.database.persistence.LayUiResponseResult, absent common library: one page of rows in layui table's JSON form.
package cn.belrilia.common.framework.database.persistence;

import com.github.pagehelper.PageInfo;
import java.util.List;
import lombok.Data;

/** layui 表格数据：code 0 成功、count 总行数、data 本页行 */
@Data
public class LayUiResponseResult<T> implements java.io.Serializable {
    private int code;
    private String msg = "";
    private long count;
    private List<T> data;

    public LayUiResponseResult(PageInfo<T> page) {
        this.count = page.getTotal();
        this.data = page.getList();
    }
}
