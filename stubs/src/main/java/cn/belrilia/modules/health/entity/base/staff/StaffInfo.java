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
    private Long staffBasicId;
    private Long orgId;
    private Byte outsource;
    private String otherCompany;
    private Integer workChangeStatusRecord;
    private Integer furloughStatus;
    private Date furloughBeginTime;
    private Date furloughEndTime;
    private String deleteReason;
    private StaffOccupationHealth staffOccupationHealth;
    private StaffWorkRole staffWorkRole;
    private Long personalArchiveId;
    private Date earliestCheckTime;
    private Date latestCheckDate;
    private Date gqCheckTime;
    private Date zgCheckTime;
    private Date lgCheckTime;
    private String archivesFinished;
    private String gqStaffTrain;
    private String gzStaffTrain;
    /** 本企业接害人数（统计值） */
    private Integer localWorkNum;
    /** 外来接害人数（统计值） */
    private Integer outWorkNum;
}
