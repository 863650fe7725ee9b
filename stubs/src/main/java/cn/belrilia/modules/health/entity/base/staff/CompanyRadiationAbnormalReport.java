// Stand-in for cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport, absent outside code; a company's radiation anomaly report.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;
import java.util.Date;

@Data
public class CompanyRadiationAbnormalReport implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer isAbnormalRadiation;
    private Integer isAbnormalStaffCountLess;
    private Date updateDate;
}
