// Stand-in for the back-end IArchiveYearService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.service.archive.IArchiveYearService;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 年度档案：按年份倒序 */
@Primary
@DubboService
public class ArchiveYearServiceImpl implements IArchiveYearService {

    @Override
    public PageInfo<ArchiveYear> getArchiveYearList(JqGridParam gparam, ArchiveType type) {
        List<ArchiveYear> rows = MemoryStore.list(ArchiveYear.class, y -> Objects.equals(y.getCid(), gparam.getCid()) && Objects.equals(y.getDocType(), type.getType()));
        rows.sort(Comparator.comparing(ArchiveYear::getYear, Comparator.nullsLast(Comparator.reverseOrder())));
        return MemoryStore.page(rows, gparam.getPage(), gparam.getRows());
    }

    @Override
    public PageInfo<ArchiveYear> getArchiveYearDoc5List(JqGridParam gparam) {
        return getArchiveYearList(gparam, ArchiveType.Archive5);
    }
}
