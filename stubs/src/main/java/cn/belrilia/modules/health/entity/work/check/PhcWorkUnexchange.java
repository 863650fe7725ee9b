// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 体检后待调岗人员 */
@Data
public class PhcWorkUnexchange implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long checkId;
    private Long staffId;
    private Long resultId;
    private Long changeWorkId;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date changeDate;
    private String changeRemark;
    private Boolean isFinish;
    private Long updateBy;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date updateDate;
}
