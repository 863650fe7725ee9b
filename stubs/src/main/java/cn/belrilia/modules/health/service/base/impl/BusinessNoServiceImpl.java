// Stand-in for the back-end IBusinessNoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.impl;

import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class BusinessNoServiceImpl implements IBusinessNoService {
    private static final Map<String, Integer> SEQ = new ConcurrentHashMap<>();

    /** 业务编号：类型 + 日期 + 企业当日序号（三位） */
    @Override
    public String getBusinessNo(Long cid, String businessNoType) {
        String prefix = businessNoType + DateUtil.format(new java.util.Date(), "yyyyMMdd");
        return prefix + String.format("%03d", SEQ.merge(cid + ":" + prefix, 1, Integer::sum));
    }
}
