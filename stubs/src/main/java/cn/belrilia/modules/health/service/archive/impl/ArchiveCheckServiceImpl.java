// Stand-in for the back-end IArchiveCheckService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.service.archive.IArchiveCheckService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案自检任务：登记后由后台自检程序处理（status 0 排队，1 完成） */
@Primary
@DubboService
public class ArchiveCheckServiceImpl implements IArchiveCheckService {

    /** 同一档案是否已有排队中的自检 */
    @Override
    public boolean existCheckJob(Long cid, byte docType, String docParamValue) {
        return MemoryStore.findOne(ArchiveCheck.class, j -> Objects.equals(j.getCid(), cid) && Objects.equals(j.getDocType(), docType)
                && Objects.equals(j.getDocParamValue(), docParamValue) && Objects.equals(j.getStatus(), 0)) != null;
    }

    @Override
    public void createCheckJob(Long cid, byte docType, String docParamValue, Long staffId, String title, String archiveId) {
        ArchiveCheck j = new ArchiveCheck();
        j.setCid(cid);
        j.setDocType(docType);
        j.setDocParamValue(docParamValue);
        j.setStaffId(staffId);
        j.setTitle(title);
        j.setArchiveId(archiveId == null || archiveId.isEmpty() ? null : Long.valueOf(archiveId));
        j.setStatus(0);
        MemoryStore.save(j);
    }

    @Override
    public ArchiveCheck getById(Long id) {
        return MemoryStore.copyOf(ArchiveCheck.class, id);
    }
}
