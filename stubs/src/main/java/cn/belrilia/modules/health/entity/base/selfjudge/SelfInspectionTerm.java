// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import lombok.Data;

/** 自查条目定义：flag 0 完整 1 简易 */
@Data
public class SelfInspectionTerm implements java.io.Serializable {
    private Long id;
    private Integer termNo;
    private Integer flag;
    private String termName;
}
