// Stand-in for the back-end IBusinessNoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.impl;

import cn.belrilia.modules.health.entity.base.BusinessNo;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import java.util.Date;
import java.util.*;
import lombok.Data;

/** 业务编号 */
@Primary
@DubboService
public class BusinessNoServiceImpl implements IBusinessNoService {

    /** 类型 + 当日日期 + 当日该企业该类型的序号（3 位），发放后记下 */
    @Override
    public String getBusinessNo(Long cid, String type) {
        String prefix = type + DateUtil.format(new java.util.Date(), "yyyyMMdd");
        long n = MemoryStore.list(BusinessNo.class, b -> Objects.equals(b.getCid(), cid) && b.getNo().startsWith(prefix)).size() + 1;
        BusinessNo no = new BusinessNo();
        no.setCid(cid);
        no.setType(type);
        no.setNo(prefix + String.format("%03d", n));
        return MemoryStore.save(no).getNo();
    }

    /** 编号记录 */
    @lombok.Data
    public static class BusinessNo implements java.io.Serializable {
        private Long id;
        private Long cid;
        private String type;
        private String no;
        private Integer seq;
    }

    @Override
    public String getDocNo(Long cid, String type, String prefix) {
        BusinessNo no = MemoryStore.findOne(BusinessNo.class, b -> Objects.equals(b.getCid(), cid) && Objects.equals(b.getType(), type));
        if (no == null) {
            no = new BusinessNo();
            no.setCid(cid);
            no.setType(type);
            no.setSeq(0);
        }
        no.setSeq(no.getSeq() + 1);
        MemoryStore.save(no);
        return (prefix == null ? type : prefix) + "-" + cid + "-" + String.format("%04d", no.getSeq());
    }
}
