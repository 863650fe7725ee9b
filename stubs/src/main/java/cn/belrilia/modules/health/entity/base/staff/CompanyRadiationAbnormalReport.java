// Stand-in for cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.Date;
import lombok.Data;

/** 企业从业人数异常记录 */
@Data
public class CompanyRadiationAbnormalReport implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer isAbnormalStaffCountLess;
    private Date updateDate;
}
