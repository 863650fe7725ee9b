// Stand-in for cn.belrilia.modules.health.vo.work.check.OccPatientVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.check;

import java.util.*;
import lombok.Data;

/** 职业病患者（按统一社会信用代码） */
@Data
public class OccPatientVo implements java.io.Serializable {
    private Long id;
    private String unifiedSocialCc;
    private String name;
    private String diseaseName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date diagnoseDate;
}
