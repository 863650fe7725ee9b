// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveCheckService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.modules.health.entity.archive.ArchiveCheck;

/** 档案自检任务 */
public interface IArchiveCheckService {
    boolean existCheckJob(Long cid, byte docType, String docParamValue);
    void createCheckJob(Long cid, byte docType, String docParamValue, Long staffId, String title, String archiveId);
    ArchiveCheck getById(Long id);
}
