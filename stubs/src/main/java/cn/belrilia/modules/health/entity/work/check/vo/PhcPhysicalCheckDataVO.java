// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 体检人员及其结论 */
@Data
public class PhcPhysicalCheckDataVO implements java.io.Serializable {
    private Long id;
    private Long checkId;
    private Long staffId;
    private String staffName;
    private String workNo;
    private String idCard;
    private Byte checkType;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private String examResults;
}
