// Stand-in for cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.ms;

import lombok.Data;
import java.util.Date;

/** 应急预案 */
@Data
public class MsEmergencyPlan implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
    private String emergencyName;
    private String emergencyType;
    private String typeName;
    private Long[] fileIds;
    private String fileIdsStr;
    private String fileName;
    private String staffName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
