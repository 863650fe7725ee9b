// Stand-in for the back-end ILiteArchiveTsLinkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.thirdtime.impl;

import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.service.work.thirdtime.ILiteArchiveTsLinkService;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案与三同时项目关联 */
@Primary
@DubboService
public class LiteArchiveTsLinkServiceImpl implements ILiteArchiveTsLinkService {

    /** 三同时档案及其关联项目 */
    @Override
    public TsLiteArchiveVo getTsLiteArchiveVoByArchiveId(Long archiveId) {
        LiteArchive a = MemoryStore.get(LiteArchive.class, archiveId);
        if (a == null) {
            return null;
        }
        TsLiteArchiveVo vo = new TsLiteArchiveVo();
        vo.setArchiveId(a.getId());
        vo.setCid(a.getCid());
        vo.setTitle(a.getTitle());
        vo.setStatus(a.getStatus());
        LiteArchiveTsLink link = getTsLinkByArchiveId(archiveId);
        vo.setTsId(link == null ? null : link.getTsId());
        return vo;
    }

    @Override
    public LiteArchiveTsLink getTsLinkByArchiveId(Long archiveId) {
        return MemoryStore.findOne(LiteArchiveTsLink.class, l -> Objects.equals(l.getArchiveId(), archiveId));
    }

    @Override
    public void delArchiveTsLink(Long archiveId, Long staffId) {
        MemoryStore.list(LiteArchiveTsLink.class, l -> Objects.equals(l.getArchiveId(), archiveId)).forEach(l -> MemoryStore.delete(LiteArchiveTsLink.class, l.getId()));
    }
}
