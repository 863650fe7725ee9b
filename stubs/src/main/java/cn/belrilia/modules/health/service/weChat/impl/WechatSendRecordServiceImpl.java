// Stand-in for the back-end IWechatSendRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.weChat.impl;

import cn.belrilia.modules.health.entity.work.weChat.WechatSendRecord;
import cn.belrilia.modules.health.service.weChat.IWechatSendRecordService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WechatSendRecordServiceImpl implements IWechatSendRecordService {

    @Override
    public WechatSendRecord getById(Long id) {
        return MemoryStore.copyOf(WechatSendRecord.class, id);
    }
}
