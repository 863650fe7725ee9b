// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffShowInfoExportVo, absent outside code; a staff export row.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffShowInfoExportVo implements java.io.Serializable {
    private Long id;
    private String otherCompany;
    private String outsourceName;
    private String workNo;
    private String realName;
    private String workName;
    private String sexName;
    private String mobile;
    private String idCardNo;
    private String workStatusName;
    private String currentWorkBeginTimeStr;
    private String currentWorkLeaveTimeStr;
    private String firstBeginTimeStr;
    private String orgName;
    private String jobTitle;
    private String nativePlace;
    private String nation;
    private String marriageName;
    private String educationName;
    private String major;
    private String workTimeStr;
    private String joinTimeStr;
    private String hobby;
    private String isRadiationName;
    private String radiationYearStr;
    private String radiationTypeName;
    private String specialoperationsName;
    private String specialWorkName;
}
