// Stand-in for cn.belrilia.modules.health.vo.work.check.CheckStaffInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.check;

import java.util.*;
import lombok.Data;

/** 2024-10-15 体检人员（conclusion 字典 19；hazardCodes 危害因素编码） */
@Data
public class CheckStaffInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long reportId;
    private String name;
    private String cardId;
    private String conclusion;
    private String conclusionName;
    private String hazardCodes;
    private String otherHazardNames;
    private String contactHazardName;
    private String sptId;
    private String cotId;
    private String itemId;
    private String diagnosisId;
    private String jobCode;
    private String otherJobName;
}
