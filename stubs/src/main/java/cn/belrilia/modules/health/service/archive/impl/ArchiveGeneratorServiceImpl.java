// Stand-in for the back-end IArchiveGeneratorService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.service.archive.IArchiveGeneratorService;
import java.util.Comparator;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案生成任务：登记后由后台生成程序处理（status 0 排队，1 完成） */
@Primary
@DubboService
public class ArchiveGeneratorServiceImpl implements IArchiveGeneratorService {

    /** 同一档案是否已有排队中的生成任务 */
    @Override
    public boolean existGeneratorJob(Long cid, byte docType, String docParamValue) {
        return MemoryStore.findOne(ArchiveGenerator.class, j -> Objects.equals(j.getCid(), cid) && Objects.equals(j.getDocType(), docType)
                && Objects.equals(j.getDocParamValue(), docParamValue) && Objects.equals(j.getStatus(), 0)) != null;
    }

    @Override
    public void createGeneratorJob(Long cid, byte docType, String docParamValue, Long staffId, String title, String archiveId) {
        ArchiveGenerator j = new ArchiveGenerator();
        j.setCid(cid);
        j.setDocType(docType);
        j.setDocParamValue(docParamValue);
        j.setStaffId(staffId);
        j.setTitle(title);
        j.setArchiveId(archiveId == null || archiveId.isEmpty() ? null : Long.valueOf(archiveId));
        j.setStatus(0);
        MemoryStore.save(j);
    }

    /** 档案最近一次生成任务 */
    @Override
    public ArchiveGenerator getGeneratorByArchiveId(Long archiveId) {
        List<ArchiveGenerator> list = MemoryStore.list(ArchiveGenerator.class, j -> Objects.equals(j.getArchiveId(), archiveId));
        return list.stream().max(Comparator.comparing(ArchiveGenerator::getId)).orElse(null);
    }
}
