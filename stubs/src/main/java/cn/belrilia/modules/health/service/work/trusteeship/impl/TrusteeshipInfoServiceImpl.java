// Stand-in for the back-end ITrusteeshipInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.trusteeship.impl;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;

@Primary
@DubboService
public class TrusteeshipInfoServiceImpl implements ITrusteeshipInfoService {
    @Override
    public TrusteeshipInfo getById(Long id) {
        return MemoryStore.copyOf(TrusteeshipInfo.class, id);
    }

    static String orgName(Long orgId) {
        TrusteeshipOrg org = MemoryStore.get(TrusteeshipOrg.class, orgId);
        return org == null ? null : org.getOrgName();
    }

    /** 企业（isCompany 时按 cid）的核查工作，按年份、季度过滤，新的在前 */
    @Override
    public PageInfo<TrusteeshipInfoVo> getTrusteeshipList(JqGridParam param, TrusteeshipInfoParam q) {
        List<TrusteeshipInfoVo> rows = MemoryStore.list(TrusteeshipInfo.class, i -> (!Boolean.TRUE.equals(q.getIsCompany()) || Objects.equals(q.getCid(), i.getCid()))
                && (q.getYear() == null || q.getYear().equals(i.getYear())) && (q.getQuarter() == null || q.getQuarter().equals(i.getQuarter()))).stream().map(i -> {
                    TrusteeshipInfoVo vo = BeanUtil.copyProperties(i, TrusteeshipInfoVo.class);
                    vo.setOrgName(orgName(i.getTrusteeshipOrgId()));
                    return vo;
                }).sorted((a, b) -> b.getYear() * 10 + b.getQuarter() - a.getYear() * 10 - a.getQuarter()).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 核查工作及其按结果的条目数 */
    @Override
    public TrusteeshipInfoQueryVo getTrusteeshipInfoVoById(Long id) {
        TrusteeshipInfo info = MemoryStore.get(TrusteeshipInfo.class, id);
        if (info == null) {
            return null;
        }
        TrusteeshipInfoQueryVo vo = BeanUtil.copyProperties(info, TrusteeshipInfoQueryVo.class);
        vo.setOrgName(orgName(info.getTrusteeshipOrgId()));
        List<TrusteeshipInfoDetail> details = MemoryStore.list(TrusteeshipInfoDetail.class, d -> id.equals(d.getTrusteeshipId()));
        vo.setItemNum(details.size());
        vo.setUnCheckNum(TrusteeshipInfoDetailServiceImpl.count(details, 1));
        vo.setUnConformityNum(TrusteeshipInfoDetailServiceImpl.count(details, 3));
        vo.setReasonableNum(TrusteeshipInfoDetailServiceImpl.count(details, 4));
        return vo;
    }

    @Override
    public TrusteeshipInfo getDetailInfoById(Long id) {
        return MemoryStore.copyOf(TrusteeshipInfo.class, id);
    }
}
