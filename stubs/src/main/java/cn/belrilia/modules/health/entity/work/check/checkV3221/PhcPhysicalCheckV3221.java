// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.util.*;
import lombok.Data;

/** 新体检数据：一份体检报告（由体检工作转换而来，fromCheckId 为来源） */
@Data
public class PhcPhysicalCheckV3221 implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String unifiedSocialCc;
    private String orgName;
    private Long fromCheckId;
    private String reportNo;
    private Integer checkYear;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Integer checkNum;
    private Boolean isThirdMatch;
}
