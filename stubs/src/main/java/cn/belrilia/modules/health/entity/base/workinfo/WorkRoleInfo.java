// Stand-in for cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.workinfo;

import lombok.Data;

@Data
public class WorkRoleInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long orgId;
    private String workName;
    private Boolean isValid;
    private String orgName;
    private String harmFanctorIds;
    private String workAreaInfoNames;
    private String riskFactorNames;
    private String protectiveEquipments;
    private Integer serial;
    private Integer selfstaffNum;
    private Integer thirdstaffNum;
    private String idStr;
}
