// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

import java.util.List;

public interface ILiteArchiveUpdateService {
    void asyncRefreshArchiveV2(List<Long> cids, String archiveTypes);
    void refreshArchive(Long cid, String archiveTypes);
}
