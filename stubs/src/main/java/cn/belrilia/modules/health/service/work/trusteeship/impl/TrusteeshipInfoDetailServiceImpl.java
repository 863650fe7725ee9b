// Stand-in for the back-end ITrusteeshipInfoDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.trusteeship.impl;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailQueryVo;

@Primary
@DubboService
public class TrusteeshipInfoDetailServiceImpl implements ITrusteeshipInfoDetailService {
    @Override
    public TrusteeshipInfoDetail getById(Long id) {
        return MemoryStore.copyOf(TrusteeshipInfoDetail.class, id);
    }

    static int count(List<TrusteeshipInfoDetail> details, int result) {
        return (int) details.stream().filter(d -> d.getResult() != null && d.getResult() == result).count();
    }

    /** 核查工作的条目数按结果统计 */
    @Override
    public TrusteeshipInfoDetailQueryVo getDetailQueryVoByInfoId(Long infoId) {
        List<TrusteeshipInfoDetail> details = getDetailListByTrusteeshipId(infoId);
        TrusteeshipInfoDetailQueryVo vo = new TrusteeshipInfoDetailQueryVo();
        vo.setTrusteeshipId(infoId);
        vo.setTotal(details.size());
        vo.setUnCheckNum(count(details, 1));
        vo.setUnConformityNum(count(details, 3));
        vo.setReasonableNum(count(details, 4));
        return vo;
    }

    @Override
    public List<TrusteeshipInfoDetail> getDetailListByTrusteeshipId(Long trusteeshipId) {
        return MemoryStore.list(TrusteeshipInfoDetail.class, d -> Objects.equals(trusteeshipId, d.getTrusteeshipId()));
    }

    /** 给每个还没有该条目的核查工作补上条目 itemNo（未核查） */
    @Override
    public void addDetailsForInfo(Long itemNo) {
        if (itemNo == null) {
            throw new IllegalArgumentException("条目编号不能为空");
        }
        for (TrusteeshipInfo info : MemoryStore.all(TrusteeshipInfo.class)) {
            if (getDetailListByTrusteeshipId(info.getId()).stream().noneMatch(d -> itemNo.equals(d.getItemNo()))) {
                TrusteeshipInfoDetail d = new TrusteeshipInfoDetail();
                d.setTrusteeshipId(info.getId());
                d.setItemNo(itemNo);
                d.setItemName("核查项 " + itemNo);
                d.setResult((byte) 1);
                MemoryStore.save(d);
            }
        }
    }
}
