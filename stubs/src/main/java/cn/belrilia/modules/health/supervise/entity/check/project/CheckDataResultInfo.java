// Stand-in for cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.util.*;
import lombok.Data;

/** 一条体检结论 */
@Data
public class CheckDataResultInfo implements java.io.Serializable {
    private Long id;
    private String staffName;
    private String checkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Byte examResult;
    private String resultInfo;
}
