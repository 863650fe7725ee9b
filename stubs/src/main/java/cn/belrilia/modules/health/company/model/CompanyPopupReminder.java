// Stand-in for cn.belrilia.modules.health.company.model.CompanyPopupReminder, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.company.model;

import java.util.Date;
import lombok.Data;

/** 企业弹窗提醒记录：reminderTime 为最近一次提醒的时间 */
@Data
public class CompanyPopupReminder implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Date reminderTime;
}
