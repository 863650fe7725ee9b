// Stand-in for the back-end ISysParamProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class SysParamProvideServiceImpl implements ISysParamProvideService {

    /** 分组下的参数，编码或名称含 keyWord */
    @Override
    public List<SysParamModel> getSysParamListByChildrenSearch(String paramGroup, String keyWord) {
        return MemoryStore.list(SysParamModel.class, p -> Objects.equals(paramGroup, p.getParamGroup()) && (StringUtils.isBlank(keyWord)
                || StringUtils.contains(p.getParamValue(), keyWord) || StringUtils.contains(p.getParamCode(), keyWord))).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
