// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import java.util.Map;

public interface ILiteArchiveService {
    ZjArchiveCountView getZjArchiveCountViewByCid(Long cid);
    ZjArchiveCountView getLastZjArchiveCountViewByCid(Long cid);
    Map<Integer, ZjArchiveCountView> getArchiveData(Long cid);
}
