// Stand-in for the back-end ICompanyRiskProspectService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskProspectService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 风险前瞻：企业的预警提示按首次预警日期先后排列；scene 1 = 风险预警页取全部，其他值 n = 首页取最近 n 条 */
@Primary
@DubboService(version = "1.0.0")
public class CompanyRiskProspectServiceImpl implements ICompanyRiskProspectService {

    @Override
    public List<CompanyTipsVo> getCompanyTips(Long cid, Integer scene) {
        return MemoryStore.list(CompanyTipsVo.class, t -> Objects.equals(t.getCid(), cid)).stream()
                .sorted(Comparator.comparing(CompanyTipsVo::getDate)).limit(scene == null || scene == 1 ? Long.MAX_VALUE : scene)
                .map(t -> BeanUtil.copyProperties(t, CompanyTipsVo.class)).collect(Collectors.toList());
    }
}
