// Stand-in for the back-end IMicrocomPreSmartContentService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.micro.service.impl;

import cn.belrilia.modules.health.micro.param.MicrocomPreSmartContentParam;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartContentService;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 预智单内容 */
@Primary
@DubboService
public class MicrocomPreSmartContentServiceImpl implements IMicrocomPreSmartContentService {

    /** 按企业、预智单、内容类型等非空条件 */
    @Override
    public List<MicrocomPreSmartContentVo> getMicrocomPreSmartContentList(MicrocomPreSmartContentParam contentParam) {
        return MemoryStore.find(MicrocomPreSmartContentVo.class, contentParam);
    }
}
