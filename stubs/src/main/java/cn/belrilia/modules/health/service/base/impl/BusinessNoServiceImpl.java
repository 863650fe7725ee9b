// Stand-in for the back-end IBusinessNoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.impl;

import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.hutool.core.date.DateUtil;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class BusinessNoServiceImpl implements IBusinessNoService {

    private final Map<String, AtomicInteger> counters = new ConcurrentHashMap<>();

    /** 编号：类型前缀 + 日期 + 当日企业内流水号（3 位） */
    @Override
    public String getBusinessNo(Long cid, String type) {
        String prefix = type + DateUtil.format(new java.util.Date(), "yyyyMMdd");
        int n = counters.computeIfAbsent(cid + ":" + prefix, k -> new AtomicInteger()).incrementAndGet();
        return prefix + String.format("%03d", n);
    }
}
