// Stand-in for cn.belrilia.modules.health.service.base.ms.IMsPohopUploadFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.modules.health.entity.base.ms.MsPohopUploadFile;
import java.util.List;

public interface IMsPohopUploadFileService {
    List<MsPohopUploadFile> getByPohopId(Long pohopId);
}
