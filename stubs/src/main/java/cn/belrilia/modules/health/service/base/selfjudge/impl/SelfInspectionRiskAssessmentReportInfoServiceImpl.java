// Stand-in for the back-end ISelfInspectionRiskAssessmentReportInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class SelfInspectionRiskAssessmentReportInfoServiceImpl implements ISelfInspectionRiskAssessmentReportInfoService {

    /** 企业最近一份自查报告的企业信息 */
    @Override
    public SelfInspectionRiskAssessmentReportV314Vo getLatestV314VoByCid(Long cid) {
        return MemoryStore.list(SelfInspectionRiskAssessmentReportInfo.class, r -> Objects.equals(cid, r.getCid())).stream().max(java.util.Comparator.comparing(SelfInspectionRiskAssessmentReportInfo::getId)).map(r -> {
            SelfInspectionRiskAssessmentReportV314Vo vo = new SelfInspectionRiskAssessmentReportV314Vo();
            vo.setId(r.getId());
            vo.setCid(cid);
            vo.setReportInfo(ObjectUtil.cloneByStream(r));
            return vo;
        }).orElse(null);
    }

    /** 企业信息同步到该企业最近一份自查报告（无则新建） */
    @Override
    public void synCompanyReportInfo(SelfInspectionRiskAssessmentReportInfo info) {
        Long cid = info.getCid();
        info.setId(MemoryStore.list(SelfInspectionRiskAssessmentReportInfo.class, r -> Objects.equals(cid, r.getCid())).stream().max(java.util.Comparator.comparing(SelfInspectionRiskAssessmentReportInfo::getId)).map(SelfInspectionRiskAssessmentReportInfo::getId).orElse(null));
        MemoryStore.update(info);
    }
}
