// Stand-in for the back-end IPhcOccupationalDiseaserService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.impl.PhcPhysicalCheckDataResultServiceImpl;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.workinfo.impl.WorkRoleInfoServiceImpl;
import cn.belrilia.modules.health.service.base.company.impl.CompanyOrganizationServiceImpl;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.stream.Collectors;
import java.util.*;

/** 职业病人 */
@Primary
@DubboService
public class PhcOccupationalDiseaserServiceImpl implements IPhcOccupationalDiseaserService {

    /** 职业病人数：按企业与诊断日期范围 */
    @Override
    public Integer getSuperviseNum(PhcOccupationalDiseaserParam param) {
        return (int) MemoryStore.find(PhcOccupationalDiseaser.class, param).stream()
                .filter(d -> PhcPhysicalCheckDataResultServiceImpl.inRange(d.getDiagnoseDate(), param.getBeginTime(), param.getEndTime())).count();
    }

    /** 职业病人数：按企业与诊断日期范围（workStatus 无在岗记录，不作条件） */
    @Override
    public Integer diseaserCount(PhcOccupationalDiseaserParam param) {
        return getSuperviseNum(param);
    }

    private static List<PhcOccupationalDiseaserDetail> details(Long diseaserId) {
        return MemoryStore.list(PhcOccupationalDiseaserDetail.class, d -> Objects.equals(d.getDiseaserId(), diseaserId));
    }

    /** 列表行：部门/岗位取最近一条明细的部门与岗位 */
    private static PhcOccupationalDiseaserVo vo(PhcOccupationalDiseaser d) {
        PhcOccupationalDiseaserVo v = new PhcOccupationalDiseaserVo();
        v.setId(d.getId());
        v.setStaffId(d.getStaffId());
        v.setStaffName(d.getStaffName() == null ? CheckStore.staffName(d.getStaffId()) : d.getStaffName());
        v.setStaffWorkNo(d.getStaffWorkNo() == null ? CheckStore.workNo(d.getStaffId()) : d.getStaffWorkNo());
        List<PhcOccupationalDiseaserDetail> ds = details(d.getId());
        Optional.ofNullable(ds.isEmpty() ? null : ds.get(ds.size() - 1)).ifPresent(x -> {
            v.setCheckDeptName(new CompanyOrganizationServiceImpl().getOrgNameById(x.getCheckDeptId()));
            v.setCheckWorkName(new WorkRoleInfoServiceImpl().getWorkNameIncludeOrgName(x.getCheckWorkId()));
        });
        v.setDiagnosedTime(d.getDiagnoseDate());
        v.setDiseaseName(d.getDiseaseName());
        v.setDealTypeInfo(d.getDealType() == null ? null : d.getDealType() == 1 ? "调离原岗位" : "继续观察");
        v.setIsSureName(Boolean.TRUE.equals(d.getIsSure()) ? "是" : "否");
        return v;
    }

    private static List<PhcOccupationalDiseaser> rows(PhcOccupationalDiseaserParam p) {
        return MemoryStore.find(PhcOccupationalDiseaser.class, p).stream()
                .filter(d -> PhcPhysicalCheckDataResultServiceImpl.inRange(d.getDiagnoseDate(), p.getBeginTime(), p.getEndTime()) || p.getBeginTime() == null && p.getEndTime() == null)
                .collect(Collectors.toList());
    }

    @Override
    public List<PhcOccupationalDiseaserVo> listDetails(PhcOccupationalDiseaserParam param) {
        return rows(param).stream().map(PhcOccupationalDiseaserServiceImpl::vo).collect(Collectors.toList());
    }

    @Override
    public PageInfo<PhcOccupationalDiseaserVo> getList(JqGridParam gparam, PhcOccupationalDiseaserParam param) {
        return MemoryStore.page(listDetails(param), gparam.getPage(), gparam.getRows());
    }

    private static PhcSuperviseOccupationalDiseaserVo supervise(PhcOccupationalDiseaser d) {
        PhcSuperviseOccupationalDiseaserVo v = new PhcSuperviseOccupationalDiseaserVo();
        v.setId(d.getId());
        v.setCid(d.getCid());
        v.setStaffName(vo(d).getStaffName());
        v.setDiseaseName(d.getDiseaseName());
        v.setDiagnosedTime(d.getDiagnoseDate());
        v.setDetailCount(details(d.getId()).size());
        return v;
    }

    @Override
    public PageInfo<PhcSuperviseOccupationalDiseaserVo> listSuperviseData(JqGridParam gparam, PhcOccupationalDiseaserParam param) {
        return MemoryStore.page(rows(param).stream().map(PhcOccupationalDiseaserServiceImpl::supervise).collect(Collectors.toList()), gparam.getPage(), gparam.getRows());
    }

    /** 职业病人及其明细 */
    @Override
    public PhcOccupationalDiseaser getDetailById(Long id) {
        PhcOccupationalDiseaser d = MemoryStore.copyOf(PhcOccupationalDiseaser.class, id);
        if (d != null) {
            d.setDetails(details(id));
        }
        return d;
    }

    @Override
    public PhcSuperviseOccupationalDiseaserVo getSuperviseInfo(Long id) {
        PhcOccupationalDiseaser d = MemoryStore.get(PhcOccupationalDiseaser.class, id);
        return d == null ? null : supervise(d);
    }

    /** 保存职业病人：姓名、工号取自人员；未勾选“已落实”存为否 */
    @Override
    public PhcOccupationalDiseaser insertOrUpdate(PhcOccupationalDiseaser data, Long cid, Long staffId) {
        data.setCid(cid);
        data.setIsSure(Boolean.TRUE.equals(data.getIsSure()));
        if (data.getStaffId() != null) {
            data.setStaffName(CheckStore.staffName(data.getStaffId()));
            data.setStaffWorkNo(CheckStore.workNo(data.getStaffId()));
        }
        if (data.getId() == null) {
            data.setCreateBy(staffId);
        }
        data.setUpdateBy(staffId);
        return MemoryStore.update(data);
    }

    /** 删除职业病人及其明细 */
    @Override
    public void deleteByIds(String ids, Long staffId) {
        for (Long id : CheckStore.ids(ids)) {
            details(id).forEach(d -> MemoryStore.delete(PhcOccupationalDiseaserDetail.class, d.getId()));
            MemoryStore.delete(PhcOccupationalDiseaser.class, id);
        }
    }

    /** 企业某年（为空取当年）诊断的职业病人数 */
    @Override
    public Integer countYearDiseasers(cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo info) {
        int year = info.getYear() == null ? java.time.Year.now().getValue() : info.getYear();
        return (int) MemoryStore.list(PhcOccupationalDiseaser.class, d -> java.util.Objects.equals(d.getCid(), info.getCid())
                && d.getDiagnoseDate() != null && cn.hutool.core.date.DateUtil.year(d.getDiagnoseDate()) == year).size();
    }

    /** 企业职业病患者（诊断日期在给定区间内） */
    @Override
    public java.util.List<cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo> getSuperviseDataList(PhcOccupationalDiseaserParam param) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser.class, d -> java.util.Objects.equals(d.getCid(), param.getCid())
                && (param.getBeginTime() == null || d.getDiagnoseDate() != null && !d.getDiagnoseDate().before(param.getBeginTime()))
                && (param.getEndTime() == null || d.getDiagnoseDate() != null && !d.getDiagnoseDate().after(param.getEndTime()))).stream().map(d -> {
                    cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo vo = new cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo();
                    vo.setId(d.getId());
                    vo.setCid(d.getCid());
                    vo.setStaffName(d.getStaffName());
                    vo.setDiseaseName(d.getDiseaseName());
                    vo.setDiagnosedTime(d.getDiagnoseDate());
                    return vo;
                }).collect(java.util.stream.Collectors.toList());
    }
}
