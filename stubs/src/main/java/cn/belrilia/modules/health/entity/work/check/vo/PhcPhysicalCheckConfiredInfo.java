// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 已完成的体检 */
@Data
public class PhcPhysicalCheckConfiredInfo implements java.io.Serializable {
    private Long checkId;
    private String workName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Integer personCount;
    private Long id;
    private Long cid;
    private String checkNo;
    private String checkName;
    private String checkTypeName;
}
