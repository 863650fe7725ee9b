// Stand-in for cn.belrilia.modules.health.service.work.reform.IReformProgrammeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.modules.health.entity.work.reform.ReformProgramme;
import java.util.List;

public interface IReformProgrammeService {
    List<ReformProgramme> getReformProgrammeListByReformId(Long reformId);
}
