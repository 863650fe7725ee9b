// Stand-in for cn.belrilia.modules.health.service.work.harmFactorDeclare.IHarmFactorDeclareService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmFactorDeclare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.CompanyDecBaseInfoVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IHarmFactorDeclareService {
    PageInfo<HarmFactorDeclare> getHarmFactorDeclareList(JqGridParam param, HarmFactorDeclareVO info);
    HarmFactorDeclare addWithCoreWork(HarmFactorDeclare info, Long staffId, Long cid);
    HarmFactorDeclare updateWithCoreWork(HarmFactorDeclare info, Long staffId);
    HarmFactorDeclare getById(Long id);
    List<HarmFactorDeclare> getListByInfo(HarmFactorDeclareVO info);
    CompanyDecBaseInfoVo getCompanyDecBaseInfo(Long cid);
}
