// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectDataStat, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

/** 抽检超标汇总（按岗位或按危害因素） */
@Data
public class HcCheckCollectDataStat implements java.io.Serializable {
    private Long workId;
    private String workName;
    private Long harmId;
    private String harmName;
    private String harmNames;
    private String workNames;
    private Long overproofCount;
}
