// Stand-in for cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo, absent outside code; one row of a staff import workbook.
package cn.belrilia.modules.health.entity.base.staff.importstaff;

import java.util.*;
import lombok.Data;

@Data
public class StaffInfoExcelImportVo implements java.io.Serializable {
    private Integer rowNum;
    private String companyName;
    private Long cid;
    private String realName;
    private String cardNo;
    private String mobile;
    private String orgName;
    private String workName;
    private String workNo;
    private Integer dataState;
    private String errorReason;
    private Long staffId;
    private cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo staffBasicInfo;
    private cn.belrilia.modules.health.entity.base.staff.StaffWorkRole currentStaffWorkRole;
    private Boolean isThirdParty;
    private String otherCompany;
    private Byte outsource;
    private Boolean isRadiation;
}
