// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffShowInfo, absent outside code; a staff list row.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffShowInfo implements java.io.Serializable {
    private Long id;
    private String realName;
    private String idCard;
    private String mobile;
    private Long orgId;
    private String orgName;
    private Long workRoleId;
    private String workName;
    private Byte workStatus;
    private Boolean isThirdParty;
    private Byte outsource;
    private String otherCompany;
    private Long cid;
    private String staffName;
}
