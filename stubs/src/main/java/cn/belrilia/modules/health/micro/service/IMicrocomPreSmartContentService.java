// Stand-in for cn.belrilia.modules.health.micro.service.IMicrocomPreSmartContentService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.modules.health.micro.param.MicrocomPreSmartContentParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import java.util.List;

/** 预智单内容 */
public interface IMicrocomPreSmartContentService {
    List<MicrocomPreSmartContentVo> getMicrocomPreSmartContentList(MicrocomPreSmartContentParam contentParam);
}
