// Stand-in for the back-end IBusinessNoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.impl;

import cn.belrilia.modules.health.service.base.IBusinessNoService;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 业务单号：类型前缀 + 日期 + 企业当日该类型的三位流水号 */
@Primary
@DubboService
public class BusinessNoServiceImpl implements IBusinessNoService {

    private static final Map<String, AtomicInteger> SEQ = new ConcurrentHashMap<>();

    @Override
    public String getBusinessNo(Long cid, String type) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int n = SEQ.computeIfAbsent(cid + "|" + type + "|" + day, k -> new AtomicInteger()).incrementAndGet();
        return type + day + String.format("%03d", n);
    }
}
