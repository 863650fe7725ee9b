// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 个人体检经历 */
@Data
public class PhcPhysicalPersonInfo implements java.io.Serializable {
    private Long resultId;
    private Long checkId;
    private String checkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Byte examResult;
    private String resultInfo;
    private String reportFiles;
}
