// Stand-in for cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.harmfactor;

import lombok.Data;

/** 岗位危害因素的检测点（与检测计划关联） */
@Data
public class WorkHarmFactorCheckPointVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
    private String workName;
    private Long harmId;
    private String harmName;
    private Long checkId;
    private String checkPoint;
}
