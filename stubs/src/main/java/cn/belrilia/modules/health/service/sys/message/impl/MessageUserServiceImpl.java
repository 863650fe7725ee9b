// Stand-in for the back-end IMessageUserService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.message.impl;

import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageUser;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.service.sys.message.IMessageUserService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 员工消息状态：每人每条消息一行（0 未读、1 已读、2 忽略、3 延迟） */
@Primary
@DubboService
public class MessageUserServiceImpl implements IMessageUserService {

    /** 写入本人对消息的状态（无行时新建），返回副本 */
    private static MessageUser mark(MessageUser mu, Byte state, Boolean delFlag) {
        if (mu.getMessageId() == null) {
            return mu;
        }
        MessageUser row = MessageServiceImpl.stateRow(mu.getMessageId(), mu.getUserId());
        if (row == null) {
            row = BeanUtil.copyProperties(mu, MessageUser.class, "id");
        }
        row.setMessageState(state == null ? row.getMessageState() : state);
        row.setDelFlag(delFlag == null ? row.getDelFlag() : delFlag);
        row.setUpdateBy(mu.getUpdateBy());
        row.setUpdateDate(mu.getUpdateDate());
        return BeanUtil.copyProperties(MemoryStore.save(row), MessageUser.class);
    }

    @Override
    public MessageUser read(MessageUser messageUser) {
        return mark(messageUser, (byte) 1, null);
    }

    @Override
    public MessageUser ignore(MessageUser messageUser) {
        return mark(messageUser, (byte) 2, null);
    }

    @Override
    public MessageUser delay(MessageUser messageUser) {
        return mark(messageUser, (byte) 3, null);
    }

    @Override
    public void addDeleteMessage(MessageUser messageUser) {
        mark(messageUser, null, true);
    }

    /** 批量改本人状态；有消息不存在时不改并返回 false */
    @Override
    public Boolean changeMessageState(List<Long> ids, MessageUser messageUser, Long staffId) {
        if (ids == null || ids.isEmpty() || ids.stream().anyMatch(id -> MemoryStore.get(Message.class, id) == null)) {
            return false;
        }
        for (Long id : ids) {
            MessageUser mu = BeanUtil.copyProperties(messageUser, MessageUser.class);
            mu.setMessageId(id);
            mu.setUserId(staffId);
            mu.setCid(MemoryStore.get(Message.class, id).getCid());
            mu.setCreateBy(staffId);
            mark(mu, messageUser.getMessageState(), null);
        }
        return true;
    }

    @Override
    public List<MessageCount> getNoReadCountBy(MessageParam param) {
        return MessageServiceImpl.unreadCount(param);
    }
}
