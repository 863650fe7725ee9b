// Stand-in for cn.belrilia.modules.health.service.sys.legal.ISysLegalService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface ISysLegalService {
    PageInfo<SysLegal> getSysLegalListByGridParam(JqGridParam param, String typeCode);
    List<SysLegal> getSysLegalListByFocus(Long cid);
    SysLegal getById(Long id);
    SysLegal getFromCsresByid(Long id);
}
