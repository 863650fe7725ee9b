// Stand-in for cn.belrilia.modules.health.service.sys.legal.ISysLegalFocusService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;

public interface ISysLegalFocusService {
    void add(SysLegalFocus record, Long staffId, Long cid);
    void delete(SysLegalFocus record);
}
