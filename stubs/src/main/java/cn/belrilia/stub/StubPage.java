// Stand-in helper for paged answers over Dubbo: a PageHelper page whose total and page numbers survive the in-JVM copy.
package cn.belrilia.stub;

import com.github.pagehelper.Page;
import java.util.ArrayList;
import java.util.List;

/** 带总数的一页：Dubbo 复制返回值时以 Data 传递（StubPageHessianSerializer），收到后还原为 PageHelper 的 Page */
public class StubPage<E> extends Page<E> {

    public StubPage(int pageNum, int pageSize, List<E> all) {
        super(pageNum, pageSize);
        setTotal(all.size());
        addAll(all.subList(Math.min((int) getStartRow(), all.size()), Math.min((int) getEndRow(), all.size())));
    }

    /** 传递形式 */
    public static class Data implements java.io.Serializable {
        int pageNum;
        int pageSize;
        long total;
        ArrayList<Object> rows;

        Data(StubPage<?> page) {
            pageNum = page.getPageNum();
            pageSize = page.getPageSize();
            total = page.getTotal();
            rows = new ArrayList<>(page);
        }

        Object readResolve() {
            Page<Object> page = new Page<>(pageNum, pageSize);
            page.setTotal(total);
            page.addAll(rows);
            return page;
        }
    }
}
