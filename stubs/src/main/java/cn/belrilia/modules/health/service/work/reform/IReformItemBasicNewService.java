// Stand-in for cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import java.util.List;

/** 整改项（新版） */
public interface IReformItemBasicNewService {
    List<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo searchVo);
    void autoGenKeyFactorReform(String cids);
}
