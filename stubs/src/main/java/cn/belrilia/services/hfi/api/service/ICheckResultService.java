// Stand-in for cn.belrilia.services.hfi.api.service.ICheckResultService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;

import cn.belrilia.services.hfi.api.pojo.vo.FactorTypeCheckPointVo;
import java.util.List;

public interface ICheckResultService {
    List<FactorTypeCheckPointVo> queryFactorTypeCheckPoint2(Long cid, Integer year);

    List<FactorTypeCheckPointVo> queryFactorTypeCheckPoint(Long cid, Integer year);
}
