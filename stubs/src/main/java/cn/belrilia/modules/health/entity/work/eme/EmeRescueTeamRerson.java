// Stand-in for cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.eme;

import java.util.*;
import lombok.Data;

@Data
public class EmeRescueTeamRerson implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long teamId;
    private Long staffId;
    private String personDuty;
    private String personDutyName;
    private String personName;
    private String personOrg;
    private String personJob;
    private String personWorkrole;
    private String personTel;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
