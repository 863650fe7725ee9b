// Stand-in for the back-end IPhcDiagnoseDiseaseProcessService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.*;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.service.work.check.IPhcDiagnoseDiseaseProcessService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业病诊断处理 */
@Primary
@DubboService
public class PhcDiagnoseDiseaseProcessServiceImpl implements IPhcDiagnoseDiseaseProcessService {

    /** 未处理的疑似职业病结论 */
    @Override
    public PageInfo<PhcDieaserUnprocessInfo> getUnprocessPage(JqGridParam gparam, PhcDiseaserUnProcessParam param) {
        return MemoryStore.page(CheckStore.results(param.getCid(), r -> Objects.equals(r.getExamResult(), (byte) 3) && !Boolean.TRUE.equals(r.getIsProcess())
                && CheckStore.contains(CheckStore.staffName(r.getStaffId()), param.getSearchKey())).stream().map(r -> {
                    PhcDieaserUnprocessInfo i = new PhcDieaserUnprocessInfo();
                    i.setResultId(r.getId());
                    i.setCheckId(r.getCheckId());
                    i.setStaffId(r.getStaffId());
                    i.setStaffName(CheckStore.staffName(r.getStaffId()));
                    i.setCheckName(CheckStore.check(r.getCheckId()).getWorkName());
                    i.setCheckDate(r.getCheckDate());
                    i.setDiseaseName(r.getDiseaseName());
                    i.setIsProcess(false);
                    return i;
                }).collect(Collectors.toList()), gparam.getPage(), gparam.getRows());
    }

    @Override
    public PhcDiagnoseDiseaseProcess getDetailById(Long id) {
        return MemoryStore.copyOf(PhcDiagnoseDiseaseProcess.class, id);
    }

    /** 某人某次体检的诊断处理；尚无时以其疑似职业病结论起一份 */
    @Override
    public PhcDiagnoseDiseaseProcess getDetailByInfo(PhcDiagnoseDiseaseProcess data) {
        PhcDiagnoseDiseaseProcess p = MemoryStore.findOne(PhcDiagnoseDiseaseProcess.class, x -> Objects.equals(x.getStaffId(), data.getStaffId()) && Objects.equals(x.getCheckId(), data.getCheckId()));
        if (p != null) {
            return getDetailById(p.getId());
        }
        data.setStaffName(CheckStore.staffName(data.getStaffId()));
        data.setCheckName(CheckStore.check(data.getCheckId()).getWorkName());
        data.setDetails(CheckStore.results(null, r -> Objects.equals(r.getCheckId(), data.getCheckId()) && Objects.equals(r.getStaffId(), data.getStaffId())
                && Objects.equals(r.getExamResult(), (byte) 3)).stream().map(r -> {
                    PhcCheckResultDetail d = new PhcCheckResultDetail();
                    d.setResultId(r.getId());
                    d.setDiseaseName(r.getDiseaseName());
                    return d;
                }).collect(Collectors.toList()));
        return data;
    }

    /** 保存诊断：所诊断结论记为已处理，确诊（diagnoseResult 1）者建职业病人档案 */
    @Override
    public PhcDiagnoseDiseaseProcess insertOrUpdate(PhcDiagnoseDiseaseProcess data, Long cid, Long staffId) {
        data.setCid(cid);
        data.setStaffName(CheckStore.staffName(data.getStaffId()));
        data.setCheckName(CheckStore.check(data.getCheckId()).getWorkName());
        if (data.getId() == null) {
            data.setCreateBy(staffId);
        }
        PhcDiagnoseDiseaseProcess saved = MemoryStore.update(data);
        for (PhcCheckResultDetail d : Optional.ofNullable(data.getDetails()).orElse(List.of())) {
            Optional.ofNullable(MemoryStore.get(PhcPhysicalCheckDataResult.class, d.getResultId())).ifPresent(r -> r.setIsProcess(true));
            if (Objects.equals(d.getDiagnoseResult(), (byte) 1) && MemoryStore.findOne(PhcOccupationalDiseaser.class,
                    o -> Objects.equals(o.getStaffId(), data.getStaffId()) && Objects.equals(o.getDiseaseName(), d.getDiseaseName())) == null) {
                PhcOccupationalDiseaser o = new PhcOccupationalDiseaser();
                o.setCid(cid);
                o.setStaffId(data.getStaffId());
                o.setStaffName(data.getStaffName());
                o.setDiseaseName(d.getDiseaseName());
                o.setDiagnoseDate(d.getDiagnoseDate() == null ? new Date() : d.getDiagnoseDate());
                o.setCreateBy(staffId);
                MemoryStore.save(o);
            }
        }
        return getDetailById(saved.getId());
    }
}
