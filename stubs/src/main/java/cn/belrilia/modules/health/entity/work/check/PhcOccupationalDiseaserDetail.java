// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 职业病人的明细（诊断/处理记录） */
@Data
public class PhcOccupationalDiseaserDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long diseaserId;
    private Byte checkType;
    private Long checkDeptId;
    private String checkDeptName;
    private Long checkWorkId;
    private String checkWorkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date diagnosedTime;
    private String diseaseName;
    private String[] certIds;
    private String[] credenceIds;
    private Long createBy;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date createDate;
}
