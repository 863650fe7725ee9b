// Stand-in for cn.belrilia.modules.health.company.service.ICompanyPopupReminderService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.company.service;

import cn.belrilia.modules.health.company.model.CategoryInfo;
import cn.belrilia.modules.health.company.model.CompanyPopupReminder;
import java.util.List;

public interface ICompanyPopupReminderService {
    Boolean shouldShowPopup(Long cid);
    List<CategoryInfo> getCategoryInfoByCid(Long cid);
    void updateReminderTime(CompanyPopupReminder entity);
}
