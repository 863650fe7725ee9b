// Stand-in for the back-end IBusinessNoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.impl;

import cn.belrilia.modules.health.service.base.IBusinessNoService;
import lombok.Data;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 业务编号：每企业每类型顺序号 */
@Primary
@DubboService
public class BusinessNoServiceImpl implements IBusinessNoService {

    /** 编号计数 */
    @Data
    public static class BusinessNo implements java.io.Serializable {
        private Long id;
        private Long cid;
        private String type;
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
