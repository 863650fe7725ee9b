// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcSDInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 一名疑似职业病人 */
@Data
public class PhcSDInfo implements java.io.Serializable {
    private Long resultId;
    private Long checkId;
    private Long staffId;
    private String staffName;
    private String checkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private String diseaseName;
    private String resultInfo;
    private Boolean isProcess;
}
