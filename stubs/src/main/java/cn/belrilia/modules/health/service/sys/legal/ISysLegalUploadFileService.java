// Stand-in for cn.belrilia.modules.health.service.sys.legal.ISysLegalUploadFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;
import java.util.List;

public interface ISysLegalUploadFileService {
    void addFile(Long legalId, Integer fromTable, Long[] fileIds, Long cid, Long staffId);
    List<SysLegalUploadFile> getByLegalIdAndFileId(Long cid, Long legalId, Long fileId);
    void update(SysLegalUploadFile record, Long staffId);
}
