// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import java.util.Date;
import lombok.Data;

/** 体检结论：resultType 1 目前未见异常 2 复查 3 疑似职业病 4 职业禁忌证 5 其他疾病或异常 */
@Data
public class PhcPhysicalCheckDataResult implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer resultType;
    private Date checkDate;
    private Long dataId;
    private Long checkId;
    private Long staffId;
    private Byte examResult;
    private String resultInfo;
    private String diseaseName;
    private String reportFiles;
    private Long thirdOrgId;
    private String thirdOrgName;
    private String updator;
    private Long updateBy;
    private Date updateDate;
    private Boolean isDeal;
    private String dealInfo;
    private Date dealDate;
    private String resultIds;
    private Boolean isRecheck;
    private Boolean isProcess;
}
