// Stand-in for cn.belrilia.modules.health.service.work.eme.IEmeReportContactService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeReportContact;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IEmeReportContactService {
    PageInfo<EmeReportContact> getEmeReportContactListByGridParam(JqGridParam param);
    EmeReportContact getById(Long id);
    void add(EmeReportContact contact, Long staffId, Long cid);
    void update(EmeReportContact contact, Long staffId);
    List<EmeReportContact> getEmeReportContactList(Long cid);
}
