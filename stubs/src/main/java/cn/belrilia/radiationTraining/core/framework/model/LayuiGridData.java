// Stand-in for cn.belrilia.radiationTraining.core.framework.model.LayuiGridData, absent outside code: one page of a Layui table.
package cn.belrilia.radiationTraining.core.framework.model;

import com.github.pagehelper.PageInfo;
import java.util.List;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Layui 表格数据：code 0、count 总行数、data 本页行 */
@Data
@NoArgsConstructor
public class LayuiGridData<T> implements java.io.Serializable {
    private int code;
    private String msg;
    private long count;
    private List<T> data;

    public LayuiGridData(PageInfo<T> page) {
        this.count = page.getTotal();
        this.data = page.getList();
    }
}
