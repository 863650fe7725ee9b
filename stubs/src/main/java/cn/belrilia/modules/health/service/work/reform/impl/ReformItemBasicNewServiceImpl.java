// Stand-in for the back-end IReformItemBasicNewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 整改项（新版）：businessStatus 3 为已完成（已化解） */
@Primary
@DubboService
public class ReformItemBasicNewServiceImpl implements IReformItemBasicNewService {

    /** 企业未化解的整改项 */
    @Override
    public List<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo searchVo) {
        return MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), searchVo.getCid()) && !Objects.equals(r.getBusinessStatus(), (byte) 3))
                .stream().map(r -> BeanUtil.copyProperties(r, ReformItemBasicView.class)).collect(Collectors.toList());
    }

    /** 为各企业（逗号分隔）生成关键要素整改项 */
    @Override
    public void autoGenKeyFactorReform(String cids) {
        StrUtil.split(cids, ',', true, true).forEach(cid -> ReformItemBasicCommandServiceImpl.genKeyFactor(Long.valueOf(cid)));
    }
}
