// Stand-in for cn.belrilia.modules.health.service.sys.legal.ISysLegalFeedbackService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback;

public interface ISysLegalFeedbackService {
    void add(SysLegalFeedback record, Long staffId, Long cid);
}
