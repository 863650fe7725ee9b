// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import lombok.Data;

/** 整改项统计视图（未化解的风险） */
@Data
public class ReformItemBasicView implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String riskName;
    private Integer riskLevel;
    private Byte businessStatus;
}
