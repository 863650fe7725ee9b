// Stand-in for the back-end ISysAreaProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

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

    /** 按名称（或全称）找地区 */
    @Override
    public AreaModel getAreaByName(String name) {
        AreaModel a = MemoryStore.findOne(AreaModel.class, m -> name != null && (name.equals(m.getName()) || name.equals(m.getFullname())));
        return a == null ? null : MemoryStore.copyOf(AreaModel.class, a.getId());
    }
}
