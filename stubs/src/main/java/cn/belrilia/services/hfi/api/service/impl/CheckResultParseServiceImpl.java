// Stand-in for the back-end ICheckResultParseService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import cn.belrilia.services.hfi.api.service.ICheckResultParseService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测记录解析结果 */
@Primary
@DubboService
public class CheckResultParseServiceImpl implements ICheckResultParseService {

    /** 按企业、检测计划、检测日期区间与检测计划的检测类型过滤 */
    @Override
    public List<CheckRecordFileVo> queryCheckRecordFileVos(CheckResultParseQueryModel m) {
        return MemoryStore.list(CheckRecordFileVo.class, r -> Objects.equals(r.getCid(), m.getCid())
                && (m.getCheckId() == null || m.getCheckId().equals(r.getCheckId()))
                && (m.getCheckBeginStart() == null || r.getCheckDate() != null && !r.getCheckDate().isBefore(m.getCheckBeginStart()))
                && (m.getCheckBeginEnd() == null || r.getCheckDate() != null && !r.getCheckDate().isAfter(m.getCheckBeginEnd()))
                && (m.getCheckTypes() == null || checkType(r.getCheckId()) != null && m.getCheckTypes().contains(checkType(r.getCheckId()))));
    }

    private static Long checkType(Long checkId) {
        CheckPlan plan = MemoryStore.get(CheckPlan.class, checkId);
        return plan == null || plan.getCheckType() == null ? null : plan.getCheckType().longValue();
    }
}
