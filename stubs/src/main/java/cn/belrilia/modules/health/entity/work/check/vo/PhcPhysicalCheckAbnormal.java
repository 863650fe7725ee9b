// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormal, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 异常体检结论 */
@Data
public class PhcPhysicalCheckAbnormal implements java.io.Serializable {
    private Long resultId;
    private Long checkId;
    private Long staffId;
    private String staffName;
    private String workNo;
    private String checkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Byte examResult;
    private String resultInfo;
    private Boolean isDeal;
    private String dealInfo;
}
