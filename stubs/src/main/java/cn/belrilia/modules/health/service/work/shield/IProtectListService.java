// Stand-in for cn.belrilia.modules.health.service.work.shield.IProtectListService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import java.util.List;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleHarm;
import com.github.pagehelper.PageInfo;

public interface IProtectListService {
    List<ProtectListClass> getProtectClassList();
    List<ProtectList> getList(ProtectQuery query);
    PageInfo<ProtectList> getPage(JqGridParam gparam, ProtectQuery query);
    ProtectList addProtectList(ProtectList protectList);
    ShieldEquipRuleHarm getProtectByBreathHarm(ShieldEquipRuleHarm harm);
}
