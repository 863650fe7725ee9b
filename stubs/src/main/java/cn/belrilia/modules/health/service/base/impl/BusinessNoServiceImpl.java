// Stand-in for the back-end IBusinessNoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.impl;

import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 业务编号：前缀 + 日期 + 当日序号 */
@Primary
@DubboService
public class BusinessNoServiceImpl implements IBusinessNoService {
 
    /** 编号记录 */
    @lombok.Data
    public static class BusinessNo implements java.io.Serializable {
        private Long id;
        private Long cid;
        private String no;
    }

    @Override
    public String getBusinessNo(Long cid, String type) {
        String prefix = type + cn.hutool.core.date.DateUtil.format(new Date(), "yyyyMMdd");
        BusinessNo b = new BusinessNo();
        b.setCid(cid);
        b.setNo(prefix + String.format("%03d", MemoryStore.list(BusinessNo.class, n -> Objects.equals(n.getCid(), cid) && n.getNo().startsWith(prefix)).size() + 1));
        return MemoryStore.save(b).getNo();
    }
}
