// Stand-in for cn.belrilia.common.util.PageUtil, absent common library: paging of a list in memory.
package cn.belrilia.common.util;

import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;

public class PageUtil {
    /** 内存分页：页码从 1 开始 */
    public static <T> PageInfo<T> getPageInfo(List<T> list, Integer page, Integer rows) {
        return MemoryStore.page(list == null ? List.of() : list, page, rows);
    }
}
