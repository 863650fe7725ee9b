// Stand-in for cn.belrilia.common.util.PageUtil, absent common library: pages a list in memory.
package cn.belrilia.common.util;

import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.List;

public class PageUtil {
    /** 内存分页：页码从 1 开始 */
    public static <T> PageInfo<T> getPageInfo(List<T> list, Integer page, Integer rows) {
        int total = list.size();
        int num = page == null || page < 1 ? 1 : page;
        int size = rows == null || rows <= 0 ? Math.max(total, 1) : rows;
        int from = Math.min((num - 1) * size, total);
        PageInfo<T> info = new PageInfo<>(new ArrayList<>(list.subList(from, Math.min(from + size, total))));
        info.setTotal(total);
        info.setPageNum(num);
        info.setPageSize(size);
        info.setPages((total + size - 1) / size);
        info.setSize(info.getList().size());
        return info;
    }
}
