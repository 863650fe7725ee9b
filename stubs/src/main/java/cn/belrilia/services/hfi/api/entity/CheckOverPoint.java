// Stand-in for cn.belrilia.services.hfi.api.entity.CheckOverPoint, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity;

import lombok.Data;

/** 检测计划的点位汇总（id 即检测计划 id） */
@Data
public class CheckOverPoint implements java.io.Serializable {
    private Long id;
    private Integer checkPoint;
    private Integer passPoint;
    private Integer overPoint;
}
