// Stand-in for the back-end IPmcMaterialWorkroleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.material.impl;

import cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialWorkroleService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 物料使用岗位（岗位名称取自岗位信息） */
@Primary
@DubboService
public class PmcMaterialWorkroleServiceImpl implements IPmcMaterialWorkroleService {

    /** 加入该使用信息尚未有的岗位 */
    @Override
    public void adds(String[] workRoleIds, Long cid, Long staffId, Long usageId) {
        for (String id : workRoleIds == null ? new String[0] : workRoleIds) {
            if (StrUtil.isBlank(id) || getListByUsageId(usageId).stream().anyMatch(w -> id.trim().equals(String.valueOf(w.getWorkRoleId())))) {
                continue;
            }
            PmcMaterialWorkrole w = new PmcMaterialWorkrole();
            w.setCid(cid);
            w.setUsageId(usageId);
            w.setWorkRoleId(Long.valueOf(id.trim()));
            WorkRoleInfo role = MemoryStore.get(WorkRoleInfo.class, w.getWorkRoleId());
            w.setWorkName(role == null ? null : role.getWorkName());
            w.setCreateBy(staffId);
            w.setUpdateBy(staffId);
            MemoryStore.save(w);
        }
    }

    @Override
    public List<PmcMaterialWorkrole> getListByUsageId(Long usageId) {
        return MemoryStore.list(PmcMaterialWorkrole.class, w -> Objects.equals(w.getUsageId(), usageId)).stream()
                .map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    @Override
    public PmcMaterialWorkrole getById(Long id) {
        return MemoryStore.copyOf(PmcMaterialWorkrole.class, id);
    }

    @Override
    public void delete(PmcMaterialWorkrole work) {
        MemoryStore.delete(PmcMaterialWorkrole.class, work.getId());
    }
}
