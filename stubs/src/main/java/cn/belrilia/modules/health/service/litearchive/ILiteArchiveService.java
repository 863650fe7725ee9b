// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

import java.util.Map;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;

public interface ILiteArchiveService {
    ZjArchiveCountView getZjArchiveCountViewByCid(Long cid);
    ZjArchiveCountView getLastZjArchiveCountViewByCid(Long cid);

    Map<Integer, Integer> getArchiveStatus(Long cid, String year);
    Map<Integer, ZjArchiveCountView> getArchiveData(Long cid);
}
