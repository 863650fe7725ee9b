// Stand-in for the back-end IReformItemBasicCommandService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 整改项生成：关键要素风险 */
@Primary
@DubboService
public class ReformItemBasicCommandServiceImpl implements IReformItemBasicCommandService {

    /** 关键要素：职业病危害预评价（评价类型 1）、控制效果评价（2） */
    private static final String[] KEY_FACTORS = {"未开展职业病危害预评价", "未开展职业病危害控制效果评价"};

    @Override
    public void genKeyFactorReformNewCompany(String cid) {
        genKeyFactor(Long.valueOf(cid));
    }

    /** 企业缺少哪类评价就生成一条未完成的关键要素整改项（已有同名未完成的不重复生成） */
    static void genKeyFactor(Long cid) {
        for (int type = 1; type <= KEY_FACTORS.length; type++) {
            int t = type;
            String name = KEY_FACTORS[type - 1];
            boolean evaluated = MemoryStore.findOne(NewCompanyGuideOccupationalHazardInfoVo.class, h -> Objects.equals(h.getCid(), cid) && Objects.equals(h.getEvaluateType(), t)) != null;
            boolean exists = MemoryStore.findOne(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid) && name.equals(r.getRiskName()) && !Objects.equals(r.getBusinessStatus(), (byte) 3)) != null;
            if (!evaluated && !exists) {
                ReformItemBasic r = new ReformItemBasic();
                r.setCid(cid);
                r.setRiskName(name);
                r.setRiskType("关键要素");
                r.setBusinessStatus((byte) 1);
                MemoryStore.save(r);
            }
        }
    }
}
