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

    /** 企业某年（为空取当年）诊断的职业病人数 */
    @Override
    public Integer countYearDiseasers(cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo info) {
        int year = info.getYear() == null ? java.time.Year.now().getValue() : info.getYear();
        return (int) MemoryStore.list(PhcOccupationalDiseaser.class, d -> java.util.Objects.equals(d.getCid(), info.getCid())
                && d.getDiagnoseDate() != null && cn.hutool.core.date.DateUtil.year(d.getDiagnoseDate()) == year).size();
    }
}
