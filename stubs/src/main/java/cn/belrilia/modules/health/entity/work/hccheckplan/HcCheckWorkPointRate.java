// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkPointRate, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.util.List;
import lombok.Data;

/** 某危害因素的岗位超标率（rate 为小数） */
@Data
public class HcCheckWorkPointRate implements java.io.Serializable {
    private Long harmId;
    private String harmName;
    private Integer checkWorkCount;
    private Integer overproofCount;
    private List<String> overproofWordIds;
    private String rate;
}
