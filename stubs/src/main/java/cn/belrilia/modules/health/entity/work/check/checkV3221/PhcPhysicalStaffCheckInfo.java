// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.util.Date;
import lombok.Data;

/** 劳动者体检记录 */
@Data
public class PhcPhysicalStaffCheckInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long patientId;
    private String staffName;
    private String idCard;
    private Date checkDate;
    private String checkType;
    private String conclusion;
}
