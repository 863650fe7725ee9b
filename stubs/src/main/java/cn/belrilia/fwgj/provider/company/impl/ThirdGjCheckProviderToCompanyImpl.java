// Stand-in for the back-end IThirdGjCheckProviderToCompany (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.fwgj.provider.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.fwgj.model.vo.check.CheckVo;
import cn.belrilia.fwgj.model.vo.check.ReformListVo;
import cn.belrilia.fwgj.model.vo.third.CheckRecordVo;
import cn.belrilia.fwgj.provider.company.IThirdGjCheckProviderToCompany;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ThirdGjCheckProviderToCompanyImpl implements IThirdGjCheckProviderToCompany {

    /** 服务机构对本企业的检查（签约、起止日期非空时过滤），新的在前，附提出的整改项数 */
    @Override
    public JqGridData<CheckRecordVo> listCheckInfoForCompany(Long cid, Long customerId, Date beginTime, Date endTime) {
        List<CheckRecordVo> rows = MemoryStore.list(CheckRecordVo.class, c -> Objects.equals(cid, c.getCid()) && (customerId == null || customerId.equals(c.getCustomerId()))
                && (beginTime == null || !c.getCheckDate().before(beginTime)) && (endTime == null || !c.getCheckDate().after(endTime))).stream()
                .sorted(Comparator.comparing(CheckRecordVo::getCheckDate).reversed()).map(c -> {
                    c.setReformNum(getCheckReformList(c.getId()).size());
                    return c;
                }).collect(Collectors.toList());
        return new JqGridData<>(MemoryStore.page(rows, 1, 0), null);
    }

    /** 一次检查的汇总：整改项数与已验收（status 3/4）数 */
    @Override
    public CheckVo getCheckSummaryInfoForCompany(Long checkInfoId) {
        CheckRecordVo c = MemoryStore.get(CheckRecordVo.class, checkInfoId);
        if (c == null) {
            return null;
        }
        CheckVo vo = BeanUtil.copyProperties(c, CheckVo.class);
        List<ReformListVo> items = getCheckReformList(checkInfoId);
        vo.setReformNum(items.size());
        vo.setReformedNum((int) items.stream().filter(i -> i.getStatus() != null && (i.getStatus() == 3 || i.getStatus() == 4)).count());
        return vo;
    }

    @Override
    public List<ReformListVo> getCheckReformList(Long checkInfoId) {
        return MemoryStore.list(ReformListVo.class, r -> Objects.equals(checkInfoId, r.getCheckInfoId()));
    }
}
