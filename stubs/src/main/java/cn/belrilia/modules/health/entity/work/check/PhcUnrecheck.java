// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcUnrecheck, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 待复查人员 */
@Data
public class PhcUnrecheck implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long checkId;
    private Long staffId;
    private Long resultId;
    private Boolean isFinish;
    private Long updateBy;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date updateDate;
}
