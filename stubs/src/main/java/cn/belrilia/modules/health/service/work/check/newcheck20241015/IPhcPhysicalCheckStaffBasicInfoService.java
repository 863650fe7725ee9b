// Stand-in for cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckStaffBasicInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.newcheck20241015;

import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IPhcPhysicalCheckStaffBasicInfoService {
    PageInfo<CheckStaffInfo> listPage(PhcPhysicalCheckSearchParam param);
    List<WandaHcRItems> getXfcItem(String cardId, String diagnosisId);
}
