// Stand-in for cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.util.List;

public interface ISysFileProvideService {
    SysFileModel getBelriLiaFileById(Long id);

    SysFileModel addSysFile(SysFileModel file, Long operatorId);
    List<SysFileModel> getListByIds(String ids);
    SysFileModel getFileById(Long id);
}
