// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 职业病诊断处理：一名疑似职业病人在一次体检中的诊断结果 */
@Data
public class PhcDiagnoseDiseaseProcess implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long checkId;
    private Long staffId;
    private String staffName;
    private String checkName;
    private Long orgId;
    private List<PhcCheckResultDetail> details;
    private Long createBy;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date createDate;
    private Long updateBy;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date updateDate;
}
