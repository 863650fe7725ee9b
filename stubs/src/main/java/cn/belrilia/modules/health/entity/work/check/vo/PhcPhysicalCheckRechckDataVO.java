// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRechckDataVO, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 单人复查安排 */
@Data
public class PhcPhysicalCheckRechckDataVO implements java.io.Serializable {
    private Long resultId;
    private Long checkId;
    private Long staffId;
}
