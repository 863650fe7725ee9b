// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 职业健康检查工作（体检计划）：status 0 进行中 1 已完成，isCancel 作废 */
@Data
public class PhcPhysicalCheck implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String no;
    private String workName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date beginTime;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date endTime;
    private Long manager;
    private String managerName;
    private Byte status;
    private String statusName;
    private Boolean isCancel;
    private Boolean isRecheck;
    private Boolean isReplenish;
    private Long recheckFromId;
    private Byte fromType;
    private String orgId;
    private String checkTypeNames;
    private String thirdOrgName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date updateDate;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date createDate;
    private Long createBy;
    private Long updateBy;
    private List<PhcPhysicalCheckType> checkTypes;
    private List<PhcPhysicalCheckFile> reportFiles;
}
