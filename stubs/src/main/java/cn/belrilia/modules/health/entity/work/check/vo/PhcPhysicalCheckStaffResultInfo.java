// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckStaffResultInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 体检中的（疑似）职业病人 */
@Data
public class PhcPhysicalCheckStaffResultInfo implements java.io.Serializable {
    private Long staffId;
    private String staffName;
    private Long resultId;
    private Byte examResult;
    private String diseaseName;
}
