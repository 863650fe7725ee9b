// Stand-in for cn.belrilia.modules.health.service.weChat.IWechatSendRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.weChat;

import cn.belrilia.modules.health.entity.work.weChat.WechatSendRecord;

public interface IWechatSendRecordService {
    WechatSendRecord getById(Long id);
}
