// Stand-in for cn.belrilia.modules.health.service.sys.message.IMessageUserService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.message;

import cn.belrilia.modules.health.entity.sys.message.MessageUser;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import java.util.List;

public interface IMessageUserService {
    MessageUser read(MessageUser messageUser);
    MessageUser ignore(MessageUser messageUser);
    MessageUser delay(MessageUser messageUser);
    void addDeleteMessage(MessageUser messageUser);
    Boolean changeMessageState(List<Long> ids, MessageUser messageUser, Long staffId);
    List<MessageCount> getNoReadCountBy(MessageParam param);
}
