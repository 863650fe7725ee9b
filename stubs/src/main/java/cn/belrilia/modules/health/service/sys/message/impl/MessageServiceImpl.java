// Stand-in for the back-end IMessageService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.message.impl;

import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.Date;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;

/** 站内消息：按收件员工与企业保存（两者为空 = 发给所有人） */
@Primary
@DubboService
public class MessageServiceImpl implements IMessageService {
    private static final Logger log = LoggerFactory.getLogger(MessageServiceImpl.class);

    @Override
    public void pushMessage(Message message, Long staffId, Long cid) {
        Message row = BeanUtil.copyProperties(message, Message.class, "id");
        row.setStaffId(staffId);
        row.setCid(cid);
        if (row.getSendTime() == null) {
            row.setSendTime(new Date());
        }
        MemoryStore.save(row);
        log.info("message #{} '{}' ({}) pushed to staff {} of company {}", row.getId(), row.getBussinesName(), row.getBussinesNo(), staffId, cid);
    }
}
