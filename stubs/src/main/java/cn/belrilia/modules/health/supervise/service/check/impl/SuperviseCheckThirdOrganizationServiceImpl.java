// Stand-in for the back-end ISuperviseCheckThirdOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.service.work.check.impl.CheckStore;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 监管/第三方机构查看体检数据 */
@Primary
@DubboService
public class SuperviseCheckThirdOrganizationServiceImpl implements ISuperviseCheckThirdOrganizationService {

    /** 某次体检的人员：按种类与结论过滤 */
    @Override
    public PageInfo<CheckDataInfo> pageCheckData(JqGridParam jparam, PageCheckDataParam p) {
        return MemoryStore.page(MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCheckId(), p.getCheckId())
                && (p.getCheckType() == null || Objects.equals(String.valueOf(d.getCheckType()), String.valueOf(p.getCheckType())))
                && (p.getExamResult() == null || CheckStore.resultsOf(d.getId()).stream().anyMatch(r -> p.getExamResult().equals(r.getExamResult()))))
                .stream().map(d -> {
                    CheckDataInfo i = new CheckDataInfo();
                    i.setId(d.getId());
                    i.setCheckId(d.getCheckId());
                    i.setStaffName(CheckStore.staffName(d.getStaffId()));
                    i.setIdCard(CheckStore.basic(d.getStaffId()).getIdCard());
                    i.setCheckType(d.getCheckType() == null ? null : d.getCheckType().byteValue());
                    i.setCheckDate(d.getCheckDate());
                    i.setExamResults(CheckStore.examNames(CheckStore.resultsOf(d.getId())));
                    return i;
                }).collect(Collectors.toList()), jparam.getPage(), jparam.getRows());
    }

    /** 一条结论 */
    @Override
    public CheckDataResultInfo getCheckResultInfo(Long id) {
        PhcPhysicalCheckDataResult r = MemoryStore.get(PhcPhysicalCheckDataResult.class, id);
        if (r == null) {
            return null;
        }
        CheckDataResultInfo i = new CheckDataResultInfo();
        i.setId(id);
        i.setStaffName(CheckStore.staffName(r.getStaffId()));
        i.setCheckName(CheckStore.check(r.getCheckId()).getWorkName());
        i.setCheckDate(r.getCheckDate());
        i.setExamResult(r.getExamResult());
        i.setResultInfo(r.getResultInfo());
        return i;
    }
}
