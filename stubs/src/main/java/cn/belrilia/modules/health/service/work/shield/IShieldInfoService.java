// Stand-in for cn.belrilia.modules.health.service.work.shield.IShieldInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.entity.work.shield.ShieldInfo;
import java.util.List;

/** 企业自定义防护用品名称 */
public interface IShieldInfoService {
    List<ShieldInfo> getList(ShieldInfo param);
    ShieldInfo add(ShieldInfo info, Long staffId, Long cid);
    ShieldInfo getById(Long id);
    void deleteById(Long id);
}
