// Stand-in for the back-end ISysAreaProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.common.util.StringUtils;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class SysAreaProvideServiceImpl implements ISysAreaProvideService {

    /** 行政区划：全称与省份由上级区划逐级求得 */
    @Override
    public AreaModel getAreaById(Long id) {
        AreaModel area = MemoryStore.get(AreaModel.class, id);
        if (area == null) {
            return null;
        }
        List<AreaModel> chain = new ArrayList<>();
        for (AreaModel a = area; a != null && chain.size() < 10; a = MemoryStore.get(AreaModel.class, a.getParentId())) {
            chain.add(0, a);
        }
        AreaModel model = ObjectUtil.cloneByStream(area);
        if (model.getFullname() == null) {
            model.setFullname(chain.stream().map(AreaModel::getName).filter(Objects::nonNull).collect(Collectors.joining()));
        }
        if (model.getProvinceId() == null) {
            model.setProvinceId(chain.get(0).getId());
        }
        if (model.getCityId() == null && chain.size() > 1) {
            model.setCityId(chain.get(1).getId());
        }
        if (model.getAreaId() == null && chain.size() > 2) {
            model.setAreaId(chain.get(2).getId());
        }
        return model;
    }

    /** 区划全称：由最上级起逐级名称以 separator 连接 */
    @Override
    public String getFullName(Long areaId, String separator) {
        List<String> names = new ArrayList<>();
        for (AreaModel a = MemoryStore.get(AreaModel.class, areaId); a != null && names.size() < 10; a = MemoryStore.get(AreaModel.class, a.getParentId())) {
            names.add(0, a.getName());
        }
        return String.join(separator == null ? "" : separator, names);
    }

    @Override
    public List<AreaModel> getAllProvinceList() {
        return children(0L, null);
    }

    @Override
    public List<AreaModel> getCityList(Long provinceId) {
        return children(provinceId, null);
    }

    @Override
    public List<AreaModel> getAreaList(Long cityId) {
        return children(cityId, null);
    }

    @Override
    public List<AreaModel> getStreetList(Long areaId) {
        return children(areaId, null);
    }

    /** 下级区划，名称含 name（为空不过滤）；parentId 为空取省份 */
    @Override
    public List<AreaModel> getChildByParentId(Long parentId, String name) {
        return children(parentId == null ? 0L : parentId, name);
    }

    /** 下级区划的副本，本级名称按层级填入省/市/区县/街道名称 */
    private List<AreaModel> children(Long parentId, String name) {
        return MemoryStore.list(AreaModel.class, a -> Objects.equals(parentId, a.getParentId())
                && (StringUtils.isBlank(name) || a.getName() != null && a.getName().contains(name))).stream().map(a -> {
            AreaModel m = ObjectUtil.cloneByStream(a);
            int level = m.getLevel() == null ? 0 : m.getLevel();
            m.setProvinceName(level == 1 ? m.getName() : null);
            m.setCityName(level == 2 ? m.getName() : null);
            m.setAreaName(level == 3 ? m.getName() : null);
            m.setStreetName(level == 4 ? m.getName() : null);
            return m;
        }).collect(Collectors.toList());
    }

    /** 按名称（或全称）找地区 */
    @Override
    public AreaModel getAreaByName(String name) {
        AreaModel a = MemoryStore.findOne(AreaModel.class, m -> name != null && (name.equals(m.getName()) || name.equals(m.getFullname())));
        return a == null ? null : MemoryStore.copyOf(AreaModel.class, a.getId());
    }
}
