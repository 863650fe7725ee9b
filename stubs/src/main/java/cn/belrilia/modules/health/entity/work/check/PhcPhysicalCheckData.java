// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import java.util.Date;
import lombok.Data;

/** 个人体检记录：checkType 1 上岗前 2 在岗 3 离岗 */
@Data
public class PhcPhysicalCheckData implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer checkType;
    private Date checkDate;
    private Long checkId;
    private Long staffId;
    private String staffName;
    private String workNo;
    private String idCard;
    private Byte examResult;
    private String[] resultReportFileIdArr;
    private List<PhcPhysicalCheckDataResult> results;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long deptId;
    private String deptName;
    private Long workId;
    private String workName;
    /** 体检结论：1 目前未见异常 2 复查 3 疑似职业病 4 职业禁忌证 5 其他疾病或异常 6 职业病 */
    private Integer resultType;
}
