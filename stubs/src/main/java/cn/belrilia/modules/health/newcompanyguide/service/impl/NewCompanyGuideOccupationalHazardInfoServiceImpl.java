// Stand-in for the back-end INewCompanyGuideOccupationalHazardInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompanyguide.service.impl;

import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideOccupationalHazardInfoService;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 新建企业的职业病危害评价 */
@Primary
@DubboService
public class NewCompanyGuideOccupationalHazardInfoServiceImpl implements INewCompanyGuideOccupationalHazardInfoService {

    /** 企业的评价，可按引导步骤过滤 */
    @Override
    public List<NewCompanyGuideOccupationalHazardInfoVo> getEvaluateList(Long cid, Byte step) {
        return MemoryStore.list(NewCompanyGuideOccupationalHazardInfoVo.class, h -> Objects.equals(h.getCid(), cid) && (step == null || step.equals(h.getStep())));
    }

    /** 保存评价：有 id 的须属该企业并覆盖，无 id 的新增；评价类型不能为空 */
    @Override
    public void saveOccEvaluate(List<NewCompanyGuideOccupationalHazardInfoVo> list, Long cid, Long staffId) {
        for (NewCompanyGuideOccupationalHazardInfoVo h : list) {
            NewCompanyGuideOccupationalHazardInfoVo old = MemoryStore.get(NewCompanyGuideOccupationalHazardInfoVo.class, h.getId());
            if (h.getEvaluateType() == null || (h.getId() != null && (old == null || !Objects.equals(old.getCid(), cid)))) {
                throw new IllegalArgumentException("评价信息不完整");
            }
            h.setCid(cid);
            h.setCreateBy(staffId);
            MemoryStore.save(h);
        }
    }
}
