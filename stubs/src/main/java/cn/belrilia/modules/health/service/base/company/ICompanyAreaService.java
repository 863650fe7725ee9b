// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanyAreaService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import java.util.List;

public interface ICompanyAreaService {
    String getAreaFullName(Long companyAreaId);
    cn.belrilia.modules.health.entity.base.company.CompanyArea getAreaByName(String areaName, Long cid);
    cn.belrilia.modules.health.entity.base.company.CompanyArea getById(Long id);
    String getTreePathNameByAreaId(Long areaId);
    java.util.List<cn.belrilia.modules.health.entity.base.company.CompanyArea> getChildrenListByPid(Long pid);
    Integer getBuildingCount(Long cid);
    Integer getAreaCountByCid(Long cid);

    String getAreaNamesByAreaIds(String areaIds);

    com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.base.company.CompanyArea> getBuildingPageInfoByCid(Long cid, Integer page, Integer rows, boolean onlyBuilding);
    List<CompanyArea> getExportCompanyArea(Long cid);
}
