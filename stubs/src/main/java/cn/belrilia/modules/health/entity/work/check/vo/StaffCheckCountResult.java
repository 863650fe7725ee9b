// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 人员体检汇总行 */
@Data
public class StaffCheckCountResult implements java.io.Serializable {
    private Long staffId;
    private String staffName;
    private String workNo;
    private Integer checkNum;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date lastCheckDate;
    private String examResults;
}
