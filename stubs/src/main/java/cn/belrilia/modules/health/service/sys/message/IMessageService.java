// Stand-in for cn.belrilia.modules.health.service.sys.message.IMessageService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.message;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IMessageService {
    void pushMessage(Message message, Long staffId, Long cid);
    PageInfo<Message> getPage(JqGridParam param, MessageParam query);
    Message getById(Long id);
    void deleteById(Long id, Long staffId);
    List<MessageCount> getUnreadMessageCount(MessageParam param);
    PageInfo<Message> getTrainingMessageListData(Byte type, Long cid, Long staffId, JqGridParam param, Long areaDetailId, Integer bussinesFromType, int belongType);
}
