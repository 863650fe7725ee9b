// Stand-in for cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawListSearchParamModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import lombok.Data;

/** 执法信息查询条件 */
@Data
public class SupervisionLawListSearchParamModel implements java.io.Serializable {
    private Long cid;
}
