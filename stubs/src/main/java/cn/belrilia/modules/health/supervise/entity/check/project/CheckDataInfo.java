// Stand-in for cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.util.*;
import lombok.Data;

/** 体检数据行 */
@Data
public class CheckDataInfo implements java.io.Serializable {
    private Long id;
    private Long checkId;
    private String staffName;
    private String idCard;
    private Byte checkType;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private String examResults;
}
