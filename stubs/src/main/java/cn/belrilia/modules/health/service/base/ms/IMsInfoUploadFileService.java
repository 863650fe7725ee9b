// Stand-in for cn.belrilia.modules.health.service.base.ms.IMsInfoUploadFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.modules.health.entity.base.ms.MsInfoUploadFile;
import java.util.List;

public interface IMsInfoUploadFileService {
    void addFile(Long infoId, Long[] fileIds, Long cid, Long staffId);
    List<MsInfoUploadFile> getByInfoIdAndFileId(Long cid, Long infoId, Long fileId);
    void update(MsInfoUploadFile file, Long staffId);
}
