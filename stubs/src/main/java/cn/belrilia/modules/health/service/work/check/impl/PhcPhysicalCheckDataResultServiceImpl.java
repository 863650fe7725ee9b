// Stand-in for the back-end IPhcPhysicalCheckDataResultService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 体检结论 */
@Primary
@DubboService
public class PhcPhysicalCheckDataResultServiceImpl implements IPhcPhysicalCheckDataResultService {

    /** 某类结论的人数：按企业、体检年份与体检日期范围 */
    private static Integer count(PhcPhysicalCheckAbnormalParam p, int resultType) {
        return (int) MemoryStore.find(PhcPhysicalCheckDataResult.class, p).stream().filter(r -> Objects.equals(r.getResultType(), resultType)
                && (p.getCheckYear() == null || r.getCheckDate() != null && DateUtil.year(r.getCheckDate()) == p.getCheckYear())
                && inRange(r.getCheckDate(), p.getBeginTime(), p.getEndTime())).count();
    }

    /** 日期在 [begin, end] 内（边界为空不限） */
    public static boolean inRange(Date d, Date begin, Date end) {
        return d == null ? begin == null && end == null : (begin == null || !d.before(begin)) && (end == null || !d.after(end));
    }

    /** 疑似职业病人数 */
    @Override
    public Integer getSDNum(PhcPhysicalCheckAbnormalParam param) {
        return count(param, 3);
    }

    /** 职业禁忌证人数 */
    @Override
    public Integer getOCNum(PhcPhysicalCheckAbnormalParam param) {
        return count(param, 4);
    }

    /** 需复查人数 */
    @Override
    public Integer getRecheckNum(PhcPhysicalCheckAbnormalParam param) {
        return count(param, 2);
    }

    /** 企业疑似职业病（结果类型 3）体检结果 */
    @Override
    public java.util.List<cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam> getPatientDataByCid(Long cid) {
        return MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getResultType(), 3)).stream().map(r -> {
            cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam p = new cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam();
            p.setCid(cid);
            p.setCheckBeginTime(r.getCheckDate());
            return p;
        }).collect(java.util.stream.Collectors.toList());
    }
}
