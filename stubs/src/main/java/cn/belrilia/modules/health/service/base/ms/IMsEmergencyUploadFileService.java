// Stand-in for cn.belrilia.modules.health.service.base.ms.IMsEmergencyUploadFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.modules.health.entity.base.ms.MsEmergencyUploadFile;
import java.util.List;

public interface IMsEmergencyUploadFileService {
    List<MsEmergencyUploadFile> getByEmergencyId(Long emergencyId);
}
