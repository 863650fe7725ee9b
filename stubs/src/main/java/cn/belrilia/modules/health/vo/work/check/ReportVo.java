// Stand-in for cn.belrilia.modules.health.vo.work.check.ReportVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.check;

import java.util.*;
import lombok.Data;

/** 2024-10-15 体检报告 */
@Data
public class ReportVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String unifiedSocialCc;
    private String reportNo;
    private String orgName;
    private Integer checkYear;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Integer personNum;
}
