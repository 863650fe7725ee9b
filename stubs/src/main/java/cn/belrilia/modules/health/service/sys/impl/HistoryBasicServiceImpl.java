// Stand-in for the back-end IHistoryBasicService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.service.sys.IHistoryBasicService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class HistoryBasicServiceImpl implements IHistoryBasicService {

    /** 记录修改历史：新对象中与旧对象不同的非空字段 */
    @Override
    public void updateHistoryBasic(Object oldEntity, Object newEntity, Long cid, Long staffId) {
        if (oldEntity == null || newEntity == null) {
            return;
        }
        Map<String, Object> old = BeanUtil.beanToMap(oldEntity);
        String changes = BeanUtil.beanToMap(newEntity, false, true).entrySet().stream()
                .filter(e -> !Objects.equals(e.getValue(), old.get(e.getKey())))
                .map(e -> e.getKey() + ":" + old.get(e.getKey()) + "->" + e.getValue()).collect(Collectors.joining(";"));
        HistoryBasic h = new HistoryBasic();
        h.setCid(cid);
        h.setEntity(newEntity.getClass().getSimpleName());
        h.setEntityId((Long) BeanUtil.getFieldValue(newEntity, "id"));
        h.setChanges(changes);
        h.setCreateBy(staffId);
        MemoryStore.save(h);
    }

    /** 修改历史记录 */
    @lombok.Data
    public static class HistoryBasic implements java.io.Serializable {
        private Long id;
        private Long cid;
        private String entity;
        private Long entityId;
        private String changes;
        private Long createBy;
        private java.util.Date createDate;
    }
}
