// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRecheckInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 待复查人员 */
@Data
public class PhcPhysicalCheckRecheckInfo implements java.io.Serializable {
    private Long id;
    private Long checkId;
    private Long staffId;
    private Long resultId;
    private String staffName;
    private String checkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private String resultInfo;
}
