// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 疑似职业病/禁忌证/复查人员 */
@Data
public class PhcDieaserUnprocessInfo implements java.io.Serializable {
    private Long resultId;
    private Long checkId;
    private Long staffId;
    private String staffName;
    private String workNo;
    private String checkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Byte examResult;
    private String resultInfo;
    private String diseaseName;
    private Boolean isProcess;
}
