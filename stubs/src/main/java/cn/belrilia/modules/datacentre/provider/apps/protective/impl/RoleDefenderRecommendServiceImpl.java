// Stand-in for the back-end IRoleDefenderRecommendService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.apps.protective.impl;

import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendModel;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendSeachModel;
import cn.belrilia.modules.datacentre.provider.apps.protective.IRoleDefenderRecommendService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "3.2.0")
public class RoleDefenderRecommendServiceImpl implements IRoleDefenderRecommendService {

    /** 岗位名称或危害因素含关键字的典型岗位，每页 pageSize（空为 10）行 */
    @Override
    public PageInfo<RoleDefenderRecommendModel> getModelListByKeyword(RoleDefenderRecommendSeachModel m) {
        String k = StrUtil.trim(m.getKeyword());
        return MemoryStore.page(MemoryStore.list(RoleDefenderRecommendModel.class, r -> StrUtil.isBlank(k) || StrUtil.contains(r.getWorkName(), k)
                || StrUtil.contains(r.getHarmNames(), k)), m.getPage(), m.getPageSize() == null ? 10 : m.getPageSize());
    }
}
