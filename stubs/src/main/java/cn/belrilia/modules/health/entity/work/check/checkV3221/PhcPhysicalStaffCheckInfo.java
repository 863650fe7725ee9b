// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.util.*;
import lombok.Data;

/** 新体检数据：一人一次体检结论（conclusion 1 未见异常 2 复查 3 疑似职业病 4 禁忌证 5 其他） */
@Data
public class PhcPhysicalStaffCheckInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String unifiedSocialCc;
    private Long checkId;
    private Long fromResultId;
    private String staffName;
    private String idcardCode;
    private String idCardMix;
    private String conclusion;
    private String conclusionInfo;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Boolean isDelStaff;
    private Boolean isLaborDispatch;
    private Boolean isGenerated;
}
