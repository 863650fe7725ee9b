// Stand-in for cn.belrilia.modules.health.service.sys.message.IMessageService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.message;

import cn.belrilia.modules.health.entity.sys.message.Message;

public interface IMessageService {
    void pushMessage(Message message, Long staffId, Long cid);
}
