// Stand-in for cn.belrilia.modules.health.service.standard.IStandardService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.standard;

import cn.belrilia.modules.health.entity.standard.L07LawStandard1List;
import cn.belrilia.modules.health.entity.standard.L07LawStandard2Relation;
import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;
import java.util.List;

public interface IStandardService {
    List<L07LawStandard1List> searchByTitleNo(String searchKey);
    List<L07LawStandard3Content> getStandardContentListByStandardIdAndPid(Integer standardId, Integer pid);
    L07LawStandard2Relation getL07LawStandard2RelationByPrimaryKey(Integer id);
    List<L07LawStandard3Content> getStandardContentListByStandardIdAndPidChildren(Integer standardId, Integer id);
}
