// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo, absent outside code; one staff physical check.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.util.*;
import lombok.Data;
import java.util.Date;

@Data
public class PhcPhysicalStaffCheckInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String idcardCode;
    private String realName;
    private Date checkTime;
    private String bodyCheckType;
    private Byte workStatus;
    private String unifiedSocialCc;
    private Long checkId;
    private Long fromResultId;
    private String staffName;
    private String idCardMix;
    private String conclusion;
    private String conclusionInfo;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Boolean isDelStaff;
    private Boolean isLaborDispatch;
    private Boolean isGenerated;
    private String businessId;
    private String companyName;
    private Long patientId;
    private String idCard;
    private String checkType;
}
