// Stand-in for the back-end ICompanyAreaService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.stub.MemoryStore;
import java.util.LinkedList;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyAreaServiceImpl implements ICompanyAreaService {

    /** 企业区域全称：逐级上溯上级区域，以 "/" 连接 */
    @Override
    public String getAreaFullName(Long companyAreaId) {
        LinkedList<String> names = new LinkedList<>();
        for (CompanyArea a = MemoryStore.get(CompanyArea.class, companyAreaId); a != null && names.size() < 20; a = MemoryStore.get(CompanyArea.class, a.getPid())) {
            names.addFirst(a.getAreaName());
        }
        return names.isEmpty() ? null : String.join("/", names);
    }

    /** 按名称找本企业区域 */
    @Override
    public CompanyArea getAreaByName(String areaName, Long cid) {
        CompanyArea a = MemoryStore.findOne(CompanyArea.class, x -> areaName.equals(x.getAreaName()) && java.util.Objects.equals(cid, x.getCid()));
        return a == null ? null : MemoryStore.copyOf(CompanyArea.class, a.getId());
    }

    @Override
    public CompanyArea getById(Long id) {
        return MemoryStore.copyOf(CompanyArea.class, id);
    }

    /** 上级区域路径（各级名称后接 "/"），顶级区域为空串 */
    @Override
    public String getTreePathNameByAreaId(Long areaId) {
        CompanyArea a = MemoryStore.get(CompanyArea.class, areaId);
        String parents = a == null ? null : getAreaFullName(a.getPid());
        return parents == null ? "" : parents + "/";
    }

    /** 直接下级区域 */
    @Override
    public java.util.List<CompanyArea> getChildrenListByPid(Long pid) {
        return MemoryStore.list(CompanyArea.class, a -> java.util.Objects.equals(pid, a.getPid()));
    }

    /** 楼栋数：本企业的顶级区域 */
    @Override
    public Integer getBuildingCount(Long cid) {
        return MemoryStore.list(CompanyArea.class, a -> java.util.Objects.equals(cid, a.getCid()) && (a.getPid() == null || a.getPid() == 0)).size();
    }

    /** 本企业区域数 */
    @Override
    public Integer getAreaCountByCid(Long cid) {
        return MemoryStore.list(CompanyArea.class, a -> java.util.Objects.equals(cid, a.getCid())).size();
    }

    /** 逗号分隔的区域 id 转为区域全称，以 "," 连接 */
    @Override
    public String getAreaNamesByAreaIds(String areaIds) {
        return java.util.Arrays.stream(areaIds.split(",")).filter(s -> s.trim().matches("\\d+"))
                .map(s -> getAreaFullName(Long.valueOf(s.trim()))).filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.joining(","));
    }

    /** 企业的区域（onlyBuilding 时只取顶级区域即建筑物），分页 */
    @Override
    public com.github.pagehelper.PageInfo<CompanyArea> getBuildingPageInfoByCid(Long cid, Integer page, Integer rows, boolean onlyBuilding) {
        return MemoryStore.page(MemoryStore.list(CompanyArea.class, a -> java.util.Objects.equals(cid, a.getCid())
                && (!onlyBuilding || a.getPid() == null || a.getPid() == 0)), page, rows);
    }

    /** 导出用的企业作业场所 */
    @Override
    public java.util.List<CompanyArea> getExportCompanyArea(Long cid) {
        return MemoryStore.list(CompanyArea.class, a -> java.util.Objects.equals(a.getCid(), cid));
    }
}
