// Stand-in for the back-end ISysParamService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import cn.belrilia.modules.health.service.sys.ISysParamService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 系统参数（分组字典项） */
@Primary
@DubboService
public class SysParamServiceImpl implements ISysParamService {

    @Override
    public SysParam getById(Long id) {
        SysParam p = MemoryStore.get(SysParam.class, id);
        return p == null ? null : BeanUtil.copyProperties(p, SysParam.class);
    }
    /** 某分组的参数 */
    @Override
    public List<SysParam> getListByGroup(SysParamGroupEnum group) {
        return MemoryStore.list(SysParam.class, p -> group != null && group.name().equals(p.getParamGroup())).stream()
                .map(p -> BeanUtil.copyProperties(p, SysParam.class)).collect(Collectors.toList());
    }
}
