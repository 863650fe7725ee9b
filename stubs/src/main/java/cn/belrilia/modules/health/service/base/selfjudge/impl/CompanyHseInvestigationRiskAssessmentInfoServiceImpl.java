// Stand-in for the back-end ICompanyHseInvestigationRiskAssessmentInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoVo;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationRiskAssessmentInfoService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 调查与风险评估信息：status 1 草稿 2 已提交 */
@Primary
@DubboService
public class CompanyHseInvestigationRiskAssessmentInfoServiceImpl implements ICompanyHseInvestigationRiskAssessmentInfoService {

    /** 该自查最近一条调查信息关联的暴露风险评估 */
    @Override
    public Long getExposureReportIdByselfJudgeId(Long selfJudgeId) {
        return MemoryStore.list(CompanyHseInvestigationRiskAssessmentInfo.class, i -> Objects.equals(i.getSelfJudgeId(), selfJudgeId) && i.getExposureReportId() != null)
                .stream().max(Comparator.comparing(CompanyHseInvestigationRiskAssessmentInfo::getId)).map(CompanyHseInvestigationRiskAssessmentInfo::getExposureReportId).orElse(null);
    }

    @Override
    public PageInfo<CompanyHseInvestigationRiskAssessmentInfoVo> listPageData(JqGridParam param) {
        return MemoryStore.page(MemoryStore.list(CompanyHseInvestigationRiskAssessmentInfo.class, i -> Objects.equals(i.getCid(), param.getCid())).stream()
                .sorted(Comparator.comparing(CompanyHseInvestigationRiskAssessmentInfo::getId).reversed()).map(i -> getVoById(i.getId())).collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    @Override
    public CompanyHseInvestigationRiskAssessmentInfoVo getVoById(Long id) {
        CompanyHseInvestigationRiskAssessmentInfo info = MemoryStore.copyOf(CompanyHseInvestigationRiskAssessmentInfo.class, id);
        if (info == null) {
            return null;
        }
        CompanyHseInvestigationRiskAssessmentInfoVo vo = new CompanyHseInvestigationRiskAssessmentInfoVo();
        vo.setId(id);
        vo.setInfo(info);
        return vo;
    }

    /** 新增或修改（只改本企业的） */
    @Override
    public int saveInvestigationRiskAssessmentSubmit(CompanyHseInvestigationRiskAssessmentInfoForm form, Long staffId, Long cid) {
        CompanyHseInvestigationRiskAssessmentInfo in = form.getInfo();
        CompanyHseInvestigationRiskAssessmentInfo old = MemoryStore.get(CompanyHseInvestigationRiskAssessmentInfo.class, in.getId());
        if (in.getId() != null && (old == null || !Objects.equals(old.getCid(), cid))) {
            return 0;
        }
        in.setCid(cid);
        in.setCreateBy(old == null ? staffId : old.getCreateBy());
        MemoryStore.update(in);
        return 1;
    }

    @Override
    public void deleteInfo(Long id, Long staffId) {
        MemoryStore.delete(CompanyHseInvestigationRiskAssessmentInfo.class, id);
    }
}
