// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckStatHarmByYearAndWork, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.util.List;
import lombok.Data;

/** 岗位逐年超标危害因素数 */
@Data
public class HcCheckStatHarmByYearAndWork implements java.io.Serializable {
    private Long workId;
    private String workName;
    private List<HcCheckYearCount> list;
}
