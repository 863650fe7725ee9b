// Stand-in for cn.belrilia.modules.health.service.work.shield.IL09HarmTypeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.L09HarmType;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 危害因素类型 */
public interface IL09HarmTypeService {
    PageInfo<L09HarmType> getPage(JqGridParam gparam, String keyword);
    List<L09HarmType> getList(String keyword);
    List<ShieldWorkRelation> getProtectsByDangerIds(String dangerIds);
}
