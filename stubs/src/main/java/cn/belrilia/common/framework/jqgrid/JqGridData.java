// Stand-in for cn.belrilia.common.framework.jqgrid.JqGridData, absent common library: one page of rows in jqGrid's JSON form.
package cn.belrilia.common.framework.jqgrid;

import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;
import lombok.NoArgsConstructor;

/** jqGrid 数据：page 当前页、total 总页数、records 总行数、rows 本页行 */
@Data
@NoArgsConstructor
public class JqGridData<T> implements java.io.Serializable {
    private int page = 1;
    private int total;
    private long records;
    private List<T> rows = new ArrayList<>();

    public JqGridData(PageInfo<T> pageInfo, JqGridParam param) {
        this.page = pageInfo.getPageNum() > 0 ? pageInfo.getPageNum() : param == null || param.getPage() == null ? 1 : param.getPage();
        this.total = pageInfo.getPages();
        this.records = pageInfo.getTotal();
        this.rows = pageInfo.getList() == null ? new ArrayList<>() : pageInfo.getList();
    }

    public JqGridData(PageInfo<T> pageInfo) {
        this(pageInfo, null);
    }

    /** 不分页的行（一页全部） */
    public JqGridData(List<T> rows, JqGridParam param) {
        this(new PageInfo<>(rows), param);
    }
}
