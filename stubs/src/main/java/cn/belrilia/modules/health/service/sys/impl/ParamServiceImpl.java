// Stand-in for the back-end IParamService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 系统参数：先取企业自己的值，没有时取全局值（cid 为空） */
@Primary
@DubboService
public class ParamServiceImpl implements IParamService {

    @Override
    public String getByKey(String paramKey, Long cid) {
        SysParam p = find(paramKey, cid);
        if (p == null && cid != null) {
            p = find(paramKey, null);
        }
        return p == null ? null : p.getParamValue();
    }

    private static SysParam find(String key, Long cid) {
        return MemoryStore.findOne(SysParam.class, p -> Objects.equals(p.getParamKey(), key) && Objects.equals(p.getCid(), cid));
    }
}
