// Stand-in for the back-end ISysParamProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 系统参数 */
@Primary
@DubboService(version = "1.0.0")
public class SysParamProvideServiceImpl implements ISysParamProvideService {

    /** 某分组中名称相同的参数 */
    @Override
    public SysParamModel getSysParamByName(String name, String code, SysParamGroupEnum group) {
        return MemoryStore.findOne(SysParamModel.class, p -> Objects.equals(p.getName(), name) && Objects.equals(p.getGroupName(), group.name()));
    }
}
