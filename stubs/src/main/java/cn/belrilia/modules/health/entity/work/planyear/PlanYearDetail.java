// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import java.util.Date;
import lombok.Data;

@Data
public class PlanYearDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long planYearId;
    private Long managerId;
    private Long bussnissId;
    private Long bussnissModularId;
    private String workSubtype;
    private Byte implResult;
    private String implWorkName;
    private Long implManagerId;
    private Date implStartDate;
    private Date implEndDate;
}
