// Stand-in for cn.belrilia.common.framework.database.persistence.LayUiResponseResult, absent common library: a LayUI table answer.
package cn.belrilia.common.framework.database.persistence;

import com.github.pagehelper.PageInfo;
import java.util.List;
import lombok.Data;

/** LayUI 表格数据：code 0 为成功，count 总数，data 本页行 */
@Data
public class LayUiResponseResult<T> implements java.io.Serializable {
    private int code;
    private String msg;
    private long count;
    private List<T> data;

    public LayUiResponseResult(PageInfo<T> page) {
        this.count = page.getTotal();
        this.data = page.getList();
    }
}
