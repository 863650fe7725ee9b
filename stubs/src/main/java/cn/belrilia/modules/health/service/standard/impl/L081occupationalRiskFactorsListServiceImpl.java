// Stand-in for the back-end IL081occupationalRiskFactorsListService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.standard.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.standard.L081OccupationalRiskFactorsList;
import cn.belrilia.modules.health.service.standard.IL081occupationalRiskFactorsListService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class L081occupationalRiskFactorsListServiceImpl implements IL081occupationalRiskFactorsListService {
    /** 高毒物品目录，可按名称检索 */
    @Override
    public List<L081OccupationalRiskFactorsList> getHToxicList(String searchName) {
        return MemoryStore.list(L081OccupationalRiskFactorsList.class, f -> Boolean.TRUE.equals(f.getIsHighToxic())
                && (StringUtils.isBlank(searchName) || StringUtils.contains(f.getFactorName(), searchName.trim())));
    }
}
