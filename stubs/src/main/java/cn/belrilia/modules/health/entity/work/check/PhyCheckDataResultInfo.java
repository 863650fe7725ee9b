// Stand-in for cn.belrilia.modules.health.entity.work.check.PhyCheckDataResultInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 一条体检结论及其人员信息 */
@Data
public class PhyCheckDataResultInfo implements java.io.Serializable {
    private Long id;
    private Long staffId;
    private String staffName;
    private String idCard;
    private String checkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    private Byte examResult;
    private String resultInfo;
    private String dealInfo;
}
