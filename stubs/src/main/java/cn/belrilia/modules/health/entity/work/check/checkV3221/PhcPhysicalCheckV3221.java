// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.util.Date;
import lombok.Data;
import java.util.*;

/** 体检记录：checkType 1 上岗前 2 在岗 3 离岗 */
@Data
public class PhcPhysicalCheckV3221 implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String staffName;
    private Integer checkType;
    private Date checkDate;
    private String unifiedSocialCc;
    private String orgName;
    private Long fromCheckId;
    private String reportNo;
    private Integer checkYear;
    private Integer checkNum;
    private Boolean isThirdMatch;
}
