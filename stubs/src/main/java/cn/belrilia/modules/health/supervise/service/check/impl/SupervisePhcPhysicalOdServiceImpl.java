// Stand-in for the back-end ISupervisePhcPhysicalOdService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.service.work.check.impl.PhcPhysicalCheckDataResultServiceImpl;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业病诊断/鉴定记录 */
@Primary
@DubboService
public class SupervisePhcPhysicalOdServiceImpl implements ISupervisePhcPhysicalOdService {

    /** 按类型、来源、上报状态、企业与诊断日期范围筛选 */
    private static List<PhcThirdOccupationalDiseaserVo> query(PhcThirdOccupationalDiseaserParamVo p) {
        return MemoryStore.find(PhcThirdOccupationalDiseaserVo.class, p).stream()
                .filter(r -> PhcPhysicalCheckDataResultServiceImpl.inRange(r.getDiagnosedDate(), p.getBeginTime(), p.getEndTime())).collect(Collectors.toList());
    }

    /** 诊断/鉴定人数 */
    @Override
    public Integer getCheckNum(PhcThirdOccupationalDiseaserParamVo param) {
        return query(param).size();
    }

    /** 诊断/鉴定记录分页 */
    @Override
    public PageInfo<PhcThirdOccupationalDiseaserVo> checkJdInfos(JqGridParam gparam, PhcThirdOccupationalDiseaserParamVo param) {
        return MemoryStore.page(query(param), gparam.getPage(), gparam.getRows());
    }
}
