// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import com.github.pagehelper.PageInfo;

/** 职业卫生档案 */
public interface IArchiveService {
    PageInfo<Archive> getArchiveByDocType(JqGridParam gparam, ArchiveType type);
    Archive getById(Long id);
    void delete(Archive archive, Long staffId);
}
