// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveCheckDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.modules.health.entity.archive.ArchiveCheckDetail;
import java.util.List;

/** 档案自检明细 */
public interface IArchiveCheckDetailService {
    List<ArchiveCheckDetail> getListByArchiveCheckId(Long docCheckId);
}
