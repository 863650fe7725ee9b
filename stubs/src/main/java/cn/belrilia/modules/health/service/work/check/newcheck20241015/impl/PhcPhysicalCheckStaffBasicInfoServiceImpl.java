// Stand-in for the back-end IPhcPhysicalCheckStaffBasicInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.newcheck20241015.impl;

import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.service.work.check.impl.CheckStore;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckStaffBasicInfoService;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.modules.health.vo.work.check.ReportVo;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 2024-10-15 体检人员 */
@Primary
@DubboService
public class PhcPhysicalCheckStaffBasicInfoServiceImpl implements IPhcPhysicalCheckStaffBasicInfoService {

    /** 本企业的体检人员（副本）：按结论、年份、姓名关键字，page/limit 分页 */
    @Override
    public PageInfo<CheckStaffInfo> listPage(PhcPhysicalCheckSearchParam p) {
        return MemoryStore.page(MemoryStore.list(CheckStaffInfo.class, c -> Objects.equals(c.getCid(), p.getCid()) && (p.getConclusion() == null || p.getConclusion().equals(c.getConclusion()))
                && (p.getYear() == null || MemoryStore.get(ReportVo.class, c.getReportId()) != null && p.getYear().equals(MemoryStore.get(ReportVo.class, c.getReportId()).getCheckYear()))
                && CheckStore.contains(c.getName(), p.getKeyword())).stream().map(c -> MemoryStore.copyOf(CheckStaffInfo.class, c.getId())).collect(Collectors.toList()), p.getPage(), p.getLimit());
    }

    /** 某人某次体检的复查项目 */
    @Override
    public List<WandaHcRItems> getXfcItem(String cardId, String diagnosisId) {
        return MemoryStore.list(WandaHcRItems.class, i -> Objects.equals(i.getCardId(), cardId) && Objects.equals(i.getDiagnosisId(), diagnosisId));
    }
}
