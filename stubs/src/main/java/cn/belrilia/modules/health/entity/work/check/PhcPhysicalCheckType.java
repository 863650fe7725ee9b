// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 体检工作的监护种类与计划人数 */
@Data
public class PhcPhysicalCheckType implements java.io.Serializable {
    private Long id;
    private Long checkId;
    private Byte checkType;
    private Integer needCheckTotal;
}
