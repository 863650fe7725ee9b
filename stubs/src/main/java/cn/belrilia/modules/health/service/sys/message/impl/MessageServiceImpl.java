// Stand-in for the back-end IMessageService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.message.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageUser;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.thirdOrganization.service.org.impl.ThirdOrganizationServiceImpl;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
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

    /** 员工对消息的状态行 */
    static MessageUser stateRow(Long messageId, Long userId) {
        return MemoryStore.findOne(MessageUser.class, u -> Objects.equals(u.getMessageId(), messageId) && Objects.equals(u.getUserId(), userId));
    }

    /** 员工收件箱：有效、发给本企业（或所在区域含上级区域、归属类型的企业）与本人（或所有人）、未被本人删除；副本带本人状态，按发送时间倒序 */
    static List<Message> inbox(Long cid, Long userId, Long areaDetailId, Integer belongType, Predicate<Message> filter) {
        return MemoryStore.list(Message.class, m -> !Boolean.FALSE.equals(m.getIsValid()) && (m.getCid() != null ? m.getCid().equals(cid)
                        : (m.getAreaId() == null || within(areaDetailId, m.getAreaId()))
                        && (m.getBelongType() == null || m.getBelongType().equals(belongType)))
                        && (m.getStaffId() == null || m.getStaffId().equals(userId)) && filter.test(m)).stream()
                .map(m -> {
                    MessageUser u = stateRow(m.getId(), userId);
                    Message copy = BeanUtil.copyProperties(m, Message.class);
                    copy.setMessageState(u == null || u.getMessageState() == null ? 0 : u.getMessageState());
                    return u != null && Boolean.TRUE.equals(u.getDelFlag()) ? null : copy;
                }).filter(Objects::nonNull)
                .sorted(Comparator.comparing(Message::getSendTime, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList());
    }

    /** 企业所在区划（任一级，如街道）为该区域或其下级：沿上级区划逐级上溯，区划表中没有的按编码前缀 */
    private static boolean within(Long areaDetailId, Long areaId) {
        Set<Long> chain = ThirdOrganizationServiceImpl.areaChain(areaDetailId);
        return chain != null && chain.contains(areaId) || String.valueOf(areaDetailId).startsWith(areaId.toString().replaceAll("0+$", ""));
    }

    /** 收件箱：区域与归属类型取自企业记录（无归属类型时 0） */
    private static List<Message> inbox(Long cid, Long userId, Predicate<Message> filter) {
        Company c = MemoryStore.get(Company.class, cid);
        return inbox(cid, userId, c == null ? null : c.getAreaDetailId(), c == null || c.getBelongType() == null ? 0 : c.getBelongType().intValue(), filter);
    }

    /** 未读（含延迟）数，按业务类型分组 */
    static List<MessageCount> unreadCount(MessageParam p) {
        Map<Integer, Integer> counts = new TreeMap<>(Comparator.nullsFirst(Comparator.naturalOrder()));
        inbox(p.getCid(), p.getUserId(), m -> p.getBussinesFromType() == null || p.getBussinesFromType().equals(m.getBussinesFromType())).stream()
                .filter(m -> m.getMessageState() == 0 || m.getMessageState() == 3).forEach(m -> counts.merge(m.getBussinesType(), 1, Integer::sum));
        return counts.entrySet().stream().map(e -> new MessageCount(e.getKey(), e.getValue())).collect(Collectors.toList());
    }

    @Override
    public PageInfo<Message> getPage(JqGridParam param, MessageParam q) {
        List<Message> rows = inbox(q.getCid(), q.getUserId(), m -> (q.getBussinesType() == null || q.getBussinesType().equals(m.getBussinesType()))
                && (q.getBussinesFromType() == null || q.getBussinesFromType().equals(m.getBussinesFromType())));
        rows.removeIf(m -> q.getMessageState() != null && !q.getMessageState().equals(m.getMessageState()));
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    @Override
    public Message getById(Long id) {
        Message m = MemoryStore.get(Message.class, id);
        return m == null || Boolean.FALSE.equals(m.getIsValid()) ? null : BeanUtil.copyProperties(m, Message.class);
    }

    /** 逻辑删除 */
    @Override
    public void deleteById(Long id, Long staffId) {
        Message m = MemoryStore.get(Message.class, id);
        if (m != null) {
            m.setIsValid(false);
            log.info("message #{} deleted by staff {}", id, staffId);
        }
    }

    @Override
    public List<MessageCount> getUnreadMessageCount(MessageParam param) {
        return unreadCount(param);
    }

    /** 某来源的消息；type 为本人状态 */
    @Override
    public PageInfo<Message> getTrainingMessageListData(Byte type, Long cid, Long staffId, JqGridParam param, Long areaDetailId, Integer bussinesFromType, int belongType) {
        List<Message> rows = inbox(cid, staffId, areaDetailId, belongType, m -> Objects.equals(m.getBussinesFromType(), bussinesFromType));
        rows.removeIf(m -> type != null && !type.equals(m.getMessageState()));
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }
}
