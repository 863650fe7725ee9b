// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveGeneratorService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;

/** 档案生成任务 */
public interface IArchiveGeneratorService {
    boolean existGeneratorJob(Long cid, byte docType, String docParamValue);
    void createGeneratorJob(Long cid, byte docType, String docParamValue, Long staffId, String title, String archiveId);
    ArchiveGenerator getGeneratorByArchiveId(Long archiveId);
}
