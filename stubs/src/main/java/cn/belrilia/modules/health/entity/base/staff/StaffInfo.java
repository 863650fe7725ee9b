// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.Date;
import lombok.Data;

@Data
public class StaffInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String staffName;
    private Boolean isThirdParty;
    private Boolean isValid;
    private Integer addFrom;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private StaffBasicInfo staffBasicInfo;
    private StaffBasicWork staffBasicWork;
    /** 本企业接害人数（统计值） */
    private Integer localWorkNum;
    /** 外来接害人数（统计值） */
    private Integer outWorkNum;
}
