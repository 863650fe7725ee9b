// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.util.*;
import lombok.Data;

/** 体检统计 */
@Data
public class PhcPhysicalStatisticsModel implements java.io.Serializable {
    private Integer year;
    private Integer reportNum;
    private Integer personNum;
    private Integer suspectedNum;
    private Integer contraindicationNum;
    private Integer recheckNum;
}
