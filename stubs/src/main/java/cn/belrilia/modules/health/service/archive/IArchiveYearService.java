// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveYearService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import com.github.pagehelper.PageInfo;

/** 年度档案 */
public interface IArchiveYearService {
    PageInfo<ArchiveYear> getArchiveYearList(JqGridParam gparam, ArchiveType type);
    PageInfo<ArchiveYear> getArchiveYearDoc5List(JqGridParam gparam);
}
