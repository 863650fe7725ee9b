// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckResultReport implements java.io.Serializable {
    private Long cid;
    private Long orgId;
    private String reportFileIds;
    private Long id;
    private Long hcId;
    private String checkOrgName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private java.util.Date checkDate;
    private String updator;
    private Boolean isValid;
}
