// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 诊断处理的明细：一条疑似职业病结论的诊断 */
@Data
public class PhcCheckResultDetail implements java.io.Serializable {
    private Long id;
    private Long resultId;
    private String diseaseName;
    private Byte diagnoseResult;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date diagnoseDate;
    private String[] certIds;
    private String[] credenceIds;
}
