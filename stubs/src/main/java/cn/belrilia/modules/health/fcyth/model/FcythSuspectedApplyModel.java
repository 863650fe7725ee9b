// Stand-in for cn.belrilia.modules.health.fcyth.model.FcythSuspectedApplyModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.model;

import lombok.Data;

/** 监管审核申诉：status 1 通过 2 驳回 */
@Data
public class FcythSuspectedApplyModel implements java.io.Serializable {
    private Long applyId;
    private Integer status;
    private String examineOpinion;
}
