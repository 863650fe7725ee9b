// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import lombok.Data;
import java.util.*;

/** 体检统计 */
@Data
public class PhcPhysicalStatisticsModel implements java.io.Serializable {
    private Integer preJobNum;
    private Integer onJobNum;
    private Integer leftJobNum;
    private Boolean hasReform;
    private Integer year;
    private Integer reportNum;
    private Integer personNum;
    private Integer suspectedNum;
    private Integer contraindicationNum;
    private Integer recheckNum;
}
