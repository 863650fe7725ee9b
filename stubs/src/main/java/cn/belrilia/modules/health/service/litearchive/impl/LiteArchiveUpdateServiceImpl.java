// Stand-in for the back-end ILiteArchiveUpdateService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.litearchive.impl;

import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.stub.MemoryStore;
import java.util.Date;
import java.util.List;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class LiteArchiveUpdateServiceImpl implements ILiteArchiveUpdateService {

    /** 刷新记录：每家企业最近一次刷新的档案类型与时间 */
    @Data
    public static class ArchiveRefresh implements java.io.Serializable {
        private Long id;
        private Long cid;
        private String archiveTypes;
        private Date refreshTime;
    }

    /** 精简版档案异步刷新：登记各企业本次刷新的档案类型 */
    @Override
    public void asyncRefreshArchiveV2(List<Long> cids, String archiveTypes) {
        for (Long cid : cids == null ? List.<Long>of() : cids) {
            ArchiveRefresh last = MemoryStore.findOne(ArchiveRefresh.class, r -> r.getCid().equals(cid));
            ArchiveRefresh row = last == null ? new ArchiveRefresh() : last;
            row.setCid(cid);
            row.setArchiveTypes(archiveTypes);
            row.setRefreshTime(new Date());
            MemoryStore.save(row);
        }
    }

    /** 刷新一家企业的档案：登记刷新的档案类型 */
    @Override
    public void refreshArchive(Long cid, String archiveTypes) {
        asyncRefreshArchiveV2(List.of(cid), archiveTypes);
    }
}
