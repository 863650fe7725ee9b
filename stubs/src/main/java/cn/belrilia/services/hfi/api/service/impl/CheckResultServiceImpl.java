// Stand-in for the back-end ICheckResultService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.pojo.vo.FactorTypeCheckPointVo;
import cn.belrilia.services.hfi.api.service.ICheckResultService;
import cn.belrilia.stub.MemoryStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测结果 */
@Primary
@DubboService
public class CheckResultServiceImpl implements ICheckResultService {

    /** 某年按因素类别的检测点数与超标点数 */
    @Override
    public List<FactorTypeCheckPointVo> queryFactorTypeCheckPoint2(Long cid, Integer year) {
        Map<String, FactorTypeCheckPointVo> byType = new LinkedHashMap<>();
        for (CheckResult r : MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(year, CheckStatisticServiceImpl.planYear(r.getCheckPlanId())))) {
            FactorTypeCheckPointVo vo = byType.computeIfAbsent(r.getFactorType(), k -> new FactorTypeCheckPointVo());
            vo.setFactorType(r.getFactorType());
            vo.setPointNum(vo.getPointNum() == null ? 1 : vo.getPointNum() + 1);
            vo.setOverPointNum((vo.getOverPointNum() == null ? 0 : vo.getOverPointNum()) + (Boolean.TRUE.equals(r.getIsOver()) ? 1 : 0));
        }
        return new ArrayList<>(byType.values());
    }

    /** 某年按因素类别的检测点数（同 queryFactorTypeCheckPoint2） */
    @Override
    public List<FactorTypeCheckPointVo> queryFactorTypeCheckPoint(Long cid, Integer year) {
        return queryFactorTypeCheckPoint2(cid, year);
    }
}
