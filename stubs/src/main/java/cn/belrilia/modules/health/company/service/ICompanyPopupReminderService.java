// Stand-in for cn.belrilia.modules.health.company.service.ICompanyPopupReminderService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.company.service;

public interface ICompanyPopupReminderService {
}
