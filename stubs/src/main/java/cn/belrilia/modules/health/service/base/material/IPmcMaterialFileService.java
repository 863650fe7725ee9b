// Stand-in for cn.belrilia.modules.health.service.base.material.IPmcMaterialFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.modules.health.entity.base.material.PmcMaterialFile;

public interface IPmcMaterialFileService {
    PmcMaterialFile getFileByCompanyMaterialId(Long cid, Long materialId);
    void updateCompanyMaterialFileInfo(PmcMaterialFile file, Long materialId, Long staffId, Long cid);
}
