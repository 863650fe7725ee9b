// Stand-in for the back-end IDicValueService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.dic.impl;

import cn.belrilia.modules.health.service.sys.dic.IDicValueService;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 字典值 */
@Primary
@DubboService
public class DicValueServiceImpl implements IDicValueService {

    @Override
    public List<DicValueVo> queryDicValueByTypeCode(String typeCode) {
        return MemoryStore.list(DicValueVo.class, v -> typeCode != null && Objects.equals(v.getTypeCode(), typeCode));
    }
}
