// Stand-in for the back-end ISupervisionLawService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.supervisionlaw.impl;

import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawListSearchParamModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.ExLawListModel;
import java.util.List;

/** 监督执法 */
@Primary
@DubboService
public class SupervisionLawServiceImpl implements ISupervisionLawService {

    /** 监督执法记录：lawType 1 监督检查 2 行政处罚 */
    @Data
    public static class SupervisionLawRecord implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Integer lawType;
        private Date lawDate;
    }

    private static Integer count(Long cid, Integer year, int lawType) {
        return MemoryStore.list(SupervisionLawRecord.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getLawType(), lawType)
                && r.getLawDate() != null && Objects.equals(DateUtil.year(r.getLawDate()), year)).size();
    }

    /** 某年监督检查次数 */
    @Override
    public Integer countSupInfoByCidAndYear(Long cid, Integer year) {
        return count(cid, year, 1);
    }

    /** 某年行政处罚次数 */
    @Override
    public Integer countLawInfoByCidAndYear(Long cid, Integer year) {
        return count(cid, year, 2);
    }

    /** 某年行政处罚次数 */
    @Override
    public Integer countPenalty(Long cid, Integer year) {
        return count(cid, year, 2);
    }

    /** 企业的行政处罚记录 */
    @Override
    public List<ExLawListModel> getExeLawInfoList(SupervisionLawListSearchParamModel param) {
        return MemoryStore.list(SupervisionLawRecord.class, r -> Objects.equals(r.getCid(), param.getCid()) && Objects.equals(r.getLawType(), 2))
                .stream().map(r -> cn.hutool.core.bean.BeanUtil.copyProperties(r, ExLawListModel.class)).collect(java.util.stream.Collectors.toList());
    }
}
