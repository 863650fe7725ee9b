// Stand-in for cn.belrilia.modules.health.service.work.zjhome.IZjHomeWorkDataService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.zjhome;

import cn.belrilia.modules.health.vo.work.ZjHomeData;
import java.util.List;

public interface IZjHomeWorkDataService {
    List<ZjHomeData> getZjHomeDataWorkByCid(Long cid);
    List<ZjHomeData> getSuperviseHomeDataWorkByCid(Long cid);
}
