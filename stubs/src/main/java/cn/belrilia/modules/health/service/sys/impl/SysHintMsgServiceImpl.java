// Stand-in for the back-end ISysHintMsgService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.service.sys.ISysHintMsgService;
import cn.belrilia.modules.health.entity.sys.SysHintMsg;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 用户已看过的提示（按标签） */
@Primary
@DubboService
public class SysHintMsgServiceImpl implements ISysHintMsgService {

    @Override
    public void addRecord(Long userId, Integer tag) {
        if (getByUserAndTag(userId, tag) == null) {
            SysHintMsg m = new SysHintMsg();
            m.setUserId(userId);
            m.setTag(tag);
            MemoryStore.save(m);
        }
    }

    @Override
    public SysHintMsg getByUserAndTag(Long userId, Integer tag) {
        return MemoryStore.findOne(SysHintMsg.class, m -> Objects.equals(m.getUserId(), userId) && Objects.equals(m.getTag(), tag));
    }
}
