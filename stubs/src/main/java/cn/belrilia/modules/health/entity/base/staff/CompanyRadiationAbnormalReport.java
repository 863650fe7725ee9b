// Stand-in for cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport, absent outside code; a company's radiation anomaly report.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class CompanyRadiationAbnormalReport implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer isAbnormalRadiation;
}
