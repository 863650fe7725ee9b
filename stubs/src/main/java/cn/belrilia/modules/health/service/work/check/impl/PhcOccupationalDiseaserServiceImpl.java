// Stand-in for the back-end IPhcOccupationalDiseaserService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.impl.PhcPhysicalCheckDataResultServiceImpl;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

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

    /** 企业职业病患者（诊断日期在给定区间内） */
    @Override
    public java.util.List<cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo> getSuperviseDataList(PhcOccupationalDiseaserParam param) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser.class, d -> java.util.Objects.equals(d.getCid(), param.getCid())
                && (param.getBeginTime() == null || d.getDiagnoseDate() != null && !d.getDiagnoseDate().before(param.getBeginTime()))
                && (param.getEndTime() == null || d.getDiagnoseDate() != null && !d.getDiagnoseDate().after(param.getEndTime()))).stream().map(d -> {
                    cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo vo = new cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo();
                    vo.setId(d.getId());
                    vo.setCid(d.getCid());
                    return vo;
                }).collect(java.util.stream.Collectors.toList());
    }
}
