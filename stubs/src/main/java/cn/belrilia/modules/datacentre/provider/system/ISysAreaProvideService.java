// Stand-in for cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.platform.model.AreaModel;

public interface ISysAreaProvideService {
    AreaModel getAreaById(Long id);
    String getFullName(Long areaId, String separator);
    java.util.List<AreaModel> getAllProvinceList();
    java.util.List<AreaModel> getCityList(Long provinceId);
    java.util.List<AreaModel> getAreaList(Long cityId);
    java.util.List<AreaModel> getStreetList(Long areaId);
    java.util.List<AreaModel> getChildByParentId(Long parentId, String name);
    AreaModel getAreaByName(String arg0);
}
