// Stand-in for the back-end IPmcMaterialUseInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.material.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole;
import cn.belrilia.modules.health.service.base.company.impl.CompanyAreaServiceImpl;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialUseInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 物料使用信息：使用区域、年使用量、使用岗位 */
@Primary
@DubboService
public class PmcMaterialUseInfoServiceImpl implements IPmcMaterialUseInfoService {

    /** 企业某物料的使用信息，带岗位名称 */
    @Override
    public PageInfo<PmcMaterialUseInfo> getUseInfoItemList(JqGridParam param, Long materialId) {
        List<PmcMaterialUseInfo> rows = MemoryStore.list(PmcMaterialUseInfo.class, u -> Objects.equals(u.getCid(), param.getCid())
                && Objects.equals(u.getCompanyMaterialId(), materialId)).stream().map(u -> {
                    PmcMaterialUseInfo copy = ObjectUtil.cloneByStream(u);
                    copy.setWorkNames(new PmcMaterialWorkroleServiceImpl().getListByUsageId(u.getId()).stream()
                            .map(PmcMaterialWorkrole::getWorkName).collect(Collectors.joining(",")));
                    return copy;
                }).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 年使用量合计 */
    @Override
    public Double getUsageTotal(Long materialId) {
        return MemoryStore.list(PmcMaterialUseInfo.class, u -> Objects.equals(u.getCompanyMaterialId(), materialId))
                .stream().mapToDouble(u -> u.getUsageYear() == null ? 0 : u.getUsageYear()).sum();
    }

    @Override
    public PmcMaterialUseInfo add(PmcMaterialUseInfo useInfo, Long staffId, Long cid) {
        useInfo.setId(null);
        useInfo.setCid(cid);
        useInfo.setCreateBy(staffId);
        useInfo.setUpdateBy(staffId);
        return ObjectUtil.cloneByStream(MemoryStore.save(useInfo));
    }

    /** 使用区域：记下所选区域的全称 */
    @Override
    public void addUseAreaInfo(PmcMaterialUseInfo useInfo, Long staffId, Long cid) {
        PmcMaterialUseInfo row = MemoryStore.get(PmcMaterialUseInfo.class, useInfo.getId());
        if (row != null) {
            row.setUseAddrName(new CompanyAreaServiceImpl().getAreaFullName(row.getUseAreaId()));
        }
    }

    @Override
    public PmcMaterialUseInfo getUseInfoById(Long id) {
        return MemoryStore.copyOf(PmcMaterialUseInfo.class, id);
    }

    @Override
    public void update(PmcMaterialUseInfo useInfo, Long staffId) {
        useInfo.setUpdateBy(staffId);
        if (MemoryStore.get(PmcMaterialUseInfo.class, useInfo.getId()) != null) {
            MemoryStore.update(useInfo);
        }
    }

    @Override
    public void updateUseAreaInfo(PmcMaterialUseInfo useInfo, Long staffId, Long cid) {
        addUseAreaInfo(useInfo, staffId, cid);
    }

    @Override
    public PmcMaterialUseInfo getById(Long id) {
        return MemoryStore.copyOf(PmcMaterialUseInfo.class, id);
    }

    /** 删除使用信息及其岗位 */
    @Override
    public void del(Long id, Long staffId) {
        MemoryStore.delete(PmcMaterialUseInfo.class, id);
        MemoryStore.list(PmcMaterialWorkrole.class, w -> Objects.equals(w.getUsageId(), id)).forEach(w -> MemoryStore.delete(PmcMaterialWorkrole.class, w.getId()));
    }
}
